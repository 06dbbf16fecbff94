/*
 * Checked exception whose message is the text given at construction followed by a space and a
 * fixed notice that the grid cannot be solved.
 */
package fr.briletix.sudoku.grille;

public class ResolutionImpossibleException extends Exception {
	public ResolutionImpossibleException (String message) {
		super (message);
	}
	
	@Override
	public String getMessage() {
		return super.getMessage() + " " + "Grille impossible \u00c3\u00a0 resoudre";
	}
}
