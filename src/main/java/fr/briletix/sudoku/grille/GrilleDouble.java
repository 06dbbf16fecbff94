/*
 * Holds two puzzles linked by one square: square 8 (bottom-right) of grilleHaut must equal square
 * 0 (top-left) of grilleBas. genererGrilles builds both full grids around that shared square.
 * supprimerDesCellules blanks cells and clears the shared square on both sides. resoudre solves
 * the pair by running strategies on each side and copying found values across the shared square.
 */
package fr.briletix.sudoku.grille;

import java.util.Collection;
import java.util.Iterator;

public class GrilleDouble {
  public GrilleARemplir grilleHaut;
  public GrilleARemplir grilleBas = new GrilleARemplir();
  /**
   * Set true by genererGrilles and false by supprimerDesCellules; resoudre sets it from both
   * solvers.
   */
  private boolean isResolved;
  
  public GrilleDouble(){
    grilleHaut = new GrilleARemplir();
  }
  
  /**
   * grilleBas starts empty except for the shared square, copied from grilleHaut, and is then
   * solved around it, by a new solver each time one finds no solution.
   */
  public void genererGrilles(){
    this.grilleHaut.genererGrille();
    this.grilleBas.toutMettreAZero();
    // Copies the shared square cell by cell; positions 1-9 follow the same row-major order in both
    // squares.
    for (int pos=1;pos<=9;pos++){
      grilleBas.setCellCarre(0, pos, grilleHaut.getCellCarre(8, pos));
    }
    GrilleResolveurOptimise gro;
    // Exceptions are ignored here; a solver that finds no solution is replaced by a new one until
    // one does.
    do {
      gro= new GrilleResolveurOptimise(grilleBas);
      try {
        gro.resoudre();
      } catch ( ResolutionImpossibleException e ) {}
    } while (gro.nbSolution() == 0);
    grilleBas.setGrille(gro.getGrille());
    
    this.isResolved=true;
  }
  
  public void supprimerDesCellules(int nbCells) {
    grilleHaut.setNbCasesVidesParCarre(nbCells);
    grilleHaut.supprimerDesCellules();
    grilleBas.setNbCasesVidesParCarre(nbCells);
    grilleBas.supprimerDesCellules();
    // Clears the whole shared square on both sides, so each grid loses 9 cells there whatever
    // nbCells is.
    for (int pos=1;pos<=9;pos++) {
      grilleBas.setCellCarre(0, pos, 0);
      grilleHaut.setCellCarre(8, pos, 0);
    }
    this.isResolved=false;
  }
  
  public void resoudre() throws ResolutionImpossibleException{
    GrilleResolveurOptimise groHaut=new GrilleResolveurOptimise(this.grilleHaut);
    GrilleResolveurOptimise groBas =new GrilleResolveurOptimise(this.grilleBas );
    groHaut.setNbSolutionMax(20);
    groBas.setNbSolutionMax (20);
    // Both start true so that the first pass runs.
    boolean avanceHaut = true;
    boolean avanceBas  = true;

    // Each pass applies strategies to both sides and then copies known shared cells across. It
    // stops when neither side made progress in the last pass or the shared squares conflict.
    do{
      if (avanceBas || avanceHaut){
        avanceHaut = groHaut.appliquerStrategies();
        avanceBas  = groBas .appliquerStrategies();
        this.harmoniser(groHaut, groBas);
      } else {
        break;
      }
    }
    while(!incompatible(groHaut, groBas));

    // A conflict means no common shared square exists, so nothing is copied back into the two
    // grids.
    if(incompatible(groHaut, groBas))
      throw new ResolutionImpossibleException("Grille imcompatible!");
    else {
      this.grilleHaut.setGrille(groHaut.getGrille());
      this.grilleBas.setGrille(groBas.getGrille());
      this.isResolved = groBas.isResolved() && groHaut.isResolved();
      // When strategies alone leave gaps, each side is searched on its own, bounded by the limit
      // of 20. Pairs of solutions are then tried until the shared squares agree. The grids keep
      // the first agreeing pair, or the last pair tried if none agrees.
      if (!isResolved) {
        groHaut.resoudre();
        groBas.resoudre();
        Collection colSolsHaut = groHaut.contexte.solucesGrilles;
        Collection colSolsBas  = groBas .contexte.solucesGrilles;
        this.grilleHaut.setGrille(groHaut.getGrille());
        this.grilleBas.setGrille(groBas.getGrille());
        
        boolean compatible = false;
        for( Iterator iterator = colSolsHaut.iterator(); iterator.hasNext()
          && !compatible; ) {
          grilleHaut.setGrille((int[][])iterator.next());
          
          for( Iterator iterator1 = colSolsBas.iterator(); iterator1.hasNext()
            && !compatible; ) {
            grilleBas.setGrille((int[][])iterator1.next());
            compatible = !incompatible(this.grilleHaut, this.grilleBas);
          }
        }
        isResolved = groBas.isResolved() && groHaut.isResolved();
      }
    }
  }
  
  /**
   * A cell that is empty on either side never conflicts: haut 5 against bas 0 passes, while haut 5
   * against bas 7 is a conflict.
   */
  public boolean incompatible(GrilleSudoku grilleHaut, GrilleSudoku grilleBas){
    for (int i=1;i<=9;i++){
      if(grilleHaut.getCellCarre(8, i) != 0 && grilleBas.getCellCarre(0,i) != 0
        && grilleHaut.getCellCarre(8, i) != grilleBas.getCellCarre(0, i))
          return true;
    }
    return false;
  }

  /**
   * Fills only empty cells, copying in either direction, and never overwrites a value; conflicts
   * are left for incompatible to detect.
   */
  private void harmoniser(GrilleSudoku grilleHaut, GrilleSudoku grilleBas){
    for (int i=1; i<=9; i++){
      if( grilleHaut.getCellCarre(8, i) != 0 && grilleBas.getCellCarre(0, i) == 0){
        grilleBas.setCellCarre(0, i, grilleHaut.getCellCarre(8, i));
      } 
      if (grilleBas.getCellCarre(0, i) != 0 && grilleHaut.getCellCarre(8, i) == 0){
        grilleHaut.setCellCarre(8,i,grilleBas.getCellCarre(0,i));
      }
    }
  }
  
  public boolean isResolved()
  {
    return this.isResolved;
  }
  
  @Override
  public String toString(){
    StringBuilder sb = new StringBuilder();
    // Every line of grilleBas gets four tabs in front, shifting it right below grilleHaut.
    String sRendu = "\n\t\t\t\t";
    sb.append(grilleHaut.toString());
    sb.append("\n");
    sb.append("\t\t\t\t");
    sb.append(grilleBas.toString().replace("\n", sRendu));
    return sb.toString();
  }
}
