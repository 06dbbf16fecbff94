package fr.briletix.sudoku.grille;

@SuppressWarnings("serial")
class PositionIntrouvableException extends Exception {
	@Override
	public String getMessage() {
		// Nothing here sets a detail message, so the text starts with "null ".
		return super.getMessage() + " " + "Impossible de trouver une bonne position dans le tableau";
	}
}
