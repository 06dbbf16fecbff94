/*
 * Checks the main window's menus on the event dispatch thread. File > New must add one game frame
 * and iconify those already there. Close all windows must close every frame. Help must open a
 * dialog showing the help message.
 */
package fr.briletix.sudoku.ui;

import static fr.briletix.sudoku.ui.OutilsIhm.*;
import static org.junit.Assert.*;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class SudokuInterfaceTest {
	@Rule
	public TestRule surEdt = SUR_EDT;

	private SudokuInterface sudoku;

	@Before
	public void ouvrirLInterface() {
		sudoku = ouvrir();
	}

	@After
	public void fermerLaFenetre() {
		fermer(sudoku);
	}

	/** Presses File > New > item; returns the frame that joined, checking the others iconified. */
	private JInternalFrame nouveau(String item) {
		// The frames listed after the click, less those listed before, must be exactly one new
		// frame, shown and not iconified.
		List<JInternalFrame> avant = jeux(sudoku);
		cliquer(sudoku.getJMenuBar(), "File", "New", item);
		List<JInternalFrame> apres = jeux(sudoku);
		apres.removeAll(avant);
		assertEquals(1, apres.size());
		assertFalse(apres.get(0).isIcon());
		for (JInternalFrame ancien : avant)
			assertTrue(ancien.isIcon());
		return apres.get(0);
	}

	@Test
	public void nouveauSudoku() {
		assertTrue(nouveau("Sudoku") instanceof JSudokuFrame);
	}

	@Test
	public void nouveauSudokuSamourai() {
		assertTrue(nouveau("Samoura\u00c3\u00af Sudoku") instanceof JSudokuDoubleFrame);
	}

	@Test
	public void fermerToutesLesFenetres() {
		// With the frame the window opens with, the desktop holds two frames here, as the count
		// below expects.
		cliquer(sudoku.getJMenuBar(), "File", "New", "Sudoku");
		List<JInternalFrame> jeux = jeux(sudoku);
		cliquer(sudoku.getJMenuBar(), "File", "Close all windows");
		assertEquals(2, jeux.size());
		for (JInternalFrame jeu : jeux)
			assertTrue(jeu.isClosed());
		// Closed frames leave the desktop, so listing them again gives nothing.
		assertTrue(jeux(sudoku).isEmpty());
	}

	@Test
	public void aide() {
		// repondre queues the OK answer before the click, so the modal dialog is answered from its
		// own event loop and the click returns.
		JDialog dialogue = repondre(JOptionPane.OK_OPTION, () -> cliquer(sudoku.getJMenuBar(), "?", "Help"));
		assertEquals("Help", dialogue.getTitle());
		assertEquals(sudoku.new ActionAfficherMessage().helpMessage, message(dialogue));
	}
}
