/*
 * Shows a modal dialog for creating or editing an annotation, built once and reused through a
 * static instance. show stores the target and annotation, resets result to 2, then blocks in
 * setVisible(true) until a button or the window close hides the dialog. The caller then reads
 * result along with getAnnotationId, getSelectedChoice and getNote. The icon combo box, note area
 * and icon images are static and shared, so findIcon can load icons before any dialog exists and
 * buildLayout then reuses them. Icon names, label keys and layout constraints come from string
 * tables that decodeString builds when the class is initialized.
 */
package com.brabeza.ui;

import com.brabeza.ReportTarget;
import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Annotation creation and edit dialog implementation.
 *
 */
public class AnnotationDialog extends JDialog implements ActionListener {
    /**
     * The single reused dialog, created by show on its first call; later calls only refresh the
     * target, the annotation and the position.
     */
    private static AnnotationDialog instance = null;
    // dialog controls
    private static JPanel contentPanel = null;
    /**
     * Created by createChoice, called from buildLayout or from findIcon. Its items are the icon
     * names in iconNames order, so item index i matches icons[i].
     */
    private static JComboBox choiceBox = null;

    /**
     * Static like choiceBox, so the note text stays between showings until setAnnotation
     * overwrites it.
     */
    private static JTextArea noteArea = null;

    /**
     * Outcome of the last showing: 1 after OK and 3 after delete. It is 2 after cancel or a window
     * close, because show resets it to 2 before blocking.
     */
    public static int result = 2;

    private static final String[] iconNames = new String[]{decodeString( decodeToChars("")), decodeString( decodeToChars("")),
                                                           decodeString( decodeToChars("")), decodeString( decodeToChars("")),
                                                           decodeString( decodeToChars("")), decodeString( decodeToChars("")),
                                                           decodeString( decodeToChars("")), decodeString( decodeToChars("")),
                                                           decodeString( decodeToChars("")), decodeString( decodeToChars("")),
                                                           decodeString( decodeToChars("")), decodeString( decodeToChars("")),
                                                           decodeString( decodeToChars("")), decodeString( decodeToChars("")),
                                                           decodeString( decodeToChars("")), decodeString( decodeToChars("")),
                                                           decodeString( decodeToChars("")), decodeString( decodeToChars("")),
                                                           decodeString( decodeToChars("")), decodeString( decodeToChars("")),
                                                           decodeString( decodeToChars("")), decodeString( decodeToChars("")),
                                                           decodeString( decodeToChars("")), decodeString( decodeToChars("")),};

    /**
     * Filled by loadIcons in the same order as iconNames, and findIcon depends on this index
     * alignment. It is null until createChoice runs.
     */
    private static ImageIcon[] icons = null;

    /**
     * Entries serve as localization keys for labels, button texts and titles, and as layout
     * constraints when panels are added to the content pane.
     */
    private static final String[] encodedStrings = new String[]{decodeString( decodeToChars("")), decodeString( decodeToChars("")),
                                                                decodeString( decodeToChars("")), decodeString( decodeToChars("")),
                                                                decodeString( decodeToChars("")), decodeString( decodeToChars("")),
                                                                decodeString( decodeToChars("")), decodeString( decodeToChars("")),
                                                                decodeString( decodeToChars("")), decodeString( decodeToChars("")),};
    private ReportTarget target;
    private Annotation annotation;
    /**
     * Kept as a field so setAnnotation can enable it only when an existing annotation is being
     * edited.
     */
    private JButton deleteButton;

