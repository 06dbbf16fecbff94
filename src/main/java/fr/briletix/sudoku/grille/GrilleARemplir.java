/*
 * Builds sudoku puzzles. genererGrille fills a complete grid and keeps a copy in grilleSolution,
 * then supprimerDesCellules blanks the same number of cells in every square.
 * supprimerDesCellulesAglo repeats blanking and solving with GrilleResolveurOptimise until the
 * solver's result matches the full grid. nbCasesVidesParCarre, set by the constructor or the
 * setter, decides how many cells each square loses.
 */
package fr.briletix.sudoku.grille;

import java.util.ArrayList;
import java.util.Random;

public class GrilleARemplir extends GrilleSudoku {
  /**
   * Number of cells cleared in each of the nine squares; it must be 0-9, since
   * supprimerDesCellules draws that many distinct positions per square.
   */
  private int nbCasesVidesParCarre;
  /**
   * Null until the first genererGrille, which creates it and then refreshes it on each later call.
   */
  public GrilleSudoku grilleSolution;

  public GrilleARemplir() {
    this(3);
  }

  public GrilleARemplir(int nbCaseVideParCarre) {
    super();
    nbCasesVidesParCarre = nbCaseVideParCarre;
  }

  /**
   * A solver started from an empty grid fills a random complete grid. If it finds no solution, a
   * new solver tries again.
   */
  public void genererGrille() {
    GrilleResolveurOptimise gro;
    do {
      gro = new GrilleResolveurOptimise();
      try {
        gro.resoudre();
      }
      catch (ResolutionImpossibleException e) {
        e.printStackTrace();
      }
    } while (gro.nbSolution() == 0);
    setGrille(gro.getGrille());
    if (grilleSolution == null)
      grilleSolution = new GrilleSudoku();
    // Copied after this grid is set and before any cells are removed, so it holds the full grid.
    this.grilleSolution.setGrille(this.getGrille());
  }

  /**
   * Each attempt starts again from the full grid, and every third one from a new full grid. The
   * loop ends only when the solver, allowed at most 2 solutions, lands back on the full grid.
   */
  public void supprimerDesCellulesAglo() {
  
    genererGrille();
    // Text of the full grid; the solver's toString is compared with it, so both must produce the
    // same layout.
    String contenuGrille = toString();
    int[][] tmpGrille = this.getGrille();
    GrilleResolveurOptimise gro=new GrilleResolveurOptimise();
    gro.setNbSolutionMax( 2 );
    int iter=0;
    
    // The solver starts from an all-zero grid, so its text differs from a full grid and the body
    // runs at least once.
    while(!gro.toString().equals(contenuGrille) ) {
      // Restores the full grid, since the previous attempt blanked cells in it.
      this.setGrille(tmpGrille);
      supprimerDesCellules();


      gro.setFromGrilleARemplir(this);
      try {
        gro.resoudre();
        // iter counts only attempts whose resoudre did not throw.
        if (++iter == 3){
          genererGrille();
          tmpGrille=this.getGrille();
          contenuGrille=this.toString();
          iter = 0;
        }
      } catch( ResolutionImpossibleException e ) {
        e.printStackTrace();
      }
    }
  }

  public void supprimerDesCellules() {
    // One list per square, holding positions 1-9; positions removed from it become empty cells.
    ArrayList<ArrayList<Integer>> arGrille = new ArrayList<ArrayList<Integer>>(9);
    for (int i=0; i<9; i++){
      ArrayList<Integer> ar=new ArrayList<Integer>(9);
      for (int j=0; j<9; j++) ar.add(j, j+1);
      arGrille.add(i, ar);
    }
    
    Random alea=new Random();
    
    for(int i=0;i<9;i++)
    {
    	ArrayList<Integer> arTmp = arGrille.get(i);
      for (int j=0; j < nbCasesVidesParCarre;j++){
        // Removing by random index without putting anything back draws distinct positions. With
        // the default 3, each square loses 3 cells, 27 in all. A count above 9 gives nextInt a
        // bound of 0, which throws IllegalArgumentException.
        int index = alea.nextInt(arTmp.size() );
        arTmp.remove(index );
      }
      arGrille.set(i, arTmp);
    }

    for(int i=0;i<arGrille.size();i++)
    {
      ArrayList<Integer> arTmp = arGrille.get(i);
      for (int j=1; j<=9;j++)
      {
        if (!arTmp.contains(j))
        {
          this.setCellCarre(i, j, 0);
        }
      }
    }
  }

  /**
   * Runs on a GrilleResolveur loaded through setFromGrilleARemplir and returns how many empty
   * cells its strategies fill without any guessing.
   */
  public int nbreDeCasesEvidentesATrouver() {
    GrilleResolveur gr=new GrilleResolveur();
    gr.setFromGrilleARemplir(this);
    return gr.nbCasesCalculables();
  }

  public int getNbCasesVidesParCarre(){
    return nbCasesVidesParCarre;
  }

  public void setNbCasesVidesParCarre(int val){
    this.nbCasesVidesParCarre = val;
  }
  
  /**
   * Stops at the first cell that differs; empty cells count too, so this grid equals another only
   * if their zeros sit in the same places.
   */
  public boolean comparer(GrilleSudoku autre){
    int[][] autreGrille = autre.getGrille();
    for(int i=0;i<9;i++)
    {
      for(int j=0;j<9;j++)
      {
        if(autreGrille[i][j] != getCase(i, j))
        {
          return false;
        }
      }
    }
    return true;
  }
  
  @Override
  public String toString()
  {
	  StringBuffer strGrille = new StringBuffer();
	  for (int i = 0 ; i < 9 ; i++)
	  {
	     for(int j = 0 ; j < 9 ;j++)
	     {
	    	if (grille[i][j] == 0)
	        {
	           strGrille.append(" * ");
	        }
	        else
	        {
	          strGrille.append(" ").append(grille[i][j]).append(" ");
	        }
	        if ((j + 1) % 3 == 0)
	        {
	          strGrille.append(" | ");
	        }
	     }
	     strGrille.append("\n");
	     if ((i + 1) % 3 == 0)
	     {
	    	strGrille.append(" -  -  -  -  -  -  -  -  -  -  -  \n");
	     }
	  }
	  return strGrille.toString();
  }

}
