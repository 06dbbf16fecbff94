package fr.briletix.sudoku.ui;

import fr.briletix.sudoku.grille.Grille;
import fr.briletix.sudoku.grille.GrilleARemplir;
import fr.briletix.sudoku.grille.GrilleResolveurOptimise;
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

class JSudokuFrame extends JInternalFrame{

	private static Color couleurFond = Color.WHITE;
	private static Color couleurCarres = Color.ORANGE;
	private static Color couleurTexte = Color.BLACK;
	private static Font fontTexte = new Font("Arial",Font.BOLD,16);

	private Point coordCarre[][];

	private GrilleSudoku grilleSolution;
	private GrilleARemplir grilleUser;

	public static final int NIVEAU_FACILE = 3;
	public static final int NIVEAU_MOYEN = 4;
	private static final int NIVEAU_DIFFICILE = 5;
	private int niveauJeu = NIVEAU_DIFFICILE;

	private int mode_courant = MODE_JEU;
	private static final int MODE_JEU = 10;
	private static final int MODE_RESOLUTION = 20;

	private JTextField casesARemplir[][];

	private int etat = JEUX_EN_COURS;

	private static final int JEUX_EN_COURS = 1;
	private static final int JEUX_FINI = 2;

	private boolean aideActive = true;
	private boolean plusDAideActive = true;
	private boolean afficheNBCasesFaciles = true;


	private JLayeredPane pane;
	private JTextField statusBar;

