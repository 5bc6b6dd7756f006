/*
 * Acts only on APPROVE_SELECTION, so Cancel does nothing. The chosen path goes through the owner's
 * resolvePath into AppContext before openFile is called.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

/**
 * Opens the file chosen in the open dialog.
 */
class FileChooserListener implements ActionListener {
	final FileOpenAction owner;

	FileChooserListener(FileOpenAction owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		if (!JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand()))
			return;
		String path = ((JFileChooser) e.getSource()).getSelectedFile().getPath();
		AppContext.setFilePath(owner.owner.resolvePath(path));
		owner.owner.openFile();
	}
}
