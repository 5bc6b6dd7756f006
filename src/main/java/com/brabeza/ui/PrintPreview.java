/*
 * Scrollable sheet of PAGE_W by PAGE_H that replays the current view's recorded commands. setPage
 * only stores the number, so refresh must follow to repaint, and reload updates the renderer
 * first.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;

/** Window showing one page of the chart as it prints. */
class PrintPreview extends JDialog {
	private static final int PAGE_W = 595, PAGE_H = 842;
	private int page;

	private final JComponent sheet = new JComponent() {
		protected void paintComponent(Graphics g) {
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, getWidth(), getHeight());
			// Shifting up by page times PAGE_H puts that page's part of the drawing at the top:
			// page 2 moves y 1684 to the sheet's top.
			g.translate(0, -page * PAGE_H);
			AppContext.getCurrent().commands.paint((Graphics2D) g);
		}
	};

	PrintPreview(Frame owner) {
		super(owner, Localizer.getString("Print Preview"));
		sheet.setPreferredSize(new Dimension(PAGE_W, PAGE_H));
		add(new JScrollPane(sheet));
		pack();
	}

	void setPage(int page) {
		this.page = page;
	}

	void reload() {
		AppContext.getCurrent().getRenderer().update();
	}

	void refresh() {
		sheet.repaint();
	}
}
