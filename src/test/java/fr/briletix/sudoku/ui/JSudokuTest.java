/*
 * Starts the program through its main methods. JSudoku.main must show a window titled Java Sudoku
 * holding one single-grid game with 45 fields. Each game frame's own main must return.
 */
package fr.briletix.sudoku.ui;

import static fr.briletix.sudoku.ui.OutilsIhm.*;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class JSudokuTest {

	@Test
	public void demarrerOuvreUnSudokuDifficile() throws Exception {
		JSudoku.main(new String[0]);
		JFrame[] fenetre = new JFrame[1];
		// Frames are read on the event dispatch thread; the visible one titled Java Sudoku is
		// kept.
		SwingUtilities.invokeAndWait(() -> {
			for (Frame f : Frame.getFrames())
				if (f.isVisible() && f.getTitle().equals("Java Sudoku"))
					fenetre[0] = (JFrame) f;
		});
		List<JInternalFrame> jeux = jeux((SudokuInterface) fenetre[0].getContentPane().getComponent(0));
		assertEquals(1, jeux.size());
		assertTrue(jeux.get(0) instanceof JSudokuFrame);
		// Level Hard: 5 empty cells in each square.
		assertEquals(45, cases(jeux.get(0)).size());
		// Once checked, the window is disposed on the event dispatch thread.
		SwingUtilities.invokeAndWait(() -> fenetre[0].dispose());
	}

	@Test
	public void mainDesJeuxConstruitUnJeuEtRendLaMain() {
		JSudokuFrame.main(new String[0]);
		JSudokuDoubleFrame.main(new String[0]);
	}
}
