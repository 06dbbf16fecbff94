/*
 * Drives the two-grid game frame through its menus on the event dispatch thread, opened from File
 * > New. One test types a generated puzzle into Fill out a grid and solves it; the other solves
 * the frame's own game. In both, the grids must come out complete and the fields of the shared
 * square must agree.
 */
package fr.briletix.sudoku.ui;

import static fr.briletix.sudoku.ui.OutilsIhm.*;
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
import fr.briletix.sudoku.grille.GrilleDouble;
import fr.briletix.sudoku.grille.GrilleSudoku;
import fr.briletix.sudoku.grille.OutilsGrille;

public class JSudokuDoubleFrameTest {
	@Rule
	public TestRule surEdt = SUR_EDT;

	private SudokuInterface sudoku;
	private JInternalFrame jeu;

	@Before
	public void ouvrirLeJeu() {
		sudoku = ouvrir();
		cliquer(sudoku.getJMenuBar(), "File", "New", "Samoura\u00c3\u00af Sudoku");
		// jeu ends as the last JSudokuDoubleFrame found among the desktop's frames.
		for (JInternalFrame f : jeux(sudoku))
			if (f instanceof JSudokuDoubleFrame)
				jeu = f;
	}

	@After
	public void fermerLaFenetre() {
		fermer(sudoku);
	}

	@Test
	public void resoudreLesDeuxGrillesEnsemble() {
		GrilleDouble puzzle = new GrilleDouble();
		puzzle.genererGrilles();
		puzzle.supprimerDesCellules(3);
		GrilleSudoku[] grilles = { puzzle.grilleHaut, puzzle.grilleBas };
		cliquer(jeu.getJMenuBar(), "Solving", "Fill out a grid");
		List<JTextField> cases = cases(jeu);
		// The 162 fields run grid by grid, square by square, position by position; k = 100 is grid
		// 1, square 2 (100 % 81 = 19, 19 / 9 = 2), position 2 (100 % 9 + 1).
		for (int k = 0; k < 162; k++) {
			int chiffre = grilles[k / 81].getCellCarre(k % 81 / 9, k % 9 + 1);
			// Only the puzzle's given digits are typed; its empty cells stay blank for the solver.
			if (chiffre != 0)
				taper(cases.get(k), (char) ('0' + chiffre));
		}
		cliquer(jeu.getJMenuBar(), "Solving", "Solve");
		int[][][] solution = new int[2][9][9];
		for (int k = 0; k < 162; k++) {
			int chiffre = grilles[k / 81].getCellCarre(k % 81 / 9, k % 9 + 1);
			// Every typed digit must still show after Solve.
			assertTrue(chiffre == 0 || cases.get(k).getText().equals("" + chiffre));
			Point xy = Grille.convertirEnXY(k % 81 / 9, k % 9 + 1);
			// Field texts are stored by (x, y) so that OutilsGrille.complete can read rows,
			// columns and squares; parseInt throws on a field left blank, which fails the test.
			solution[k / 81][xy.x][xy.y] = Integer.parseInt(cases.get(k).getText());
		}
		assertTrue(OutilsGrille.complete(solution[0]));
		assertTrue(OutilsGrille.complete(solution[1]));
		// Square 8 of the upper grid is square 0 of the lower one.
		for (int pos = 0; pos < 9; pos++)
			assertEquals(cases.get(72 + pos).getText(), cases.get(81 + pos).getText());
	}

	@Test
	public void resoudreUnJeu() {
		List<JTextField> cases = cases(jeu);
		// Solving the frame's own new game must fill every field with one digit from 1 to 9.
		cliquer(jeu.getJMenuBar(), "Solving", "Solve");
		for (JTextField cas : cases)
			assertTrue(cas.getText().matches("[1-9]"));
		// The shared square is empty in both grids: the upper one's last 9 fields, the lower one's first.
		int moitie = cases.size() / 2;
		for (int pos = 0; pos < 9; pos++)
			assertEquals(cases.get(moitie - 9 + pos).getText(), cases.get(moitie + pos).getText());
	}
}
