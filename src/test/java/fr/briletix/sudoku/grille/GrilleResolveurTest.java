/*
 * Checks that the plain solver, given a clash-free grid with no solution, ends with a count of
 * zero solutions.
 */
package fr.briletix.sudoku.grille;

import static org.junit.Assert.*;

import org.junit.Test;

public class GrilleResolveurTest {

	@Test
	public void resoudreEpuiseTousLesChoix() throws ResolutionImpossibleException {
		GrilleResolveur resolveur = new GrilleResolveur();
		resolveur.setGrille(OutilsGrille.lire(OutilsGrille.SANS_SOLUTION));
		resolveur.resoudre();
		assertEquals(0, resolveur.nbSolution());
	}
}
