package fr.briletix.sudoku.ui;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

/**
 * What the UI tests do as a user would: press menu items, type in the cells, read the fields, the
 * status bar and the dialogs.
 */
class OutilsIhm {

	/** Runs each test on the event dispatch thread, where the program runs its Swing code. */
	static final TestRule SUR_EDT = (base, description) -> new Statement() {
		@Override
		public void evaluate() throws Throwable {
			Throwable[] erreur = new Throwable[1];
			SwingUtilities.invokeAndWait(() -> {
				try {
					base.evaluate();
				} catch (Throwable t) {
					erreur[0] = t;
				}
			});
			if (erreur[0] != null)
				throw erreur[0];
		}
	};

	/** Shows SudokuInterface in a window, as JSudoku does, so that its cells take key events. */
	static SudokuInterface ouvrir() {
		JFrame fenetre = new JFrame("Java Sudoku");
		fenetre.setSize(720, 560);
		fenetre.getContentPane().setLayout(null);
		SudokuInterface sudoku = new SudokuInterface();
		sudoku.setBounds(0, 0, 700, 530);
		fenetre.getContentPane().add(sudoku);
		sudoku.init();
		fenetre.setVisible(true);
		return sudoku;
	}

	static void fermer(SudokuInterface sudoku) {
		SwingUtilities.getWindowAncestor(sudoku).dispose();
	}

	/** The game frames on the desktop, open or iconified. */
	static List<JInternalFrame> jeux(SudokuInterface sudoku) {
		List<JInternalFrame> jeux = new ArrayList<JInternalFrame>();
		for (Component c : ((JDesktopPane) sudoku.getContentPane().getComponent(0)).getComponents())
			jeux.add(c instanceof JInternalFrame ? (JInternalFrame) c : ((JInternalFrame.JDesktopIcon) c).getInternalFrame());
		return jeux;
	}

	/** Presses the item found by following the menu texts, from the bar down. */
	static void cliquer(JMenuBar barre, String... chemin) {
		Component[] choix = barre.getComponents();
		JMenuItem item = null;
		for (String texte : chemin) {
			item = null;
			for (Component c : choix)
				if (((JMenuItem) c).getText().equals(texte))
					item = (JMenuItem) c;
			if (item instanceof JMenu)
				choix = ((JMenu) item).getMenuComponents();
		}
		item.doClick();
	}

	/**
	 * Runs the action; the dialog it opens is answered with reponse and returned (null when none
	 * opened). The answer is queued first, so it runs in the dialog's own event loop.
	 */
	static JDialog repondre(Object reponse, Runnable action) {
		JDialog[] ouvert = new JDialog[1];
		SwingUtilities.invokeLater(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isVisible()) {
					ouvert[0] = (JDialog) w;
					((JOptionPane) ouvert[0].getContentPane().getComponent(0)).setValue(reponse);
				}
		});
		action.run();
		return ouvert[0];
	}

	static Object message(JDialog dialogue) {
		return ((JOptionPane) dialogue.getContentPane().getComponent(0)).getMessage();
	}

	/** The cells' text fields, in the order the frame adds them: square by square. */
	static List<JTextField> cases(JInternalFrame fenetre) {
		List<JTextField> cases = new ArrayList<JTextField>();
		for (Component c : fenetre.getContentPane().getComponents())
			if (c instanceof JTextField && ((JTextField) c).isEditable())
				cases.add((JTextField) c);
		return cases;
	}

	static JTextField barreEtat(JInternalFrame fenetre) {
		for (Component c : fenetre.getContentPane().getComponents())
			if (c instanceof JTextField && !((JTextField) c).isEditable())
				return (JTextField) c;
		return null;
	}

	/** Sends the key's events to the cell, typed then released. */
	static void taper(JTextField cas, char touche) {
		cas.dispatchEvent(new KeyEvent(cas, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, touche));
		cas.dispatchEvent(new KeyEvent(cas, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED, touche));
	}

	/** Empties the cell, as a user deleting its digit, and releases the key. */
	static void effacer(JTextField cas) {
		cas.setText("");
		cas.dispatchEvent(new KeyEvent(cas, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
	}

	/** Solving > Solve on a game, then every cell emptied: returns the digits the cells showed. */
	static List<String> solutionDuJeu(JMenuBar barre, List<JTextField> cases) {
		cliquer(barre, "Solving", "Solve");
		List<String> solution = new ArrayList<String>();
		for (JTextField cas : cases) {
			solution.add(cas.getText());
			effacer(cas);
		}
		return solution;
	}
}
