/*
 * Solves a grid by alternating appliquerStrategies with a depth-first search of guesses whose
 * state lives in the inner Contexte. resoudre loops until explorerArbre returns actionQuitter.
 * When strategies stop advancing, it guesses a value in one of its few possible cells. On an error
 * or a found solution, it backtracks to the next untried cell. Found grids are stacked in
 * Contexte.solucesGrilles.
 */
package fr.briletix.sudoku.grille;

import java.awt.Point;
import java.util.Collection;
import java.util.EmptyStackException;
import java.util.Stack;

public class GrilleResolveur extends GrilleResolveurUtils{
  /**
   * explorerArbre stops once the solution count reaches this value; the default is 2.
   */
  private int nbSolutionMax = 2;
  public Contexte contexte;

  public void resoudre() throws ResolutionImpossibleException,
    EmptyStackException {
    if (isErrone()) 
      throw new ResolutionImpossibleException("Grille en entr" + (char)195 + (char)169 
          + "e erron" + (char)195 + (char)169 + "e, impossible " + (char)195 + (char)160 + " r" + (char)195 + (char)169 + "soudre!");
    // An already solved grid runs no search and leaves contexte as it was.
    if (!isResolved())
    {
      contexte = new Contexte();
      int result = 0;

      while (result != Contexte.actionQuitter)
      {
        contexte.onAvance  = appliquerStrategies();
        result = explorerArbre(contexte);
      }
      // pop returns the last solution found and removes it from the stack.
      if (nbSolution() > 0)
        this.setGrille(contexte.solucesGrilles.pop());
    }
  }


  public int getNbSolutionMax() {
    return nbSolutionMax;
  }


  public void setNbSolutionMax(int nbSolutionMax) {
    this.nbSolutionMax = nbSolutionMax;
  }


  /**
   * Five stacks advance together, one entry per pending guess: the candidate cells, the grid
   * before the guess, the 1-based index of the candidate being tried, the guessed value and the
   * number of candidates. push and pop keep them the same size.
   */
  class Contexte {
    public int nbIteration = 0, nbRelances = 0, grilleInitiale[][];
    public Stack<Point[]> positions = new Stack<Point[]>();
    public Stack<Integer> compteurs = new Stack<Integer>();
    public Stack<int[][]> imagesGrilles = new Stack<int[][]>();
    public Stack<int[][]> solucesGrilles = new Stack<int[][]>();
    public Stack<Integer> valeurs = new Stack<Integer>();
    public Stack<Integer> nbChoix = new Stack<Integer>();
    public static final int actionQuitter = 1, actionErreur = 3, actionContinue = 4;
    public int nbSoluces = 0;
    public boolean onAvance = true, resolu = false;

    public void pop() {
      imagesGrilles.pop();
      positions.pop();
      valeurs.pop();
      compteurs.pop();
      nbChoix.pop();
    }

    public boolean isEmpty() {
      return (imagesGrilles.isEmpty() || compteurs.isEmpty());
    }

    public void push(Point[] ps, int[][] grille, int cpt, int n, int nbChoi) {
      positions.push(ps);
      imagesGrilles.push(grille);
      compteurs.push(cpt);
      valeurs.push(n);
      nbChoix.push(nbChoi);
    }

    /**
     * Rebuilds a grid that holds only the guessed values, each placed at positions[counter-1]. It
     * pops positions, valeurs and compteurs, so those three stacks are empty afterwards.
     */
    public GrilleARemplir genererGrilleARemplir() {
      GrilleARemplir gr;
      gr = new GrilleARemplir();
      gr.toutMettreAZero();
      int i, index, val;
      Point p;
      for (i = positions.size(); i > 0; i--) {
        val = valeurs.pop();
        index = compteurs.pop();
        p = positions.pop()[index - 1];
        gr.setCase(p.x, p.y, val);
      }
      return gr;
    }

  }

  
  /**
   * A Stack iterates from bottom to top, so the grid ends on the most recent solution.
   */
  public void printSolutions() {
    for (int[][] gr : contexte.solucesGrilles) {
      setGrille(gr);
    }
  }

  /**
   * Returns the live stack itself, not a copy.
   */
  public Collection calculerLesSolutions()
  {
    return contexte.solucesGrilles;
  }


  /**
   * Before any search, contexte is null and this reports 1.
   */
  public int nbSolution() {
    return contexte == null ? 1 : contexte.nbSoluces;
  }


  protected int explorerArbre(Contexte contexte) {
    
    boolean errone = isErrone();

    // A solved grid is recorded only once the strategies have stopped advancing.
    if (!contexte.onAvance)
    {
      contexte.resolu = isResolved();
      if (contexte.resolu)
      {
        contexte.solucesGrilles.push(getGrille());
        ++contexte.nbSoluces; 
        if (contexte.nbSoluces == getNbSolutionMax()) return Contexte.actionQuitter;
      }
    }

    if (errone || contexte.resolu)
    {
      if (contexte.compteurs.empty())
        return Contexte.actionQuitter;

      contexte.resolu = false;

      // Drops each guess level whose candidates are all used, meaning its counter equals nbChoix,
      // then moves the top level to its next candidate. With counter 1 of 2, it restores the
      // snapshot, places the value at ps[1] and sets the counter to 2; the next backtrack then
      // pops that level.
      int cpt = contexte.compteurs.peek();
      while( cpt == contexte.nbChoix.peek() ) {
        contexte.pop();
        if (contexte.compteurs.empty())
          return Contexte.actionQuitter;
        cpt=contexte.compteurs.peek();
      }
      setGrille(contexte.imagesGrilles.peek());
      contexte.compteurs.pop();
      contexte.compteurs.push(cpt + 1);
      Point[] ps = contexte.positions.peek();
      grille[ps[cpt].x][ps[cpt].y] = contexte.valeurs.peek();
    } else if (!contexte.onAvance) {
      // Looks for a value with exactly x possible cells in some square, starting at 2 and going
      // up, so the guess with the fewest alternatives is taken first.
      int x = 2;
      Point coor = new Point();
      int n = rechercherValeurAMouliner(coor, x);
      while (n == -1) {
        x++;
        n = rechercherValeurAMouliner(coor, x);
      }

      // Candidate cells of value n in the square that holds the chosen cell; the first is tried
      // now, with counter 1 and x alternatives.
      Point[] ps = nbChoixPossiblePourValeur(
          convertirEnCarreCase(coor.x, coor.y).x, n);
      contexte.push(ps, getGrille(), 1, n, x);
      grille[ps[0].x][ps[0].y] = n;
    }
    
    // Counts every call, so the search ends after 100 steps even if it has not finished.
    if (++contexte.nbIteration == 100)
      return Contexte.actionQuitter;
    else
      return Contexte.actionContinue;
  }
  
  /**
   * The strategies change this solver's own grid; the result is how many empty cells they filled.
   */
  public int nbCasesCalculables() {
    int nbCasesAvantResolution = nbCasesNulles();
    appliquerStrategies();
    return nbCasesAvantResolution - nbCasesNulles();
  }
}
