/*
 * Builds two 10 by 10 ARGB images once, when the class loads. The unchecked one stays fully
 * transparent, and the checked one has a black 6 by 6 square inset 2 pixels on each side.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Placeholder check-box icons of the ToggleButtons.
 */
class Icons {
	static final Icon checkedIcon = box(true);
	static final Icon uncheckedIcon = box(false);

	private static Icon box(boolean mark) {
		BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
		if (mark) {
			Graphics g = image.getGraphics();
			g.setColor(Color.BLACK);
			g.fillRect(2, 2, 6, 6);
			g.dispose();
		}
		return new ImageIcon(image);
	}
}