    public AnnotationDialog() throws HeadlessException {
        super(AppContext.mainFrame);
        int iconSelectWidth = 25;

        setModal(true);
        setResizable(false);
        buildLayout();
        getContentPane().add(contentPanel, AnnotationDialog.encodedStrings[7]);
        // pack computes the preferred size first, and the width is then increased by
        // iconSelectWidth. For example, a packed 400x260 dialog becomes 425x260.
        pack();
        setSize((int) getSize().getWidth() + iconSelectWidth,
                (int) getSize().getHeight());
        // Closing through the window frame only hides the dialog and keeps the instance for reuse.
        // Result stays at the 2 that show set.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    private void buildLayout() {
        // main container panel
        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // --- first line: icon selector
        JLabel iconLabel = new JLabel(Localizer.localize(
                AnnotationDialog.encodedStrings[6])
                + "");
        iconLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

        // Skipped when findIcon has already created the shared combo box and loaded the icons.
        if (choiceBox == null) {
            createChoice();
        }
        choiceBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel iconLinePanel = new JPanel();
        iconLinePanel.setLayout(new BoxLayout(iconLinePanel, BoxLayout.LINE_AXIS));
        iconLinePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        iconLinePanel.add(iconLabel);
        iconLinePanel.add(Box.createHorizontalStrut(10));
        iconLinePanel.add(choiceBox);
        iconLinePanel.add(Box.createHorizontalGlue());

        contentPanel.add(Box.createVerticalStrut(10));
        contentPanel.add(iconLinePanel);
        contentPanel.add(Box.createVerticalStrut(10));

        // --- second line: multi-line note text
        if (noteArea == null) {
            // Created once with 5 rows and 40 columns; later layouts wrap the same area in a new
            // scroll pane.
            noteArea = new JTextArea(5, 40);
        }
        JLabel noteLabel = new JLabel(Localizer.localize(AnnotationDialog.encodedStrings[5]));
        noteLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        JScrollPane noteAreaScroll = new JScrollPane(noteArea);
        noteAreaScroll.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel noteLinePanel = new JPanel();
        noteLinePanel.setLayout(new BoxLayout(noteLinePanel, BoxLayout.Y_AXIS));
        noteLinePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        noteLinePanel.add(noteLabel);
        noteLinePanel.add(Box.createVerticalStrut(5));
        noteLinePanel.add(noteAreaScroll);

        contentPanel.add(noteLinePanel);
        contentPanel.add(Box.createVerticalStrut(10));

        // --- final line: ok, delete, cancel buttons
        JButton cancelButton = UiConfig.createButton(
                Localizer.localize(AnnotationDialog.encodedStrings[3]), this);
        // actionPerformed identifies each of these buttons by comparing the event's action command
        // with the same localized text.
        JButton okButton = UiConfig.createButton(Localizer.localize(AnnotationDialog.encodedStrings[0]), this);
        this.deleteButton = UiConfig.createButton(
                Localizer.localize(AnnotationDialog.encodedStrings[1]), this);

        JPanel controlPanel = new JPanel();
        controlPanel.setLayout(new BoxLayout(controlPanel, BoxLayout.LINE_AXIS));
        controlPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        controlPanel.add(Box.createHorizontalGlue());
        controlPanel.add(okButton);
        controlPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        controlPanel.add(deleteButton);
        controlPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        controlPanel.add(cancelButton);
        controlPanel.add(Box.createHorizontalGlue());

        // finish with frame attributes
        Container pane = getContentPane();
        pane.add(contentPanel, AnnotationDialog.encodedStrings[4]);
        pane.add(controlPanel, AnnotationDialog.encodedStrings[2]);
        // Pressing Enter triggers OK, which gives result 1.
        getRootPane().setDefaultButton(okButton);
    }

    private static void createChoice() {
        choiceBox = new JComboBox();
        // The box and its renderer get a fixed 50 by 20 size, and the maximum size stops BoxLayout
        // from stretching the box across the line.
        Dimension dim = new Dimension(50, 20);
        choiceBox.setSize(dim);
        choiceBox.setPreferredSize(dim);
        choiceBox.setMaximumSize(dim);
        IconCellRenderer renderer = new IconCellRenderer();
        renderer.setMaximumSize(dim);
        renderer.setSize(dim);
        renderer.setPreferredSize(dim);
        choiceBox.setRenderer(renderer);
        // Must come after the box is created, because loadIcons adds items to choiceBox.
        AnnotationDialog.loadIcons();
    }

    private static void loadIcons() {
        // load icon images
        String iconDir = UiConfig.getIconDir();
        AnnotationDialog.icons = new ImageIcon[iconNames.length];
        int i = 0;
        for (String name : iconNames) {
            // Each image path is iconDir and the name joined with nothing between them. The name
            // itself, not the image, becomes the combo item.
            icons[i++] = new ImageIcon(iconDir + name);
            choiceBox.addItem(name);
        }
    }

    public void actionPerformed(ActionEvent evt) {
        String what = evt.getActionCommand();

        // Index 3 is the cancel button's text, so this branch sets result 2.
        if (what.equals(Localizer.localize(AnnotationDialog.encodedStrings[3]))) {
            AnnotationDialog.result = 2;
            setVisible(false);
            return;
        }
        // Index 0 is the OK button's text, so this branch sets result 1.
        if (what.equals(Localizer.localize(AnnotationDialog.encodedStrings[0]))) {
            AnnotationDialog.result = 1;
            setVisible(false);
            return;
        }
        // The delete button sets result 3. Any other command falls through and just hides the
        // dialog, leaving result unchanged.
        if (what.equals(Localizer.localize(AnnotationDialog.encodedStrings[1]))) {
            AnnotationDialog.result = 3;
        }
        setVisible(false);
    }

