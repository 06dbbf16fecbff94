package fr.briletix.sudoku.grille;

import java.awt.Point;

/**
 * Cette classe ajoute les algorithmes de resolutions expert a la classe mere
 * GrilleSudoku
 */
public class GrilleResolveurUtils extends GrilleSudoku {
	/**
	 * Methode qui applique les 6 strategies de resolutions. Elles sont
	 * repetees jusqu'a ce qu'aucune ne fasse plus progresser la grille
	 * 
	 * @return false une fois la boucle terminee
	 */
	boolean appliquerStrategies() {
		boolean isProgresse = true;

		// Every pass runs all six strategies, because the non-short-circuit |= evaluates each
		// call. The loop stops after the first pass in which none of them fills a cell.
		while (isProgresse) {
			// Plain assignment resets the flag at the start of each pass, so progress from an
			// earlier pass cannot keep the loop running.
			isProgresse = rechercherParCarreColLigneMix();
			isProgresse |= rechercherPosParElimination();
			isProgresse |= rechercherParColLigneReserve();
			isProgresse |= rechercherParCarres();
			isProgresse |= rechercherParColonnes();
			isProgresse |= rechercherParLignes();
		}

		// The loop only exits with the flag false, so this always returns false.
		return isProgresse;
	}
	
	public void setFromGrilleARemplir (GrilleARemplir g) {
		this.grille = g.getGrille();
	}

	/**
	 * Fonction qui va rechercher des coordonnees de cases sur lesquelles on
	 * peut poser une valeur donnee, avec nbChoix positions possibles.
	 * Attention, c'est surtout pour prendre des valeurs au debut qui permettront
	 * de donner quelques racines aux arbres a explorer etc..
	 */
	int rechercherValeurAMouliner (Point coor, int nbChoix) {
		
		// Squares are scanned 0 to 8 and values 1 to 9, and the first match is returned, so the
		// result depends on this order. coor is written only when a value is found. -1 means no
		// square has a value with exactly nbChoix candidate cells.
		for (int i = 0; i < 9; i++) {
			for (int val = 1; val<=9; val++) {
				if (!carreContient (i, val)) {
					Point[] ps = nbChoixPossiblePourValeur (i, val);
					//Comptons le nb de cases ou l'on pourrait poser notre valeur.
					int nbCases = 0;
					// Candidates are stored from index 0 with nulls after them. Counting the
					// non-null entries gives their number, and ps[0] is the first candidate in
					// row-major order within the square.
					for (Point poi : ps) {
						if (poi != null) nbCases++;
					}
					//Si cela correspond bien, notons les coordonnees.
					if (nbCases == nbChoix) {
						coor.x = ps[0].x;
						coor.y = ps[0].y;
						return val;
					}
				}
			}
		}
		
		
		return -1;
	}

