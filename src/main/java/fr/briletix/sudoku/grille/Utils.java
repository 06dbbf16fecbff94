package fr.briletix.sudoku.grille;

import java.util.Random;

public class Utils {
  private static Random alea = new Random();

  /**
   * Shuffles the array in place, every order being equally likely.
   */
  public static void melanger(int[] tab) {
    for (int i = tab.length - 1; i > 0; i--) {
      int j = alea.nextInt(i + 1);
      int tmp = tab[i];
      tab[i] = tab[j];
      tab[j] = tmp;
    }
  }
}
