/*
 * Builds a multi-page Swing form: the user picks one of three transaction kinds, then fills in
 * dates, quantities, amounts and a period unit that become a Transaction. Nearly all state is
 * static and shared, and showMode empties the reused rows and rebuilds the page for the current
 * mode (0 chooser, 1 to 3 entry pages) plus the button bar. In actionPerformed, Next on the
 * chooser switches mode from the selected radio, while Next on an entry page calls submitForm,
 * which validates against the report context and on success returns to the chooser. UI text comes
 * from xorString at class initialization.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.Period;
import com.brabeza.PeriodValue;
import com.brabeza.ReportTarget;

/**
 * Form panel that builds a transaction in one of several modes.
 */
public class TransactionPanel extends FormPanel implements ActionListener {

    public static int layoutVersion = 2;

    // XOR-encoded UI strings (decoded at class init)
    private static final String[] encodedStrings = {
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
    };

    // Radio button commands
    private static final String dateRadioCommand = Localizer.localize(xorString(xorChars("")));
    /**
     * These command and label constants are built once at class initialization by xorString and
     * then Localizer.localize; actionPerformed and submitForm match incoming commands against
     * these exact values with equals.
     */
    private static final String valueRadioCommand = Localizer.localize(xorString(xorChars("")));
    private static final String rateRadioCommand = Localizer.localize(xorString(xorChars("")));

    // Button commands
    private static final String editCommand = Localizer.localize(xorString(xorChars("")));
    private static final String nextCommand = Localizer.localize(xorString(xorChars("")));
    private static final String helpCommand = Localizer.localize(xorString(xorChars("")));

    // Unit combo choices
    private static final String unitDaily = Localizer.localize(xorString(xorChars("")));
    private static final String unitWeekly = Localizer.localize(xorString(xorChars("")));
    private static final String unitMonthly = Localizer.localize(xorString(xorChars("")));
    private static final String unitQuarterly = Localizer.localize(xorString(xorChars("")));
    private static final String unitYearly = Localizer.localize(xorString(xorChars("")));

    // Toggle button labels
    private static final String startLabel = Localizer.localize(xorString(xorChars("")));
    private static final String stopLabel = Localizer.localize(xorString(xorChars("")));

    private static Vector<String> unitOptions = new Vector<String>();

    /**
     * Java runs static initializers in textual order, so this block sees the unit strings already
     * built above; placed before their declarations it would add nulls.
     */
    static
    {
        // Insertion order fixes the combo indexes that submitForm passes to Period.getInstance:
        // unitDaily is 0 through unitYearly at 4, so selecting unitMonthly gives 2.
        unitOptions.add(unitDaily);
        unitOptions.add(unitWeekly);
        unitOptions.add(unitMonthly);
        unitOptions.add(unitQuarterly);
        unitOptions.add(unitYearly);
    }

    /**
     * Every field from here on is static, so all TransactionPanel objects share one form; instance
     * is whichever panel was constructed last, and showMode rebuilds that one.
     */
    private static TransactionPanel instance = null;
    private static FormPanel summaryPanel = null;
    private static FormPanel dateModePanel = null;
    private static FormPanel valuePanel = null;
    private static FormPanel ratePanel = null;
    private static FormPanel buttonPanel = null;
    private static ButtonGroup modeGroup = null;
    private static JButton nextButton = null;
    private static JButton backButton = null;
    private static JButton helpButton = null;
    private static JButton toggleButton = null;
    private static ReportTarget context = null;
    /**
     * initComponents sets this to 0 before the first build, so a new panel opens on the chooser
     * page.
     */
    private static int mode = 1;
    private static Dimension fieldSize = new Dimension(680, 22);
    private static FormPanel labelRow = null;
    private static FormPanel dateRow = null;
    private static FormPanel valueRow = null;
    private static FormPanel rateRow = null;
    private static FormPanel buttonRow = null;
    private static FormPanel titleRow = null;
    /**
     * The two date fields are created once in the constructor and moved between pages;
     * quantityField and amountField are recreated by page builds, so they stay null until such a
     * page has been shown.
     */
    private static DateField startDateField = null;
    private static DateField endDateField = null;
    private static NumberField quantityField = null;
    private static NumberField amountField = null;
    /**
     * Starts as an empty combo so clearFields can run before any page exists; its item count check
     * then skips the reset.
     */
    private static JComboBox unitCombo = new JComboBox();
    private static JLabel startDateLabel = null;
    private static JLabel endDateLabel = null;

