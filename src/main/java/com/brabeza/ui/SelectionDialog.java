/*
 * Modal dialog for picking one element name from a combo box; it reports the choice through the
 * static fields result and selectedIndex. show stores the table and exclusion list, creates the
 * single shared dialog on first use, refills the combo and blocks while the dialog is visible.
 * populate gives each index below 220 a display name, preferring the table entry's name over the
 * type's own, skips excluded names and lists the rest sorted. The OK and Cancel buttons set the
 * result fields and hide the dialog, and callers read the fields after show returns.
 */
package com.brabeza.ui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.brabeza.ElementEntry;
import com.brabeza.ElementTable;
import com.brabeza.ElementType;

public class SelectionDialog extends JDialog implements ActionListener {
	private static SelectionDialog instance = null;
	/**
	 * 2 means cancelled or nothing chosen, 1 a valid choice. Only the buttons set it, so closing
	 * the window another way leaves the previous value.
	 */
	public static int result = 2;
	private static final String[] labels = {
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")) };
	private static final String okLabel = Localizer.translate(xorString(xorChars("")));
	private static final String cancelLabel = Localizer.translate(xorString(xorChars("")));
	/**
	 * Shared by all calls because there is one dialog; buildUi assigns panel and combo.
	 */
	private static JPanel panel = null;
	private static JComboBox combo = null;
	private static LinkedList<String> excluded = null;
	/**
	 * 220 means no selection; the indices that populate maps run from 0 to 219.
	 */
	public static int selectedIndex = 220;
	/**
	 * Maps shown names back to indices; when two indices share a name, the later index wins.
	 */
	private static HashMap<String, Integer> indexByName = new HashMap<String, Integer>();
	private static ElementTable source = null;

	SelectionDialog() {
		super();
		setModal(true);
		setResizable(false);
		buildUi();
		// buildUi already added panel; AWT removes a component from its old place before adding it
		// again, so panel ends up only under labels[3].
		getContentPane().add(panel, labels[3]);
		pack();
		// Adds 25 pixels to the packed width and keeps the packed height.
		setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		setTitle(Localizer.translate(labels[4]));
	}

	/**
	 * excluded must be non-null because populate calls contains on it. setVisible on this modal
	 * dialog returns only once the dialog is hidden.
	 */
	public static void show(ElementTable values, LinkedList<String> excludedList) {
		source = values;
		excluded = excludedList;
		if (instance == null)
			instance = new SelectionDialog();
		populate(source);
		Frame frame = JOptionPane.getFrameForComponent(AppContext.mainWindow);
		instance.setLocationRelativeTo(frame);
		instance.setVisible(true);
	}

	private static void populate(ElementTable values) {
		// When DrawCommandList.singleStep is non-zero, each loop stops after its first pass, so at
		// most one index is mapped and one name listed.
		int singleStep = DrawCommandList.singleStep;
		combo.removeAllItems();
		indexByName.clear();
		// The TreeSet sorts the names and drops duplicates.
		TreeSet<String> names = new TreeSet<String>();
		int i = 0;
		while (i < 220) {
			String elementName = ElementType.forIndex(i).getName();
			ElementEntry entry = values.get(i);
			// A table entry overrides the type's name, so exclusion is checked against the name
			// actually shown.
			if (entry != null)
				elementName = entry.getName();
			if (!excluded.contains(elementName) && UiConfig.isNotExcluded(i)) {
				names.add(elementName);
				indexByName.put(elementName, i);
			}
			i++;
			if (singleStep != 0)
				break;
		}
		for (String name : names) {
			combo.addItem(name);
			if (singleStep != 0)
				break;
		}
	}

	/**
	 * Assigns the static combo and panel fields; show creates only one instance, so these belong
	 * to it.
	 */
	private void buildUi() {
		combo = new JComboBox();
		JButton okButton = UiConfig.createButton(okLabel, this);
		JButton cancelButton = UiConfig.createButton(cancelLabel, this);
		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JLabel label = new JLabel(Localizer.translate(labels[0]));
		label.setAlignmentX(LEFT_ALIGNMENT);
		combo.setAlignmentX(LEFT_ALIGNMENT);
		panel.add(label);
		panel.add(Box.createVerticalStrut(5));
		panel.add(combo);
		panel.add(Box.createVerticalStrut(10));
		JPanel controls = new JPanel();
		controls.setLayout(new BoxLayout(controls, BoxLayout.LINE_AXIS));
		controls.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		controls.add(Box.createHorizontalGlue());
		controls.add(cancelButton);
		controls.add(Box.createRigidArea(new Dimension(10, 0)));
		controls.add(okButton);
		Container container = getContentPane();
		container.add(panel, labels[1]);
		container.add(controls, labels[2]);
		// Cancel is the default button, so pressing Enter cancels.
		getRootPane().setDefaultButton(cancelButton);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String selection = e.getActionCommand();
		// Cancel resets to no selection. With singleStep non-zero it falls through instead, the OK
		// test fails, and the dialog is still hidden at the end.
		if (selection.equals(cancelLabel)) {
			selectedIndex = 220;
			result = 2;
			if (DrawCommandList.singleStep == 0) {
				setVisible(false);
				return;
			}
		}
		if (selection.equals(okLabel)) {
			// An empty combo gives a null item and no index, which is treated like cancel.
			selection = (String) combo.getSelectedItem();
			Integer index = indexByName.get(selection);
			selectedIndex = index == null ? 220 : index;
			result = index == null ? 2 : 1;
		}
		setVisible(false);
	}

	// First decoding step for the obfuscated string constants: single-character values get an extra XOR.
	private static char[] xorChars(String value) {
		char[] chars = value.toCharArray();
		boolean sw = chars.length == 1;
		if (sw)
			chars[0] ^= 9;
		return chars;
	}

	// Second decoding step: XORs every character with a repeating five-value key.
	private static String xorString(char[] chars) {
		int i = 0;
		boolean sw = chars.length < 2;
		sw = !sw;
		// For a one-character array len is 0, but the do-while still runs once, so that character
		// is also XORed with the first key value. An empty array returns before the loop.
		int len = sw ? chars.length : 0;
		if (chars.length == 0)
			return "";
		do {
			char c = 0;
			switch (i % 5) {
			case 0:
				c = 71;
				break;
			case 1:
				c = 30;
				break;
			case 2:
				c = 110;
				break;
			case 3:
				c = 91;
				break;
			default:
				c = 0x09;
				break;
			}
			chars[i] ^= c;
			++i;
			sw = i >= len;
		} while (!sw);
		// Interned, so equal constants share one String instance.
		return new String(chars).intern();
	}
}
