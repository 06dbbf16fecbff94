package fr.briletix.sudoku.grille;

import java.util.HashSet;
import java.util.Set;

/** Grids the tests type or solve, and a check that a grid is complete with no clash. */
public class OutilsGrille {

	/** A grid with exactly one solution, row by row, '.' for an empty cell, and that solution. */
	public static final String GRILLE = "..53....." + "8......2." + ".7..1.5.." + "4....53.." + ".1..7...6"
			+ "..32...8." + ".6.5....9" + "..4....3." + ".....97..";
	public static final String SOLUTION = "145327698" + "839654127" + "672918543" + "496185372" + "218473956"
			+ "753296481" + "367542819" + "984761235" + "521839764";
	/** The solution with four cells emptied, (1,4), (1,6), (2,4) and (2,6): two solutions. */
	public static final String DEUX_SOLUTIONS = SOLUTION.substring(0, 9) + "8396.4.27" + "6729.8.43"
			+ SOLUTION.substring(27);
	/** A 9 where the one solution has 1: no clash, yet no solution. */
	public static final String SANS_SOLUTION = "9" + GRILLE.substring(1);
	/** Two 5 in the first row. */
	public static final String EN_CONFLIT = "5.......5" + ".........".repeat(8);

	public static int[][] lire(String lignes) {
		int[][] grille = new int[9][9];
		for (int k = 0; k < 81; k++)
			grille[k / 9][k % 9] = lignes.charAt(k) == '.' ? 0 : lignes.charAt(k) - '0';
		return grille;
	}

	/** True when every row, column and square holds 1 to 9 once each. */
	public static boolean complete(int[][] grille) {
		for (int i = 0; i < 9; i++) {
			Set<Integer> ligne = new HashSet<Integer>(), colonne = new HashSet<Integer>(),
					carre = new HashSet<Integer>();
			for (int j = 0; j < 9; j++) {
				ligne.add(grille[i][j]);
				colonne.add(grille[j][i]);
				carre.add(grille[i / 3 * 3 + j / 3][i % 3 * 3 + j % 3]);
			}
			for (Set<Integer> valeurs : new Set[] { ligne, colonne, carre })
				if (valeurs.size() != 9 || valeurs.contains(0) || valeurs.contains(-1))
					return false;
		}
		return true;
	}
}
