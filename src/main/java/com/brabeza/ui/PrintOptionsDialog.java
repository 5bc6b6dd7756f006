/*
 * Shows a modal Swing dialog for print options, split into four pages that a side list switches
 * between: general, icon layout, date and name. Every field and control is static, so the single
 * instance and the static helpers share one copy of the state. showDialog loads preferences from
 * PrefStore into plain fields, and refreshControls copies those fields into the widgets. On OK,
 * saveSettings reads the widgets back, clamps the numbers and writes everything to PrefStore. The
 * public result field records how the last showing ended, and package-level getters at the bottom
 * expose chosen widgets and values to other code in the same package.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.DateFormatType;

/**
 * The Print options dialog.
 */
public class PrintOptionsDialog extends JDialog implements ActionListener, ListSelectionListener {

    /**
     * Created on the first successful showDialog and reused afterwards, so widgets keep their
     * state between showings.
     */
    private static PrintOptionsDialog instance = null;

    /**
     * Its item indexes match the page indexes 0 to 3 used by selectPage, and selection changes
     * reach the dialog through valueChanged.
     */
    private static JList sectionList;

    // 0 while the dialog is showing, 1 after OK, 2 after cancel
    public static int result = JOptionPane.CANCEL_OPTION;

    /**
     * Localized once in the static block; createButton uses each as both the button text and its
     * action command, so actionPerformed can compare against the same strings.
     */
    private static final String CANCEL_COMMAND;
    private static final String OK_COMMAND;

    private static final String RESET_COMMAND;

    /**
     * Captions for the icon preview; buildIconPanel picks one of these three (or empty text)
     * according to the stored layout mode, and getters hand them to other classes.
     */
    private static final String DAY_FIRST_LABEL;

    private static final String MONTH_FIRST_LABEL;

    private static final String YMD_LABEL;

    /**
     * The page now attached to the content pane; selectPage removes it before adding the next, so
     * only one page is attached at a time.
     */
    private static JPanel currentPanel = null;
    /**
     * The four pages, built once by buildPanels and swapped in by selectPage.
     */
    private static FormPanel generalPanel = null;
    private static FormPanel formatPanel = null;
    private static FormPanel datePanel = null;
    private static FormPanel namePanel = null;    
    /**
     * Last page passed to selectPage; a Reset answered with "current page" resets this page.
     */
    private static int pageIndex = 0;

    /**
     * General page widgets: copies field, all/range radios with range field and start/end combo,
     * collate, paper size and scale checkbox.
     */
    private static NumberField pagesField = null;
    private static JRadioButton allPagesRadio = null;
    private static JRadioButton rangeRadio = null;
    private static NumberField rangeField = null;
    private static JComboBox rangeCombo = null;
    private static ButtonGroup pagesGroup = null;
    private static JCheckBox collateCheck = null;
    private static JComboBox paperCombo = null;
    private static JCheckBox scaleCheck = null;

    /**
     * Icon page widgets: preview label and four exclusive layout radios.
     */
    private static JLabel iconLabel = null;
    private static JRadioButton defaultRadio = null;
    private static JRadioButton firstRadio = null;
    private static JRadioButton secondRadio = null;
    private static JRadioButton thirdRadio = null;
    private static ButtonGroup styleGroup = null;

    /**
     * Date page widgets; dateGroup must hold a selection before saveSettings runs, which
     * refreshControls ensures.
     */
    private static JComboBox separatorCombo = null;
    private static JComboBox dateOrderCombo = null;
    private static JRadioButton shortDateRadio = null;
    private static JRadioButton longDateRadio = null;
    private static ButtonGroup dateGroup = null;
    private static JCheckBox showDateCheck = null;
    
    /**
     * When checked, updateEnabledState disables the four layout radios.
     */
    private static JCheckBox disableOthersCheck = null;
    private static JCheckBox showTimeCheck = null;

    /**
     * Name page inputs; saveSettings reads them and, when validateOnOk is set, checks their
     * lengths.
     */
    private static TextField nameField = null;
    private static TextField companyField = null;
    private static TextField keyField = null;

    /**
     * Fixed size handed out by getSpinnerSize; nothing in this class uses it directly.
     */
    private static Dimension spinnerSize = new Dimension(180, 20);


    /**
     * Working copy of the settings: loadSettings fills it from PrefStore, refreshControls and the
     * build methods copy it into widgets, and saveSettings refills it from the widgets before
     * writing back.
     */
    private static String pageMode = "";
    private static int copies = 0;
    private static int startPage = 0;
    private static int endPage = 0;
    private static String paperSize = "";
    private static boolean scaleToFit = false;
    private static boolean collate = false;
    private static String layoutMode = "";
    private static boolean disableOthers = false;
    private static boolean showTime = true;

    /**
     * Date pattern, order and separator as stored in or derived for PrefStore.
     */
    private static String dateText = "";
    private static String dateOrder = "";
    private static String dateSeparator = "";
    private static boolean showDate = true;

    private static String nameText = "";
    private static String companyText = "";
    private static String keyText = "";

    /**
     * Set only when the dialog is opened on page 3, and cleared by OK, Cancel and Reset; while it
     * is set, OK keeps the dialog open unless the name checks in saveSettings pass.
     */
    private static boolean validateOnOk = false;

    /**
     * Text and action command of the two date-style radios; saveSettings compares the selected
     * command with SHORT_DATE_LABEL.
     */
    private static final String SHORT_DATE_LABEL;
    private static final String LONG_DATE_LABEL;

