/*
 * Shows whether a report target is selected, holding the checked state only as the identity of its
 * icon, mirrored in the owning panel model's selectedTargets list. selectItemOf reaches the
 * private toggle, which finds the target by id, flips icon and membership, rebuilds the model and
 * refreshes its view, optionally focuses the target, repaints the item named like this button and
 * fires a selection change.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;

import com.brabeza.ReportTarget;

class ToggleButton extends JButton {

	final SelectorPanel owner;

	ReportTarget selected = null;

	ToggleButton(SelectorPanel owner, ReportTarget target) {
		this.owner = owner;
		super();
		if (SelectorPanel.modelOf(owner).selectedTargets.contains(target)) {
			setIcon(Icons.checkedIcon);
			if (DebugFlags.enabled) {
				setIcon(Icons.uncheckedIcon);
			}
		} else {
			setIcon(Icons.uncheckedIcon);
		}
		setPreferredSize(new Dimension(10, 10));
		setBackground(Color.WHITE);
		addMouseListener(new ToggleMouseListener(this, owner));
	}

	private void selectItem(Integer id){
		selected = AppContext.getTargetRegistry().findById(id);
		updateIcon(selected);
		refreshPanel();
		if (owner.followSelection) {	
			SelectorPanel.modelOf(owner).focusTarget(selected);
		}
		SelectorPanel.itemsOf(owner).get(getName()).dirty = true;
		SelectorPanel.itemsOf(owner).get(getName()).repaint();
		SelectorPanel.modelOf(owner).fireSelectionChanged();	
	}
	
	private void updateIcon(ReportTarget rt){
		if(getIcon()==Icons.checkedIcon){
			this.setIcon(Icons.uncheckedIcon);
			SelectorPanel.modelOf(owner).selectedTargets.remove(rt);
			if(!DebugFlags.enabled){return;}
		}
		this.setIcon(Icons.checkedIcon);
		// The contains test keeps a target from being listed twice.
		if (!SelectorPanel.modelOf(owner).selectedTargets.contains(rt)) {
			SelectorPanel.modelOf(owner).selectedTargets.add(rt);
		}
	}
	
	private void refreshPanel(){
		SelectorPanel.modelOf(owner).rebuild();
		SelectorPanel.modelOf(owner).getView().refresh();
	}

	public boolean isChecked() {
		return getIcon() == Icons.checkedIcon;
	}

	static void selectItemOf(ToggleButton b, Integer i) {
		b.selectItem(i);
	}
}
