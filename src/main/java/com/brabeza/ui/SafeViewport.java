/*
 * A JViewport whose paint runs normal Swing painting but catches and drops any Exception thrown
 * there, so painting failures never reach the caller.
 */
package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JViewport;

/**
 * JViewport that ignores exceptions thrown while painting.
 */
class SafeViewport extends JViewport
{
    final ViewportOwner owner;

    SafeViewport(ViewportOwner owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void paint(Graphics g)
    {
        try
        {
            super.paint(g);
        }
        catch (Exception e)
        {
        }
    }
}