    /**
     * Text keys and literals looked up by position throughout the class, each produced by
     * toXorChars then decodeToString. Static initializers run in textual order, so this array is
     * filled before the static block below and before any constructor.
     */
    private static final String[] STRINGS = new String[] {
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars("")),
            decodeToString(toXorChars(""))
    };

    /**
     * Constructor
     * <p>
     * All the GUI setup is done here
     *
     *
     * @param frame The parent frame
     */
    private PrintOptionsDialog(Frame frame) {
        // The dialog is modal, so the setVisible(true) call in showDialog blocks until
        // actionPerformed hides it.
        super(frame, Localizer.getText(STRINGS[34]), true);
        
        // Widgets are created with the current values of the static settings fields, so
        // loadSettings must have run first, as showDialog ensures.
        buildUi();        
    }

    static {
        // Each localized command or label is computed once at class load; the finals are assigned
        // only here.
        CANCEL_COMMAND = Localizer.getText(decodeToString(toXorChars("")));
        OK_COMMAND = Localizer.getText(decodeToString(toXorChars("")));
        RESET_COMMAND = Localizer.getText(decodeToString(toXorChars("")));
        DAY_FIRST_LABEL = Localizer.getText(decodeToString(toXorChars("")));
        MONTH_FIRST_LABEL = Localizer.getText(decodeToString(toXorChars("")));
        YMD_LABEL = Localizer.getText(decodeToString(toXorChars("")));
        SHORT_DATE_LABEL = Localizer.getText(decodeToString(toXorChars("")));
        LONG_DATE_LABEL = Localizer.getText(decodeToString(toXorChars("")));
    }

    /**
     * Shows the print options dialog with the first page
     * 
     * @param parent The owner frame
     * @return <code>boolean</code> flag indicating if the dialog can be shown
     * 
     * @see #showDialog(Frame parent, int page)
     * @see #actionPerformed(ActionEvent ae)
     */
    public static boolean show(Frame parent) {
        // Page 0 is the general page.
        return showDialog(parent, 0);
    }

    /**
     * Shows the print options dialog with specified page
     * 
     * @param parent The owner frame
     * @param page The page index to be displayed
     * @return <code>boolean</code> flag indicating if the dialog is or was shown
     * 
     * @see #show(Frame parent)
     * @see #actionPerformed(ActionEvent ae)
     */
    public static boolean showDialog(Frame parent, int page) {
        boolean stopOnFirst = PrefStore.stopOnFirst;
        
        // result is set to OK_OPTION just before the dialog is shown, so a second call while the
        // dialog is still open returns true without opening another one.
        if (result == JOptionPane.OK_OPTION) {
            return true;
        }

        // The settings are loaded before the instance is created, because buildUi reads them while
        // building the widgets.
        if (loadSettings()) {
            result = JOptionPane.OK_OPTION;
            
            // On the first call the constructor builds and fills the widgets. On later calls
            // refreshControls overwrites the widgets with freshly loaded values, which discards
            // edits from a showing that ended with Cancel.
            if (null == instance) {
                instance = new PrintOptionsDialog(parent);
                
                if (stopOnFirst) {
                    refreshControls();
                }
            }
            else {
               refreshControls();
            }

            // Only opening on the name page turns on the OK-time validation of name, company and
            // key.
            if (page == 3) {                
                validateOnOk = true;
            }

            // select the requested page and show the dialog
            instance.selectPage(page);
            instance.setLocationRelativeTo(parent);
            // Blocks until the dialog is hidden; afterwards result is 1 after OK or CANCEL_OPTION
            // after Cancel.
            instance.setVisible(true);

            return true;
        }
        else {
            result = JOptionPane.CANCEL_OPTION;
        }

        return false;
    }

    /**
     * Load all settings through the PrefStore class
     *
     * @return <code>boolean</code> marking if the load did succeed
     */
    private static boolean loadSettings() {
        // Read once at the start; it decides several branches below and in the other methods,
        // which all read it the same way.
        boolean stopOnFirst = PrefStore.stopOnFirst;

        // Integer.parseInt throws NumberFormatException for stored text that is not a plain
        // integer, including empty text, and nothing here catches it.
        pageMode = PrefStore.get(STRINGS[21]);
        copies = Integer.parseInt(PrefStore.get(STRINGS[18]));
        startPage = Integer.parseInt(PrefStore.get(STRINGS[9]));
        endPage = Integer.parseInt(PrefStore.get(STRINGS[19]));
        paperSize = PrefStore.get(STRINGS[11]);
        // Boolean preferences are stored as text. Each flag comes from comparing the stored text
        // with a fixed literal, and saveSettings writes one of two literals back.
        scaleToFit = PrefStore.get(STRINGS[17]).equals("");
        collate = PrefStore.get(STRINGS[15]).equals("");
        layoutMode = PrefStore.get(STRINGS[10]);
        disableOthers = PrefStore.get(STRINGS[13]).equals("");
        showTime = PrefStore.get(STRINGS[20]).equals("");
        showDate = PrefStore.get(STRINGS[31]).equals("");

        // When the date is shown and a filter config exists, pattern, separator and order come
        // from the system date format; otherwise, or when stopOnFirst is set, the stored values
        // are used.
        FilterConfig paramSet = AppContext.getFilterConfig();
        if (showDate && paramSet != null) {            
            // check system date format
            DateFormatType dateFormat = paramSet.getDateFormat();
            // areMonthsFirst is inverted, so daysFirst is true for day-before-month formats; it
            // picks the pattern variant together with the format value.
            boolean daysFirst = !dateFormat.areMonthsFirst();
            dateText = DateFormatHelper.getPattern(dateFormat.getValue(), daysFirst);
            dateSeparator = dateFormat.getDateSeparator();
            dateOrder = daysFirst ? "" : "";

            if (stopOnFirst) {
                dateText = PrefStore.get(STRINGS[3]);
                dateSeparator = PrefStore.get(STRINGS[5]);
                dateOrder = PrefStore.get(STRINGS[7]);
            }
        }
        else {
            dateText = PrefStore.get(STRINGS[3]);
            dateSeparator = PrefStore.get(STRINGS[5]);
            dateOrder = PrefStore.get(STRINGS[7]);
        }

        // Name details always come from the store, whatever the date branch did.
        nameText = PrefStore.get(STRINGS[12]);
        companyText = PrefStore.get(STRINGS[16]);
        keyText = PrefStore.get(STRINGS[14]);

        // Before the UI exists dateOrderCombo is null and this returns at once, so the first load
        // only fills fields.
        refreshDateList();
        
        // Always true as shown, so showDialog always goes on to display the dialog.
        return true;
    }

    /**
     * Saves the present settings
     *
     * @return <code>boolean</code> success flag
     *
     * @see #loadSettings()
     */
    private static boolean saveSettings() {
        boolean stopOnFirst = PrefStore.stopOnFirst;
        String selectionText;
        String val;

        // The text fields are read before the validation check so that it sees the current input.
        nameText = nameField.getText();
        companyText = companyField.getText();
        keyText = keyField.getText();
        
        // The check rejects, for example, a 5-character name, a name equal to the store default, a
        // 2-character company or an empty key. The failure is logged with code 20, and returning
        // false keeps the dialog open.
        if (validateOnOk
                && (nameText.equals(PrefStore.defaultFor(STRINGS[12])) ||
                        nameText.length() < 6 ||
                        companyText.length() < 3 ||
                        keyText.length() < 1)) {
            Log.write(20, STRINGS[30]);
            return false;
        }
        
        // page mode
        pageMode = pagesGroup.getSelection().getActionCommand();
        // For the range radio, the combo decides which bound the field sets, and pageMode is
        // replaced by STRINGS[1] or STRINGS[2] so that refreshControls and buildPagesPanel can
        // restore the choice. With the all-pages radio, startPage and endPage keep their previous
        // values.
        if (pageMode.equals(Localizer.getText(STRINGS[32]))) {
            selectionText = (String)rangeCombo.getSelectedItem();
            val = rangeField.getText();

            if (selectionText.equals(Localizer.getText(STRINGS[33]))) {
                // An empty field means page 1; non-numeric text makes parseInt throw.
                startPage = (val.length() > 0) ? Integer.parseInt(val) : 1;
                pageMode = STRINGS[1];

                // With stopOnFirst set, the first combo choice also sets endPage to the same
                // number and stores the end-page mode.
                if (stopOnFirst) {
                    endPage = (val.length() > 0) ? Integer.parseInt(val) : 1;
                    pageMode = STRINGS[2];
                }
            }
            else {
                endPage = (val.length() > 0) ? Integer.parseInt(val) : 1;
                pageMode = STRINGS[2];
            }
        }

        // copies
        val = pagesField.getText();
        // An empty copies field becomes 1 before the clamp below.
        copies = (val.length() > 0) ? Integer.parseInt(val) : 1;

        // paper size
        paperSize = (String)paperCombo.getSelectedItem();

        // scale
        scaleToFit = scaleCheck.isSelected();

        // toggle collate
        collate = collateCheck.isSelected();

        // icon spacing 
        layoutMode = styleGroup.getSelection().getActionCommand();

        // disable others
        disableOthers = disableOthersCheck.isSelected();

        // time format
        showTime = showTimeCheck.isSelected();

        // date format
        dateOrder = dateGroup.getSelection().getActionCommand();
        // The combo index chooses the pattern, and the second argument is true when the short
        // style radio is selected.
        dateText = DateFormatHelper.getPattern(dateOrderCombo.getSelectedIndex(), dateOrder.equals(SHORT_DATE_LABEL));
        dateSeparator = (String)separatorCombo.getSelectedItem();
        showDate = showDateCheck.isSelected();

        // Copies are clamped to 1..100, e.g. 0 becomes 1 and 250 becomes 100, matching the number
        // field's range.
        if (copies < 1) {
            copies = 1;
        }
        
        if (copies > 100) {
            copies = 100;
        }
        
        // Page bounds below 1 are stored as 1, although buildPagesPanel normalizes them to 0 for
        // display.
        startPage = startPage < 1 ? 1 : startPage;
        endPage = endPage < 1 ? 1 : endPage;

        // save to storage
        // page mode and copies
        PrefStore.set(STRINGS[21], pageMode);
        // Values are written only after clamping, so the stored copies and pages stay within these
        // ranges.
        PrefStore.set(STRINGS[18], Integer.toString(copies));
        PrefStore.set(STRINGS[9], Integer.toString(startPage));
        PrefStore.set(STRINGS[19], Integer.toString(endPage));

        // paper size
        PrefStore.set(STRINGS[11], paperSize);

        // scale
        PrefStore.set(STRINGS[17], scaleToFit ? "" : "");
        
        // collate
        PrefStore.set(STRINGS[15], collate ? "" : "");
        
        // icon spacing
        PrefStore.set(STRINGS[10], layoutMode);

        // date
        PrefStore.set(STRINGS[3], dateText);
        // The separator is stored as the visible combo text, and refreshControls selects it by
        // that text.
        PrefStore.set(STRINGS[5], dateSeparator);
        
        // use date or not
        PrefStore.set(STRINGS[31], showDate ? "" : "");
        
        // The order is stored as one of two literals chosen by whether the short style is
        // selected; refreshControls and buildDatePanel read it back by comparing with a literal.
        String orderValue = dateOrder.equals(SHORT_DATE_LABEL) ? "" : "";
        PrefStore.set(STRINGS[7], orderValue);

        // disable others
        PrefStore.set(STRINGS[13], disableOthers ? "" : "");
        
        // time
        PrefStore.set(STRINGS[20], showTime ? "" : "");
        
        // name info
        PrefStore.set(STRINGS[12], nameText);
        PrefStore.set(STRINGS[16], companyText);
        PrefStore.set(STRINGS[14], keyText);

        // True tells actionPerformed that the dialog may close.
        return true;
    }

    /**
     * Handles OK, CANCEL and RESET actions
     * 
     * @param event The action event that occurred
     * 
     * @see #show(Frame parent)
     */
    public void actionPerformed(ActionEvent event) {
        // When stopOnFirst is false, each command branch returns after handling its command. When
        // it is true, control falls through to the later command tests.
        boolean stopOnFirst = PrefStore.stopOnFirst;
        String command = event.getActionCommand();
        int choice;

        if (command.equals(CANCEL_COMMAND)) {
            validateOnOk = false;
            
            // result is set in the same event handler that hides the dialog, so showDialog reads
            // the final value once its blocked setVisible call returns.
            setVisible(false);
            result = JOptionPane.CANCEL_OPTION;

            if (!stopOnFirst) {
                return;
            }
        }
        
        if (command.equals(OK_COMMAND)) {
            // A failed validation leaves the dialog open and result still at OK_OPTION, the value
            // that marks "showing".
            if (!saveSettings()) {
                return;
            }
            
            validateOnOk = false;
            setVisible(false);
            // 1 marks OK and differs from JOptionPane.OK_OPTION (0), which showDialog uses while
            // the dialog is open.
            result = 1;

            if (!stopOnFirst) {
                return;
            }
        }

        if (command.equals(RESET_COMMAND)) {
            validateOnOk = false;

            // Yes resets every page and No resets only the current page. Cancel, or closing the
            // box, which returns CLOSED_OPTION and matches no case, changes nothing.
            choice = JOptionPane.showConfirmDialog(
                            this,
                            Localizer.getText(STRINGS[43]) + Localizer.getText(STRINGS[41]),
                            Localizer.getText(STRINGS[42]),
                            JOptionPane.YES_NO_CANCEL_OPTION);

            switch (choice) {
                case JOptionPane.YES_OPTION: // all pages
                    // Each call saves, reloads and refreshes the controls. With stopOnFirst false,
                    // each call resets only its own page, so all four calls are needed.
                    resetSettings(0);
                    resetSettings(1);
                    resetSettings(2);
                    resetSettings(3);
                    
                    // Only the attached page is revalidated; the others are refreshed through
                    // their controls and laid out when attached.
                    currentPanel.revalidate();
                    currentPanel.repaint();

                    if (stopOnFirst) {
                        resetSettings(pageIndex);
                        
                        currentPanel.revalidate();
                        currentPanel.repaint();
                    }

                    break;

                case JOptionPane.NO_OPTION: // current page
                    resetSettings(pageIndex);
                    
                    currentPanel.revalidate();
                    currentPanel.repaint();

                    break;
                
                case JOptionPane.CANCEL_OPTION: // cancel
                    break;

            }
            
            if (!stopOnFirst) {
                return;
            }
        }

        // The disable-others checkbox uses its label as the action command and this dialog as its
        // listener. Toggling it updates the layout radios and, when it is checked, logs code 10.
        if (command.equals(Localizer.getText(STRINGS[36]))) {
            updateEnabledState();

            if (disableOthersCheck.isSelected()) {
                Log.write(10, STRINGS[40]);
            }
        }
    }

    /**
     * The radios are enabled exactly when the checkbox is unchecked. refreshControls also calls
     * this, so the enabled state follows loaded values as well as clicks.
     */
    private static void updateEnabledState() {
        boolean flag = !disableOthersCheck.isSelected();

        defaultRadio.setEnabled(flag);
        firstRadio.setEnabled(flag);
        secondRadio.setEnabled(flag);
        thirdRadio.setEnabled(flag);
    }

    /**
     * Selects the specified page
     * 
     * @param page The index of the page to be displayed. The page index can be one of the following values:
     * <ul>
     *      <li>0 general page</li>
     *      <li>1 icon page</li>
     *      <li>2 date page</li>
     *      <li>3 name page</li>
     * </ul>
     */
    private void selectPage(int page) {
        boolean stopOnFirst = PrefStore.stopOnFirst;

        if (null != currentPanel) {
            getContentPane().remove(currentPanel);
        }
        
        pageIndex = page;
        
        // With stopOnFirst false, each case breaks after picking its page; with it true, every
        // case falls through and ends on namePanel. An index outside 0..3, such as -1 from a
        // cleared list, keeps the previous panel and adds it back.
        switch (pageIndex) {
            case 0:
                currentPanel = generalPanel;
                
                if (!stopOnFirst) {
                    break;
                }
                
            case 1:
                currentPanel = formatPanel;
                
                if (!stopOnFirst) {
                    break;
                }

            case 2:
                currentPanel = datePanel;
                
                if (!stopOnFirst) {
                    break;
                }

            case 3:
                currentPanel = namePanel;
        }
        
        // display selected part
        getContentPane().add(currentPanel, STRINGS[25]);
        
        // select item in JList
        sectionList.setSelectedIndex(pageIndex);

        currentPanel.revalidate();
        currentPanel.repaint();
    }

    /**
     * Handles list selection
     * @param event The list selection event that occurred
     */
    public void valueChanged(ListSelectionEvent event) {
        // Called for every selection event, including adjusting ones; selectPage tolerates repeats
        // of the same index.
        selectPage(sectionList.getSelectedIndex());
    }

    /**
     * Resets the settings for a page to default
     * @param page The page to reset to defaults. The page index can be one of the following values:
     * <ul>
     *      <li>0 general page</li>
     *      <li>1 icon page</li>
     *      <li>2 date page</li>
     *      <li>3 name page</li>
     * </ul>
     */
    private void resetSettings(int page) {
        // Each case resets the keys of one page in PrefStore, then saves, reloads and refreshes
        // the controls. With stopOnFirst set, the early cases fall through, so resetting page 0
        // resets all four pages.
        boolean stopOnFirst = PrefStore.stopOnFirst;
        
        switch (page) {
            case 0:
            	// setDefault marks the key for its default in the store; saveQuietly then persists
            	// the change before the reload below reads it.
            	PrefStore.setDefault(STRINGS[21]);
                PrefStore.setDefault(STRINGS[18]);
                PrefStore.setDefault(STRINGS[9]);
                PrefStore.setDefault(STRINGS[19]);
                PrefStore.setDefault(STRINGS[11]);
                PrefStore.setDefault(STRINGS[17]);
                PrefStore.setDefault(STRINGS[15]);
                
                if (!stopOnFirst) {
                    PrefStore.saveQuietly();
                    
                    // Reloading makes the working fields and every control match the store, so
                    // unsaved edits on all pages are lost, not only those on the reset page.
                    loadSettings();
                    refreshControls();
                    break;
                }

            case 1:
                PrefStore.setDefault(STRINGS[10]);
                PrefStore.setDefault(STRINGS[13]);
                PrefStore.setDefault(STRINGS[20]);
                
                if (!stopOnFirst) {
                    PrefStore.saveQuietly();
                    
                    loadSettings();
                    refreshControls();
                    break;
                }

            case 2:
                PrefStore.setDefault(STRINGS[3]);
                PrefStore.setDefault(STRINGS[5]);
                PrefStore.setDefault(STRINGS[7]);
                
                if (!stopOnFirst) {
                    PrefStore.saveQuietly();
                    
                    loadSettings();
                    refreshControls();
                    break;
                }
                
            case 3:
                PrefStore.setDefault(STRINGS[12]);
                PrefStore.setDefault(STRINGS[16]);
                PrefStore.setDefault(STRINGS[14]);
                
                // Page 3 and any other index always end with a save, reload and refresh.
                PrefStore.saveQuietly();
                loadSettings();
                refreshControls();
                break;

            default:
                PrefStore.saveQuietly();
                loadSettings();
                refreshControls();
        }
    }

    /**
     * Refreshes the form controls with currently loaded values
     */
    private static void refreshControls() {
        // Only writes widgets; it assumes buildUi has created them all, which showDialog
        // guarantees by building the instance first.
        boolean stopOnFirst = PrefStore.stopOnFirst;
        String separator;
        int index;

        // page
        boolean flag = pageMode.equals(Localizer.getText(STRINGS[0]));

        // The all-pages radio is selected when pageMode equals the localized STRINGS[0]; any other
        // mode selects the range radio.
        allPagesRadio.setSelected(flag);
        rangeRadio.setSelected(!flag);
        pagesField.setText(Integer.toString(copies));
        
        // In end-page mode the field shows endPage with the second combo entry; otherwise it shows
        // startPage with the first. With stopOnFirst set, the start-page view always wins.
        if (pageMode.equals(STRINGS[2])) {
            rangeField.setText(Integer.toString(endPage));
            rangeCombo.setSelectedItem(Localizer.getText(STRINGS[51]));
            
            if (stopOnFirst) {
                rangeField.setText(Integer.toString(startPage));
                rangeCombo.setSelectedItem(Localizer.getText(STRINGS[33]));
            }
        }
        else {
            rangeField.setText(Integer.toString(startPage));
            rangeCombo.setSelectedItem(Localizer.getText(STRINGS[33]));
        }
        
        // paper
        paperCombo.setSelectedItem(paperSize);

        // scale & collate
        scaleCheck.setSelected(scaleToFit);
        collateCheck.setSelected(collate);

        // icon layout mode
        selectLayout: {
            // The first matching layout radio is selected and the labeled block is left. If none
            // matches, the default radio is chosen. With stopOnFirst set, the later tests still
            // run and the final branch selects defaultRadio, which replaces any earlier choice in
            // the button group.
            if (layoutMode.equals(Localizer.getText(STRINGS[4]))) {
                firstRadio.setSelected(true);
                
                if (!stopOnFirst) {
                    break selectLayout;
                }
            }
            
            if (layoutMode.equals(Localizer.getText(STRINGS[6]))) {
                secondRadio.setSelected(true);
                
                if (!stopOnFirst) {
                    break selectLayout;
                }
            }
            
            if (layoutMode.equals(Localizer.getText(STRINGS[8]))) {
                thirdRadio.setSelected(true);
                
                if (stopOnFirst) {
                    defaultRadio.setSelected(true);
                }
            }
            else {
                defaultRadio.setSelected(true);
            }
        }

        // format
        flag = PrefStore.get(STRINGS[7]).equals("");
        shortDateRadio.setSelected(flag);
        longDateRadio.setSelected(!flag);
        index = DateFormatHelper.indexOfFormat(PrefStore.get(STRINGS[3]));
        
        // A stored pattern that indexOfFormat does not find (-1) falls back to the pattern for the
        // current style.
        if (index != -1) {
            dateOrderCombo.setSelectedIndex(index);
            
            if (stopOnFirst) {
                dateOrderCombo.setSelectedItem(
                        DateFormatHelper.getCurrentPattern(flag));
            }
        }
        else {
            dateOrderCombo.setSelectedItem(
                    DateFormatHelper.getCurrentPattern(flag));
        }

        // separator
        separator = PrefStore.get(STRINGS[5]);
        separatorCombo.setSelectedItem(separator);
        showDateCheck.setSelected(showDate);
        
        // disables other selections
        disableOthersCheck.setSelected(disableOthers);

        // Runs after the checkbox is set so the layout radios match the loaded disable-others
        // value.
        updateEnabledState();
        
        // use time
        showTimeCheck.setSelected(showTime); 

        // Name inputs show the loaded text, which may be the store defaults after a reset.
        nameField.setText(nameText);
        companyField.setText(companyText);
        keyField.setText(keyText);
    }

    /**
     * Builds the GUI
     */
    private void buildUi() {
        // set general properties
        setResizable(false);
        // Fixed size, scaled through UiConfig; the dialog cannot be resized, so the pages must fit
        // this area.
        setSize((int)UiConfig.scaled(430.0F), (int)UiConfig.scaled(320.0F));

        // the list box for switching between sections of the form
        Vector items = new Vector();
        
        // Entries are added in page order 0 to 3, so a list index equals the page index used by
        // selectPage.
        items.add(Localizer.getText(STRINGS[29]));
        items.add(Localizer.getText(STRINGS[23]));
        items.add(Localizer.getText(STRINGS[24]));
        items.add(Localizer.getText(STRINGS[28]));

        sectionList = new JList(items);

        JScrollPane listScroller = new JScrollPane(sectionList);
        listScroller.setPreferredSize(new Dimension(120, 40));
        listScroller.setAlignmentX(Component.LEFT_ALIGNMENT);

        // arrange list and label
        JPanel listPane = new JPanel();
        
        listPane.setLayout(new BoxLayout(listPane, BoxLayout.PAGE_AXIS));
        JLabel label = new JLabel(Localizer.getText(STRINGS[22]));
        
        label.setLabelFor(sectionList);

        listPane.add(label);
        listPane.add(Box.createRigidArea(new Dimension(0, 5)));
        listPane.add(listScroller);
        listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // build actual panels
        buildPanels();
        // Runs before the selection listener is registered, so this first selection fires no
        // valueChanged.
        selectPage(0);

        // the button panel
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPane.add(Box.createHorizontalGlue());

        JButton resetButton = createButton(RESET_COMMAND);
        JButton cancelButton = createButton(CANCEL_COMMAND);
        JButton okButton = createButton(OK_COMMAND);

        buttonPane.add(resetButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(okButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(cancelButton);

        // put everything together
        Container contentPane = getContentPane();

        contentPane.add(listPane, STRINGS[27]);
        contentPane.add(currentPanel, STRINGS[25]);
        contentPane.add(buttonPane, STRINGS[26]);

        // make a default action on Enter key
        sectionList.addListSelectionListener(this);
        // OK is the root pane's default button, so Enter runs the OK branch of actionPerformed,
        // including validation.
        getRootPane().setDefaultButton(okButton);

        // Copies the loaded settings into controls that the build methods left unset, such as the
        // date style radios.
        refreshControls();
    }

    /**
     * Builds all panels for this dialog
     */
    private void buildPanels() {
        double scale = 1.0;
        Dimension size;

        // Supported locales get rows 30% wider; if UiConfig.scaled(220) returns 220, the width
        // becomes (int)(1.3*220) = 286. The height stays 30.
        if (UiConfig.isSupportedLocale()) {
            scale = 1.3; 
        }
        
        size = new Dimension((int)(scale * UiConfig.scaled(220.0F)), 30);
        
        // Every page gets the same row size and a 12-pixel vertical gap under its bold heading.
        buildPagesPanel(size, 12);
        buildIconPanel(size, 12);
        buildDatePanel(size, 12);
        buildTextFieldsPanel(size, 12);
    }

    /**
     * Builds the name panel
     * @param size Panel dimension
     * @param inset Horizontal gaps
     */
    private void buildTextFieldsPanel(Dimension size, int inset) {
        namePanel = newPanel();

        // Two fixed-width columns, labels and fields, are placed side by side in outerPanel; the
        // struts in the label column keep each label level with its field.
        int labelWidth = (int)UiConfig.scaled(40.0F);
        int fieldWidth = (int)UiConfig.scaled(180.0F);
        int height = (int)UiConfig.scaled(150.0F);
        int dist = (int)UiConfig.scaled(10.0F);
        FormPanel labelPanel = new FormPanel(new Dimension(labelWidth, height), 1);
        FormPanel fieldPanel = new FormPanel(new Dimension(fieldWidth, height), 1);
        FormPanel outerPanel = new FormPanel(new Dimension((int)size.getWidth(), 200), 0);

        labelPanel.addComponent(UiConfig.verticalStrut((int)UiConfig.scaled(4.0F)));
        labelPanel.addLabel(Localizer.getText(STRINGS[59]));
        labelPanel.addComponent(UiConfig.verticalStrut(dist));
        
        // Fields take this dialog as owner; their contents are read only by saveSettings and
        // written by refreshControls.
        nameField = new TextField(this, null);
        fieldPanel.addComponent(nameField);
        fieldPanel.addComponent(UiConfig.verticalSpacer());

        labelPanel.addLabel(Localizer.getText(STRINGS[60]));
        labelPanel.addComponent(UiConfig.verticalStrut(dist));
        companyField = new TextField(this, null);
        fieldPanel.addComponent(companyField);
        fieldPanel.addComponent(UiConfig.verticalSpacer());

        labelPanel.addLabel(Localizer.getText(STRINGS[61]));
        keyField = new TextField(this, null);
        fieldPanel.addComponent(keyField);

        outerPanel.addComponent(labelPanel);
        outerPanel.addComponent(fieldPanel);

        namePanel.addComponents(new Component[] { 
                createBoldLabel(Localizer.getText(STRINGS[28])),
                Box.createVerticalStrut(inset),
                outerPanel
        });
    }

    /**
     * Builds the general  panel
     * @param size Panel dimension
     * @param inset Horizontal gaps
     */
    private void buildPagesPanel(Dimension size, int inset) {
        boolean stopOnFirst = PrefStore.stopOnFirst;
        Vector rangeOptions;
        
        // Number of copies
        generalPanel = newPanel();
        FormPanel pagesPanel = new FormPanel(size, 0);

        // all pages
        allPagesRadio = pagesPanel.addRadioButton(
                Localizer.getText(STRINGS[0]),
                pageMode.equals(Localizer.getText(STRINGS[0])));
        // STRINGS[48] is appended to the localized radio text.
        StringBuffer sb = new StringBuffer(allPagesRadio.getText());
        sb.append(STRINGS[48]);
        allPagesRadio.setText(sb.toString());
        
        pagesPanel.addLabel(Localizer.getText(STRINGS[54]));
        // The copies field starts at the loaded value, within the 1..100 bounds that saveSettings
        // also enforces.
        pagesField = pagesPanel.addNumberField(Integer.toString(copies), 1, 100, 3);
        pagesPanel.addLabel(Localizer.getText(STRINGS[55]));
        
        pagesPanel.setLayout(new BoxLayout(pagesPanel, BoxLayout.X_AXIS));

        // Bounds below 1 are shown as 0 and become 1 only when saved.
        if (startPage < 1) {
            startPage = 0; 
        }
        
        if (endPage < 1) {
            endPage = 0; 
        }

        // page range
        FormPanel rangePanel = new FormPanel(size, 0);
        
        // The initial range state follows the stored mode, but the selection is set again below
        // from isAll.
        boolean flag = pageMode.equals(STRINGS[1])
                || pageMode.equals(STRINGS[2]);
        rangeRadio = rangePanel.addRadioButton(Localizer.getText(STRINGS[32]), flag);
        sb = new StringBuffer(rangeRadio.getText());
        sb.append(STRINGS[48]);
        rangeRadio.setText(sb.toString());
        rangePanel.addLabel(Localizer.getText(STRINGS[52]));

        rangeOptions = new Vector();
        rangeOptions.add(Localizer.getText(STRINGS[33]));
        rangeOptions.add(Localizer.getText(STRINGS[51]));

        String selection;
        String page;

        // Chooses which bound and combo entry to show, using the same rule as refreshControls.
        if (pageMode.equals(STRINGS[2])) {
            page = Integer.toString(endPage);
            selection = Localizer.getText(STRINGS[51]);
            if (stopOnFirst) {
                page = Integer.toString(startPage);
                selection = Localizer.getText(STRINGS[33]);
            }
        }
        else {
            page = Integer.toString(startPage); 
            selection = Localizer.getText(STRINGS[33]);
        }

        rangeField = rangePanel.addNumberField(page, 1, 100, 3);

        rangePanel.addLabel(" ");
        rangeCombo = rangePanel.addComboBox(rangeOptions, selection);
        // The listener gets this dialog and reacts when the start/end choice changes.
        ItemCountListener listener = new ItemCountListener(this);
        rangeCombo.addItemListener(listener);

        boolean isAll = pageMode.equals(Localizer.getText(STRINGS[0]));

        // Exactly one of the two radios ends selected, so pagesGroup.getSelection() in
        // saveSettings is never null.
        allPagesRadio.setSelected(isAll);
        rangeRadio.setSelected(!isAll);

        pagesGroup = new ButtonGroup();
        pagesGroup.add(allPagesRadio);
        pagesGroup.add(rangeRadio);

        // collate
        FormPanel collatePanel = new FormPanel(size, 0);
        
        // Collate starts from the loaded flag.
        collateCheck = collatePanel.addCheckBox(Localizer.getText(STRINGS[53]), collate);

        // paper size
        Vector sizeList = new Vector();
        sizeList.add(Localizer.getText(STRINGS[47]));
        sizeList.add(Localizer.getText(STRINGS[44]));
        FormPanel paperSizePanel = new FormPanel(size, 0);
        
        paperSizePanel.addLabel(Localizer.getText(STRINGS[45]));
        // The combo is preselected with the loaded paper size text; saveSettings stores the
        // selected item back as text.
        paperCombo = paperSizePanel.addComboBox(sizeList, paperSize);
        paperSizePanel.addLabel(Localizer.getText(STRINGS[49]));

        // scale to paper
        FormPanel scalePanel = new FormPanel(size, 0);
        scaleCheck = scalePanel.addCheckBox(Localizer.getText(STRINGS[46]), scaleToFit);

        // assemble panel
        generalPanel.addComponents(new Component[] { 
                createBoldLabel(Localizer.getText(STRINGS[50])),
                Box.createVerticalStrut(inset),
                pagesPanel,
                rangePanel,
                collatePanel,
                paperSizePanel,
                scalePanel
        });
    }

    /**
     * Builds the icon panel
     * @param size Panel dimension
     * @param inset Horizontal gaps
     */
    private void buildIconPanel(Dimension size, int inset) {
        boolean stopOnFirst = PrefStore.stopOnFirst;        
        
        formatPanel = newPanel();

        FormPanel iconPanel = new FormPanel(size, 0);

        // file icon visual
        String defaultLayout = Localizer.getText(STRINGS[39]);
        String firstLayout = Localizer.getText(STRINGS[4]);
        String secondLayout = Localizer.getText(STRINGS[6]);
        String thirdLayout = Localizer.getText(STRINGS[8]);
        String selectedVal = "";
        
        // The preview caption follows the layout mode: empty for the default layout, otherwise the
        // matching date label. With stopOnFirst set, the later tests still run and the last match
        // decides.
        selectText: {
            if (layoutMode.equals(defaultLayout)) {
                selectedVal = "";
                if (!stopOnFirst) {
                    break selectText;
                }
            }
            
            if (layoutMode.equals(firstLayout)) {
                selectedVal = DAY_FIRST_LABEL;
                if (!stopOnFirst) {
                    break selectText;
                }
            }

            if (layoutMode.equals(secondLayout)) {
                selectedVal = MONTH_FIRST_LABEL;
                if (!stopOnFirst) {
                    break selectText;
                }
            }

            if (layoutMode.equals(thirdLayout)) {
                selectedVal = YMD_LABEL;
            }
        }

        // The icon image is read from the install directory joined with STRINGS[37].
        iconLabel = iconPanel.addIconLabel(
                selectedVal, 
                new ImageIcon(UiConfig.getInstallDir() + STRINGS[37]));
        
        // available options for icon placement
        defaultRadio = iconPanel.addRadioButton(defaultLayout, layoutMode.equals(defaultLayout));
        firstRadio = iconPanel.addRadioButton(firstLayout, layoutMode.equals(firstLayout));
        secondRadio = iconPanel.addRadioButton(secondLayout, layoutMode.equals(secondLayout));
        thirdRadio = iconPanel.addRadioButton(thirdLayout, layoutMode.equals(thirdLayout));
        styleGroup = new ButtonGroup();
        
        styleGroup.add(defaultRadio);
        styleGroup.add(firstRadio);
        styleGroup.add(secondRadio);
        styleGroup.add(thirdRadio);
        
        // Each radio gets its own listener class; all four receive this dialog.
        defaultRadio.addActionListener(new FirstStyleListener(this));
        firstRadio.addActionListener(new SecondStyleListener(this));
        secondRadio.addActionListener(new ThirdStyleListener(this));
        thirdRadio.addActionListener(new FourthStyleListener(this));

        // disable other options
        FormPanel disablePanel = new FormPanel(size, 0);
        
        disableOthersCheck = disablePanel.addCheckBox(
                Localizer.getText(STRINGS[36]),
                disableOthers);
        // Handled by the last branch of actionPerformed, which compares the command with the same
        // localized label.
        disableOthersCheck.addActionListener(this);

        // use time
        FormPanel showTimePanel = new FormPanel(size, 0);
        
        // The show-time checkbox starts from the loaded flag.
        showTimeCheck = showTimePanel.addCheckBox(Localizer.getText(STRINGS[35]), showTime);

        // assemble everything
        formatPanel.addComponents(new Component[] { 
                createBoldLabel(Localizer.getText(STRINGS[38])),
                Box.createVerticalStrut(inset),
                iconLabel,
                defaultRadio,
                firstRadio,
                secondRadio,
                thirdRadio,
                disablePanel,
                showTimePanel
        });
    }

    /**
     * Builds the date panel
     * 
     * @param size Panel dimension
     * @param inset Horizontal gaps
     */
    private void buildDatePanel(Dimension size, int inset) {
        String selection;
        String separator;
        Vector dates;
        FormPanel dateFormatPanel;
        FormPanel separatorPanel;

        // this panel determines the format and the separator of the date displayed
        datePanel = newPanel();
        datePanel.add(createBoldLabel(Localizer.getText(STRINGS[24])));
        datePanel.add(Box.createVerticalStrut(inset));
        
        datePanel.addLabel(Localizer.getText(STRINGS[57]));
        // Both radios start unselected; refreshControls selects one when buildUi finishes.
        shortDateRadio = datePanel.addRadioButton(SHORT_DATE_LABEL, false);
        longDateRadio = datePanel.addRadioButton(LONG_DATE_LABEL, false);
        DateStyleListener listener = new DateStyleListener(this);

        shortDateRadio.addActionListener(listener);
        longDateRadio.addActionListener(listener);
        
        dateGroup = new ButtonGroup();
        dateGroup.add(shortDateRadio);
        dateGroup.add(longDateRadio);

        selection = PrefStore.get(STRINGS[3]);
        separator = PrefStore.get(STRINGS[5]);
        // Each combo entry is today's date formatted in one supported pattern, in the style given
        // by the stored order.
        dates = DateFormatHelper.formatAll(Calendar.getInstance().getTime(), 
                PrefStore.get(STRINGS[7]).equals(""));

        dateFormatPanel = new FormPanel(size, 0);
        dateOrderCombo = dateFormatPanel.addComboBox(dates, selection);

        separatorPanel = new FormPanel(size, 0);
        separatorPanel.addLabel(STRINGS[56]);

        separatorCombo =  separatorPanel.addComboBox(Localizer.separators, separator);
        // The separator listener receives the separator selected at build time.
        separatorCombo.addItemListener(new DateSeparatorListener(this, separator));

        datePanel.add(separatorPanel);
        datePanel.add(dateFormatPanel);
        datePanel.add(Box.createVerticalStrut(inset));

        FormPanel showDateFormPanel = new FormPanel(size, 0);
        showDateCheck = showDateFormPanel.addCheckBox(STRINGS[58], showDate);
        // The checkbox itself is added to the page; showDateFormPanel serves only to create it.
        datePanel.add(showDateCheck);
    }

    private FormPanel newPanel() {
        // Every page has the same unscaled 240 by 200 size, with room above for the heading.
        FormPanel panel = new FormPanel(new Dimension(240, 200), 1);
        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));

        return panel;
    }

    private JButton createButton(String cmd) {
        // The visible label doubles as the action command, so the localized text is what
        // actionPerformed matches.
        JButton button = new JButton(cmd);
        
        button.setActionCommand(cmd);
        button.addActionListener(this);
        
        return button;
    }

    private JLabel createBoldLabel(String text) {
        JLabel label = new JLabel(text);
        Font font = label.getFont();

        // The font is rebuilt with the same family and size, changing only the style to bold.
        label.setFont(new Font(font.getName(), Font.BOLD, label.getFont().getSize()));

        return label;
    }

    private static void refreshDateList() {
        boolean stopOnFirst = PrefStore.stopOnFirst;
        int oldIndex;
        
        // Before the dialog is built this does nothing, so loadSettings can call it on the first
        // load.
        if (null == dateOrderCombo) {
            return;
        }
        
        boolean flag = shortDateRadio.isSelected();

        // The old index is kept so that the same position stays selected after the entries are
        // rebuilt.
        oldIndex = dateOrderCombo.getSelectedIndex();
        dateOrderCombo.removeAllItems();

        // The entries are rebuilt for the style chosen by the short-date radio, using the current
        // date.
        Vector<String> items = DateFormatHelper.formatAll(Calendar.getInstance().getTime(), flag);
        for (Iterator<String> it = items.iterator(); it.hasNext(); ) {
            String dateStr = it.next();
            
            dateOrderCombo.addItem(dateStr);
            // With stopOnFirst set, only the first formatted entry is added.
            if (stopOnFirst) {
                break;
            }
        }

        // setSelectedIndex needs the new list to have more than oldIndex entries, or JComboBox
        // throws IllegalArgumentException.
        if (oldIndex != -1) {
            dateOrderCombo.setSelectedIndex(oldIndex);
            if (!stopOnFirst) {
                return;
            }
        }
        
        // Runs when nothing was selected before, or always when stopOnFirst is set.
        dateOrderCombo.setSelectedItem(DateFormatHelper.getCurrentPattern(flag));
    }

    /**
     * Package-level access to the working page bounds and the range field, used by code in the
     * same package.
     */
    static int getPageEnd() {
        return endPage;
    } 

    static NumberField getPageField() {
        return rangeField;
    }

    static int getStartPage() { 
        return startPage;
    }

    /**
     * Returns the icon preview label so its caption can be changed from outside the class.
     */
    static JLabel getIconLabel() {
        return iconLabel;
    }

    static String getDayFirstLabel() {
        return DAY_FIRST_LABEL;
    }

    static String getMonthFirstLabel() {
        return MONTH_FIRST_LABEL;
    }

    static String getYmdLabel() { 
        return YMD_LABEL;
    }

    /**
     * Package-level entry point that rebuilds the date combo for the current style.
     */
    static void refreshDates() {
        refreshDateList();
    }

    /**
     * Returns the separator combo built by buildDatePanel; it is null until the dialog is built.
     */
    static JComboBox getSeparatorCombo() {
        return separatorCombo;
    }
    
    static Dimension getSpinnerSize() {
        return spinnerSize;
    }

    // single-character strings get their first char pre-masked before decoding
    private static char[] toXorChars(String s) {
        // Only length-1 input is masked here, with 0x59, before decodeToString applies its own
        // key.
        char[] chars = s.toCharArray();

        if (chars.length == 1) {
            chars[0] ^= 0x59;
        }

        return chars;
    }

    // XORs every char with a five-value rolling key
    private static String decodeToString(char[] chars) {
        // The key repeats every five characters: index 7 gives 7 % 5 = 2, so key 39. Because XOR
        // undoes itself, running the same keys again restores the input. The array is changed in
        // place.
        for (int i = 0; i < chars.length; i++) {
            int key;

            switch (i % 5) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 13;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 89;
                    break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        // intern makes equal results share one String instance.
        return new String(chars).intern();
    }

}
