/*
 * Drives the single-grid game frame on the event dispatch thread. It types known grids into Fill
 * out a grid, solves each, and checks the status bar for one solution, two solutions or a clash.
 * It then solves a new Easy game. Fields come square by square while the test grids are row by
 * row, so indexLigne maps one order to the other.
 */
package fr.briletix.sudoku.ui;

import static fr.briletix.sudoku.ui.OutilsIhm.*;
import static fr.briletix.sudoku.grille.OutilsGrille.*;
import static org.junit.Assert.*;

import java.awt.Point;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

import fr.briletix.sudoku.grille.Grille;

public class JSudokuFrameTest {
	@Rule
	public TestRule surEdt = SUR_EDT;

	private SudokuInterface sudoku;
	private JInternalFrame jeu;

	@Before
	public void ouvrirLeJeu() {
		sudoku = ouvrir();
		jeu = jeux(sudoku).get(0);
	}

	@After
	public void fermerLaFenetre() {
		fermer(sudoku);
	}

	/** Types a grid given row by row into the 81 fields of Fill out a grid. */
	private void taperGrille(String grille) {
		cliquer(jeu.getJMenuBar(), "Solving", "Fill out a grid");
		for (int k = 0; k < 81; k++)
			if (grille.charAt(indexLigne(k)) != '.')
				taper(cases(jeu).get(k), grille.charAt(indexLigne(k)));
	}

	/** Index in the row-by-row strings of the cell shown by the k-th field of a typed grid. */
	static int indexLigne(int k) {
		// Field k is position k % 9 + 1 of square k / 9; that cell's (x, y) gives index x * 9 + y
		// in a string read the way lire reads it.
		Point p = Grille.convertirEnXY(k / 9, k % 9 + 1);
		return p.x * 9 + p.y;
	}

	@Test
	public void resoudre() {
		taperGrille(GRILLE);
		// Fields are read after typing, so they are the ones Solve fills.
		List<JTextField> cases = cases(jeu);
		cliquer(jeu.getJMenuBar(), "Solving", "Solve");
		assertEquals("Grille r\u00c3\u00a9solue.", barreEtat(jeu).getText());
		for (int k = 0; k < 81; k++)
			assertEquals("" + SOLUTION.charAt(indexLigne(k)), cases.get(k).getText());

		// For the two-solution and clash grids only the status message is checked, not the fields.
		taperGrille(DEUX_SOLUTIONS);
		cliquer(jeu.getJMenuBar(), "Solving", "Solve");
		assertEquals("Grille \u00c3\u00a0 solution multiple.", barreEtat(jeu).getText());

		taperGrille(EN_CONFLIT);
		cliquer(jeu.getJMenuBar(), "Solving", "Solve");
		assertEquals("Grille erron\u00c3\u00a9e!", barreEtat(jeu).getText());

		// A generated Easy game must also solve, leaving one digit in every field.
		cliquer(jeu.getJMenuBar(), "Games", "New grid", "Easy");
		cliquer(jeu.getJMenuBar(), "Solving", "Solve");
		assertEquals("Grille r\u00c3\u00a9solue.", barreEtat(jeu).getText());
		for (JTextField cas : cases(jeu))
			assertTrue(cas.getText().matches("[1-9]"));
	}
}
