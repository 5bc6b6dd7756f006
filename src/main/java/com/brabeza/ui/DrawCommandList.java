/*
 * Holds an ordered queue of drawing commands and replays them onto a Graphics2D. Each add method
 * builds one command that receives this list, then places it at the front or the back. The static
 * singleStep flag is shared by every list and changes both insertion and painting. When it is
 * nonzero, a head insert also lands at the tail, and paint stops after the first command.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.image.ImageObserver;
import java.util.Iterator;
import java.util.LinkedList;

public class DrawCommandList extends LinkedList<DrawCommand> {
	
	/**
	 * Zero means normal operation; any nonzero value turns on the duplicate head insert in the add
	 * methods and the one-command paint.
	 */
	public static int singleStep = 0;
	
	/**
	 * Every add method follows this pattern: head false only appends; head true puts the command
	 * first, and when singleStep is nonzero also appends the same object, so with singleStep 1,
	 * adding C with head true to [A] gives [C, A, C].
	 */
	public void addImage(boolean head, Image image, float x, float y, ImageObserver observer){
		DrawCommand dc = new ImageCommand(this, image, x, y, observer);
		if(head){
			addFirst(dc);
			if(singleStep == 0) return;
		}
		addLast(dc);
	}
	
	public void addText(boolean head, String text, double x, double y, double angle, Font font, Double fontSize, Double fontScale){
		DrawCommand dc =  new TextCommand(this, text, x, y, angle, font, fontSize, fontScale);
		if(head){
			addFirst(dc);
			if(singleStep == 0) return;
		}
		addLast(dc);
	}
	
	public void addColor(boolean head, Color color){
		DrawCommand dc = new ColorCommand(this, color);
		if(head){
			addFirst(dc);
			if(singleStep == 0) return;
		}
		addLast(dc);
	}
	
	public void addFont(boolean head, Font font){
		DrawCommand dc = new FontCommand(this, font);
		if(head){
			addFirst(dc);
			if(singleStep == 0) return;
		}
		addLast(dc);
	}

	public void addPolygon(boolean head, int[] xPoints, int[] yPoints, int nPoints){
		DrawCommand dc = new PolygonCommand(this, xPoints, yPoints, nPoints);
		if(head){
			addFirst(dc);
			if(singleStep == 0) return;
		}
		addLast(dc);
	}
	
	public void addPolyline(boolean head, int[] xPoints, int[] yPoints, int nPoints){
		DrawCommand dc = new PolylineCommand(this, xPoints, yPoints, nPoints);
		if(head){
			addFirst(dc);
			if(singleStep == 0) return;
		}
		addLast(dc);
	}
	
	public void addRect(boolean head, float x, float y, float w, float h){
		DrawCommand dc = new RectCommand(this, x, y, w, h);
		if(head){
			addFirst(dc);
			if(singleStep == 0) return;
		}
		addLast(dc);
	}
	
	public void addCircle(boolean head, float x, float y, float r){
		DrawCommand dc = new CircleCommand(this, x, y, r);
		if(head){
			addFirst(dc);
			if(singleStep == 0) return;
		}
		addLast(dc);
	}
	
	public void addEllipse(boolean head, float x, float y, float w, float h){
		DrawCommand dc = new EllipseCommand(this, x, y, w, h);
		if(head){
			addFirst(dc);
			if(singleStep == 0) return;
		}
		addLast(dc);
	}
	
	public void addArc(boolean head, float x, float y, float w, float h, float startAngle, float endAngle){
		DrawCommand dc = new ArcCommand(this, x, y, w, h, startAngle, endAngle);
		if(head){
			addFirst(dc);
			if(singleStep == 0) return;
		}
		addLast(dc);
	}
	
	public void addPie(boolean head, float x, float y, float w, float h, float startAngle, float endAngle){
		DrawCommand dc = new PieCommand(this, x, y, w, h, startAngle, endAngle);
		if(head){
			addFirst(dc);
			if(singleStep == 0) return;
		}
		addLast(dc);
	}
	
	public void addString(boolean head, String s, float x, float y){
		DrawCommand dc = new StringCommand(this, s, x, y);
		if(head){
			addFirst(dc);
			if(singleStep == 0) return;
		}
		addLast(dc);
	}
	
	public void addStringClipped(boolean head, String s, float x, float y, Shape clip){
		DrawCommand dc = new StringCommand(this, s, x, y, clip);
		if(head){
			addFirst(dc);
			if(singleStep == 0) return;
		}
		addLast(dc);
	}
	
	public void addStringOutline(boolean head, String s, float x, float y){
		DrawCommand dc = new StringOutlineCommand(this, s, x, y);
		if(head){
			addFirst(dc);
			if(singleStep == 0) return;
		}
		addLast(dc);
	}
	
	public void addRoundRect(boolean head, float x, float y, float w, float h){
		DrawCommand dc = new RoundRectCommand(this, x, y, w, h);
		if(head){
			addFirst(dc);
			if(singleStep == 0) return;
		}
		addLast(dc);
	}
	
	/**
	 * The flag is read once, so a change to singleStep during painting affects only the next call;
	 * each command is prepared and then drawn on g in list order.
	 */
	public synchronized void paint(Graphics2D g){
		int ss = DrawCommandList.singleStep;
		
		if(isEmpty()) return;
		
		Iterator<DrawCommand> it = iterator();

		for(int i = 0, n = size(); i < n; i++){
			DrawCommand dc = it.next();
			dc.prepare(g);
			dc.draw(g);
			// With singleStep nonzero only the head command is drawn, which in the example above
			// is C.
			if(ss != 0) return;
		}
		
	}
}
