/*
 * Checks two grids that share one square. Generation must give two complete grids. Emptying cells
 * must clear the shared square in both. Solving must then refill them so that every given digit
 * stays and the shared square matches again.
 */
package fr.briletix.sudoku.grille;

import static org.junit.Assert.*;

import org.junit.Test;

public class GrilleDoubleTest {

	/**
	 * Square 8 of the upper grid and square 0 of the lower must hold the same value, cell for
	 * cell. vide says whether all those cells are expected to be empty (0) or all filled.
	 */
	private static void verifierCarrePartage(GrilleDouble grilles, boolean vide) {
		for (int pos = 1; pos <= 9; pos++) {
			assertEquals(grilles.grilleHaut.getCellCarre(8, pos), grilles.grilleBas.getCellCarre(0, pos));
			assertEquals(vide, grilles.grilleHaut.getCellCarre(8, pos) == 0);
		}
	}

	@Test
	public void genererGrillesCompletesQuiPartagentUnCarre() {
		for (int n = 0; n < 50; n++) {
			GrilleDouble grilles = new GrilleDouble();
			grilles.genererGrilles();
			assertTrue(OutilsGrille.complete(grilles.grilleHaut.getGrille()));
			assertTrue(OutilsGrille.complete(grilles.grilleBas.getGrille()));
			verifierCarrePartage(grilles, false);
		}
	}

	@Test
	public void supprimerPuisResoudre() throws ResolutionImpossibleException {
		GrilleDouble grilles = new GrilleDouble();
		grilles.genererGrilles();
		grilles.supprimerDesCellules(3);
		verifierCarrePartage(grilles, true);
		int[][] haut = grilles.grilleHaut.getGrille();
		grilles.resoudre();
		assertTrue(grilles.isResolved());
		assertTrue(OutilsGrille.complete(grilles.grilleHaut.getGrille()));
		assertTrue(OutilsGrille.complete(grilles.grilleBas.getGrille()));
		verifierCarrePartage(grilles, false);
		// A cell that held a digit before solving (non-zero) must keep it; an empty one may take
		// any value.
		for (int x = 0; x < 9; x++)
			for (int y = 0; y < 9; y++)
				assertTrue(haut[x][y] == 0 || haut[x][y] == grilles.grilleHaut.getGrille()[x][y]);
	}
}
