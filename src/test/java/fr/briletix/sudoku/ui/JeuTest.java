package fr.briletix.sudoku.ui;

import static fr.briletix.sudoku.ui.OutilsIhm.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * What each game frame does alike, JSudokuFrame and JSudokuDoubleFrame, each opened from File >
 * New as the user does.
 */
@RunWith(Parameterized.class)
public class JeuTest {
	@Rule
	public TestRule surEdt = SUR_EDT;

	/**
	 * The New item, the fields a level of n empty cells a square gives (parCarre * n + enPlus),
	 * the fields of Fill out a grid, the number of grids, and the "a" of the status messages as
	 * each source writes it.
	 */
	@Parameters(name = "{0}")
	public static Collection<Object[]> parametres() {
		return Arrays.asList(new Object[][] { { "Sudoku", 9, 0, 81, 1, "\u00c3\u00a0" },
				{ "Samoura\u00c3\u00af Sudoku", 16, 18, 162, 2, "\u00c3 " } });
	}

	private final String item, a;
	private final int parCarre, enPlus, casesARemplir, grilles;
	private SudokuInterface sudoku;
	private JInternalFrame jeu;

	public JeuTest(String item, int parCarre, int enPlus, int casesARemplir, int grilles, String a) {
		this.item = item;
		this.parCarre = parCarre;
		this.enPlus = enPlus;
		this.casesARemplir = casesARemplir;
		this.grilles = grilles;
		this.a = a;
	}

	@Before
	public void ouvrirLeJeu() {
		sudoku = ouvrir();
		cliquer(sudoku.getJMenuBar(), "File", "New", item);
		for (JInternalFrame f : jeux(sudoku))
			if (!f.isIcon())
				jeu = f;
	}

	@After
	public void fermerLaFenetre() {
		fermer(sudoku);
	}

	@Test
	public void nouvelleGrilleParNiveau() {
		String[] niveaux = { "Easy", "Normal", "Hard" };
		for (int n = 3; n <= 5; n++) {
			cliquer(jeu.getJMenuBar(), "Games", "New grid", niveaux[n - 3]);
			List<JTextField> cases = cases(jeu);
			assertEquals(parCarre * n + enPlus, cases.size());
			for (JTextField cas : cases)
				assertEquals("", cas.getText());
			assertTrue(barreEtat(jeu).getText().matches("Values easy to find : \\d+"));
		}
	}

	@Test
	public void fermerLeJeu() {
		cliquer(jeu.getJMenuBar(), "Games", "Close");
		assertTrue(jeu.isClosed());
	}

	@Test
	public void taperUnChiffre() {
		List<JTextField> cases = cases(jeu);
		List<String> solution = solutionDuJeu(jeu.getJMenuBar(), cases);
		JTextField premiere = cases.get(0);
		taper(premiere, '0');
		taper(premiere, 'a');
		assertEquals("", premiere.getText());
		taper(premiere, solution.get(0).charAt(0));
		taper(premiere, '1');
		assertEquals(solution.get(0), premiere.getText());
		assertEquals(Color.GREEN, premiere.getForeground());
		assertTrue(barreEtat(jeu).getText().matches("Cases faciles " + a + " trouver : \\d+"));
		// The first two fields lie in square 0: the same digit in both clashes.
		taper(cases.get(1), solution.get(0).charAt(0));
		assertEquals(Color.RED, cases.get(1).getForeground());
		effacer(cases.get(1));
		// Some digit in some cell is neither its solution nor a clash.
		boolean orange = false;
		for (int k = 1; k < cases.size() && !orange; k++)
			for (char chiffre = '1'; chiffre <= '9' && !orange; chiffre++) {
				taper(cases.get(k), chiffre);
				orange = cases.get(k).getForeground().equals(Color.ORANGE);
				effacer(cases.get(k));
			}
		assertTrue(orange);
	}

	@Test
	public void optionsBasculentEtRecolorent() {
		List<JTextField> cases = cases(jeu);
		List<String> solution = solutionDuJeu(jeu.getJMenuBar(), cases);
		// The first field gets its solution digit, then the second the same: both clash now.
		taper(cases.get(0), solution.get(0).charAt(0));
		taper(cases.get(1), solution.get(0).charAt(0));
		cliquer(jeu.getJMenuBar(), "Options", "Enable more hints");
		assertEquals(Color.RED, cases.get(0).getForeground());
		cliquer(jeu.getJMenuBar(), "Options", "Enable hints");
		assertEquals(Color.BLACK, cases.get(0).getForeground());
		assertEquals(Color.BLACK, cases.get(1).getForeground());
		cliquer(jeu.getJMenuBar(), "Options", "Enable more hints");
		assertEquals(Color.RED, cases.get(0).getForeground());
		effacer(cases.get(1));
		cliquer(jeu.getJMenuBar(), "Options", "Show infos");
		assertEquals(Color.GREEN, cases.get(0).getForeground());
		String etat = barreEtat(jeu).getText();
		taper(cases.get(2), solution.get(2).charAt(0));
		assertEquals(etat, barreEtat(jeu).getText());
	}

	@Test
	public void gagnerVerrouilleEtRelance() {
		List<JTextField> cases = cases(jeu);
		List<String> solution = solutionDuJeu(jeu.getJMenuBar(), cases);
		int derniere = cases.size() - 1, moitie = cases.size() / 2;
		// The game is won, and locked, only at the last cell of the last grid. The user types the
		// Samurai's shared square in the upper grid: the lower grid's first 9 fields lie under it.
		int[] gagneA = { -1 };
		JDialog dialogue = repondre(JOptionPane.YES_OPTION, () -> {
			for (int k = 0; k <= derniere && gagneA[0] < 0; k++)
				if (grilles == 1 || k < moitie || k >= moitie + 9) {
					taper(cases.get(k), solution.get(k).charAt(0));
					if (!cases.get(0).isEnabled())
						gagneA[0] = k;
				}
		});
		assertEquals(derniere, gagneA[0]);
		assertEquals("F\u00c3\u00a9licitations!", dialogue.getTitle());
		for (int k = 0; k <= derniere; k++) {
			assertFalse(cases.get(k).isEnabled());
			assertEquals(solution.get(k), cases.get(k).getText());
		}
		List<JTextField> nouvelles = cases(jeu);
		assertFalse(nouvelles.contains(cases.get(0)));
		assertTrue(nouvelles.get(0).isEnabled());
	}

	@Test
	public void remplirUneGrille() {
		cliquer(jeu.getJMenuBar(), "Solving", "Fill out a grid");
		List<JTextField> cases = cases(jeu);
		assertEquals(casesARemplir, cases.size());
		assertEquals("Entrez la grille " + a + " r\u00c3\u00a9soudre", barreEtat(jeu).getText());
		taper(cases.get(0), '5');
		taper(cases.get(8), '5');
		assertEquals(Color.BLACK, cases.get(0).getForeground());
		assertEquals(Color.RED, cases.get(8).getForeground());
	}
}
