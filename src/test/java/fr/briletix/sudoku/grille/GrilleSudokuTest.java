/*
 * Checks the base grid. A new grid must be complete, and posInterdite must see exactly the row,
 * column and square of a placed digit. Empty cells must be counted in a whole grid, a row and a
 * column. The conversions between (x, y) and (square, position) must undo each other, and isErrone
 * must catch a duplicate.
 */
package fr.briletix.sudoku.grille;

import static org.junit.Assert.*;

import java.awt.Point;

import org.junit.Test;

public class GrilleSudokuTest {

	@Test
	public void grilleGenereeCompleteSansConflit() {
		for (int n = 0; n < 50; n++)
			assertTrue(OutilsGrille.complete(new GrilleSudoku().getGrille()));
	}

	@Test
	public void posInterditeVoitLaLigneLaColonneEtToutLeCarre() {
		GrilleSudoku grille = new GrilleSudoku();
		for (int a = 0; a < 9; a++)
			for (int b = 0; b < 9; b++) {
				grille.setGrille(new int[9][9]);
				// For each of the 81 places of a single 7, posInterdite must be true exactly in
				// the cells that share its row, column or 3x3 square, and false in its own cell; a
				// 7 at (4,4) forbids (4,0), (0,4) and (3,5), not (0,0).
				grille.setCase(a, b, 7);
				for (int x = 0; x < 9; x++)
					for (int y = 0; y < 9; y++)
						assertEquals("7 en (" + a + "," + b + "), case (" + x + "," + y + ")",
								(x == a || y == b || (x / 3 == a / 3 && y / 3 == b / 3)) && !(x == a && y == b),
								grille.posInterdite(7, x, y));
			}
	}

	@Test
	public void compterLesCasesVides() {
		GrilleSudoku grille = new GrilleSudoku();
		grille.setGrille(OutilsGrille.lire(OutilsGrille.GRILLE));
		// Counts of the '.' in GRILLE: 58 in all (81 cells less 23 digits), 7 in row 0
		// "..53.....", and 6 in column 2.
		assertEquals(58, grille.nbreDeCaseVides());
		assertEquals(7, grille.casesVidesDansLigne(0));
		assertEquals(6, grille.casesVidesDansColonne(2));
	}

	@Test
	public void convertirEnXYEtConvertirEnCarreCaseSeDefont() {
		for (int carre = 0; carre < 9; carre++)
			for (int pos = 1; pos <= 9; pos++) {
				Point xy = Grille.convertirEnXY(carre, pos);
				// Square carre starts at cell tabCoord[carre], and position pos, 1 to 9, runs
				// along rows of three; so pos 5 lies one row and one column in from the square's
				// corner.
				assertEquals(new Point(Grille.tabCoord[carre][0] + (pos - 1) / 3, Grille.tabCoord[carre][1] + (pos - 1) % 3), xy);
				assertEquals(new Point(carre, pos), Grille.convertirEnCarreCase(xy.x, xy.y));
			}
	}

	@Test
	public void isErroneVoitUnDoublonDansLigneColonneOuCarre() {
		GrilleResolveur grille = new GrilleResolveur();
		grille.setGrille(new int[9][9]);
		assertFalse(grille.isErrone());
		grille.setGrille(OutilsGrille.lire(OutilsGrille.SOLUTION));
		assertFalse(grille.isErrone());
		// Each pair puts two 4s in cells that share their first index, their second index, or only
		// their square; an empty grid and the full solution must show no clash.
		int[][][] doublons = { { { 0, 0 }, { 0, 8 } }, { { 0, 0 }, { 8, 0 } }, { { 3, 3 }, { 5, 5 } } };
		for (int[][] doublon : doublons) {
			grille.setGrille(new int[9][9]);
			grille.setCase(doublon[0][0], doublon[0][1], 4);
			grille.setCase(doublon[1][0], doublon[1][1], 4);
			assertTrue(grille.isErrone());
		}
	}
}
