/*
 * Checks the number of solutions the optimised solver reports. It must report 0 for a clash-free
 * grid with none, 1 for a grid with a single solution, which it then holds, and 2 for a grid with
 * two. A grid with a clash must throw.
 */
package fr.briletix.sudoku.grille;

import static org.junit.Assert.*;

import org.junit.Test;

public class GrilleResolveurOptimiseTest {

	private GrilleResolveurOptimise resoudre(String lignes) throws ResolutionImpossibleException {
		GrilleResolveurOptimise resolveur = new GrilleResolveurOptimise();
		resolveur.setGrille(OutilsGrille.lire(lignes));
		resolveur.resoudre();
		return resolveur;
	}

	/**
	 * The timeout bounds all 30 rounds of three solves each.
	 */
	@Test(timeout = 60000)
	public void resoudreCompteLesSolutions() throws ResolutionImpossibleException {
		// The search is random: the same grid is solved several times.
		for (int n = 0; n < 30; n++) {
			assertEquals(0, resoudre(OutilsGrille.SANS_SOLUTION).nbSolution());
			GrilleResolveurOptimise unique = resoudre(OutilsGrille.GRILLE);
			assertEquals(1, unique.nbSolution());
			assertArrayEquals(OutilsGrille.lire(OutilsGrille.SOLUTION), unique.getGrille());
			GrilleResolveurOptimise deux = resoudre(OutilsGrille.DEUX_SOLUTIONS);
			assertEquals(2, deux.nbSolution());
			assertTrue(OutilsGrille.complete(deux.getGrille()));
		}
		// A grid that is already complete counts as one solution, and the first entry
		// calculerLesSolutions gives back is that same grid.
		GrilleResolveurOptimise resolue = resoudre(OutilsGrille.SOLUTION);
		assertEquals(1, resolue.nbSolution());
		assertArrayEquals(OutilsGrille.lire(OutilsGrille.SOLUTION), (int[][]) resolue.calculerLesSolutions().iterator().next());
	}

	@Test(expected = ResolutionImpossibleException.class)
	public void resoudreRefuseUneGrilleEnConflit() throws ResolutionImpossibleException {
		// Two 5s in the first row must end the solve with ResolutionImpossibleException, not with
		// a count.
		resoudre(OutilsGrille.EN_CONFLIT);
	}
}