	public JSudokuFrame()
	{
		super();
		setBounds(20,10,325,390);
		setTitle("Java Sudoku");
		setResizable(true);
		setClosable(true);
		setMaximizable(true);
		setIconifiable(true);
		init();
	}
	private void init() {
		pane = new JLayeredPane();
		pane.setBackground(couleurFond);
		pane.setSize(625,690);
		pane.setLayout(null);

		JSudokuPanelDessin jspd = new JSudokuPanelDessin();
		jspd.setVisible(true);
		jspd.repaint();
		pane.add(jspd);
		pane.setLayer(jspd,JLayeredPane.FRAME_CONTENT_LAYER.intValue());

		initJeu();
		construitCasesARemplir();

		//Créer le menu système
		JMenuItem menuFermer = new JMenuItem("Close");
		menuFermer.addActionListener( new ActionFermer() );
		//Créer les options
		JCheckBoxMenuItem menuAide = new JCheckBoxMenuItem("Enable hints");
		menuAide.setSelected(aideActive);
		menuAide.addActionListener(new ActionActiverAide()); 
		JCheckBoxMenuItem menuAideAvance = new JCheckBoxMenuItem ("Enable more hints");	
		menuAideAvance.setSelected(plusDAideActive);
		menuAideAvance.addActionListener(new ActionActiverPlusDAide()); 
		JCheckBoxMenuItem menuAfficheMessage = new JCheckBoxMenuItem("Show infos");
		menuAfficheMessage.setSelected(afficheNBCasesFaciles);
		menuAfficheMessage.addActionListener(new ActionActiverMessage());
		JMenuItem menuTaperGrille = new JMenuItem ("Fill out a grid");
		menuTaperGrille.addActionListener( new ActionEntrerGrille ());
		JMenuItem menuResoudre = new JMenuItem ("Solve");
		menuResoudre.addActionListener( new ActionResoudreGrille() );
		JMenu menuNouveau = new JMenu("New grid");
		JMenuItem menuNouveauFacile =  new JMenuItem("Easy");
		JMenuItem menuNouveauMoyen =  new JMenuItem("Normal");
		JMenuItem menuNouveauDifficile =  new JMenuItem("Hard");
		menuNouveauFacile.addActionListener ( new ActionNouvelleGrille(NIVEAU_FACILE));
		menuNouveauMoyen.addActionListener ( new ActionNouvelleGrille(NIVEAU_MOYEN));
		menuNouveauDifficile.addActionListener ( new ActionNouvelleGrille(NIVEAU_DIFFICILE));

		menuNouveau.add(menuNouveauFacile);
		menuNouveau.add(menuNouveauMoyen);
		menuNouveau.add(menuNouveauDifficile);
		//Création de la barre de menu
		JMenuBar menubar = new JMenuBar();
		JMenu menuJeu = new JMenu ("Games");
		JMenu menuOptions = new JMenu ("Options");
		JMenu menuResolution = new JMenu ("Solving");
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

		//Status bar pour les messages
		statusBar = new JTextField("Values easy to find : "+grilleUser.nbreDeCasesEvidentesATrouver());
		statusBar.setEditable(false);
		statusBar.setBounds(0,315,315,20);
		pane.add(statusBar);
		pane.setLayer(statusBar,JLayeredPane.MODAL_LAYER.intValue());

		//construit le contenu du pane
		setContentPane(pane);
		setVisible(true);

	}
	private void initJeu() {
		if(mode_courant == MODE_JEU)
		{
			int nbSol = 0;
			GrilleARemplir gr = null;
			GrilleResolveurOptimise gro = null;
			while(nbSol !=1)
			{
				gr = new GrilleARemplir(niveauJeu);
				gr.supprimerDesCellules();
				gro = new GrilleResolveurOptimise();
				gro.setFromGrilleARemplir(gr);
				gro.setNbSolutionMax(3);
				try {
					gro.resoudre();
					nbSol = gro.nbSolution();
				} catch (ResolutionImpossibleException e) {e.printStackTrace();}
			}
			grilleUser = gr;

			grilleSolution = new GrilleSudoku();
			grilleSolution.setGrille(gro.getGrille());
			initCoords();
		}
	}
	private void initCoords()
	{
		coordCarre = new Point[9][9];
		int x=0,y=0,xGrand,yGrand,m,n;
		for(int i=1; i<=9;i++)
		{
			xGrand = 5+x*105;
			yGrand = 5+y*105;
			m=0;			n=0;
			for(int j=1;j<=9;j++)
			{
				coordCarre[i-1][j-1] = new Point(xGrand+5+m*30,yGrand+5+n*30); 
				if(j%3==0){	m=0;n++;}else m++;
			}
			if(i%3==0){	x=0;y++;}else x++;
		}
	}
	private void construitCasesARemplir() {
		casesARemplir = new JTextField [9][9];
		if(mode_courant == MODE_JEU)
		{
			for(int i=0; i<9;i++)
			{
				for(int j=0;j<9;j++)
				{
					int val = grilleUser.getCellCarre(i,j+1);
					if(val==0)
					{
						JTextField caseNombre = new JTextField(1);
						caseNombre.setFont(fontTexte);
						caseNombre.setBounds(coordCarre[i][j].x+3,coordCarre[i][j].y+3,20,20);
						caseNombre.addKeyListener(new CarreAction(i,j));
						casesARemplir[i][j] =caseNombre;
						caseNombre.setVisible(true);
						pane.add(caseNombre);
					}
				}
			}
		}
		else if(mode_courant == MODE_RESOLUTION)
		{
			for(int i=0; i<9;i++)
			{
				for(int j=0;j<9;j++)
				{
					JTextField caseNombre = new JTextField(1);
					caseNombre.setFont(fontTexte);
					caseNombre.setBounds(coordCarre[i][j].x+3,coordCarre[i][j].y+3,20,20);
					caseNombre.addKeyListener(new CarreAction(i,j));
					casesARemplir[i][j] =caseNombre;
					caseNombre.setVisible(true);
					pane.add(caseNombre);
				}
			}			
		}

	}
	//Recopie les cases dans la grille et efface celles qui contiennent autre chose qu'un entier.
	private void nettoyerLesCases() {
		for(int i=0; i<9;i++)
		{
			for(int j=0;j<9;j++)
			{
				if(casesARemplir[i][j]!=null)
				{
					try{
						int num = 0;
						if(!casesARemplir[i][j].getText().equals(""))
							num = Integer.parseInt(casesARemplir[i][j].getText());
						grilleUser.setCellCarre(i,j+1,num);
					}catch (NumberFormatException e) {
						casesARemplir[i][j].setText("");
					}
				}
			}
		}
	}
	private int getEtatJeu() {	return etat;	}
	private void setEtat(int newEtat) {
		if(newEtat== JEUX_EN_COURS || newEtat == JEUX_FINI)
			etat = newEtat;
	}
	private void testerGagne() {
		if(getEtatJeu()== JEUX_EN_COURS)
		{
			boolean cGagne = Arrays.deepEquals(grilleUser.getGrille(),grilleSolution.getGrille());
			if(cGagne)
			{
				setEtat(JEUX_FINI);
				verrouillerLesCase();
				StringBuffer message = new StringBuffer("Bravo c'est gagn\u00c3\u00a9!");
				if(niveauJeu != NIVEAU_DIFFICILE)
					message.append("\nEssai un niveau plus difficile.");
				else
					message.append("\nTu es tr\u00c3\u00a8s bon au sudoku!");
				if(plusDAideActive)
					message.append("\nEssai sans l'option d'aide avanc\u00c3\u00a9.C'est trop facile sinon :-)");
				message.append("\nVeux tu rejouer?");
				int reponse=JOptionPane.showConfirmDialog(this,message, "F\u00c3\u00a9licitations!", JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE);
				if(reponse==JOptionPane.YES_OPTION){
					relancerLeJeu();
				}
			}

		}

	}
	private void verrouillerLesCase() {
		//boucle sur toutes les cases pour afficher la solution et les désactiver.
		for(int i=0; i<9;i++)
		{
			for(int j=0;j<9;j++)
			{
				if(casesARemplir[i][j]!=null)
				{
					casesARemplir[i][j].setText(""+grilleSolution.getCellCarre(i,j+1));
					casesARemplir[i][j].setEnabled(false);
				}
			}
		}
	}
	private void afficherLAide() {
		if(mode_courant == MODE_JEU)
		{
			//boucle sur toutes les cases pour les afficher en vertes ou en orange.
			for(int i=0; i<9;i++)
			{
				for(int j=0;j<9;j++)
				{
					if(casesARemplir[i][j]!=null && casesARemplir[i][j].getText().length()>0)
					{
						Point coorXY = Grille.convertirEnXY(i,j+1);
						//Affichage de l'aide (genre de compilation en rouge).
						if(aideActive || plusDAideActive)
						{
							int val;
							try{
								val = Integer.parseInt(casesARemplir[i][j].getText());
							}catch (NumberFormatException e)
							{
								continue;
							}
							if(grilleUser.posInterdite(val,coorXY.x,coorXY.y))
							{
								casesARemplir[i][j].setForeground(Color.RED);
								continue;
							}	
						}

						if(plusDAideActive)
						{
							if ( grilleSolution.equalCaseCarre(i,j+1,Integer.parseInt(casesARemplir[i][j].getText())) )
								casesARemplir[i][j].setForeground(Color.GREEN);
							else
								casesARemplir[i][j].setForeground(Color.ORANGE);
						}else if(!plusDAideActive)
							casesARemplir[i][j].setForeground(Color.BLACK);
					}

				}
			}
		}
	}
	private void relancerLeJeu() {
		pane.removeAll();
		setEtat(JEUX_EN_COURS);
		init();
	}

