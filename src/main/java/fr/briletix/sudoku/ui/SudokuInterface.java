package fr.briletix.sudoku.ui;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;

import javax.swing.JApplet;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class SudokuInterface extends JApplet {

	private Container conteneur;
	private ArrayList<JInternalFrame> jeux;
	private JDesktopPane panHaut;
	
	public static final int SUDOKU_SIMPLE = 1;
	public static final int SUDOKU_SAMOURAI = 2;
	
	@Override
	public final void init() {
		this.setSize(700, 530);
		
		// instanciation des variables globales
		conteneur = this.getContentPane();
		panHaut = new JDesktopPane();
		panHaut.setBounds(0, 0, 700, 500);
		
		// With a null layout nothing is sized for us, so the desktop needs the explicit bounds set
		// above or it would show at zero size.
		conteneur.setLayout(null);
		
		// creation de la barre de menu
		JMenuBar menuBar = new JMenuBar();
		
		JMenu jmenuAide = new JMenu("?");
		JMenu jmenuFile = new JMenu("File");
		JMenu jmenuNouveau = new JMenu("New");
		
		JMenuItem jmenuNouveauSudoku = new JMenuItem("Sudoku");
		// Each item gets its own listener, fixed to one game type.
		jmenuNouveauSudoku.addActionListener(this.new ActionNouveau(SUDOKU_SIMPLE));
		JMenuItem jmenuNouveauSudokuSamourai = new JMenuItem("SamouraÃ¯ Sudoku");
		jmenuNouveauSudokuSamourai.addActionListener(this.new ActionNouveau(SUDOKU_SAMOURAI));
		JMenuItem jmenuFermer = new JMenuItem("Close all windows");
		jmenuFermer.addActionListener(this.new ActionFermer());
		
		// arangement de la barre de menu
		jmenuFile.add(jmenuNouveau);
		jmenuFile.add(jmenuFermer);
		
		jmenuNouveau.add(jmenuNouveauSudoku);
		jmenuNouveau.add(jmenuNouveauSudokuSamourai);
		
		menuBar.add(jmenuFile);
		menuBar.add(jmenuAide);
		
		// item de menu pour l'aide
		JMenuItem jmenuInfo = new JMenuItem("Help");
		jmenuInfo.addActionListener(this.new ActionAfficherMessage());
		
		jmenuAide.add(jmenuInfo);
		
		JInternalFrame fen = new JSudokuFrame();
		setJMenuBar(menuBar);
		
		// ajout de la frame au bureau
		fen.setVisible(true);
		panHaut.add(fen);
		conteneur.add(panHaut);
		
		// liste des frames ouvertes, pour pouvoir toutes les reduire ou les fermer
		jeux = new ArrayList<JInternalFrame>();
		// The first frame is listed so that the first New iconifies it and Close all windows
		// disposes of it.
		jeux.add(fen);
	}
	
	class ActionAfficherMessage implements ActionListener {
		
		String helpMessage = "Games options :\n" +
				" - Enable hints : displays in red incorrect values.\n" +
				" - Enable more hints : displays in red incorrect values, in green correct ones nad in orange the others.\n" +
				" - show infos message : A message in the status bar displaying how many values are easy to find.\n";
		
		String helpTitle = "Help";

		/**
		 * Affiche un message d'aide decrivant les options possibles dans le menu de la frame
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			// The applet is the parent, so the dialog is placed over it.
			JOptionPane.showMessageDialog(SudokuInterface.this,helpMessage,helpTitle,JOptionPane.INFORMATION_MESSAGE);
		}
	}
	
	class ActionNouveau implements ActionListener {

		private int typeJeu;
		
		public ActionNouveau(int typeJeu) {
			this.typeJeu = typeJeu;
		}
		
		/**
		 * Cree une nouvelle frame et reduit les frames deja ouvertes en icones
		 */
		@Override
		public void actionPerformed(ActionEvent e) {

			JInternalFrame fen;
			
			// Any type other than SUDOKU_SIMPLE opens a JSudokuDoubleFrame.
			if(typeJeu == SUDOKU_SIMPLE)
				fen = new JSudokuFrame();
			else
				fen = new JSudokuDoubleFrame();
			
			// ajout de la frame au bureau
			panHaut.add(fen);
			conteneur.add(panHaut);
			// Existing frames are iconified before the new one joins the list, so only the new
			// frame stays open. A frame that vetoes iconifying stays as it is.
			for (JInternalFrame aJeux : jeux) {
				try {
					aJeux.setIcon(true);
				} catch (PropertyVetoException e1) {
				}
			}
			jeux.add(fen);
		}
	}
	
	class ActionFermer implements ActionListener {

		/**
		 * Ferme toutes les frames ouvertes
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			for (JInternalFrame aJeux : jeux) {
				aJeux.dispose();
			}
		}
		
	}
}
