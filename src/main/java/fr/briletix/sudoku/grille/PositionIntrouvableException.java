/*
 * Checked exception thrown when no allowed empty cell exists in a square; grid generation catches
 * it and restarts from an empty grid.
 */
package fr.briletix.sudoku.grille;

@SuppressWarnings("serial")
class PositionIntrouvableException extends Exception {
	@Override
	public String getMessage() {
		return "Impossible de trouver une bonne position dans le tableau";
	}
}
