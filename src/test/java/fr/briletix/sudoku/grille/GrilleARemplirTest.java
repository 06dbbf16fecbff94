/*
 * Checks the grid the game fills. Emptying cells must leave the same number of blanks in every
 * square and keep every other digit. Each generated grid must be complete and equal to the
 * solution grid it keeps.
 */
package fr.briletix.sudoku.grille;

import static org.junit.Assert.*;

import java.awt.Point;

import org.junit.Test;

public class GrilleARemplirTest {

	@Test
	public void supprimerDesCellulesVideNCasesParCarre() {
		GrilleARemplir grille = new GrilleARemplir(4);
		int[][] avant = grille.getGrille();
		grille.supprimerDesCellules();
		for (int carre = 0; carre < 9; carre++) {
			int vides = 0;
			for (int pos = 1; pos <= 9; pos++) {
				Point xy = Grille.convertirEnXY(carre, pos);
				if (grille.getCellCarre(carre, pos) == 0)
					vides++;
				else
					assertEquals(avant[xy.x][xy.y], grille.getCellCarre(carre, pos));
			}
			// The constructor's argument, 4, is the number of blanks expected in each of the 9
			// squares.
			assertEquals(4, vides);
		}
	}

	@Test
	public void genererGrilleFinitToujoursComplete() {
		GrilleARemplir grille = new GrilleARemplir();
		for (int n = 0; n < 100; n++) {
			grille.genererGrille();
			assertTrue(OutilsGrille.complete(grille.getGrille()));
			assertArrayEquals(grille.getGrille(), grille.grilleSolution.getGrille());
		}
	}
}