	//Classe pour réagir au clavier sur les cases à remplir
	class CarreAction implements KeyListener
	{
		private int j,i;
		public CarreAction(int i, int j) {	this.i=i;	this.j=j;	}

		public void keyTyped(KeyEvent e) {
			if (e.getKeyChar() == KeyEvent.CHAR_UNDEFINED)
				return;
			//Evite d'entrer plus de 1 chiffre
			if((casesARemplir[i][j].getText()+e.getKeyChar()).length()>1)
			{
				e.setKeyChar('\u0000');
				return;
			}

			if(mode_courant == MODE_JEU){
				switch(getEtatJeu())
				{
				case JEUX_EN_COURS:
					if(Character.isDigit(e.getKeyChar()))
					{
						if(Integer.parseInt(e.getKeyChar()+"")==0){
							e.setKeyChar('\u0000');
							break;}
						int val = Integer.parseInt(""+e.getKeyChar());
						Point coorXY = Grille.convertirEnXY(i,j+1);
						casesARemplir[i][j].setForeground(Color.BLACK);
						grilleUser.setCellCarre(i,j+1,val);
						if(plusDAideActive)
						{
							if(grilleUser.posInterdite(val,coorXY.x,coorXY.y))
								casesARemplir[i][j].setForeground(Color.RED);
							else if ( grilleSolution.equalCaseCarre(i,j+1,val) )
								casesARemplir[i][j].setForeground(Color.GREEN);
							else casesARemplir[i][j].setForeground(Color.ORANGE);
						}
						if(aideActive && !plusDAideActive && grilleUser.posInterdite(val,coorXY.x,coorXY.y))
						{
							casesARemplir[i][j].setForeground(Color.RED);
						}
						if(!plusDAideActive && !aideActive)
							casesARemplir[i][j].setForeground(Color.BLACK);
						
						if(afficheNBCasesFaciles && grilleSolution.equalCaseCarre(i,j+1,val))
						{
							statusBar.setText("Cases faciles \u00c3\u00a0 trouver : "+grilleUser.nbreDeCasesEvidentesATrouver());
						}
					}else{
						e.setKeyChar('\u0000');
						break;
					}
					break;
				case JEUX_FINI:
					e.setKeyChar('\u0000');
					break;
				default:
					break;
				}
				testerGagne();
			}else if (mode_courant == MODE_RESOLUTION){
				if(Character.isDigit(e.getKeyChar()))
				{
					if(Integer.parseInt(e.getKeyChar()+"")!=0){
						int val = Integer.parseInt(""+e.getKeyChar());
						Point coorXY = Grille.convertirEnXY(i,j+1);
						casesARemplir[i][j].setForeground(Color.BLACK);

						if(grilleUser.posInterdite(val,coorXY.x,coorXY.y))
							casesARemplir[i][j].setForeground(Color.RED);
					}
				}
			}
		}
		public void keyPressed(KeyEvent e) {}
		public void keyReleased(KeyEvent e) {
			nettoyerLesCases();
		}
		
	}
	//Classe contenant tout ce qui concerne les dessins
	class JSudokuPanelDessin extends JPanel {
		public JSudokuPanelDessin()	{
			setSize(500,400);
			repaint();
			setVisible(true);
		}
		public void paint(Graphics graphics){
			dessineCadres(graphics);
			dessineCasesPreremplies(graphics);
		}
		private void dessineCadres(Graphics graphics) {
			graphics.setColor(couleurCarres);
			int x=0,y=0,xGrand,yGrand,m,n;
			for(int i=1; i<=9;i++)
			{
				xGrand = 5+x*105;
				yGrand = 5+y*105;
				graphics.fill3DRect(xGrand,yGrand,95,95,true);

				m=0;			n=0;
				for(int j=1;j<=9;j++)
				{
					graphics.fill3DRect(xGrand+5+m*30,yGrand+5+n*30,25,25,true);
					if(j%3==0)
					{	
						m=0;
						n++;
					}
					else m++;
				}
				if(i%3==0)
				{	
					x=0;
					y++;
				}
				else x++;
			}
		}
		private void dessineCasesPreremplies(Graphics graphics) {
			graphics.setColor(couleurTexte);
			graphics.setFont(fontTexte);

			for(int i=0;i<9;i++)
			{
				for(int j=0;j<9;j++)
				{

					int val = grilleUser.getCellCarre(i,j+1);
					if(val!=0)
						graphics.drawString(String.valueOf(val),coordCarre[i][j].x+10,coordCarre[i][j].y+17);
				}
			}
		}	
	}
	class ActionFermer implements ActionListener{	public void actionPerformed(ActionEvent e) 	{		dispose();	}	}
	class ActionNouvelleGrille implements ActionListener 
	{ 
		int nivJeu;
		public ActionNouvelleGrille(int nivJeu)
		{
			super();
			this.nivJeu = nivJeu;
		}
		public void actionPerformed(ActionEvent e)
		{ 
			mode_courant = MODE_JEU;
			niveauJeu =  nivJeu;
			relancerLeJeu(); 
		} 
	}
	class ActionActiverAide implements ActionListener 		{ public void actionPerformed(ActionEvent e) { if(mode_courant == MODE_JEU){ aideActive = !aideActive;afficherLAide();}}}
	class ActionActiverPlusDAide implements ActionListener 	{ public void actionPerformed(ActionEvent e) { if(mode_courant == MODE_JEU){ plusDAideActive = !plusDAideActive;afficherLAide(); }}}	
	class ActionActiverMessage implements ActionListener 	{ public void actionPerformed(ActionEvent e) { if(mode_courant == MODE_JEU){ afficheNBCasesFaciles = !afficheNBCasesFaciles;afficherLAide(); }}}	

