/*
 * Records an image and a position. draw rounds the float coordinates to whole pixels, so 10.5
 * becomes 11, and passes the observer on to drawImage.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.ImageObserver;

/** Draws an image at a point. */
class ImageCommand extends DrawCommand {
	private final Image image;
	private final float x, y;
	private final ImageObserver observer;

	ImageCommand(DrawCommandList list, Image image, float x, float y, ImageObserver observer) {
		this.image = image;
		this.x = x;
		this.y = y;
		this.observer = observer;
	}

	void draw(Graphics2D g) {
		g.drawImage(image, Math.round(x), Math.round(y), observer);
	}
}