    /**
     * Width comes from UiConfig.scaled and is truncated to int; the height is fixed at 22.
     */
    private static final Dimension labelSize = new Dimension((int) UiConfig.scaled(180.0F), 22);
    private static final Dimension narrowSize = new Dimension((int) UiConfig.scaled(60.0F), 22);
    private static final Dimension spacerSize = new Dimension(0, 3);

    /**
     * showMode, submitForm and actionPerformed each copy this into a local at entry, so changing
     * it during a call does not affect that call.
     */
    public static boolean skipLayout = false;

    // Constructor

    public TransactionPanel(Dimension panelSize, int hGap, int vGap)
    {
        super(panelSize, hGap, vGap);
        // summaryPanel is 1000 wide and takes its height from panelSize; the three entry panels
        // take panelSize unchanged.
        summaryPanel = new FormPanel(new Dimension(1000, (int) panelSize.getHeight()), hGap, vGap);
        dateModePanel = new FormPanel(panelSize, hGap, vGap);
        valuePanel = new FormPanel(panelSize, hGap, vGap);
        ratePanel = new FormPanel(panelSize, hGap, vGap);
        // Order matters: instance and both date fields must exist before initComponents, because
        // it ends in showMode, which calls instance.setVisible and adds startDateField to rows.
        instance = this;
        startDateField = new DateField(this, null);
        endDateField = new DateField(this, null);
        initComponents();
    }

