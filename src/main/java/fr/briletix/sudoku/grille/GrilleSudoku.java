package fr.briletix.sudoku.grille;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Random;

/**
 * Cette classe va fabriquer une grille de sudoku completement. Sans en faire
 * un sudoku de minimum 17 cases par exemple.
 */

public class GrilleSudoku extends Grille {
	
	/**
	 * Constructeur, initialise la grille, si on a une erreur
	 * on boucle pour trouver une bonne grille
	 */
	public GrilleSudoku () {
			// Returns only with a complete random grid, retrying as many times as needed.
			initialiser();
	}
	


	/************************************************
	 * Initialise la grille
	 * Place chaque valeur dans chacun des carres
	 * avec des coordonnees differentes, et si l'on
	 * tombe sur une erreur on reboucle jusqu'a
	 * une "bonne" grille
	 ***********************************************/

	private void initialiser() {
		boolean cBon = false;
		while (!cBon) {
			cBon = true;
			// Clearing first discards the partial placements of a failed attempt.
			toutMettreAZero ();
			try {
				initGrille ();
			} catch (PositionIntrouvableException e) {
				cBon = false;
			}
		}
		
	}
	
	/***************************************
	 * initialise la grille en creant des coordonnees
	 * avec les positions absolues
	 * et en initialisant les valeurs a partir de ces dites
	 * valeurs cad se deplace par valeur:
	 * val 1 : |0|0|x|0|0|0|0|0|0|
	 *         |0|0|0|0|0|x|0|0|0|
	 *         ...
	 *         
	 * Les positions absolues sont generees aleatoirement
	 * en fonction du carre dans lequel on trouve le nombre
	 **************************************/
	private void initGrille() throws PositionIntrouvableException {
		// Each value is placed square by square, 0 to 8. A PositionIntrouvableException from any
		// choisirPos here goes up to initialiser, which restarts the whole grid.
		for (int i = 1; i <=9; i++) {
			for (int j = 0; j < 9; j++) {
				boolean cBon = false;
				if (j == 8) {
					Integer[] pos = choisirPos(i, j);
					int xTmp = pos[0];
					int yTmp = pos[1];
					grille [xTmp][yTmp] = i;
				} else {
					while (!cBon) {
						Integer[] pos = choisirPos (i, j);
						int xTmp = pos[0];
						int yTmp = pos[1];
						grille [xTmp][yTmp] = i;
						cBon = true;
						/* Maintenant, on doit verifier que la position choisie
						 * n'empeche pas la suite -> pas de trou
						 */
						try {
							// Lookahead: the trial placement must leave the next square at least
							// one legal 0 cell for the same value.
							choisirPos (i, j+1);
						} catch (Exception e) {
							cBon = false;
						}
						//une fois que l'on a choisi une bonne position on demarque le tableau des -1
						if (cBon) {
							grille [xTmp][yTmp] = i;
							int xDeb = tabCoord[j][0];
							int yDeb = tabCoord[j][1];
							for (int m = xDeb; m < 3+xDeb; m++) {
								for (int n = yDeb; n < 3+yDeb; n++) {
									if (grille [m][n] == -1) grille [m][n] = 0;
								}
							}
						} else {
							// A rejected cell is set to -1 so choisirPos, which only takes 0
							// cells, does not draw it again. Once a cell is accepted, these
							// markers are cleared in that square.
							grille [xTmp][yTmp] = -1;
						}
					}
				}
			}
		}
	}

	 
	
	public int nbreDeCaseVides () {
		int n = 0;
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				if (grille[i][j] == 0)
					n++;
			}
		}
		return n;
	}
	
	

	/**
	 * Cette fonction prend en parametre la val qui
	 * peut etre placee dans le carre donne en parametre dans
	 * l'un ou l'autre emplacement
	 * elle renvoie un tableau de deux coordonnees
	 * avec la ligne et la colonne.
	 * Les coordonnees aleatoires ont ete calculees sur
	 * l'ensemble des cases ou la position du nombre
	 * prevue pourrait etre possible
	 * @param val la valeur a placer dans un carre
	 * @param carre le numero du carre
	 */
	private Integer[] choisirPos (int val, int carre) throws PositionIntrouvableException {
		ArrayList<Integer[]> coordPossible = new ArrayList<Integer[]> ();
		int xDeb = tabCoord [carre][0];
		int yDeb = tabCoord [carre][1];
		for (int i = xDeb; i < 3+xDeb; i++) {
			for (int j = yDeb; j < 3+yDeb; j++) {
				if (grille[i][j]== 0) coordPossible.add (new Integer[] {i, j});
			}
		}
		// Throws when the square has no 0 cell, and also below when every 0 cell is forbidden for
		// val.
		if (coordPossible.isEmpty()) throw new PositionIntrouvableException();
		
		
		Random random =	new Random ();
		boolean posInterdite = true;
		Integer[] randomCoord = null;
		while (posInterdite) {
				int randomPos = random.nextInt (coordPossible.size());
				randomCoord = coordPossible.get(randomPos);
				// Forbidden cells are removed from the list so each is drawn at most once.
				posInterdite = posInterdite (val, randomCoord[0], randomCoord[1]);
				if (posInterdite) coordPossible.remove (randomPos);
				if (coordPossible.isEmpty()) throw new PositionIntrouvableException ();
		}
		
	
		
		// Returned as {row, column}.
		return randomCoord;
	}
	
	/******************************************************************
	 * <b>posInterdite</b><br>
	 * Verifie si la position en parametre est
	 * utilisable pour la valeur indiquee aussi
	 * retourne vrai si elle a ete utilisee 
	 * 
	 * @param val
	 *            la valeur a verifier
	 * @param x
	 *            la coordonnee ligne
	 * @param y
	 *            la coordonnee de la colonne
	 * @return vrai si la valeur est deja sur la ligne, la colonne ou le carre
	 *******************************************************************/
	public boolean posInterdite(int val, int x, int y) {

		// verifions d'abord la grille
		for (int i = 0; i < 9; i++) {
			// The cell itself is skipped, so the check also holds for a value already placed
			// there.
			if (i != y && grille[x][i] == val)
				return true;

		}

		for (int i = 0; i < 9; i++) {
			if (i != x && grille[i][y] == val)
				return true;
		}

		// et pour terminer la verification, le carre
		Point coor = convertirEnCarreCase(x, y);
		for (int i = 1; i <= 9; i++)
			if (i != coor.y & getCellCarre(coor.x, i) == val)
				return true;
		return false;
	}
	
	public int casesVidesDansLigne(int ligne) {
		int res = 0;
		for (int i = 0; i < 9; i++) {
			if (grille[ligne][i] == 0)
				res++;
		}
		return res;
	}

	public int casesVidesDansColonne(int col) {
		int res = 0;
		for (int i = 0; i < 9; i++) {
			if (grille[i][col] == 0)
				res++;
		}
		return res;
	}

	int casesVidesDansCarre(int carre) {
		int n = 0;
		int xDeb = tabCoord[carre][0];
		int yDeb = tabCoord[carre][1];
		for (int i = xDeb; i < 3 + xDeb; i++) {
			for (int j = yDeb; j < 3 + yDeb; j++) {
				// Only 0 cells count; -1 markers are not counted.
				if (grille[i][j] == 0)
					n++;
			}
		}
		return n;
	}
	
	@Override public Object clone () throws CloneNotSupportedException {
		// The constructor generates a random grid, which is then replaced by a fresh copy of this
		// one, so the clone shares no array with the original.
		GrilleSudoku newgrille = new GrilleSudoku ();
		newgrille.setGrille(grille);
		return newgrille;
	}
	
}
