/*
 * Modal date-entry dialog kept as one lazily created instance: show fills a message and a text
 * field formatted with the date pattern read from preferences, then blocks until the user confirms
 * or cancels. OK is accepted only when the text parses with that pattern; otherwise an error box
 * appears and the dialog stays open. The outcome lands in the static result field (1 confirmed, 2
 * otherwise), and getDate parses the field again for the caller. Field, format and result are
 * static, so show must run before getDate, and their values persist between calls.
 */
package com.brabeza.ui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DateDialog extends JDialog implements ActionListener {

    /**
     * Single reused dialog, created on the first call to show and afterwards only hidden, so later
     * calls reuse the same widgets.
     */
    private static DateDialog instance = null;
    /**
     * Button commands; actionPerformed compares each event's command against these same strings to
     * tell OK from Cancel.
     */
    private static final String okCommand = Localizer.translate(decodeString(toXorChars("")));
    private static final String cancelCommand = Localizer.translate(decodeString(toXorChars("")));
    /**
     * Decoded at class load: indexes 0, 2 and 3 serve as layout constraints, 1 as the preference
     * key for the date pattern, 4 as the initial hint text, and 5 and 6 build the hint prefix.
     */
    private static final String[] strings = {
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars(""))
    };

    /**
     * User's choice: 1 once a valid date was confirmed, otherwise 2.
     */
    public static int result = 2;

    /**
     * Shown by actionPerformed when OK is pressed on text that does not parse.
     */
    private static final String invalidMessage = Localizer.translate(decodeString(toXorChars("")));
    private JPanel panel;
    /**
     * Static so the static getDate can read it without the instance.
     */
    private static JTextField dateField;
    private JLabel messageLabel;
    private JLabel hintLabel;
    /**
     * Replaced on every show from the stored pattern; getDate, isDateValid and updateHint all use
     * the current value, so it is null until show first runs.
     */
    private static SimpleDateFormat dateFormat;

    public DateDialog() throws HeadlessException {
        super(AppContext.mainFrame);

        setModal(true);    // makes dialog window blocking
        setResizable(false);

        buildLayout();

        // Add panel
        getContentPane().add(panel, strings[0]);
        pack();
        // Widens the packed size by 25 pixels and keeps the packed height.
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());

        // Hiding instead of disposing lets show display the same instance again.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    private void buildLayout() {
        // build panel layout
        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        messageLabel = new JLabel();
        messageLabel.setAlignmentX(LEFT_ALIGNMENT);
        panel.add(messageLabel);
        panel.add(Box.createVerticalStrut(5));

        dateField = new JTextField();
        panel.add(dateField);
        dateField.setAlignmentX(LEFT_ALIGNMENT);
        panel.add(Box.createVerticalStrut(5));

        // Placeholder text; updateHint overwrites it on each show.
        hintLabel = new JLabel(strings[4]);
        Font oldFont = hintLabel.getFont();
        // Same face and size as the label's default font, only italic.
        Font newFont = new Font(oldFont.getName(), Font.ITALIC, oldFont.getSize());
        hintLabel.setFont(newFont);
        panel.add(hintLabel);
        panel.add(Box.createVerticalStrut(15));

        JButton okButton = UiConfig.createButton(okCommand, this);
        JButton cancelButton = UiConfig.createButton(cancelCommand, this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);

        Container contentPane = getContentPane();
        contentPane.add(panel, strings[3]);
        contentPane.add(buttonPanel, strings[2]);

        // Enter triggers Cancel, not OK, so pressing Enter leaves result at 2.
        getRootPane().setDefaultButton(cancelButton);
    }

    /**
     * Gets date from the date field.
     *
     * @return date or null if parsing fails
     */

    public static Date getDate() {
        // Stays null when the text doesn't parse; SimpleDateFormat.parse reads from the start of
        // the text and may ignore trailing characters.
        Date d = null;
        String dateStr = dateField.getText();
        if (dateStr != null) {
            try {
                d = dateFormat.parse(dateStr);
            } catch (ParseException e) {
                // no action
            }
        }
        return d;
    }

    private void updateHint() {
        // Today's Calendar with year, month and day overridden gives a fixed sample date,
        // formatted with the current pattern so the hint shows the expected layout.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, 2007);
        c.set(Calendar.MONTH, Calendar.DECEMBER);
        c.set(Calendar.DATE, 30);

        hintLabel.setText(Localizer.translate(strings[5]) + strings[6]
                + dateFormat.format(c.getTime()));
    }

    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();

        // Cancel always sets result to 2; if singleStep is 0 it hides at once, otherwise it falls
        // past the OK branch to the same setVisible(false) at the end.
        if (command.equals(cancelCommand)) {
            result = 2;
            if (DrawCommandList.singleStep == 0) {
                setVisible(false);
                return;
            }
        }

        if (command.equals(okCommand)) {
            // Invalid text keeps the dialog open after the error box so the user can correct it,
            // and result stays 2.
            if (isDateValid()) {
                result = 1;
            } else {
                JOptionPane.showMessageDialog(AppContext.mainFrame, invalidMessage);
                return;
            }
        }

        // Hiding the modal dialog lets the blocking setVisible(true) in show return.
        setVisible(false);
    }

    private boolean isDateValid() {
        try {
            // Same parse as getDate, so text accepted here also yields a non-null date there while
            // the field is unchanged.
            dateFormat.parse(dateField.getText());
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Shows a modal on top of the main application window.
     *
     * @param date    initial date, may be null
     * @param message text shown above the date field
     */
    public static void show(Date date, String message) {
        if (instance == null) {
            instance = new DateDialog();
        }

        // Read fresh on each show, so a changed preference takes effect next time; a null or
        // invalid pattern makes the SimpleDateFormat constructor throw.
        dateFormat = new SimpleDateFormat(PrefStore.get(strings[1]));
        instance.updateHint();
        instance.messageLabel.setText(message);
        // A null date leaves the field empty; otherwise it is formatted with the new pattern.
        instance.dateField.setText((date == null) ? "" : dateFormat.format(date));
        Frame f = JOptionPane.getFrameForComponent(AppContext.mainFrame);
        instance.setLocationRelativeTo(f);
        // Reset before showing so a 1 from an earlier call can't carry over; because the dialog is
        // modal, setVisible(true) returns only once it is hidden, and result is then final.
        result = 2;
        instance.setVisible(true);
    }


    /**
     * Only a one-character input changes, by an extra XOR with 0x57; empty or longer input passes
     * through unchanged.
     */
    private static char[] toXorChars(String str) {
        char[] chars = str.toCharArray();
        // a single-char string gets an extra mask on its only char
        if (chars.length == 1) {
            chars[0] ^= 0x57;
        }
        return chars;
    }

    /**
     * Changes the array in place and returns an interned String; XOR is its own inverse, so
     * applying it twice restores the input. Example: index 7 uses 7 % 5 = 2, key 70.
     */
    private static String decodeString(char[] chars) {
        // XOR every char with a key cycling over five values
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 74;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 41;
                    break;
                default:
                    key = 87;
                    break;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }
}