	/**
	 * Methode qui va inserer les valeurs qui ne peuvent a coup sur qu'etre a
	 * une certaine position.
	 * 
	 * @return au moins une case remplie
	 */
	private boolean rechercherPosParElimination() {
		boolean result = false;

		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				// Cells are filled during the scan, so later cells in the same scan already see
				// earlier placements.
				if (grille[i][j] == 0) {
					boolean[] tab = posPossible(i, j);
					int nb = 0;
					int val = 0;
					// Counting stops at two, since only a single possible value allows a
					// placement.
					for (int k = 0; k < 9 && nb < 2; k++) {
						if (tab[k]) {
							nb++;
							val = k + 1;
						}
					}

					if (nb == 1) {
						grille[i][j] = val;
						result = true;
					}
				}
			}
		}
		return result;
	}

	private boolean[] posPossible(int l, int c) {
		boolean[] res = new boolean[9];
		Point coor = convertirEnCarreCase(l, c);
		// 1 verifier si la valeur du carre est deja presente
		// - 2 verifier si la valeur est deja sur la ligne ou la colonne
		for (int v = 1; v <= 9; v++) {
			// res[v - 1] is true when v is absent from the cell's square, row and column.
			res[v - 1] = !carreContient(coor.x, v) && !ligneOuColContient(v, l, c);
		}
		return res;
	}

	/**
	 * Recherche et parcourt les cases vides dans le carre, verifie les
	 * lignes et colonnes pour la valeur prise en parametre, et renvoie des
	 * points des coordonnees autorisees.
	 * 
	 * @param carre le numero du carre
	 * @param val la valeur dont on veut le nb de positions
	 * @return les coordonnees autorisees, suivies de null
	 */
	Point[] nbChoixPossiblePourValeur(int carre, int val) {
		Point[] pp = new Point[9];
		// tabCoord gives the top-left row and column of the square.
		int xDeb = tabCoord[carre][0];
		int yDeb = tabCoord[carre][1];
		int t = 0;
		for (int i = xDeb; i < 3 + xDeb; i++) {
			for (int j = yDeb; j < 3 + yDeb; j++) {
				if (grille[i][j] == 0 && !ligneOuColContient(val, i, j) ) {
					pp[t] = new Point(i, j);
					t++;
				}
			}
		}
		return pp;
	}

	/**************************************************************
	 * 
	 * cette methode cherche dans la totalite des lignes
	 * une seule place ou la valeur est manquante
	 * 
	 * @return au moins un changement valeur -> case
	 * 
	 **************************************************************/

	private boolean rechercherParLignes() {
		boolean result = false;

		for (int i = 0; i < 9; i++) {
			// Every line is processed even after a success; the flag only records that at least
			// one changed.
			if (!result) {
				result = traiterUneLigneOuCol(i, true);
			} else
				traiterUneLigneOuCol(i, true);
		}

		return result;
	}

	boolean isResolved () {
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j <9; j++) {
				// A -1 marker counts as unfilled, like 0.
				if (grille[i][j] <= 0) return false;
			}
		}
		return !isErrone();
	}
	
	private boolean rechercherParColonnes() {
		boolean result = false;

		for (int i = 0; i < 9; i++) {
			if (!result) {
				result = traiterUneLigneOuCol(i, false);
			} else
				traiterUneLigneOuCol(i, false);
		}

		return result;
	}

	/****************************************************************
	 * cherche dans les numero de carres, une seule place
	 * ou la valeur n'existe pas encore
	 * 
	 * @return au moins un changement valeur -> case
	 ***************************************************************/

	private boolean rechercherParCarres() {
		boolean result = false;
		for (int i = 0; i < 9; i++) {
			if (!result)
				result = traiterUnCarre(i);
			else
				traiterUnCarre(i);
		}

		return result;
	}
	
	/**************************************************************
	 * Cette methode sert a determiner par le marquage des lignes
	 * ou colonnes le placement des chiffres
	 * 
	 * @return au moins une case remplie
	 *************************************************************/
	
	private boolean rechercherParColLigneReserve () {
		Point coord;
		boolean result = false;
		// For each value: block the rows and columns of every square already holding it, block
		// aligned candidates, then fill squares left with a single 0 cell.
		for (int val = 1; val <=9; val++) {
			for (int carre = 0; carre < 9; carre++) {
				if ((coord = posDansCarre (carre, val)) != null) {
					marquerLigneCol (coord);
				}
			}
			
			for (int carre = 0;carre <9; carre++) {
				if (!carreContient(carre, val)) {
					reserverLigneOrCol (carre, val);
				}
			}
			for (int carre = 0; carre < 9; carre++) {
				if (!carreContient(carre, val)) {
					// casesVidesDansCarre counts only 0 cells, so cells turned to -1 by the two
					// marking passes are excluded here.
					if (casesVidesDansCarre(carre) == 1) {
						traiterUnCarreVal (carre, val);
						result = true;
					}
				}
			}
			
			
			// Markers for this value must go back to 0 before the next value, otherwise they would
			// block cells where that value is legal.
			nettoyer ();
		}
		
		
		return result;
	}

	/****************************************************************
	 * en parcourant les colonnes et les lignes, on pourrait par
	 * recoupement et par un mix-up carres colonnes et lignes
	 * faire avancer la grille
	 * 
	 * @return si resultat il y a
	 ***************************************************************/
	private boolean rechercherParCarreColLigneMix() {
		boolean result = false;
		for (int i = 0; i < 9; i++) {
			for (int j = 1; j <= 9; j++) {
				if (!carreContient(i, j)) {
					if (!result)
						result = traiterValCarre(i, j);
					else traiterValCarre(i, j);
				}
			}
		}

		return result;
	}

	private boolean traiterValCarre(int carre, int val) {
		int n = 0;
		int xDeb = tabCoord[carre][0];
		int yDeb = tabCoord[carre][1];
		int posDansCarre = 0;
		int cptCarre = 0;
		for (int i = xDeb; i < 3 + xDeb; i++) {
			for (int j = yDeb; j < 3 + yDeb; j++) {
				// cptCarre runs 1 to 9 in row-major order within the square. A cell on the
				// square's second row, third column gives 6, the index passed to setCellCarre.
				cptCarre++;
				if (getCase(i, j) == 0 && !posInterdite(val, i, j)) {
					n++;
					posDansCarre = cptCarre;
				}
			}
		}
		// A value is placed only when exactly one cell of the square can take it.
		if (n == 1) {
			setCellCarre(carre, posDansCarre, val);
			return true;
		}
		return false;
	}

	/**
	 * Nettoyer va se baser sur les valeurs de -1 et les changer
	 * en 0 pour indiquer que ce sont des espaces vides
	 */
	private void nettoyer() {
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				if (grille[i][j] == -1)
					grille[i][j] = 0;
			}
		}
	}

	/**
	 * Methode qui va se mettre sur la premiere case vide du carre
	 * et affecter a celle-ci la valeur mise en parametre
	 * 
	 * @param carre		numero du carre a traiter
	 * @param val		sa valeur
	 */
	private void traiterUnCarreVal (int carre , int val) {
		int xDeb = tabCoord[carre][0];
		int yDeb = tabCoord[carre][1];
		
		for (int i = xDeb; i < 3 + xDeb; i++) {
			for (int j = yDeb; j < 3 + yDeb; j++) {
				// Takes the first 0 cell in row-major order; it is only called when the square has
				// exactly one 0 cell.
				if (grille[i][j] == 0) {
					grille[i][j] = val;
					return;
				}
			}
		}
	}
	
	
	/**
	 * Marquer une ligne -- une colonne
	 * La ligne et la colonne qui contiennent la case coord
	 * seront "marquees" pour les regles de reserve on met 0 en -1
	 */
	private void marquerLigneCol (Point coord) {
		int i;
		for (i = 0; i < 9; i++) {
			// Only 0 cells become -1; placed digits are left as they are.
			if (grille [coord.x][i] == 0) {
				grille [coord.x][i] = -1;
			}
		}
		
		for (i=0; i<9;i++) {
			if (grille [i][coord.y] == 0) {
				grille [i][coord.y] = -1;
			}
		}
	}
	
	/**
	 * Donne la position dans le carre demande du chiffre egal
	 * a val car il n'y en a qu'un seul
	 * 
	 * @param carre		numero du carre
	 * @param val		valeur cherchee dans les limites 1-9
	 */
	private Point posDansCarre (int carre, int val) {
		if (!(carreContient (carre, val))) return null;
		int xDeb = tabCoord [carre][0];
		int yDeb = tabCoord [carre][1];
		
		for (int i = xDeb; i < 3+xDeb; i++) {
			for (int j = yDeb; j< 3+yDeb;j++) {
				if (grille [i][j] == val) {
					return new Point (i , j);
				}
			}
		}
		return null;
	}
	
	/**
	 * Checks row x and column y only, not the square.
	 */
	private boolean ligneOuColContient (int val, int x, int y) {
		for (int i = 0; i < 9; i++) {
			if (grille [x][i] == val) return true;
		}
		for (int i = 0; i < 9; i++) {
			if (grille [i][y] == val) return true;
		}
		return false;
	}

	/******************************************************************
	 *  <b>traiterUneLigneOuCol</b><br>
	 * Cherche dans la ligne ou la colonne en fonction du numero,
	 * si une seule case est inoccupee. Si c'est le cas,
	 * la valeur manquante y est inseree
	 * 
	 * @param num
	 *            le numero de la ligne ou de la colonne
	 * @param isLigne
	 *            vrai pour une ligne, faux pour une colonne
	 * @return true si une valeur a ete trouvee autrement false
	 ****************************************************************/

	private boolean traiterUneLigneOuCol(int num, boolean isLigne) {
		// Index 0 is unused and values 1 to 9 are flagged by their own index, so every nonzero
		// cell read here must hold 1 to 9.
		boolean[] valsFlag = new boolean[10];
		int posVide = 0;
		if (isLigne) {
			int nbVides = 0;
			for (int i = 0; i < 9; i++) {
	
				if (grille[num][i] == 0) {
					// A second empty cell ends the search at once, since the line cannot then be
					// completed from this rule.
					nbVides++;
					if (nbVides == 1)
						posVide = i;
					else
						return false;
				} else
					valsFlag[grille[num][i]] = true;
			}
			if (nbVides == 0)
				return false;
	
			for (int i = 1; i <= 9; i++) {
				if (!valsFlag[i]) {
					grille[num][posVide] = i;
					return true;
				}
			}
			return true;
		} else {
			// ========recherche dans les colonnes ================
			int nbVides = 0;
			for (int i = 0; i < 9; i++) {
				if (grille[i][num] == 0) {
					nbVides++;
					if (nbVides == 1)
						posVide = i;
					else
						return false;
				} else
					valsFlag[grille[i][num]] = true;
			}
			if (nbVides == 0)
				return false;
			for (int i = 1; i <= 9; i++) {
				if (!valsFlag[i]) {
					grille[posVide][num] = i;
					break;
				}
			}
			return true;
		}

	}

	/**************************************************************
	 * <b>traiterUnCarre</b><br>
	 * cherche le nombre de cases vides
	 * dans le carre dont le numero est donne en parametre.
	 * S'il n'y a qu'une case, la valeur manquante est inseree
	 * Pour cela faire, cette methode utilise un tableau de
	 * booleens qui indiquent si l'on est passe sur une valeur
	 * puis compare a ce tableau et
	 * definit la valeur manquante
	 * 
	 * @param num
	 *            numero du carre dans la grille
	 * @return vrai si l'on a trouve une valeur, autrement faux
	 **************************************************************/

	private boolean traiterUnCarre(int num) {
		if (casesVidesDansCarre(num) != 1)
			return false;
		// =====on tente de trouver ici====
		boolean[] valsFlag = new boolean[10];
		int xDeb = tabCoord[num][0];
		int yDeb = tabCoord[num][1];
		for (int i = xDeb; i < 3 + xDeb; i++) {
			for (int j = yDeb; j < 3 + yDeb; j++) {
				// -1 markers are skipped so they are never used as an index.
				if (grille[i][j] != 0 && grille[i][j] != -1)
					valsFlag[grille[i][j]] = true;
			}
		}

		// cherchons la valeur manquante
		int val = 0;
		// The smallest value missing from the square is the one placed.
		for (int i = 1; i <= 9; i++)
			if (!valsFlag[i]) {
				val = i;
				break;
			}

		// on cherche la case
		for (int i = xDeb; i < 3 + xDeb; i++) {
			for (int j = yDeb; j < 3 + yDeb; j++) {
				if (grille[i][j] == 0 && grille [i][j] != -1) {
					grille[i][j] = val;
					return true;
				}
			}
		}

		return true;
	}

	/**
	 * Methode qui, si les positions autorisees pour val dans le carre
	 * sont alignees, marque ces cases avec des -1
	 * @param carre : num carre
	 * @param val	: val concernee
	 */
	private void reserverLigneOrCol (int carre, int val) {
		Point coorAutorise[] = nbChoixPossiblePourValeur (carre, val);
		int taille = 0;
		// taille counts the leading non-null entries, which covers all candidates because they are
		// stored contiguously.
		for (taille=0; taille< coorAutorise.length; taille++) {
			if (coorAutorise[taille]== null) break;
		}
		// Candidates lying on one line of a square number at most three; with fewer than two there
		// is nothing to align.
		if (taille<=1 || taille>3) return;
		boolean sontAligne = false;
		if (taille == 3) {
			sontAligne = (coorAutorise[0].x == coorAutorise[1].x && coorAutorise[0].x == coorAutorise[2].x)
				|| (coorAutorise[0].y == coorAutorise[1].y && coorAutorise[0].y == coorAutorise[2].y)
				;
		} else {
			sontAligne = coorAutorise[0].x == coorAutorise[1].x || coorAutorise[0].y == coorAutorise[1].y;
		}
		
		//dans le cas ou tous les coordonnees sont sur une meme ligne, on mettra -1 dans les cellules correspondantes
		//pour eviter les traitements ensuite
		if (sontAligne) {
			for (int i = 0; i < taille; i++) {
				// The candidate cells themselves become -1, so for this value they no longer count
				// as 0 in the placement pass that follows.
				grille [coorAutorise[i].x][coorAutorise[i].y] = -1;
			}
		}
	}

	/**
	 * fonction qui verifie si le sudoku est errone
	 * @return si oui ou non il est errone
	 */
	boolean isErrone () {
		// Rows and columns are checked per value, then each square; any duplicate makes the grid
		// wrong, while empty cells are ignored.
		for (int val = 1; val<=9; val++) {
			for (int i = 0; i < 9; i++) {
				boolean yestDeja = false;
				int j;
				for (j = 0; j<9; j++) {
					if (grille [i][j] == val && yestDeja) return true;
					if (grille [i][j] == val && yestDeja == false) yestDeja = true;
				}
				yestDeja = false;
				for (j=0; j<9; j++) {
					if (grille [j][i] == val && yestDeja) return true;
					if (grille [j][i] == val && yestDeja == false) yestDeja = true;
				}
			}
		}
		
		for (int i = 0; i < 9; i++) {
			for (int val = 1; val <=9; val++) {
				boolean yestDeja = false;
				// Square positions are numbered 1 to 9, as in traiterValCarre.
				for (int j = 1; j <= 9; j++) {
					if (this.getCellCarre (i, j) == val && yestDeja) return true;
					if (getCellCarre (i, j) == val && yestDeja == false) yestDeja = true;
				}
			}
		}
		
		return false;
		
	}
}