    public static void show(ReportTarget target, Annotation annotation) {
        if (AnnotationDialog.instance == null) {
            AnnotationDialog.instance = new AnnotationDialog();
        }

        AnnotationDialog.instance.setTarget(target);
        AnnotationDialog.instance.setAnnotation(annotation);

        // Centres the dialog on the frame that holds the main frame. When there is none,
        // JOptionPane supplies its shared root frame.
        Frame parent = JOptionPane.getFrameForComponent(AppContext.mainFrame);

        AnnotationDialog.instance.setLocationRelativeTo(parent);
        // Reset before showing so that a window close reports 2. Because the dialog is modal,
        // setVisible(true) blocks, and result is final when show returns.
        AnnotationDialog.result = 2;
        AnnotationDialog.instance.setVisible(true);

    }

    private void setTarget(ReportTarget target) {
        this.target = target;
    }

    private void setAnnotation(Annotation annotation) {
        this.annotation = annotation;

        // Title key 9 is used for a new annotation and key 8 when editing an existing one.
        setTitle(annotation == null ? Localizer.localize(AnnotationDialog.encodedStrings[9])
                                    : Localizer.localize(AnnotationDialog.encodedStrings[8]));
        if (annotation != null) {
            // Selects the last item equal to the annotation's icon name. With no match, the
            // previous selection is left as it was. Matching here is case-sensitive, unlike
            // findIcon.
            for (int i = 0; i < AnnotationDialog.choiceBox.getItemCount(); i++) {
                if (AnnotationDialog.choiceBox.getItemAt(i).equals(annotation.getIconName())) {
                    AnnotationDialog.choiceBox.setSelectedIndex(i);
                }
            }
            AnnotationDialog.noteArea.setText(annotation.getText());
            deleteButton.setEnabled(true);
        } else {
            // For a new annotation: the first icon, empty text, and delete disabled since there is
            // nothing to remove.
            AnnotationDialog.choiceBox.setSelectedIndex(0);
            AnnotationDialog.noteArea.setText("");
            deleteButton.setEnabled(false);
        }
    }

    public static long getAnnotationId() {
        // Returns 0 when no annotation was passed to the last show, meaning a new annotation.
        return AnnotationDialog.instance.annotation == null ? 0L
                                                            : AnnotationDialog.instance.annotation.getId();
    }

    public static String getSelectedChoice() {
        // The items are the icon name strings, so this returns the chosen name.
        return AnnotationDialog.choiceBox.getSelectedItem().toString();
    }

    public static String getNote() {
        return AnnotationDialog.noteArea.getText();
    }

    public static ImageIcon findIcon(String iconName) {
        // Loads the icons on demand, so an icon can be looked up before any dialog has been shown.
        if (AnnotationDialog.icons == null) {
            AnnotationDialog.createChoice();
        }
        int i = 0;
        for (String name : AnnotationDialog.iconNames) {
            // Case-insensitive match that returns the icon at the same index, or null when no name
            // matches.
            if (name.equalsIgnoreCase(iconName)) {
                return AnnotationDialog.icons[i];
            }
            i++;
        }
        return null;
    }

    static ImageIcon[] getIcons() {
        return AnnotationDialog.icons;
    }

    static JComboBox getChoiceBox() {
        return AnnotationDialog.choiceBox;
    }

    // single-character strings get an extra XOR on their only character
    private static char[] decodeToChars(String str) {
        // toCharArray returns a fresh array, so the in-place changes here and in decodeString
        // leave the input string untouched.
        char[] chars = str.toCharArray();
        int buffLen = chars.length;
        if (buffLen == 1) {
            chars[0] ^= 0x58;
        }
        return chars;
    }

    // XORs every character with a repeating five-value mask
    private static String decodeString(char[] chars) {
        int[] keys = new int[]{0x1c, 0x6f, 0x2f, 0x51, 0x58};
        int keyLen = keys.length;
        int i = 0;
        while (i < chars.length) {
            char c = chars[i];
            // The key index cycles every five characters: character 6 uses keys[1], and character
            // 10 uses keys[0].
            int k = keys[i % keyLen];
            chars[i] = (char) (c ^ k);
            i++;
        }
        // Interned, so equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
