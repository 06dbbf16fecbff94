/*
 * Variant of GrilleResolveur that scans squares and values in the order stored in cpts and vals,
 * which randomiser passes to Utils.melanger, so the guess order depends on what that call leaves
 * in them. Its search backtracks through a private rebrousserChemin. When every guess has failed,
 * it restarts from the saved initial grid. It leaves the last solution on top of solucesGrilles,
 * which GrilleDouble reads after resoudre.
 */
package fr.briletix.sudoku.grille;

import java.awt.Point;
import java.util.EmptyStackException;

public class GrilleResolveurOptimise extends GrilleResolveur{
  /**
   * Order of square numbers 0-8 in which rechercherValeurAMouliner scans squares; vals does the
   * same for the values 1-9.
   */
  private int[] cpts = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
  private int[] vals = { 1, 2, 3, 4, 5, 6, 7, 8, 9 };


  public GrilleResolveurOptimise() {
    super();
    // Starts from an all-zero grid, so resoudre builds a complete grid from scratch.
    toutMettreAZero();
    randomiser();
  }

  public GrilleResolveurOptimise(GrilleARemplir gr) {
    setFromGrilleARemplir(gr);
    randomiser();
  }


  public void randomiser() {
    Utils.melanger(cpts);
    Utils.melanger(vals);
  }


  @Override
  public void resoudre() throws ResolutionImpossibleException,
    EmptyStackException {
    if (isErrone()) {
      throw new ResolutionImpossibleException(
          "Grille en entr" + (char)195 + (char)169 + "e erron" + (char)195 + (char)169
          + "e, impossible " + (char)195 + (char)160 + " r" + (char)195 + (char)169 + "soudre!");
    }
    if (!isResolved()) {
      contexte = new Contexte();
      int result = 0;
      // Snapshot that explorerArbre uses to restart after every guess path has failed.
      contexte.grilleInitiale = getGrille();
      while (result != Contexte.actionQuitter)
      {
        contexte.onAvance = appliquerStrategies();
        result = explorerArbre(contexte);
      }
      if (nbSolution() > 0) {
        // peek rather than pop keeps every solution in solucesGrilles for callers such as
        // GrilleDouble.
        this.setGrille(contexte.solucesGrilles.peek());
      }
    } else {
      // An already solved input counts as one solution, stored in solucesGrilles.
      contexte = new Contexte();
      contexte.nbSoluces++;
      contexte.solucesGrilles.push(getGrille());
    }
  }


  @Override
  protected int explorerArbre(Contexte contexte) {

    // On an error, backtrack. If no guess remains, the search ends once a solution was found;
    // otherwise it reshuffles and restarts from the initial grid, at most 20 times.
    if (isErrone()) {
      if (rebrousserChemin() == Contexte.actionContinue) return Contexte.actionContinue;
      if (contexte.nbSoluces > 0) return Contexte.actionQuitter;
      this.randomiser();
      this.setGrille(contexte.grilleInitiale);
      if( ++(contexte.nbRelances) == 20) return Contexte.actionQuitter;
      return Contexte.actionContinue;
    }

    // Quits only once the count exceeds the limit, so a limit of 2 stops at the third solution.
    // Otherwise it backtracks to look for another.
    if (isResolved()) {
      contexte.solucesGrilles.push(getGrille());
      contexte.nbSoluces++;
      if (contexte.nbSoluces > getNbSolutionMax()) return Contexte.actionQuitter;
      this.randomiser();
      return rebrousserChemin();
    }

    if (!contexte.onAvance) {
      int x = 2;
      Point coor = new Point();
      int n = rechercherValeurAMouliner(coor, x);
      while (n == -1) {
        x++;
        n = rechercherValeurAMouliner(coor, x);
      }
      Point[] ps = nbChoixPossiblePourValeur(
          convertirEnCarreCase(coor.x, coor.y).x, n);
      contexte.push(ps, getGrille(), 1, n, x);
      grille[ps[0].x][ps[0].y] = n;
      // Limits each search to 1000 guesses, restarts included.
      if (++(contexte.nbIteration) == 1000) return Contexte.actionQuitter;
      return Contexte.actionContinue;
    }
    return Contexte.actionContinue;
  }

  /**
   * Uses the same backtracking as GrilleResolveur.explorerArbre. It returns actionQuitter when no
   * guess level is left or the next candidate slot is null, since candidate arrays may hold nulls
   * after the real cells.
   */
  private int rebrousserChemin() {
    if (contexte.isEmpty()) return Contexte.actionQuitter;
    int cpt = contexte.compteurs.peek();
    while( cpt == contexte.nbChoix.peek() ) {
      contexte.pop();
      if (contexte.isEmpty()) return Contexte.actionQuitter;
      cpt=contexte.compteurs.peek();
    }
    setGrille(contexte.imagesGrilles.peek());
    contexte.compteurs.pop();
    contexte.compteurs.push(cpt + 1);
    Point[] ps = contexte.positions.peek();
    if (ps[cpt] == null) return Contexte.actionQuitter;
    grille[ps[cpt].x][ps[cpt].y] = contexte.valeurs.peek();
    return Contexte.actionContinue;
  }
  
  @Override
  int rechercherValeurAMouliner(Point coor, int nbChoix) {
    Point[] ps;
    int nbCases;
    for (int i = 0; i < 9; i++) {
      for (int val = 0; val < 9; val++) {
        if (!carreContient(cpts[i], vals[val])) {
          ps = nbChoixPossiblePourValeur(cpts[i], vals[val]);
          nbCases = 0;
          for(Point poiTmp:ps)
            if(poiTmp!=null) nbCases++;
          if (nbCases == nbChoix) {
            coor.x = ps[0].x;
            coor.y = ps[0].y;
            return vals[val];
          }
        }
      }
    }
    return -1;
  }

  /**
   * Any exception from resoudre is caught, and the current grid is copied into a new Grille either
   * way.
   */
  public Grille genererGrille() {
    Grille g = new Grille();
    try {
      resoudre();
    } catch (Exception e) {}
    g.setGrille(this.getGrille());
    return g;
  }

}