    // Build buttons and initial state
    private void initComponents()
    {
        // Rows are created once here and reused by every page; showMode empties them before each
        // rebuild.
        labelRow = new FormPanel(fieldSize, 0);
        dateRow = new FormPanel(fieldSize, 0);
        valueRow = new FormPanel(fieldSize, 0);
        rateRow = new FormPanel(fieldSize, 0);
        buttonRow = new FormPanel(fieldSize, 0);
        titleRow = new FormPanel(fieldSize, 0);

        // All three buttons report to this panel's actionPerformed, which tells them apart by
        // comparing the event command with nextCommand, editCommand and helpCommand.
        nextButton = UiConfig.createButton(nextCommand, this);
        buttonPanel = new FormPanel(fieldSize, 0);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10)); // top, left, bottom, right

        // resetToggle and setToggleText later replace this button's text with startLabel or
        // stopLabel.
        ToggleAction toggleAction = new ToggleAction(this, startLabel);
        toggleButton = new JButton(toggleAction);

        helpButton = UiConfig.createButton(helpCommand, this);
        backButton = UiConfig.createButton(editCommand, this);

        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);

        // toggleButton must already exist here, because showMode calls resetToggle, which sets its
        // text.
        mode = 0;
        refreshMode();
    }

    // Hint text showing the date pattern
    private static String datePatternText()
    {
        // Lower-cases the formatter's pattern and wraps it between encodedStrings[14] and [13]; a
        // pattern dd/MM/yyyy appears as dd/mm/yyyy between those two strings.
        String pattern = DateFormatHelper.getFormatter().toPattern();
        return encodedStrings[14] + pattern.toLowerCase() + encodedStrings[13];
    }

    // Re-apply current mode
    private static void refreshMode()
    {
        showMode(mode);
    }

    // Rebuild form for specified mode
    public static void showMode(int newMode)
    {
        // The panel is hidden while it is emptied and refilled and shown again at the end, so the
        // half-built form is not displayed.
        boolean skip = skipLayout;
        mode = newMode;
        instance.setVisible(false);
        instance.removeAll();

        String pattern = DateFormatHelper.getFormatter().toPattern();
        // New labels on every call, built from the current formatter pattern, so a changed date
        // format appears on the next rebuild.
        startDateLabel = new JLabel(encodedStrings[14] + pattern.toLowerCase() + encodedStrings[13]);
        endDateLabel = new JLabel(encodedStrings[14] + pattern.toLowerCase() + encodedStrings[13]);

        // The rows are shared by all pages, so they must be emptied here; otherwise each rebuild
        // would append another set of radios and fields to them.
        titleRow.removeAll();
        labelRow.removeAll();
        dateRow.removeAll();
        valueRow.removeAll();
        rateRow.removeAll();
        buttonRow.removeAll();
        resetToggle();

        // With skipLayout set, each page build continues into the next one
        switch (newMode)
        {
            case 0:
                buildSummaryPage();
                if (!skip) break;
            case 1:
                buildDatePage();
                if (!skip) break;
            case 2:
                buildValuePage();
                if (!skip) break;
            case 3:
                buildRatePage();
                break;
            // A mode outside 0 to 3 builds no page, so the panel then shows only the button bar.
            default:
                break;
        }
        // Runs after the page builder so the bar matches the mode set above; it empties
        // buttonPanel and replaces whatever the builders put there.
        rebuildButtons();
        instance.add(buttonPanel);
        instance.setVisible(true);
    }

    // Parse date string or return null
    private Date parseDate(String dateText)
    {
        // Empty or null text gets the same warning as unparsable text and yields null; callers
        // react to null by focusing the field and returning false.
        if(null == dateText ||  dateText.length()==0)
        {
            Log.warn(Localizer.localize(encodedStrings[23]));
            return null;
        }

        SimpleDateFormat formatter = DateFormatHelper.getFormatter();
        // Non-lenient parsing rejects out-of-range fields such as a month of 13 instead of rolling
        // them over; DateFormat.parse(String) still accepts extra characters after a valid date,
        // since it reads only from the start.
        formatter.setLenient(false);
        Date parsedDate;

        try
        {
            parsedDate = formatter.parse(dateText);
        }
        catch (ParseException e)
        {
            Log.warn(Localizer.localize(encodedStrings[23]));
            parsedDate = null;
        }
        return parsedDate;
    }

    // Reset toggle button label and clear the note
    private static void resetToggle()
    {
        // Returns the toggle to startLabel and clears StatusNote, whose text submitForm copies
        // into the transaction note; runs on every rebuild and after a successful submit.
        toggleButton.setText(startLabel);
        StatusNote.set("");
    }

    // Show a notice when the stored preference is empty or still the default
    public static void checkRegistration()
    {
        // Shows PrintOptionsDialog, after logging a message, when the stored value for key
        // encodedStrings[11] equals its default or is empty; any other stored value shows nothing.
        String regFlag = PrefStore.get(encodedStrings[11]);
        String defaultFlag = PrefStore.defaultFor(encodedStrings[11]);

        if (regFlag.equals(defaultFlag) || regFlag.equals(""))
        {
            Log.write(20, encodedStrings[12]);
            PrintOptionsDialog.showDialog(AppContext.mainWindow, 3);
        }
    }

    // Build mode selection page
    private static void buildSummaryPage()
    {
        // Only summaryPanel is emptied here because showMode already cleared the rows; the new
        // ButtonGroup below replaces the previous page's group, so later reads of modeGroup see
        // the radios on screen.
        summaryPanel.removeAll();

        titleRow.addText(Localizer.localize(encodedStrings[9]));
        titleRow.addSeparator();
        Font baseFont = titleRow.getFont();
        Font boldFont = new Font(baseFont.getName(), Font.BOLD, baseFont.getSize());
        String itemName = AppContext.currentItem().getName();
        // Shows the current item's name in bold at labelSize after the title text and separator.
        FixedLabel nameLabel = new FixedLabel(itemName, labelSize, boldFont);
        titleRow.addLabel(nameLabel);

        Font italicFont = new Font(baseFont.getName(), Font.ITALIC, baseFont.getSize());
        FixedLabel headerLabel = new FixedLabel(Localizer.localize(encodedStrings[8]), labelSize, italicFont);
        labelRow.addLabel(headerLabel);

        // actionPerformed maps these three choices to modes 1, 2 and 3; none starts selected, so
        // Next leaves the chooser until one is picked.
        JRadioButton dateRadio = dateRow.addRadioButton(dateRadioCommand, false);
        JRadioButton valueRadio = valueRow.addRadioButton(valueRadioCommand, false);
        JRadioButton rateRadio = rateRow.addRadioButton(rateRadioCommand, false);

        modeGroup = new ButtonGroup();
        modeGroup.add(dateRadio);
        modeGroup.add(valueRadio);
        modeGroup.add(rateRadio);

        // Y_AXIS stacks the rows vertically in the order they are added below.
        summaryPanel.setLayout(new BoxLayout(summaryPanel, BoxLayout.Y_AXIS));
        summaryPanel.add(titleRow);
        summaryPanel.add(labelRow);
        summaryPanel.add(dateRow);
        summaryPanel.add(valueRow);
        summaryPanel.add(rateRow);

        nextButton.setText(Localizer.localize(encodedStrings[10]));
        buttonPanel.add(backButton);
        instance.add(summaryPanel);
    }

    // Build date-range mode page
    private static void buildDatePage()
    {
        // Mode 1 page: start date with the pattern hint, then a choice between a duration
        // (quantity plus unit) and a value in amountField followed by the end-date pattern label;
        // submitForm reads these same fields in mode 1.
        labelRow.addText(Localizer.localize(encodedStrings[21]));
        labelRow.add(UiConfig.horizontalSpacer());
        labelRow.add(startDateField);
        labelRow.add(UiConfig.horizontalSpacer());
        labelRow.addText(datePatternText());

        dateRow.addText(Localizer.localize(encodedStrings[8]));

        JRadioButton durationRadio = valueRow.addRadioButton(Localizer.localize(encodedStrings[3]), false);
        valueRow.add(UiConfig.horizontalSpacer());
        // quantityField is replaced on each build, so the reference clearFields and submitForm use
        // is the one on screen.
        quantityField = valueRow.addNumberField("", 0, 32767, 3);
        valueRow.add(UiConfig.horizontalSpacer());
        // submitForm turns the combo's selected index, not its text, into a Period.
        unitCombo = valueRow.addComboBox(unitOptions, unitWeekly);

        JRadioButton rateRadio = rateRow.addRadioButton(Localizer.localize(encodedStrings[22]), false);
        amountField = new NumberField("", 6);
        rateRow.add(UiConfig.horizontalSpacer());
        rateRow.add(amountField);
        rateRow.add(UiConfig.horizontalSpacer());
        rateRow.add(endDateLabel);

        // With only two radios, the duration radio's command is the one submitForm compares with
        // encodedStrings[3]; the other selection takes the end-date branch.
        modeGroup = new ButtonGroup();
        modeGroup.add(durationRadio);
        modeGroup.add(rateRadio);

        buttonRow.add(toggleButton);

        dateModePanel.add(labelRow);
        dateModePanel.add(dateRow);
        dateModePanel.add(valueRow);
        dateModePanel.add(rateRow);
        dateModePanel.add(Box.createRigidArea(spacerSize));
        dateModePanel.add(buttonRow);

        nextButton.setText(nextCommand);
        buttonPanel.remove(backButton);
        instance.add(dateModePanel);
    }

    // Build dated-value mode page
    private static void buildValuePage()
    {
        // Mode 2 page: start date with its pattern label, then a choice between a count in
        // quantityField and an amount in amountField with a unit, read by submitForm as a count or
        // a PeriodValue.
        labelRow.addText(Localizer.localize(encodedStrings[15]));
        labelRow.add(UiConfig.horizontalSpacer());
        labelRow.add(startDateField);
        labelRow.add(UiConfig.horizontalSpacer());
        labelRow.add(startDateLabel);

        dateRow.addText(Localizer.localize(encodedStrings[8]));

        JRadioButton valueRadio = valueRow.addRadioButton(Localizer.localize(encodedStrings[0]), false);
        valueRow.add(UiConfig.horizontalSpacer());
        quantityField = valueRow.addNumberField("", 0, 100, 10);
        valueRow.add(UiConfig.horizontalSpacer());
        valueRow.addText(Localizer.localize(encodedStrings[18]));

        JRadioButton rateRadio = rateRow.addRadioButton(Localizer.localize(encodedStrings[20]), false);
        rateRow.add(UiConfig.horizontalSpacer());
        amountField = rateRow.addNumberField("", 0, 32767, 10);
        rateRow.add(UiConfig.horizontalSpacer());
        rateRow.addText(Localizer.localize(encodedStrings[17]));
        rateRow.add(UiConfig.horizontalSpacer());
        unitCombo = rateRow.addComboBox(unitOptions, unitWeekly);
        rateRow.add(UiConfig.horizontalSpacer());
        rateRow.addText(Localizer.localize(encodedStrings[19]));

        modeGroup = new ButtonGroup();
        modeGroup.add(valueRadio);
        modeGroup.add(rateRadio);

        buttonRow.add(toggleButton);

        valuePanel.add(labelRow);
        valuePanel.add(dateRow);
        valuePanel.add(valueRow);
        valuePanel.add(rateRow);
        valuePanel.add(Box.createRigidArea(spacerSize));
        valuePanel.add(buttonRow);

        nextButton.setText(nextCommand);
        buttonPanel.add(backButton);
        instance.add(valuePanel);
    }

    // Build rate mode page
    private static void buildRatePage()
    {
        // Mode 3 page: start date, then a choice between an end date in endDateField and a
        // recurring amount with a unit.
        labelRow.addText(Localizer.localize(encodedStrings[15]));
        labelRow.add(UiConfig.horizontalSpacer());
        labelRow.add(startDateField);
        labelRow.add(UiConfig.horizontalSpacer());
        labelRow.add(startDateLabel);

        dateRow.addText(Localizer.localize(encodedStrings[8]));

        JRadioButton valueRadio = valueRow.addRadioButton(Localizer.localize(encodedStrings[2]), false);
        valueRow.add(UiConfig.horizontalSpacer());
        valueRow.add(endDateField);
        valueRow.add(UiConfig.horizontalSpacer());
        valueRow.add(endDateLabel);

        JRadioButton rateRadio = rateRow.addRadioButton(Localizer.localize(encodedStrings[16]), false);
        rateRow.add(UiConfig.horizontalSpacer());
        amountField = rateRow.addNumberField("", 0, 32767, 10);
        rateRow.add(UiConfig.horizontalSpacer());
        unitCombo = rateRow.addComboBox(unitOptions, unitWeekly);

        modeGroup = new ButtonGroup();
        modeGroup.add(valueRadio);
        modeGroup.add(rateRadio);

        buttonRow.add(toggleButton);

        ratePanel.add(labelRow);
        ratePanel.add(dateRow);
        ratePanel.add(valueRow);
        ratePanel.add(rateRow);
        ratePanel.add(Box.createRigidArea(spacerSize));
        ratePanel.add(buttonRow);

        nextButton.setText(nextCommand);
        buttonPanel.add(backButton);
        instance.add(ratePanel);
    }

    // Reset to summary mode with cleared fields
    public static void resetForm()
    {
        // mode is set to 0 before clearFields and refreshMode, so the rebuild shows the chooser
        // with emptied inputs; actionPerformed calls this after a successful submit.
        mode = 0;
        clearFields();
        refreshMode();
    }

    // Set target report context
    public static void setContext(ReportTarget ctx)
    {
        // Stored statically; submitForm uses it as the transaction target and for validation, and
        // it stays null until this is called.
        context = ctx;
    }

    // Clear all input fields
    private static void clearFields()
    {
        // Null checks cover fields no page has created yet; the combo goes back to index 0, the
        // first unit.
        if(null != startDateField) startDateField.setText("");
        if(null != endDateField) endDateField.setText("");
        if(null != quantityField) quantityField.setText("");
        if(null != amountField) amountField.setText("");
        if(null != unitCombo && unitCombo.getItemCount()>0) unitCombo.setSelectedIndex(0);
    }

    // Validate the form and apply it as a transaction
    private boolean submitForm()
    {
        boolean skip = skipLayout;
        // The start date is parsed first, so an empty or bad start date logs its warning even when
        // the radio check below fails.
        Transaction report = new Transaction();
        report.setTarget(context);
        Date startDate = parseDate(startDateField.getText());

        // A missing selection is logged as an error; a selection with no action command returns
        // false without a message.
        ButtonModel selectedMode = modeGroup.getSelection();
        if(null==selectedMode)
        {
            Log.error(encodedStrings[7]);
            return false;
        }

        String command = selectedMode.getActionCommand();

        if(null==command) return false;

        // Checked after the radio so focus moves to the start-date field only when a choice
        // exists.
        if(null==startDate)
        {
            startDateField.requestFocusInWindow();
            return false;
        }

        report.setNote(StatusNote.get());

        // With skipLayout set, each mode continues into the next one
        switch (mode)
        {
            case 1:
                report.setStartDate(startDate);

                // Duration branch: quantity 3 with the second unit selected gives PeriodValue(3.0,
                // Period.getInstance(1), current item); Integer.parseInt throws
                // NumberFormatException on non-digit text and nothing here catches it.
                if (command.equals(Localizer.localize(encodedStrings[3]))) {
                    Period period = Period
                            .getInstance(unitCombo.getSelectedIndex());
                    String quantityText = quantityField.getText();
                    if (quantityText.length() == 0) {
                        Log.error(encodedStrings[5]);
                        quantityField.requestFocusInWindow();
                        return false;
                    } else {
                        double quantity = Integer
                                .parseInt(quantityText);
                        PeriodValue duration = new PeriodValue(quantity,
                                period, AppContext.currentItem());
                        report.setDuration(duration);
                    }
                    if (!skip) break;
                }

                // Otherwise the text of amountField is parsed as a date and stored as the end
                // date, reusing the startDate local.
                startDate = parseDate(amountField.getText());
                if(null==startDate)
                {
                    amountField.requestFocusInWindow();
                    return false;
                }
                report.setEndDate(startDate);
                if (!skip) break;
            case 2:
                report.setEffectiveDate(startDate);

                // Count branch: the text must parse as an int; an empty field logs
                // encodedStrings[4] and takes focus.
                if (command.equals(Localizer.localize(encodedStrings[0]))) {
                    String quantityText = quantityField.getText();
                    if (quantityText.length() == 0) {
                        Log.error(encodedStrings[4]);
                        quantityField.requestFocusInWindow();
                        return false;
                    } else {
                        int quantity = Integer
                                .parseInt(quantityText);
                        report.setCount(quantity);
                    }
                    if (!skip) break;
                }

                // Amount branch: Double.parseDouble reads the text, so 2.5 with the third unit
                // selected becomes PeriodValue(2.5, Period.getInstance(2), current item).
                Period period = Period
                        .getInstance(unitCombo.getSelectedIndex());
                String amountText = amountField.getText();
                if (amountText.length() == 0) {
                    Log.error(encodedStrings[5]);
                    amountField.requestFocusInWindow();
                    return false;
                } else {
                    double amount = Double.parseDouble(amountText);
                    PeriodValue periodAmount = new PeriodValue(amount,
                            period, AppContext.currentItem());
                    report.setAmount(periodAmount);
                }
                if (!skip) break;
            case 3:
                report.setEffectiveDate(startDate);

                // End-date branch: endDateField must hold a parsable date, which is stored with
                // setUntilDate.
                if (command.equals(Localizer.localize(encodedStrings[2]))) {
                    Date endDate = parseDate(endDateField.getText());

                    if (null == endDate) {
                        endDateField.requestFocusInWindow();
                        return false;
                    }
                    report.setUntilDate(endDate);
                    if (!skip) break;
                }

                // Recurring branch: parsed like the mode 2 amount, but stored with
                // setRecurringAmount and using a different empty-field message.
                period = Period
                        .getInstance(unitCombo.getSelectedIndex());
                amountText = amountField.getText();
                if (amountText.length() == 0) {
                    Log.error(encodedStrings[1]);
                    amountField.requestFocusInWindow();
                    return false;
                } else {
                    double amount = Double.parseDouble(amountText);
                    PeriodValue recurringAmount = new PeriodValue(amount,
                            period, AppContext.currentItem());
                    report.setRecurringAmount(recurringAmount);
                }
                break;

        }

        // Only the first error is shown, and nothing is reset on failure, so the entered values
        // stay for correction.
        ArrayList<String> errors = report.validate(context);

        if (errors.isEmpty())
        {
            // On success the status line shows the description and the toggle is reset;
            // actionPerformed then calls resetForm.
            Log.status(10,
                    Localizer.localize(encodedStrings[6]) + " " + report.describe());
            resetToggle();
            return true;
        }
        else
        {
            Log.status(10, errors.get(0));
            return false;
        }

    }

    public void actionPerformed(ActionEvent e)
    {
        boolean skip = skipLayout;
        // Each normal return path calls AppContext.endAction once to match this call.
        AppContext.beginAction();
        String cmd = e.getActionCommand();

        if (cmd.equals(nextCommand))
        {
            switch (mode) {
                case 0: // summary mode

                    // On the chooser Next only switches page: with no selection the page stays as
                    // is, and a command matching none of the three radio commands leaves the
                    // switch without rebuilding.
                    ButtonModel selection = modeGroup.getSelection();
                    if (null == selection) break;
                    String sel = selection.getActionCommand();
                    // The labeled block picks the first matching command; break chosen skips the
                    // later tests.
                    chosen:
                    {
                        if (sel.equals(dateRadioCommand)) {
                            mode = 1;
                            if (!skip) break chosen;
                        }
                        if (sel.equals(valueRadioCommand)) {
                            mode = 2;
                            if (!skip) break chosen;
                        }
                        if (!sel.equals(rateRadioCommand)) break;
                        mode = 3;
                    }
                    refreshMode();
                    if (!skip) break;
                    // with skipLayout set, the form is submitted as well
                default:
                    // On entry pages Next submits; true returns to an empty chooser, false leaves
                    // the page and its input in place.
                    if (submitForm()) {
                        resetForm();
                    }
                    break;
            }
            if(!skip)
            {
                AppContext.endAction();
                return;
            }
        }
        if(cmd.equals(editCommand))
        {
            // Shows the chooser without clearing fields, unlike resetForm.
            showMode(0);
            if(!skip)
            {
                AppContext.endAction();
                return;
            }
        }
        if(cmd.equals(helpCommand))
        {
            // The help target is the launch command with encodedStrings[24] appended, handed to
            // UiConfig.openWithSystem.
            String helpPath = UiConfig.getLaunchCommand()
                    + encodedStrings[24];
            UiConfig.openWithSystem(helpPath);
        }

        AppContext.endAction();
    }

    // Rebuild nav buttons for current mode
    private static void rebuildButtons()
    {
        // Rebuilt from scratch on each showMode: glue first, then back and a 10-pixel gap only for
        // modes 1 to 3, then help, a gap and next, so the chooser shows only help and next.
        buttonPanel.removeAll();
        buttonPanel.add(Box.createHorizontalGlue());

        switch (mode)
        {
            case 1:
            case 2:
            case 3:
                buttonPanel.add(backButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
                break;
            default:
                break;
        }

        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(nextButton);
    }

    // Getters and setters

    static Dimension getNarrowSize()
    {
        return narrowSize;
    }

    static void setToggleText(boolean stop)
    {
        // true shows stopLabel, false shows startLabel.
        toggleButton.setText(stop ? stopLabel : startLabel);
    }

    // Single-character input gets its first char XORed; longer input is left as is
    private static char[] xorChars(String input)
    {
        // Combined with the mask 78 that xorString applies at index 0, a one-character input ends
        // up XORed with 119, since 0x39 ^ 78 is 119.
        char[] chars = input.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x39;
        return chars;
    }

    private static String xorString(char[] data)
    {
        // Each char is XORed with a mask picked by its position modulo 5, cycling 78, 58, 111, 81,
        // 57; index 7 uses 111. The array is changed in place, running the function twice restores
        // the text, and the interned result makes equal strings the same object.
        for (int i = 0; i < data.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0: mask = 78; break;
                case 1: mask = 58; break;
                case 2: mask = 111; break;
                case 3: mask = 81; break;
                default: mask = 57; break;
            }
            data[i] = (char)(data[i] ^ mask);
        }
        return new String(data).intern();
    }
}