	class ActionEntrerGrille implements ActionListener{ 
		public void actionPerformed(ActionEvent e){
			mode_courant = MODE_RESOLUTION;
			relancerLeJeu();
			statusBar.setText("Entrez la grille \u00c3\u00a0 r\u00c3\u00a9soudre");
			grilleUser.setGrille(new int [9][9]);
		}
	}
	class ActionResoudreGrille implements ActionListener {
		public void actionPerformed(ActionEvent e){
			GrilleResolveurOptimise g = new GrilleResolveurOptimise();
			if(mode_courant == MODE_RESOLUTION)
			{
				for(int i=0;i<9;i++)
					for(int j=0;j<9;j++)
						g.setCellCarre(i, j+1, casesARemplir[i][j].getText().equals("")?0:Integer.parseInt(casesARemplir[i][j].getText()));
			}
			else
				g.setFromGrilleARemplir(grilleUser);
			try {
				g.resoudre();
				if(g.nbSolution()>0){
					for(int i=0; i<9;i++)
						for(int j=0;j<9;j++)
							if(casesARemplir[i][j]!=null)
								casesARemplir[i][j].setText(""+g.getCellCarre(i, j+1));

					statusBar.setText(g.nbSolution()==1?"Grille r\u00c3\u00a9solue.":"Grille \u00c3\u00a0 solution multiple.");
					afficherLAide();
				}else{
					statusBar.setText("La solution n'as pas \u00c3\u00a9t\u00c3\u00a9 trouv\u00c3\u00a9e.");
				}

			} catch (ResolutionImpossibleException ex) {
				statusBar.setText("Grille erron\u00c3\u00a9e!");
			}

		}

	}
	public static void main (String[] args){new JSudokuFrame();}
}
