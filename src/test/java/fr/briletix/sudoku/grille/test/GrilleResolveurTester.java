/*
 * Runs 100 passes that build a GrilleARemplir with 6, remove cells, give its array to one shared
 * GrilleResolveur, solve it and print the puzzle, the solution count and the result.
 */
package fr.briletix.sudoku.grille.test;

import fr.briletix.sudoku.grille.GrilleARemplir;
import fr.briletix.sudoku.grille.GrilleResolveur;
import fr.briletix.sudoku.grille.ResolutionImpossibleException;

import java.util.EmptyStackException;

import junit.framework.TestCase;

public class GrilleResolveurTester extends TestCase {

	private GrilleResolveur grilleResolveur;
	
	public void setUp() throws Exception {
		grilleResolveur = new GrilleResolveur();
	}

	public void testResoudre() {
		for(int i=0; i < 100; i++){
			GrilleARemplir grilleARemplir = new GrilleARemplir(6);
			grilleARemplir.supprimerDesCellules();
			System.out.println("A resoudre : \n"+grilleARemplir);
			grilleResolveur.setGrille(grilleARemplir.getGrille());
			try{
				grilleResolveur.resoudre();
				System.out.println("Solution : \n"+grilleResolveur.nbSolution());
				System.out.println("Solution : \n"+grilleResolveur);
				// Only a solved pass sleeps for one second.
				try {Thread.sleep(1000);} catch (InterruptedException e) { e.printStackTrace();	}  
			}catch(ResolutionImpossibleException e){
				// An unsolvable generated grid is only printed and does not fail the test. Only an
				// EmptyStackException from the solver fails it.
				System.out.println("C'est prÃ©vus, grille gÃ©nÃ©rÃ© erronÃ©e!!!");
			} catch (EmptyStackException e) {
				fail("ErronÃ©");
			}
		}

	}

}
