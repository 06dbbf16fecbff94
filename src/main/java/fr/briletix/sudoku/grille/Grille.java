/*
 * Stores a 9x9 sudoku grid of ints in which 0 marks an empty cell, and lets callers address a cell
 * either by row and column or by a square number 0-8 plus a position 1-9 inside it. tabCoord gives
 * each square's top-left row and column. Every square-based method walks that 3x3 block in
 * row-major order, counting positions from 1. getGrille and setGrille copy the whole array, so
 * callers of these two methods hold no reference to the backing array.
 */
package fr.briletix.sudoku.grille;

import java.awt.Point;

public class Grille {


  int grille[][] = new int[9][9];
  /**
   * Square origins in row-major order: square 0 is top-left, 4 the centre and 8 bottom-right;
   * entry [k] is {first row, first column}.
   */
  static final int[][] tabCoord = { { 0, 0 }, { 0, 3 }, { 0, 6 }, { 3, 0 },
      { 3, 3 }, { 3, 6 }, { 6, 0 }, { 6, 3 }, { 6, 6 } };


  public boolean equalCaseCarre(int carre, int pos, int val) {
    return (getCellCarre(carre, pos) == val);
  }
  
  public boolean equalCase(int x, int y, int val) {
    return (getCase(x, y) == val);
  }

  /**
   * Returns a fresh copy, so changing the result leaves this grid untouched; the solvers use it to
   * take snapshots of states.
   */
  public int[][] getGrille() {
    int[][] gTmp = new int[9][9];

    for (int i = 0; i < 9; i++) {
      for (int j = 0; j < 9; j++) {
        gTmp[i][j] = grille[i][j];
      }
    }
    return gTmp;
  }

  void toutMettreAZero() {
    setGrille(new int[9][9]);
  }


  /**
   * Scans only the 3x3 block of the given square; with val 0 it tells whether that square still
   * has an empty cell.
   */
  boolean carreContient(final int carre, final int val) {
    int xDeb = tabCoord[carre][0], yDeb = tabCoord[carre][1];
    for (int i = xDeb; i < 3 + xDeb; i++)
      for (int j = yDeb; j < 3 + yDeb; j++)
        if (grille[i][j] == val)
          return true;

    return false;
  }

  public int nbCasesNulles() {
    int count = 0;
    for (int i = 0; i < 9; i++)
      for (int j = 0; j < 9; j++)
        if (grille[i][j] == 0)
          count++;
    return count;
  }

  public void setCellCarre(int carre, int pos, int val) {

    int xDeb = tabCoord[carre][0], yDeb = tabCoord[carre][1];
    // cpt is incremented before the comparison, so pos 1 is the square's top-left cell and pos 9
    // its bottom-right; a pos outside 1-9 matches nothing and leaves the grid unchanged.
    for (int i = xDeb, cpt = 0; i < 3 + xDeb; i++)
      for (int j = yDeb;j < 3 + yDeb;j++)
      {
        if (pos == ++cpt) {
          grille[i][j] = val;
          return;
        }
      }
  }

  public int getCellCarre(int carre, int pos) {

    int xDeb = tabCoord[carre][0], yDeb = tabCoord[carre][1];
    for (int i = xDeb, cpt = 0; i < 3 + xDeb; i++)
      for (int j = yDeb;j < 3 + yDeb;j++)
      {
        if (pos == ++cpt) {
          return grille[i][j];
        }
      }
    // Reached only when pos is outside 1-9, since every in-range position returns inside the loop.
    return -1;
  }

  public void setCase(int x, int y, int val) {
    grille[x][y] = val;
  }

  int getCase(int x, int y) {
    return grille[x][y];
  }

  public void setGrille(int[][] newGrille) {
    this.grille = new int[9][9];
    for (int i = 0; i < 9; i++)
      for (int j = 0; j < 9; j++)
        this.grille[i][j] = newGrille[i][j];

  }
  
  /**
   * Uses the same row-major count as getCellCarre. For square 4 (origin 3,3) and pos 5, cpt
   * reaches 5 at i=4, j=4. The inner break keeps j from advancing and the outer check stops i,
   * which gives (4,4).
   */
  public static Point convertirEnXY(int carre, int pos) {
    int xDeb = tabCoord[carre][0], yDeb = tabCoord[carre][1], cpt = 0, i
        , j = 0;
    for (i = xDeb;i < 3 + xDeb; i++) {
      for (j = yDeb;j < 3 + yDeb; j++) 
        if (pos == ++cpt)
          break;
      if (pos == cpt)
        break;
    }
    return new Point(i, j);
  }
  
  /**
   * Inverts convertirEnXY by trying every square and position. Breaking out of all three loops
   * skips carre++, so x holds the matching square and y the 1-9 position. For (4,4), squares 0-3
   * fail and square 4 matches at pos 5, giving (4,5).
   */
  static Point convertirEnCarreCase(int x, int y) {
    Point p = null;
    int i, j, carre, xDeb, yDeb, pos = 0;
    boolean endLoop = false;
    for (carre = 0; carre < 9 && !endLoop; carre++) {
      xDeb = tabCoord[carre][0];
      yDeb = tabCoord[carre][1];
      pos = 0;
      for (i = xDeb; i < 3 + xDeb && !endLoop; i++) {
        for (j = yDeb; j < 3 + yDeb && !endLoop; j++) {
          pos++;
          p = convertirEnXY(carre, pos);
          if (p.x == x && p.y == y) {
            break;
          }
        }
        if (p.x == x && p.y == y) {
          break;
        }
      }
      if (p.x == x && p.y == y) {
        break;
      }
    }
    return new Point(carre, pos);
  }
  
  /**
   * Empty cells print as *, a bar follows every third column and a dashed line follows every third
   * row.
   */
  @Override
  public String toString() {
    StringBuffer strGrille = new StringBuffer();
    for (int i = 0; i < 9; i++) {
      for (int j = 0; j < 9; j++) {
        if (grille[i][j] == 0) {
           strGrille.append(" * ");
        } else {
          strGrille.append(" ").append(grille[i][j]).append(" ");
        }
        if ((j + 1) % 3 == 0)
          strGrille.append(" | ");
      }
      strGrille.append("\n");
      if ((i + 1) % 3 == 0)
        strGrille.append(" -  -  -  -  -  -  -  -  -  -  -  \n");
    }
    return strGrille.toString();
  }
}
