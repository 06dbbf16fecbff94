/*
 * Opens a 720×560 window that exits on close and holds a SudokuInterface applet, placed by
 * absolute bounds because the content pane has no layout manager.
 */
package fr.briletix.sudoku.ui;

import java.applet.Applet;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

class JSudoku {
	private JSudoku() 
	{
		JFrame frm = new JFrame("Java Sudoku");
		frm.setSize(720,560);
		frm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frm.getContentPane().setLayout(null);
		Applet SudokuApplet = new SudokuInterface();
		SudokuApplet.setBounds(0,0,700,530);
		frm.getContentPane().add(SudokuApplet);
		// The applet's init is called by hand because no browser runs its lifecycle here.
		SudokuApplet.init();
		frm.setVisible(true);
	}
	public static void main(String[] arg) 
	{
		SwingUtilities.invokeLater ( new Runnable()
		{ 
			public void run()
			{
				new JSudoku();
			} 
		});
	}
}
