/*
 * Runs a Swing internal frame in which the player solves, or types in and solves, two 9x9 sudoku
 * grids drawn so that the last 3x3 square of the upper grid and the first square of the lower grid
 * cover the same pixels. In play mode, initJeu gets two filled grids from a GrilleDouble, keeps
 * them as solutions and blanks cells by level. construitCasesARemplir then puts a text field over
 * each blank cell, and the inner panel paints the given digits underneath. Keys typed in a field
 * go through CarreAction, which filters and colours the digit, stores it and tests for a win. On
 * key release, every field is copied back into both user grids. The menu actions change mode,
 * level and hint flags, and most of them rebuild everything through relancerLeJeu.
 */
package fr.briletix.sudoku.ui;

import fr.briletix.sudoku.grille.Grille;
import fr.briletix.sudoku.grille.GrilleARemplir;
import fr.briletix.sudoku.grille.GrilleDouble;
import fr.briletix.sudoku.grille.GrilleSudoku;
import fr.briletix.sudoku.grille.ResolutionImpossibleException;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JSudokuDoubleFrame extends JInternalFrame {

	/**
	 * Shared by every frame: the painter uses the square and text colours, and every digit field
	 * uses the font.
	 */
	private static Color couleurFond = Color.WHITE;
	private static Color couleurCarres = Color.ORANGE;
	private static Color couleurTexte = Color.BLACK;
	private static Font fontTexte = new Font("Arial", Font.BOLD, 12);

	/**
	 * Pixel origin of each cell, indexed [square 0..8][cell within square 0..8]; the fields and
	 * the painted digits are both placed from these points.
	 */
	private Point[][] coordCarreHaut;
	private Point[][] coordCarreBas;

	/**
	 * Full grids read before cells are removed; the win test, the green/orange hints and the
	 * play-mode Solve compare against or copy from them.
	 */
	private GrilleSudoku grilleSolutionHaut;
	private GrilleSudoku grilleSolutionBas;

	/**
	 * Grids the player is filling: after cell removal they are the GrilleDouble's own grids, and
	 * fields write into them through setCellCarre.
	 */
	private GrilleARemplir grilleUserHaut;
	private GrilleARemplir grilleUserBas;

	/**
	 * The level is passed to GrilleDouble.supprimerDesCellules; any value other than
	 * NIVEAU_DIFFICILE gets the "try harder" line in the win message.
	 */
	public static final int NIVEAU_FACILE = 3;
	public static final int NIVEAU_MOYEN = 4;
	private static final int NIVEAU_DIFFICILE = 5;

	// Niveau par défaut
	private int niveauJeu = NIVEAU_FACILE;

	// Mode par defaut
	private int mode_courant = MODE_JEU;
	/**
	 * The mode decides whether fields exist only for blank cells (play) or for all 81 cells
	 * (resolution). It also decides which branch the key handler and the menu actions take.
	 */
	private static final int MODE_JEU = 10;
	private static final int MODE_RESOLUTION = 20;

	// Tableau de 81 cases
	private JTextField[][] casesARemplirHaut;
	/**
	 * In play mode, entries for given cells stay null, so code that walks these arrays in that
	 * mode checks for null first.
	 */
	private JTextField[][] casesARemplirBas;

	/**
	 * setEtat accepts only JEUX_EN_COURS or JEUX_FINI; testerGagne acts only while the game is in
	 * progress.
	 */
	private int etat = JEUX_EN_COURS;

	private static final int JEUX_EN_COURS = 1;

	private static final int JEUX_FINI = 2;

	/**
	 * Menu-toggled options: aideActive marks forbidden digits red, plusDAideActive also marks
	 * right/wrong digits green/orange, and afficheNBCasesFaciles lets correct entries refresh the
	 * status bar count.
	 */
	private boolean aideActive = true;
	private boolean plusDAideActive = true;
	private boolean afficheNBCasesFaciles = true;

	/**
	 * Holds the drawing panel in the frame-content layer, the status bar in the modal layer and
	 * the digit fields in the default layer.
	 */
	private JLayeredPane pane;
	private JTextField statusBar;

	public JSudokuDoubleFrame() {
		setBounds(20, 10, 390, 450);
		setTitle("Java Sudoku");
		setResizable(true);
		setClosable(true);
		setMaximizable(true);
		setIconifiable(true);
		init();
	}

	/**
	 * Builds the whole frame content, and runs again on every restart after the pane is emptied.
	 * initJeu must come before construitCasesARemplir, because the fields need the coordinates and
	 * user grids it sets. The status bar text reads grilleUserHaut, so it must come after both.
	 */
	private void init() {
		pane = new JLayeredPane();
		pane.setBackground(couleurFond);
		pane.setSize(625, 690);
		pane.setLayout(null);

		JSudokuPanelDessin jspd = new JSudokuPanelDessin();
		jspd.setVisible(true);
		jspd.repaint();

		pane.add(jspd);
		pane.setLayer(jspd, JLayeredPane.FRAME_CONTENT_LAYER.intValue());

		initJeu();
		construitCasesARemplir();

		JMenuItem menuFermer = new JMenuItem("Close");
		menuFermer.addActionListener(new ActionFermer());

		JCheckBoxMenuItem menuAide = new JCheckBoxMenuItem("Enable hints");
		menuAide.setSelected(aideActive);
		menuAide.addActionListener(new ActionActiverAide());

		JCheckBoxMenuItem menuAideAvance = new JCheckBoxMenuItem("Enable more hints");
		menuAideAvance.setSelected(plusDAideActive);
		menuAideAvance.addActionListener(new ActionActiverPlusDAide());

		JCheckBoxMenuItem menuAfficheMessage = new JCheckBoxMenuItem("Show infos");
		menuAfficheMessage.setSelected(afficheNBCasesFaciles);
		menuAfficheMessage.addActionListener(new ActionActiverMessage());

		JMenuItem menuTaperGrille = new JMenuItem("Fill out a grid");
		menuTaperGrille.addActionListener(new ActionEntrerGrille());

		JMenuItem menuResoudre = new JMenuItem("Solve");
		menuResoudre.addActionListener(new ActionResoudreGrille());

		JMenu menuNouveau = new JMenu("New grid");
		JMenuItem menuNouveauFacile = new JMenuItem("Easy");
		JMenuItem menuNouveauMoyen = new JMenuItem("Normal");
		JMenuItem menuNouveauDifficile = new JMenuItem("Hard");
		menuNouveauFacile.addActionListener(new ActionNouvelleGrille(NIVEAU_FACILE));
		menuNouveauMoyen.addActionListener(new ActionNouvelleGrille(NIVEAU_MOYEN));
		menuNouveauDifficile.addActionListener(new ActionNouvelleGrille(NIVEAU_DIFFICILE));

		menuNouveau.add(menuNouveauFacile);
		menuNouveau.add(menuNouveauMoyen);
		menuNouveau.add(menuNouveauDifficile);

		JMenuBar menubar = new JMenuBar();
		JMenu menuJeu = new JMenu("Games");
		JMenu menuOptions = new JMenu("Options");
		JMenu menuResolution = new JMenu("Solving");

		menuJeu.add(menuNouveau);
		menuJeu.add(menuFermer);

		menuOptions.add(menuAide);
		menuOptions.add(menuAideAvance);
		menuOptions.add(menuAfficheMessage);

		menuResolution.add(menuTaperGrille);
		menuResolution.add(menuResoudre);

		menubar.add(menuJeu);
		menubar.add(menuOptions);
		menubar.add(menuResolution);

		setJMenuBar(menubar);

		// Only the upper grid's count of obvious cells is shown here.
		statusBar = new JTextField("Values easy to find : " + grilleUserHaut.nbreDeCasesEvidentesATrouver());
		statusBar.setEditable(false);
		statusBar.setBounds(0, 377, 380, 20);
		pane.add(statusBar);
		pane.setLayer(statusBar, JLayeredPane.MODAL_LAYER.intValue());

		setContentPane(pane);
		setVisible(true);
	}

	/**
	 * In resolution mode nothing is regenerated, so the previous grids and coordinates are kept
	 * and reused for the 81 fields.
	 */
	private void initJeu() {
		if (mode_courant == MODE_JEU) {
			GrilleDouble grilleDouble = new GrilleDouble();
			grilleDouble.genererGrilles();

			// Sauvegarde comme la solution toutes les cases
			grilleSolutionHaut = new GrilleSudoku();
			// Taken before supprimerDesCellules so that the solution reflects the complete grids.
			grilleSolutionHaut.setGrille(grilleDouble.grilleHaut.getGrille());

			grilleSolutionBas = new GrilleSudoku();
			grilleSolutionBas.setGrille(grilleDouble.grilleBas.getGrille());
			// An plus de supprimer "niveau" cellules
			grilleDouble.supprimerDesCellules(niveauJeu);

			grilleUserHaut = grilleDouble.grilleHaut;
			grilleUserBas = grilleDouble.grilleBas;
			initCoords();
		}
	}

	private void initCoords() {
		coordCarreHaut = new Point[9][9];
		initCoordsUn(coordCarreHaut, 0, 0);

		coordCarreBas = new Point[9][9];
		initCoordsUn(coordCarreBas, 150, 150);
	}

	/**
	 * Square index i-1 walks the 3x3 squares row by row, with x,y as the square's column and row;
	 * j-1 walks its cells the same way, with m,n. Example: i=5 gives x=1,y=1, so the square origin
	 * is dec+80. Then j=6 gives m=2,n=1, so the cell is at (dec+125, dec+105). Upper square 8 and
	 * lower square 0 (dec=150) both start at 155,155.
	 */
	private void initCoordsUn(final Point[][] coordCarre, final int decX, final int decY) {
		int x = 0, y = 0;
		for (int i = 1; i <= 9; i++) {
			int xGrand = decX + 5 + (x * 75);
			int yGrand = decY + 5 + (y * 75);

			int m = 0, n = 0;

			for (int j = 1; j <= 9; j++) {
				// Each cell is 20 px, 5 px inside its square; the painter draws its rectangles
				// with the same arithmetic, so these points line up with the drawn cells.
				coordCarre[i - 1][j - 1] = new Point(xGrand + 5 + (m * 20), yGrand + 5 + (n * 20));
				if (j % 3 == 0) {
					m = 0;
					n++;
				} else {
					m++;
				}
			}
			if (i % 3 == 0) {
				x = 0;
				y++;
			} else {
				x++;
			}
		}
	}

	private void construitCasesARemplir() {
		casesARemplirHaut = new JTextField[9][9];
		construitCasesARemplirUn(casesARemplirHaut, coordCarreHaut, grilleUserHaut);

		casesARemplirBas = new JTextField[9][9];
		construitCasesARemplirUn(casesARemplirBas, coordCarreBas, grilleUserBas);
	}

	/**
	 * The cell index given to the grid is j+1, because getCellCarre/setCellCarre are called with
	 * 1-based cell numbers everywhere here. The upper/lower flag is found by reference equality
	 * with casesARemplirHaut, so that array must already be assigned when this runs.
	 */
	private void construitCasesARemplirUn(final JTextField[][] casesARemplir, final Point[][] coordCarre,
			final GrilleARemplir grilleUser) {
		if (mode_courant == MODE_JEU) {
			for (int i = 0; i < 9; i++)
				for (int j = 0; j < 9; j++) {
					// A nonzero value is a given cell; it gets no field and is painted by the
					// drawing panel instead.
					int val = grilleUser.getCellCarre(i, j + 1);

					if (val == 0) {
						JTextField caseNombre = new JTextField(1);
						caseNombre.setFont(fontTexte);
						caseNombre.setBounds(coordCarre[i][j].x + 3, coordCarre[i][j].y + 3, 15, 15);
						// The 15x15 field sits 3 px inside the 20 px cell.
						caseNombre.addKeyListener(new CarreAction(i, j, casesARemplir == casesARemplirHaut));
						casesARemplir[i][j] = caseNombre;
						caseNombre.setVisible(true);
						pane.add(caseNombre);
					}

				}
		} else if (mode_courant == MODE_RESOLUTION) {
			for (int i = 0; i < 9; i++)
				for (int j = 0; j < 9; j++) {
					JTextField caseNombre = new JTextField(1);
					caseNombre.setFont(fontTexte);
					caseNombre.setBounds(coordCarre[i][j].x + 3, coordCarre[i][j].y + 3, 15, 15);
					caseNombre.addKeyListener(new CarreAction(i, j, casesARemplir == casesARemplirHaut));
					casesARemplir[i][j] = caseNombre;
					caseNombre.setVisible(true);
					pane.add(caseNombre);
				}
		}
	}

	private void nettoyerLesCases() {
		nettoyerLesCasesUn(casesARemplirHaut, grilleUserHaut);
		nettoyerLesCasesUn(casesARemplirBas, grilleUserBas);
	}

	/**
	 * An empty field stores 0, clearing the cell. Text that is not a number is wiped from the
	 * field and leaves the grid cell as it was.
	 */
	private void nettoyerLesCasesUn(final JTextField[][] casesARemplir, final GrilleARemplir grilleUser) {
		for (int i = 0; i < 9; i++)
			for (int j = 0; j < 9; j++)
				if (casesARemplir[i][j] != null) {
					try {
						int num;
						if (casesARemplir[i][j].getText().equals(""))
							num = 0;
						else
							num = Integer.parseInt(casesARemplir[i][j].getText());
						grilleUser.setCellCarre(i, j + 1, num);
					} catch (NumberFormatException e) {
						casesARemplir[i][j].setText("");
					}
				}
	}

	private int getEtatJeu() {
		return etat;
	}

	private void setEtat(final int newEtat) {
		if (newEtat == JEUX_EN_COURS || newEtat == JEUX_FINI) {
			etat = newEtat;
		}
	}

	/**
	 * The upper grid must match its solution exactly. On a win the fields are locked, and
	 * answering yes starts a new game at the same level and mode.
	 */
	private void testerGagne() {
		if (getEtatJeu() == JEUX_EN_COURS) {
			boolean cGagne = Arrays.deepEquals(grilleUserHaut.getGrille(), grilleSolutionHaut.getGrille());
			// Square 0 of the lower grid is typed in square 8 of the upper one, so it is skipped.
			for (int i = 1; i < 9; i++)
				for (int j = 1; j <= 9; j++)
					cGagne &= grilleUserBas.getCellCarre(i, j) == grilleSolutionBas.getCellCarre(i, j);
			if (cGagne) {
				setEtat(JEUX_FINI);
				// Puts the solution digit in every editable field and disables it, so no further
				// key is accepted.
				verrouillerLesCase();
				StringBuffer message = new StringBuffer("Bravo c'est gagnÃ©!");

				if (niveauJeu != NIVEAU_DIFFICILE)
					message.append("\nEssai un niveau plus difficile.");
				else
					message.append("\nTu es trÃ¨s bon au sudoku!");
				if (plusDAideActive)
					message.append("\nEssai sans l'option d'aide avancÃ©.C'est trop facile sinon :-)");

				message.append("\nVeux tu rejouer?");

				int reponse = JOptionPane.showConfirmDialog(JSudokuDoubleFrame.this, message, "FÃ©licitations!",
						JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);

				if (reponse == JOptionPane.YES_OPTION) {
					relancerLeJeu();
				}
			}
		}
	}

	private void verrouillerLesCase() {
		for (int i = 0; i < 9; i++)
			for (int j = 0; j < 9; j++) {
				if (casesARemplirHaut[i][j] != null) {
					casesARemplirHaut[i][j].setText("" + grilleSolutionHaut.getCellCarre(i, j + 1));
					casesARemplirHaut[i][j].setEnabled(false);
				}
				if (casesARemplirBas[i][j] != null) {
					casesARemplirBas[i][j].setText("" + grilleSolutionBas.getCellCarre(i, j + 1));
					casesARemplirBas[i][j].setEnabled(false);
				}
			}
	}

	private void afficherLAide() {
		afficheAideUn(casesARemplirHaut, grilleUserHaut, grilleSolutionHaut);
		afficheAideUn(casesARemplirBas, grilleUserBas, grilleSolutionBas);
	}

	/**
	 * Recolours every filled field in play mode. With any hint on, a digit forbidden at its place
	 * turns red and the rest are skipped. Otherwise the advanced hint gives green when it equals
	 * the solution and orange when it does not. Without the advanced hint, a digit that is not
	 * forbidden turns black.
	 */
	private void afficheAideUn(final JTextField[][] casesARemplir, final GrilleARemplir grilleUser,
			final GrilleSudoku grilleSolution) {
		if (mode_courant == MODE_JEU)
			// Affiche les aides
			for (int i = 0; i < 9; i++) {
				for (int j = 0; j < 9; j++) {
					if (casesARemplir[i][j] != null) {
						if (casesARemplir[i][j].getText().length() > 0) {
							Point coorXY = Grille.convertirEnXY(i, j + 1);
							// Non-numeric text is skipped here, before the advanced branch parses
							// the same text again.
							if (aideActive || plusDAideActive) {
								// Contrôle les cases insérés
								int val = 0;
								try {
									val = Integer.parseInt(casesARemplir[i][j].getText());
								} catch (NumberFormatException e) {
									// On ne fait rien
									continue;
								}
								if (grilleUser.posInterdite(val, coorXY.x, coorXY.y)) {
									casesARemplir[i][j].setForeground(Color.RED);
									continue;
								}
							}
							if (plusDAideActive) {
								// Affiche les bonnes solutions si
								// possibles
								if (grilleSolution.equalCaseCarre(i, j + 1,
										Integer.parseInt(casesARemplir[i][j].getText()))) {
									casesARemplir[i][j].setForeground(Color.GREEN);
								} else {
									casesARemplir[i][j].setForeground(Color.ORANGE);
								}
							} else if (!plusDAideActive) {
								casesARemplir[i][j].setForeground(Color.BLACK);
							}
						}
					}
				}
			}
	}

	/**
	 * removeAll drops the panel, fields and status bar. The state is reset before init, so a new
	 * game can be tested for a win again.
	 */
	private void relancerLeJeu() {
		pane.removeAll();
		setEtat(JEUX_EN_COURS);
		init();
	}

	public static void main(String[] args) {
		new JSudokuDoubleFrame();
	}

	/**
	 * Paints the square frames and then the nonzero digits of both user grids, reading the outer
	 * frame's coordinates and grids. Those must be set before the first paint.
	 */
	class JSudokuPanelDessin extends JPanel {
		public JSudokuPanelDessin() {
			super();
			setSize(900, 900);
			repaint();
			setVisible(true);
		}

		@Override
		public void paint(final Graphics g) {
			dessineCadres(g);
			dessineCasesPreremplies(g);
		}

		private void dessineCadres(final Graphics g) {
			dessineGrille(g, 0, 0);
			dessineGrille(g, 150, 150);
		}

		/**
		 * Each square is a 70 px raised block 75 px apart, with nine 20 px cells; the layout
		 * matches initCoordsUn.
		 */
		private void dessineGrille(final Graphics g, final int decalageX, final int decalageY) {
			g.setColor(couleurCarres);
			int x = 0, y = 0;
			for (int i = 1; i <= 9; i++) {
				int xGrand = decalageX + 5 + (x * 75);
				int yGrand = decalageY + 5 + (y * 75);
				g.fill3DRect(xGrand, yGrand, 70, 70, true);
				int m = 0, n = 0;
				for (int j = 1; j <= 9; j++) {
					g.fill3DRect(xGrand + 5 + (m * 20), yGrand + 5 + (n * 20), 20, 20, true);
					if (j % 3 == 0) {
						m = 0;
						n++;
					} else {
						m++;
					}
				}
				if (i % 3 == 0) {
					x = 0;
					y++;
				} else {
					x++;
				}
			}
		}

		private void dessineCasesPreremplies(final Graphics g) {
			dessineCasesPourUn(g, coordCarreHaut, grilleUserHaut);
			dessineCasesPourUn(g, coordCarreBas, grilleUserBas);
		}

		/**
		 * Digits are drawn 7 px right and 15 px down from the cell origin, roughly centred in the
		 * 20 px cell.
		 */
		private void dessineCasesPourUn(final Graphics g, final Point[][] coordCarre, final GrilleARemplir grille) {
			g.setColor(couleurTexte);
			g.setFont(fontTexte);

			for (int i = 0; i < 9; i++)
				for (int j = 0; j < 9; j++) {
					int val = grille.getCellCarre(i, j + 1);
					if (val != 0)
						g.drawString(String.valueOf(val), coordCarre[i][j].x + 7, coordCarre[i][j].y + 15);

				}
		}
	}

	/**
	 * Holds one field's square i and cell j, both 0-based. The field arrays and grids are read
	 * from the frame at each key, not stored here.
	 */
	class CarreAction implements KeyListener {
		private int i, j;
		boolean isGrilleHaut = true;

		public CarreAction(final int i, final int j, final boolean isGrilleHaut) {
			this.i = i;
			this.j = j;
			this.isGrilleHaut = isGrilleHaut;
		}

		@Override
		public void keyTyped(final KeyEvent e) {
			performIt(e, isGrilleHaut ? casesARemplirHaut : casesARemplirBas,
					isGrilleHaut ? grilleUserHaut : grilleUserBas,
					isGrilleHaut ? grilleSolutionHaut : grilleSolutionBas);

		}

		/**
		 * keyTyped fires before the character is inserted, so the field text plus the new
		 * character shows the result. For example, typing '5' into "3" gives "35", which is length
		 * 2 and blocked. Blocking is done by replacing the key char with '\0'.
		 */
		private void performIt(final KeyEvent e, final JTextField[][] casesARemplir, final GrilleARemplir grilleUser,
				final GrilleSudoku grilleSolution) {
			// Contrôle que l'on ne dépasse pas 1 caractère sinon on l'empéche
			// Ne pas brancher l'appel performIt en keyPressed
			if (e.getKeyChar() == KeyEvent.CHAR_UNDEFINED)
				return;
			if ((casesARemplir[i][j].getText() + e.getKeyChar()).length() > 1) {
				e.setKeyChar('\0');
				return;
			}
			// In play mode, only 1-9 is accepted. The digit is stored in the user grid at once and
			// coloured according to the hint flags. Zero, non-digits and any key after the game
			// ends are blocked.
			if (mode_courant == MODE_JEU) {
				switch (getEtatJeu()) {
				case JEUX_EN_COURS:
					if (Character.isDigit(e.getKeyChar())) {
						if (Integer.parseInt(e.getKeyChar() + "") != 0) {
							int val = Integer.parseInt("" + e.getKeyChar());
							final Point coorXY = Grille.convertirEnXY(i, j + 1);
							casesARemplir[i][j].setForeground(Color.BLACK);
							grilleUser.setCellCarre(i, j + 1, val);
							if (plusDAideActive) {
								if (grilleUser.posInterdite(val, coorXY.x, coorXY.y)) {
									casesARemplir[i][j].setForeground(Color.RED);
								} else if (grilleSolution.equalCaseCarre(i, j + 1, val)) {
									casesARemplir[i][j].setForeground(Color.GREEN);
								} else {
									casesARemplir[i][j].setForeground(Color.ORANGE);
								}
							}
							if (aideActive && !plusDAideActive) {
								if (grilleUser.posInterdite(val, coorXY.x, coorXY.y)) {
									casesARemplir[i][j].setForeground(Color.RED);
								}
							}
							if (!plusDAideActive && !aideActive) {
								casesARemplir[i][j].setForeground(Color.BLACK);
							}
							// The count of obvious cells is refreshed only when the typed digit
							// equals the solution, so wrong entries leave the old count shown.
							if (afficheNBCasesFaciles) {
								if (grilleSolution.equalCaseCarre(i, j + 1, val)) {
									statusBar.setText(
											"Cases faciles Ã  trouver : " + grilleUser.nbreDeCasesEvidentesATrouver());
								}
							}
						} else
							e.setKeyChar('\0');
					} else
						e.setKeyChar('\0');
					break;
				case JEUX_FINI:
					e.setKeyChar('\0');
					break;
				}
				// Runs after every typed key in play mode, including blocked ones; it does nothing
				// once the game is finished.
				testerGagne();
			} else if (mode_courant == MODE_RESOLUTION) {
				// In resolution mode a digit is only checked and coloured here; the grid is
				// updated by nettoyerLesCases on key release.
				if (Character.isDigit(e.getKeyChar())) {
					if (Integer.parseInt(e.getKeyChar() + "") != 0) {
						int val = Integer.parseInt("" + e.getKeyChar());
						final Point coorXY = Grille.convertirEnXY(i, j + 1);
						casesARemplir[i][j].setForeground(Color.BLACK);
						if (grilleUser.posInterdite(val, coorXY.x, coorXY.y))
							casesARemplir[i][j].setForeground(Color.RED);

					} else {
						e.setKeyChar('\0');
					}
				} else
					e.setKeyChar('\0');
			}
		}

		@Override
		public void keyPressed(KeyEvent e) {
		}

		/**
		 * Copies every field of both grids back into the user grids after each key, so a field
		 * emptied by the user becomes 0.
		 */
		@Override
		public void keyReleased(KeyEvent e) {
			nettoyerLesCases();
		}
	}

	class ActionFermer implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent e) {
			dispose();
		}
	}

	/**
	 * The hint toggles act only in play mode and recolour all existing entries at once.
	 */
	class ActionActiverAide implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent e) {
			if (mode_courant == MODE_JEU) {
				aideActive = !aideActive;
				afficherLAide();
			}
		}
	}

	class ActionActiverPlusDAide implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent e) {
			if (mode_courant == MODE_JEU) {
				plusDAideActive = !plusDAideActive;
				afficherLAide();
			}
		}
	}

	/**
	 * Only toggles whether later correct entries update the count; the status text is not changed
	 * here.
	 */
	class ActionActiverMessage implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent e) {
			if (mode_courant == MODE_JEU) {
				afficheNBCasesFaciles = !afficheNBCasesFaciles;
				afficherLAide();
			}
		}
	}

	/**
	 * Always returns to play mode with the chosen level and generates a fresh pair of grids.
	 */
	class ActionNouvelleGrille implements ActionListener {
		int nivJeu;

		public ActionNouvelleGrille(final int nivJeu) {
			super();
			this.nivJeu = nivJeu;
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			mode_courant = MODE_JEU;
			niveauJeu = nivJeu;
			relancerLeJeu();
		}
	}

	/**
	 * In resolution mode, both grids are read from all 81 fields each, with empty fields as 0. The
	 * solver is then run and the fields are filled if it succeeds. In play mode, the stored
	 * solution is copied into the editable fields instead. In both cases the hints are then
	 * reapplied, which marks these digits green when the advanced hint is on.
	 */
	class ActionResoudreGrille implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent e) {
			if (mode_courant == MODE_RESOLUTION) {
				final GrilleARemplir gHaut = new GrilleARemplir();
				final GrilleARemplir gBas = new GrilleARemplir();
				gHaut.setGrille(new int[9][9]);
				gBas.setGrille(new int[9][9]);

				// The fields exist for every cell here, since they were built in resolution mode,
				// and the key filter leaves only an empty field or a single digit 1-9 to parse.
				for (int i = 0; i < 9; i++)
					for (int j = 0; j < 9; j++) {
						gHaut.setCellCarre(i, j + 1, casesARemplirHaut[i][j].getText().equals("") ? 0
								: Integer.parseInt(casesARemplirHaut[i][j].getText()));
					}
				for (int i = 0; i < 9; i++)
					for (int j = 0; j < 9; j++) {
						gBas.setCellCarre(i, j + 1, casesARemplirBas[i][j].getText().equals("") ? 0
								: Integer.parseInt(casesARemplirBas[i][j].getText()));
					}

				// Synchronisation de la ligne 1 de la grille bas avec la ligne 9
				// de la grille Haut
				for (int pos = 1; pos <= 9; pos++) {
					// The lower grid's square 0 is the upper grid's square 8 on screen, so the
					// upper values are copied over to make the shared square agree before solving.
					gBas.setCellCarre(0, pos, gHaut.getCellCarre(8, pos));
				}
				try {
					final GrilleDouble gDouble = new GrilleDouble();

					gDouble.grilleHaut.setGrille(gHaut.getGrille());

					gDouble.grilleBas.setGrille(gBas.getGrille());

					gDouble.resoudre();

					if (gDouble.isResolved()) {
						for (int i = 0; i < 9; i++)
							for (int j = 0; j < 9; j++) {
								if (casesARemplirHaut[i][j] != null)
									casesARemplirHaut[i][j].setText("" + gDouble.grilleHaut.getCellCarre(i, j + 1));
							}

						for (int i = 0; i < 9; i++)
							for (int j = 0; j < 9; j++) {
								if (casesARemplirBas[i][j] != null)
									casesARemplirBas[i][j].setText("" + gDouble.grilleBas.getCellCarre(i, j + 1));
							}
						afficherLAide();
					} else {
						statusBar.setText("La solution n'as pas Ã©tÃ© trouvÃ©e.");
					}
				} catch (ResolutionImpossibleException ex) {
					// A ResolutionImpossibleException from the solver is reported as an invalid
					// grid, while an unresolved result gets the "not found" message.
					statusBar.setText("La Grille est erronÃ©e!");
				}
			} else {
				for (int i = 0; i < 9; i++)
					for (int j = 0; j < 9; j++) {
						if (casesARemplirHaut[i][j] != null)
							casesARemplirHaut[i][j].setText("" + grilleSolutionHaut.getCellCarre(i, j + 1));
					}

				for (int i = 0; i < 9; i++)
					for (int j = 0; j < 9; j++) {
						if (casesARemplirBas[i][j] != null)
							casesARemplirBas[i][j].setText("" + grilleSolutionBas.getCellCarre(i, j + 1));
					}
				afficherLAide();
			}
		}
	}

	/**
	 * Switches to resolution mode and rebuilds, which creates 81 empty fields. The text is set
	 * afterwards because relancerLeJeu replaces the status bar. Zeroing both grids also stops the
	 * panel from painting the previous game's digits.
	 */
	class ActionEntrerGrille implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent e) {
			mode_courant = MODE_RESOLUTION;
			relancerLeJeu();
			statusBar.setText("Entrez la grille Ã  rÃ©soudre");
			grilleUserHaut.setGrille(new int[9][9]);
			grilleUserBas.setGrille(new int[9][9]);
		}
	}

}
