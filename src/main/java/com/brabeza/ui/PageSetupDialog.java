/*
 * Builds and runs a three-tab Swing window for paper size, orientation, scaling, margins, headers,
 * paper tray and background printing, and keeps the chosen values both in instance fields and in
 * PrefStore. Stored preferences and a paper-size list parsed from an XML file flow in through
 * loadSettings. populateFields copies them into the widgets, converting points to inches.
 * readFields reads the widgets back, converting inches to points and swapping width and height for
 * landscape, and writes everything to PrefStore only when all numbers parse. A snapshot instance
 * taken in show lets the restore action put back the values stored when the window opened, and the
 * static invoke methods let the package's listener classes reach the private actions.
 */
package com.brabeza.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class PageSetupDialog {
    /**
     * Path of the XML paper-size file that loadPaperSizes reads, assigned once in the static block
     * from the home directory plus a suffix from the string table.
     */
    private static final String configPath;

    /**
     * Set by readFields from the orientation choice, written to PrefStore under its own key, and
     * read back by loadSettings.
     */
    private int copies = 0;

    /**
     * Null until show has run once; show then sets it to a fresh instance holding the values
     * stored in PrefStore at the moment the window opened, and restorePrevious copies from it.
     */
    private PageSetupDialog previousSettings = null;

    /**
     * Shared by all instances and replaced on each loadPaperSizes call; its order must match the
     * paper-size combo, because readFields maps the combo index straight to paperSizes.get(index).
     */
    private static ArrayList<PaperSize> paperSizes = null;

    /**
     * Last non-empty paper-size list, used as the fallback when the XML file cannot be opened.
     */
    private static ArrayList<PaperSize> cachedPaperSizes = null;

    /**
     * All four values are in points (72 per inch), but only leftMargin and topMargin are margin
     * widths; rightMargin and bottomMargin hold the printable width and height, that is paper size
     * minus both margins, as readFields computes them and populateFields turns them back into
     * inches.
     */
    private double leftMargin = 0.0;
    private double topMargin = 0.0;
    private double bottomMargin = 0.0;
    private double rightMargin = 0.0;
    /**
     * Paper dimensions in points after any landscape swap, so width greater than height marks
     * landscape.
     */
    private double paperWidth = 0.0;
    private double paperHeight = 0.0;
    /**
     * Combo index kept as text because it round-trips through PrefStore as a string;
     * populateFields parses it back to an int.
     */
    private String paperSizeIndex = "";

    /**
     * Selects the scaling mode: a match with localized s[2] means percent scaling, s[1] means fit
     * to pages tall, and anything else means fit to pages wide.
     */
    private String unit = "";
    private int scalePercent = 0;
    private int pagesWide = 0;
    private int pagesTall = 0;

    private String sourceTray = "";
    private boolean printBackgrounds = false;
    private boolean showHeaders = false;

    /**
     * Built lazily by show on the first call and then reused, since closeDialog only hides it.
     */
    private JFrame dialogFrame = null;
    private JFrame ownerFrame = null;

    /**
     * The widget fields are created in buildPanel, so populateFields and readFields may only run
     * after the panel has been built.
     */
    JComboBox paperSizeCombo;

    JTextField leftMarginField;
    JTextField topMarginField;
    JTextField rightMarginField;
    JTextField bottomMarginField;

    JRadioButton portraitButton;
    JRadioButton landscapeButton;

    JRadioButton scaleButton;
    JRadioButton fitToPagesButton;
    JTextField scaleField;
    JTextField pagesField;
    JComboBox fitDirectionCombo;

    JCheckBox showHeadersCheck;

    JComboBox sourceCombo;
    JCheckBox printBackgroundsCheck;

    /**
     * Loads the stored settings without building any widgets, which is what lets show create a
     * second instance as a plain snapshot of the stored values.
     */
    public PageSetupDialog() {

        loadSettings();
    }

    /**
     * Returns the list and also stores it in the static field. A missing file returns the cached
     * list when one exists, otherwise an empty list after logging. Otherwise each matching child
     * of the root becomes one PaperSize built from four attributes, in document order. Any failure
     * while parsing is caught by the outer handler, so the rows added before the failing element
     * stay in the returned list.
     */
    public static ArrayList<PaperSize> loadPaperSizes() {
        paperSizes = new ArrayList<PaperSize>();

        
        try {
            // Declared outside the inner try so the finally block below can close it once it has
            // been opened.
            FileReader reader = null;
            try {
                reader = new FileReader(configPath);
            } catch (FileNotFoundException ex) {
                // A missing file does not wipe a list that loaded earlier; the cached copy is
                // returned as it stands.
                if (null != cachedPaperSizes && cachedPaperSizes.size() > 0) {
                    paperSizes = cachedPaperSizes;
                    return paperSizes;
                }

                // Without a cache the caller gets the new empty list, so the paper-size combo will
                // have no entries.
                String errStr = configPath + s[42];
                Log.error(errStr);
                showError(s[38], errStr );
                return paperSizes;
            }

            InputSource iSource = new InputSource(reader);

            SAXBuilder saxB = new SAXBuilder();
            // Both SAX features are switched off so the builder does not resolve external entities
            // that the file might declare.
            saxB.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxB.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document document = null;
            try {
                document = saxB.build(iSource);
            } finally {
                reader.close();
            }

            Element root = document.getRootElement();
            List children = root.getChildren(s[37]);

            for (int i = 0, count = children.size(); i < count; i++) {
                Element child = (Element) children.get(i);

                Attribute attrib = child.getAttribute(s[39]);
                // A missing attribute becomes an empty string rather than null, so the PaperSize
                // constructor never receives null text.
                String countryStr = (attrib == null) ? "" : attrib.getValue();

                attrib = child.getAttribute(s[41]);
                String sizeStr = (attrib == null) ? "" : attrib.getValue();

                attrib = child.getAttribute(s[40]);
                String widStr = (attrib == null) ? "" : attrib.getValue();
                // Width and height must be whole numbers; an empty or non-numeric value throws
                // NumberFormatException, which ends the loop in the outer catch with the earlier
                // rows kept.
                int width = Integer.parseInt(widStr);

                attrib = child.getAttribute(s[34]);
                String heightStr = (attrib == null) ? "" : attrib.getValue();
                int height = Integer.parseInt(heightStr);

                PaperSize paperSize = new PaperSize(countryStr, sizeStr, width, height);

                paperSizes.add(paperSize);
            }

            // Reports the loaded count through showError, which only writes to the application
            // log, so a successful load also leaves a log entry.
            showError(s[38], s[35] + paperSizes.size());

        } catch (Exception e) {
            Log.error(e.getMessage());
            showError(s[38], s[36] + e.getMessage() + s[33] + e.getClass().getName());
        }

        // Only a non-empty result replaces the cache, so an empty or failed parse never overwrites
        // a list that loaded earlier.
        if (null != paperSizes && paperSizes.size() > 0) {
            cachedPaperSizes = paperSizes;
        }

        return paperSizes;
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public double getLeftMargin() {
        return leftMargin;
    }

    public double getTopMargin() {
        return topMargin;
    }

    public double getBottomMargin() {
        return bottomMargin;
    }

    public double getRightMargin() {
        return rightMargin;
    }

    public double getPaperHeight() {
        return paperHeight;
    }

    public double getPaperWidth() {
        return paperWidth;
    }

    public String getPaperSizeIndex() {
        return paperSizeIndex;
    }

    public String getUnit() {
        return unit;
    }

    public int getScalePercent() {
        return scalePercent;
    }

    public int getPagesWide() {
        return pagesWide;
    }

    public int getPagesTall() {
        return pagesTall;
    }

    public String getSourceTray() {
        return sourceTray;
    }

    public boolean getPrintBackgrounds() {
        return printBackgrounds;
    }

    public boolean getShowHeaders() {
        return showHeaders;
    }

    
    /**
     * Hides the frame without disposing it, so the next show reuses the same widgets; the owner is
     * then revalidated and repainted to clear any leftover area.
     */
    public void closeDialog() {
        if (null != dialogFrame) {
            dialogFrame.setVisible(false);
        }

        if (null != ownerFrame) {
            ownerFrame.validate();
            ownerFrame.repaint();
        }
    }

    /**
     * Builds the frame only on the first call, placed 35 pixels right of and below the main window
     * and sized from the UI scale. With a scale of 1.5 and a supported locale, the width is 350 ×
     * 1.5 × 1.2 = 630 and the height is 290 × 1.5 = 435. Every call then reloads the stored
     * settings, refreshes the widgets, shows the frame and takes the restore snapshot. The result
     * is always 0.
     */
    public int show(JFrame owner) {
        this.ownerFrame = owner;

        if (dialogFrame == null) {
            dialogFrame = new JFrame(Localizer.getString(s[0]));
            dialogFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            dialogFrame.setIconImage(new ImageIcon(UiConfig.getAppIcon()).getImage());
            dialogFrame.addWindowListener(new WindowCloseHandler(this));
            // buildPanel calls populateFields itself, which works here because the constructor has
            // already loaded the settings.
            dialogFrame.setContentPane(buildPanel());

            double offset = 35.0;

            Point p = AppContext.mainWindow.getLocation();
            double x = p.getX();
            double y = p.getY();
            dialogFrame.setLocation((int) (x + offset), (int) (y + offset));

            double widthFactor = UiConfig.isSupportedLocale() ? 1.2 : 1.0;

            int width =  (int) (350.0F * UiConfig.getScale() * widthFactor) ;
            int height =  (int) (290.0F * UiConfig.getScale()) ;
            dialogFrame.setSize(width, height);
        }

        // Reloading on each show makes the widgets reflect PrefStore even when the window was last
        // closed without applying, and it also rereads the paper-size file.
        loadSettings();
        populateFields();
        dialogFrame.setVisible(true);
        dialogFrame.validate();

        // Taken after the window is shown; the new instance runs loadSettings on its own, so it
        // captures the stored values, not any edits made in the widgets.
        previousSettings = new PageSetupDialog();

        return 0;
    }

    /**
     * Lists names in the same order as paperSizes, which keeps combo index i pointing at
     * paperSizes.get(i) in readFields.
     */
    private Vector<String> buildPaperSizeNames() {
        Vector<String> sizes = new Vector<String>();

        for (int i = 0, count = paperSizes.size(); i < count; i++) {
            PaperSize pSize = paperSizes.get(i);
            
            sizes.add(pSize.getName());
        }

        return sizes;
    }

    /**
     * Lays out the paper, margins and options tabs above a row of OK, preview, cancel and restore
     * buttons, then wires the listeners and fills the widgets. Each constraint object is reused
     * and every field is reset before setConstraints, because GridBagLayout keeps a copy of the
     * constraints at that call and later changes to the object do not affect components already
     * placed.
     */
    private JPanel buildPanel() {
        JPanel pnlThis = new JPanel();
        GridBagLayout lthis = new GridBagLayout();
        GridBagConstraints cthis = new GridBagConstraints();

        pnlThis.setLayout(lthis);

        JTabbedPane tabPanel = new JTabbedPane();
        JPanel pnlPaper = new JPanel();

        
        // Makes the scale and fit-to-pages radio buttons mutually exclusive.
        ButtonGroup group = new ButtonGroup();

        GridBagLayout l1 = new GridBagLayout();
        GridBagConstraints c1 = new GridBagConstraints();
        pnlPaper.setLayout(l1);

        JLabel paperSizeLabel = new JLabel(Localizer.getString(s[11]));
        c1.gridx = 1;
        c1.gridy = 1;
        c1.gridwidth = 1;
        c1.gridheight = 1;
        c1.fill = GridBagConstraints.NONE;
        c1.weightx = 0;
        c1.weighty = 0;
        c1.anchor = GridBagConstraints.WEST;
        c1.insets = new Insets(15, 5, 0, 0);
        l1.setConstraints(paperSizeLabel, c1);
        pnlPaper.add(paperSizeLabel);

        JLabel paperOrientLabel = new JLabel(Localizer.getString(s[5]));
        c1.gridx = 1;
        c1.gridy = 2;
        c1.gridwidth = 1;
        c1.gridheight = 1;
        c1.fill = GridBagConstraints.NONE;
        c1.weightx = 0;
        c1.weighty = 0;
        c1.anchor = GridBagConstraints.WEST;
        c1.insets = new Insets(10, 5, 0, 0);
        l1.setConstraints(paperOrientLabel, c1);
        pnlPaper.add(paperOrientLabel);

        JLabel scalingLabel = new JLabel(Localizer.getString(s[6]));
        c1.gridx = 1;
        c1.gridy = 3;
        c1.gridwidth = 1;
        c1.gridheight = 1;
        c1.fill = GridBagConstraints.NONE;
        c1.weightx = 0;
        c1.weighty = 0;
        c1.anchor = GridBagConstraints.WEST;
        c1.insets = new Insets(10, 5, 0, 0);
        l1.setConstraints(scalingLabel, c1);
        pnlPaper.add(scalingLabel);

        paperSizeCombo = new JComboBox(buildPaperSizeNames());
        
        c1.gridx = 2;
        c1.gridy = 1;
        c1.gridwidth = 1;
        c1.gridheight = 1;
        c1.fill = GridBagConstraints.NONE;
        c1.weightx = 0;
        c1.weighty = 0;
        c1.anchor = GridBagConstraints.WEST;
        c1.insets = new Insets(15, 0, 0, 0);
        l1.setConstraints(paperSizeCombo, c1);
        pnlPaper.add(paperSizeCombo);

        scaleButton = new JRadioButton(Localizer.getString(s[18]) + " ");
        group.add(scaleButton);
        c1.gridx = 1;
        c1.gridy = 4;
        c1.gridwidth = 1;
        c1.gridheight = 1;
        c1.fill = GridBagConstraints.NONE;
        c1.weightx = 0;
        c1.weighty = 0;
        c1.anchor = GridBagConstraints.WEST;
        c1.insets = new Insets(10, 15, 0, 0);
        l1.setConstraints(scaleButton, c1);
        pnlPaper.add(scaleButton);

        fitToPagesButton = new JRadioButton(Localizer.getString(s[3]));
        // Only an initial state; populateFields sets both buttons from the stored unit before the
        // window is seen.
        fitToPagesButton.setSelected(true);
        group.add(fitToPagesButton);
        c1.gridx = 1;
        c1.gridy = 5;
        c1.gridwidth = 1;
        c1.gridheight = 1;
        c1.fill = GridBagConstraints.NONE;
        c1.weightx = 0;
        c1.weighty = 0;
        c1.anchor = GridBagConstraints.WEST;
        c1.insets = new Insets(3, 15, 20, 0);
        l1.setConstraints(fitToPagesButton, c1);
        pnlPaper.add(fitToPagesButton);

        JPanel paperOrientPanel = new JPanel();
        ButtonGroup orientGroup = new ButtonGroup();

        GridBagLayout l = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        paperOrientPanel.setLayout(l);

        portraitButton = new JRadioButton(Localizer.getString(s[29]));
        // Default orientation, overridden in populateFields by comparing the stored width and
        // height.
        portraitButton.setSelected(true);
        orientGroup.add(portraitButton);
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 3;
        c.gridheight = 1;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 1;
        c.weighty = 0;
        c.anchor = GridBagConstraints.WEST;
        l.setConstraints(portraitButton, c);
        paperOrientPanel.add(portraitButton);

        landscapeButton = new JRadioButton(Localizer.getString(s[9]));
        orientGroup.add(landscapeButton);
        c.gridx = 3;
        c.gridy = 0;
        c.gridwidth = 2;
        c.gridheight = 1;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 1;
        c.weighty = 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 15, 0, 0);
        l.setConstraints(landscapeButton, c);
        paperOrientPanel.add(landscapeButton);

        c1.gridx = 2;
        c1.gridy = 2;
        c1.gridwidth = 1;
        c1.gridheight = 1;
        c1.fill = GridBagConstraints.NONE;
        c1.weightx = 0;
        c1.weighty = 0;
        c1.anchor = GridBagConstraints.NORTHWEST;
        c1.insets = new Insets(10, 0, 0, 0);
        l1.setConstraints(paperOrientPanel, c1);
        pnlPaper.add(paperOrientPanel);

        JPanel percentScalePanel = new JPanel();

        l = new GridBagLayout();
        c = new GridBagConstraints();
        percentScalePanel.setLayout(l);

        scaleField = new JTextField();
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.weighty = 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 5, 0, 0);
        l.setConstraints(scaleField, c);
        percentScalePanel.add(scaleField);

        JLabel percentLabel = new JLabel(Localizer.getString(s[24]));
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.weighty = 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 5, 0, 0);
        l.setConstraints(percentLabel, c);
        percentScalePanel.add(percentLabel);

        c1.gridx = 2;
        c1.gridy = 4;
        c1.gridwidth = 1;
        c1.gridheight = 1;
        c1.fill = GridBagConstraints.HORIZONTAL;
        c1.weightx = 0;
        c1.weighty = 0;
        c1.anchor = GridBagConstraints.NORTHWEST;
        c1.insets = new Insets(10, 0, 0, 0);
        l1.setConstraints(percentScalePanel, c1);
        pnlPaper.add(percentScalePanel);

        JPanel pagesSpinPanel = new JPanel();

        l = new GridBagLayout();
        c = new GridBagConstraints();
        pagesSpinPanel.setLayout(l);

        pagesField = new JTextField();
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.weighty = 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 5, 20, 0);
        l.setConstraints(pagesField, c);
        pagesSpinPanel.add(pagesField);

        // Entry order matters: readFields and populateFields treat index 0 as pages wide and index
        // 1 as pages tall.
        String[] directions = {Localizer.getString(s[7]), Localizer.getString(s[12])};
        fitDirectionCombo = new JComboBox(directions);
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.weighty = 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 5, 20, 0);
        l.setConstraints(fitDirectionCombo, c);
        pagesSpinPanel.add(fitDirectionCombo);

        c1.gridx = 2;
        c1.gridy = 5;
        c1.gridwidth = 1;
        c1.gridheight = 1;
        c1.fill = GridBagConstraints.HORIZONTAL;
        c1.weightx = 0;
        c1.weighty = 0;
        c1.anchor = GridBagConstraints.NORTHWEST;
        c1.insets = new Insets(3, 0, 0, 0);
        l1.setConstraints(pagesSpinPanel, c1);
        pnlPaper.add(pagesSpinPanel);

        tabPanel.addTab(Localizer.getString(s[13]), pnlPaper);

        JPanel marginPnl = new JPanel();
        GridBagLayout mg = new GridBagLayout();
        GridBagConstraints mc = new GridBagConstraints();
        marginPnl.setLayout(mg);

        JLabel marginsLabel = new JLabel(Localizer.getString(s[14]));
        mc.gridx = 2;
        mc.gridy = 1;
        mc.gridwidth = 5;
        mc.gridheight = 1;
        mc.fill = GridBagConstraints.NONE;
        mc.weightx = 0;
        mc.weighty = 0;
        mc.anchor = GridBagConstraints.WEST;
        mc.insets = new Insets(10, 10, 10, 0);
        mg.setConstraints(marginsLabel, mc);
        marginPnl.add(marginsLabel);

        JLabel leftMarginLabel = new JLabel(Localizer.getString(s[28]));
        mc.gridx = 2;
        mc.gridy = 2;
        mc.gridwidth = 2;
        mc.gridheight = 1;
        mc.fill = GridBagConstraints.NONE;
        mc.weightx = 0;
        mc.weighty = 0;
        mc.anchor = GridBagConstraints.NORTH;
        mc.insets = new Insets(10, 15, 0, 0);
        mg.setConstraints(leftMarginLabel, mc);
        marginPnl.add(leftMarginLabel);

        JLabel topMarginLabel = new JLabel(Localizer.getString(s[27]));
        mc.gridx = 2;
        mc.gridy = 3;
        mc.gridwidth = 2;
        mc.gridheight = 1;
        mc.fill = GridBagConstraints.NONE;
        mc.weightx = 0;
        mc.weighty = 0;
        mc.anchor = GridBagConstraints.WEST;
        mc.insets = new Insets(10, 15, 0, 0);
        mg.setConstraints(topMarginLabel, mc);
        marginPnl.add(topMarginLabel);

        leftMarginField = new JTextField();
        mc.gridx = 4;
        mc.gridy = 2;
        mc.gridwidth = 3;
        mc.gridheight = 1;
        mc.fill = GridBagConstraints.HORIZONTAL;
        mc.weightx = 1;
        mc.weighty = 0;
        mc.anchor = GridBagConstraints.WEST;
        mc.insets = new Insets(10, 5, 0, 0);
        mg.setConstraints(leftMarginField, mc);
        marginPnl.add(leftMarginField);

        topMarginField = new JTextField();
        mc.gridx = 4;
        mc.gridy = 3;
        mc.gridwidth = 3;
        mc.gridheight = 1;
        mc.fill = GridBagConstraints.HORIZONTAL;
        mc.weightx = 1;
        mc.weighty = 0;
        mc.anchor = GridBagConstraints.WEST;
        mc.insets = new Insets(10, 5, 0, 0);
        mg.setConstraints(topMarginField, mc);
        marginPnl.add(topMarginField);

        JLabel rightMarginLabel = new JLabel(Localizer.getString(s[17]));
        mc.gridx = 7;
        mc.gridy = 2;
        mc.gridwidth = 2;
        mc.gridheight = 1;
        mc.fill = GridBagConstraints.NONE;
        mc.weightx = 0;
        mc.weighty = 0;
        mc.anchor = GridBagConstraints.WEST;
        mc.insets = new Insets(10, 15, 0, 0);
        mg.setConstraints(rightMarginLabel, mc);
        marginPnl.add(rightMarginLabel);

        JLabel bottomMarginLabel = new JLabel(Localizer.getString(s[16]));
        mc.gridx = 7;
        mc.gridy = 3;
        mc.gridwidth = 2;
        mc.gridheight = 1;
        mc.fill = GridBagConstraints.NONE;
        mc.weightx = 0;
        mc.weighty = 0;
        mc.anchor = GridBagConstraints.WEST;
        mc.insets = new Insets(10, 15, 0, 0);
        mg.setConstraints(bottomMarginLabel, mc);
        marginPnl.add(bottomMarginLabel);

        rightMarginField = new JTextField();
        mc.gridx = 9;
        mc.gridy = 2;
        mc.gridwidth = 2;
        mc.gridheight = 1;
        mc.fill = GridBagConstraints.HORIZONTAL;
        mc.weightx = 1;
        mc.weighty = 0;
        mc.anchor = GridBagConstraints.WEST;
        mc.insets = new Insets(10, 5, 0, 0);
        mg.setConstraints(rightMarginField, mc);
        marginPnl.add(rightMarginField);

        bottomMarginField = new JTextField();
        mc.gridx = 9;
        mc.gridy = 3;
        mc.gridwidth = 2;
        mc.gridheight = 1;
        mc.fill = GridBagConstraints.HORIZONTAL;
        mc.weightx = 1;
        mc.weighty = 0;
        mc.anchor = GridBagConstraints.WEST;
        mc.insets = new Insets(10, 5, 0, 0);
        mg.setConstraints(bottomMarginField, mc);
        marginPnl.add(bottomMarginField);

        tabPanel.addTab(Localizer.getString(s[20]), marginPnl);

        JPanel pnlOpts = new JPanel();
        GridBagLayout optLayout = new GridBagLayout();
        GridBagConstraints optCon = new GridBagConstraints();
        pnlOpts.setLayout(optLayout);

        showHeadersCheck = new JCheckBox(Localizer.getString(s[30]));
        // Initial check state only; populateFields applies the stored value.
        showHeadersCheck.setSelected(true);
        optCon.gridx = 2;
        optCon.gridy = 2;
        optCon.gridwidth = 1;
        optCon.gridheight = 1;
        optCon.fill = GridBagConstraints.NONE;
        optCon.weightx = 0;
        optCon.weighty = 0;
        optCon.anchor = GridBagConstraints.WEST;
        optCon.insets = new Insets(10, 20, 0, 0);
        optLayout.setConstraints(showHeadersCheck, optCon);
        pnlOpts.add(showHeadersCheck);

        JPanel pnlTrays = new JPanel();
        GridBagLayout trayLayout = new GridBagLayout();
        GridBagConstraints trayCon = new GridBagConstraints();
        pnlTrays.setLayout(trayLayout);

        JLabel trayLabel = new JLabel(Localizer.getString(s[19]));
        trayCon.gridx = 0;
        trayCon.gridy = 0;
        trayCon.gridwidth = 1;
        trayCon.gridheight = 1;
        trayCon.fill = GridBagConstraints.NONE;
        trayCon.weightx = 0;
        trayCon.weighty = 0;
        trayCon.anchor = GridBagConstraints.WEST;
        trayLayout.setConstraints(trayLabel, trayCon);
        pnlTrays.add(trayLabel);

        // populateFields selects from these entries by matching the stored tray text, so a stored
        // value that matches neither entry leaves the current selection in place.
        String[] traySelItems = {Localizer.getString(s[4]), Localizer.getString(s[21])};
        sourceCombo = new JComboBox(traySelItems);
        trayCon.gridx = 1;
        trayCon.gridy = 0;
        trayCon.gridwidth = 1;
        trayCon.gridheight = 1;
        trayCon.fill = GridBagConstraints.NONE;
        trayCon.weightx = 0;
        trayCon.weighty = 0;
        trayCon.anchor = GridBagConstraints.WEST;
        trayCon.insets = new Insets(0, 10, 0, 0);
        trayLayout.setConstraints(sourceCombo, trayCon);
        pnlTrays.add(sourceCombo);

        JLabel traySampleLabel = new JLabel(Localizer.getString(s[15]));
        trayCon.gridx = 2;
        trayCon.gridy = 0;
        trayCon.gridwidth = 1;
        trayCon.gridheight = 1;
        trayCon.fill = GridBagConstraints.HORIZONTAL;
        trayCon.weightx = 1;
        trayCon.weighty = 1;
        trayCon.anchor = GridBagConstraints.NORTH;
        trayCon.insets = new Insets(0, 10, 0, 0);
        trayLayout.setConstraints(traySampleLabel, trayCon);
        pnlTrays.add(traySampleLabel);

        optCon.gridx = 2;
        optCon.gridy = 4;
        optCon.gridwidth = 1;
        optCon.gridheight = 1;
        optCon.fill = GridBagConstraints.NONE;
        optCon.weightx = 0;
        optCon.weighty = 0;
        optCon.anchor = GridBagConstraints.NORTHWEST;
        optCon.insets = new Insets(10, 22, 0, 0);
        optLayout.setConstraints(pnlTrays, optCon);
        pnlOpts.add(pnlTrays);

        // Added after the tray panel but placed at row 3, between the headers checkbox (row 2) and
        // the tray panel (row 4).
        printBackgroundsCheck = new JCheckBox(Localizer.getString(s[22]));
        optCon.gridx = 2;
        optCon.gridy = 3;
        optCon.gridwidth = 1;
        optCon.gridheight = 1;
        optCon.fill = GridBagConstraints.HORIZONTAL;
        optCon.weightx = 1;
        optCon.weighty = 0;
        optCon.anchor = GridBagConstraints.NORTH;
        optCon.insets = new Insets(10, 20, 0, 0);
        optLayout.setConstraints(printBackgroundsCheck, optCon);
        pnlOpts.add(printBackgroundsCheck);

        tabPanel.addTab(Localizer.getString(s[23]), pnlOpts);

        cthis.gridx = 0;
        cthis.gridy = 0;
        cthis.gridwidth = 1;
        cthis.gridheight = 1;
        cthis.fill = GridBagConstraints.NONE;
        cthis.weightx = 0;
        cthis.weighty = 0;
        cthis.anchor = GridBagConstraints.WEST;
        lthis.setConstraints(tabPanel, cthis);
        pnlThis.add(tabPanel);

        JPanel pnlBtn = new JPanel();
        GridBagLayout lbtn = new GridBagLayout();
        GridBagConstraints cbtn = new GridBagConstraints();
        pnlBtn.setLayout(lbtn);

        JButton okButton = new JButton(Localizer.getString(s[26]));
        cbtn.gridx = 0;
        cbtn.gridy = 0;
        cbtn.gridwidth = 1;
        cbtn.gridheight = 1;
        cbtn.fill = GridBagConstraints.NONE;
        cbtn.weightx = 0;
        cbtn.weighty = 0;
        cbtn.anchor = GridBagConstraints.NORTH;
        cbtn.insets = new Insets(10, 7, 0, 7);
        lbtn.setConstraints(okButton, cbtn);
        pnlBtn.add(okButton);

        JButton previewButton = new JButton(Localizer.getString(s[8]));
        cbtn.gridx = 1;
        cbtn.gridy = 0;
        cbtn.gridwidth = 1;
        cbtn.gridheight = 1;
        cbtn.fill = GridBagConstraints.NONE;
        cbtn.weightx = 0;
        cbtn.weighty = 0;
        cbtn.anchor = GridBagConstraints.NORTH;
        cbtn.insets = new Insets(10, 7, 0, 7);
        lbtn.setConstraints(previewButton, cbtn);
        pnlBtn.add(previewButton);

        JButton cancelButton = new JButton(Localizer.getString(s[25]));
        cbtn.gridx = 2;
        cbtn.gridy = 0;
        cbtn.gridwidth = 1;
        cbtn.gridheight = 1;
        cbtn.fill = GridBagConstraints.NONE;
        cbtn.weightx = 0;
        cbtn.weighty = 0;
        cbtn.anchor = GridBagConstraints.NORTH;
        cbtn.insets = new Insets(10, 7, 0, 7);
        lbtn.setConstraints(cancelButton, cbtn);
        pnlBtn.add(cancelButton);

        JButton restoreButton = new JButton(Localizer.getString(s[10]));
        cbtn.gridx = 3;
        cbtn.gridy = 0;
        cbtn.gridwidth = 1;
        cbtn.gridheight = 1;
        cbtn.fill = GridBagConstraints.NONE;
        cbtn.weightx = 0;
        cbtn.weighty = 0;
        cbtn.anchor = GridBagConstraints.NORTH;
        cbtn.insets = new Insets(10, 7, 0, 7);
        lbtn.setConstraints(restoreButton, cbtn);
        pnlBtn.add(restoreButton);

        cthis.gridx = 0;
        cthis.gridy = 1;
        cthis.gridwidth = 1;
        cthis.gridheight = 1;
        cthis.fill = GridBagConstraints.HORIZONTAL;
        cthis.weightx = 0;
        cthis.weighty = 0;
        cthis.anchor = GridBagConstraints.NORTH;
        lthis.setConstraints(pnlBtn, cthis);
        pnlThis.add(pnlBtn);

        // Each listener gets this dialog instance; the ok button is wired to an ApplyListener and
        // the preview button to a PreviewListener.
        cancelButton.addActionListener(new CancelListener(this));
        restoreButton.addActionListener(new RestoreListener(this));
        previewButton.addActionListener(new PreviewListener(this));
        okButton.addActionListener(new ApplyListener(this));

        // The scale text field is given a RangeVerifier with bounds 1 and 100; readFields does not
        // check the range again.
        scaleField.setInputVerifier(new RangeVerifier(1, 100));

        // Fills the widgets before the panel is returned; show fills them again after reloading,
        // so either path leaves current values.
        populateFields();

        return pnlThis;
    }

    /**
     * Copies the stored values into the widgets and requires buildPanel to have created them.
     * Margins are shown in inches, orientation is inferred from the stored dimensions, and the
     * scaling mode comes from the unit text.
     */
    private void populateFields() {
        if (null == paperSizeIndex || paperSizeIndex.length() == 0) {
            paperSizeIndex = "";
        }

        // The stored index text must be a decimal integer, and setSelectedIndex rejects an index
        // outside the combo's entries.
        int sizeIndex = Integer.parseInt(paperSizeIndex);

        paperSizeCombo.setSelectedIndex(sizeIndex);

        // stored values are in points, the fields show inches (72 points each)
        double leftMarginInches = leftMargin / 72.0;
        double topMarginInches = topMargin / 72.0;
        // Recovers the right margin from the printable width. For a 612-point-wide sheet with a
        // stored left of 72 and printable width of 468, (612 − 468 − 72) / 72 gives 1 inch; a zero
        // width shows 0 instead of a negative number.
        double rightMarginInches = (paperWidth == 0) ? 0 : (paperWidth - rightMargin - leftMargin) / 72.0;
        double bottomMarginInches = (paperHeight - bottomMargin - topMargin) / 72.0;

        DecimalFormat format = new DecimalFormat();
        // At most two decimals and no forced ones, so 1.0 shows as "1", 0.75 as "0.75" and 0.333
        // as "0.33".
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(0);

        String leftMarginStr = format.format(leftMarginInches);
        String topMarginStr = format.format(topMarginInches);
        String rightMarginStr = format.format(rightMarginInches);
        String bottomMarginStr = format.format(bottomMarginInches);

        leftMarginField.setText(leftMarginStr);
        topMarginField.setText(topMarginStr);
        rightMarginField.setText(rightMarginStr);
        bottomMarginField.setText(bottomMarginStr);

        // Width greater than height marks landscape because readFields stored the dimensions
        // already swapped; a square size shows as portrait.
        if (paperWidth > paperHeight) {
            landscapeButton.setSelected(true);
            portraitButton.setSelected(false);
        } else {
            portraitButton.setSelected(true);
            landscapeButton.setSelected(false);
        }

        // Compared against the localized text, the same value readFields stores when the scale
        // button is chosen.
        boolean isScale = unit.equals(Localizer.getString(s[2]));

        scaleButton.setSelected(isScale);
        fitToPagesButton.setSelected(!isScale);

        scaleField.setText(Integer.toString(scalePercent));

        // Only the count for the selected fit direction is shown, and it shares the single pages
        // field.
        if (unit.equals(s[1])) {
            pagesField.setText(Integer.toString(pagesTall));
            fitDirectionCombo.setSelectedIndex(1);
        } else {
            pagesField.setText(Integer.toString(pagesWide));
            fitDirectionCombo.setSelectedIndex(0);
        }

        showHeadersCheck.setSelected(showHeaders);

        sourceCombo.setSelectedItem(sourceTray);
        printBackgroundsCheck.setSelected(printBackgrounds);
    }

    /**
     * Copies the widgets back into the fields and returns 0, or -1 if any margin, scale or page
     * count fails to parse. Other exceptions are only reported through showError and do not change
     * the result. PrefStore is written only when the result is 0, but the fields are updated
     * either way.
     */
    private int readFields() {
        int resultCode = 0;
        int paperSizeComboIndex = 0;

        try {
            paperSizeComboIndex = paperSizeCombo.getSelectedIndex();
            // With an empty paper-size list the previous width and height are kept.
            if (paperSizes.size()>0){
                PaperSize selected = paperSizes.get(paperSizeComboIndex);
                paperWidth = selected.getWidth();
                paperHeight = selected.getHeight();
            }
        } catch (Exception e) {
            showError(s[59], s[67] + e.getClass().getName() + s[33] + e.getMessage());
        }

        try {
            // landscape swaps the paper dimensions
            if (landscapeButton.isSelected() && paperWidth > 0) {
                double temp = paperWidth;
                paperWidth = paperHeight;
                paperHeight = temp;

                // Orientation also sets copies here: 0 for landscape with a known width, 1
                // otherwise.
                setCopies(0);

            } else {
                setCopies(1);
            }
        } catch (Exception e) {
            showError(s[59], s[69] + e.getClass().getName() + s[33] + e.getMessage());
        }

        double leftMarginInches = 0.0;
        double rightMarginInches = 0.0;
        double topMarginInches = 0.0;
        double bottomMarginInches = 0.0;

        try {
            String leftMarginStr = leftMarginField.getText();
            String rightMarginStr = rightMarginField.getText();
            String topMarginStr = topMarginField.getText();
            String bottomMarginStr = bottomMarginField.getText();

            // Parsing stops at the first bad field; margins parsed before it keep their new values
            // and the rest stay 0.0, and the -1 result prevents any of them from being stored.
            try {
                leftMarginInches = Double.parseDouble(leftMarginStr);
                rightMarginInches = Double.parseDouble(rightMarginStr);
                topMarginInches = Double.parseDouble(topMarginStr);
                bottomMarginInches = Double.parseDouble(bottomMarginStr);
            } catch (NumberFormatException e) {
                Log.warn(Localizer.getString(s[65]));
                resultCode = -1;
            }
        } catch (Exception e) {
            showError(s[59], s[54] + e.getClass().getName() + s[33] + e.getMessage());
        }

        try {
            // Inverse of populateFields. With 1-inch left and right margins on a 612-point width,
            // leftMargin becomes 72 and rightMargin becomes 612 − 72 − 72 = 468 printable points.
            leftMargin = leftMarginInches * 72.0;
            topMargin = topMarginInches * 72.0;
            // The width guard mirrors populateFields; bottomMargin has no such guard and can go
            // negative when the paper height is 0.
            rightMargin = (paperWidth <= 0) ? 0 : paperWidth - leftMarginInches * 72.0 - rightMarginInches * 72.0;
            bottomMargin = paperHeight - topMarginInches * 72.0 - bottomMarginInches * 72.0;
        } catch (Exception e) {
            showError(s[59], s[71] + e.getClass().getName() + s[33] + e.getMessage());
        }

        // Only the value for the selected mode is parsed; the other count or percent keeps its
        // previous value and is stored unchanged.
        if (scaleButton.isSelected()) {
            try {
                unit = Localizer.getString(s[2]);
                String scaleStr = scaleField.getText();

                try {
                    scalePercent = Integer.parseInt(scaleStr);
                } catch (NumberFormatException e) {
                    Log.warn(Localizer.getString(s[48]));
                    resultCode = -1;
                }
            } catch (Exception e) {
                showError(s[59], s[47] + e.getClass().getName() + s[33] + e.getMessage());
            }
        } else {
            String pagesStr = pagesField.getText();

            // Index 0 means pages wide and stores that unit; any other index stores the tall unit
            // that populateFields checks for.
            if (fitDirectionCombo.getSelectedIndex() == 0) {
                try {
                    unit = s[68];
                    try {
                        pagesWide = Integer.parseInt(pagesStr);
                    } catch (NumberFormatException e) {
                        Log.warn(Localizer.getString(s[44]));
                        resultCode = -1;
                    }
                } catch (Exception e) {
                    showError(s[59], s[51] + e.getClass().getName() + s[33] + e.getMessage());
                }
            } else {
                try {
                    unit = s[1];
                    try {
                        pagesTall = Integer.parseInt(pagesStr);
                    } catch (NumberFormatException e) {
                        Log.warn(Localizer.getString(s[45]));
                        resultCode = -1;
                    }
                } catch (Exception e) {
                    showError(s[59], s[56] + e.getClass().getName() + s[33] + e.getMessage());
                }
            }
        }

        showHeaders = showHeadersCheck.isSelected();

        try {
            // Stores the selected entry text, the same form populateFields hands to
            // setSelectedItem.
            sourceTray = (String) sourceCombo.getSelectedItem();
            printBackgrounds = printBackgroundsCheck.isSelected();
        } catch (Exception e) {
            showError(s[59], s[62] + e.getClass().getName() + s[33] + e.getMessage());
        }

        // The combo index read at the top, not the paperSizeIndex field, is what gets stored, so
        // the next loadSettings picks up the new selection.
        if (resultCode == 0) {
            PrefStore.set(s[55], unit);
            PrefStore.set(s[53], Integer.toString(scalePercent));
            PrefStore.set(s[46], Integer.toString(pagesWide));
            PrefStore.set(s[58], Integer.toString(pagesTall));
            PrefStore.set(s[66], (showHeaders) ? "" : "");
            PrefStore.set(s[50], sourceTray);
            PrefStore.set(s[63], (printBackgrounds) ? "" : "");

            PrefStore.set(s[52], Double.toString(paperWidth));
            PrefStore.set(s[61], Double.toString(paperHeight));
            PrefStore.set(s[70], Double.toString(leftMargin));
            PrefStore.set(s[43], Double.toString(topMargin));
            PrefStore.set(s[60], Double.toString(rightMargin));
            PrefStore.set(s[57], Double.toString(bottomMargin));

            PrefStore.set(s[49], Integer.toString(copies));
            PrefStore.set(s[64], Integer.toString(paperSizeComboIndex));
        }
        return resultCode;
    }

    /**
     * Applies the widget values and closes only when they all parsed; on failure the window stays
     * open with the values as typed. A visible preview is rewound to page 0, reloaded and redrawn
     * so it shows the new layout.
     */
    private void applyAndClose() {
        if (readFields() == 0) {
            closeDialog();

            if (null != AppContext.printPreview) {
                if (AppContext.printPreview.isVisible()) {
                    AppContext.printPreview.setPage(0);
                    AppContext.printPreview.reload();
                    AppContext.printPreview.refresh();
                    AppContext.printPreview.setVisible(true);
                }
            }
        }
    }

    /**
     * Puts back the snapshot taken when show last ran, writes it to PrefStore and closes, so it
     * requires show to have run at least once. Copies is not written here, and the widgets are not
     * touched; the next show reloads them from PrefStore.
     */
    private void restorePrevious() {
        leftMargin = previousSettings.getLeftMargin();
        topMargin = previousSettings.getTopMargin();
        bottomMargin = this.previousSettings.getBottomMargin();
        rightMargin = this.previousSettings.getRightMargin();
        paperWidth = previousSettings.getPaperWidth();
        paperHeight = previousSettings.getPaperHeight();
        paperSizeIndex = previousSettings.getPaperSizeIndex();
        unit = previousSettings.getUnit();
        scalePercent = previousSettings.getScalePercent();
        pagesWide = previousSettings.getPagesWide();
        pagesTall = previousSettings.getPagesTall();
        sourceTray = previousSettings.getSourceTray();
        printBackgrounds = previousSettings.getPrintBackgrounds();
        showHeaders = previousSettings.getShowHeaders();

        PrefStore.set(s[55], unit);
        PrefStore.set(s[53], Integer.toString(scalePercent));
        PrefStore.set(s[46], Integer.toString(pagesWide));
        PrefStore.set(s[58], Integer.toString(pagesTall));
        PrefStore.set(s[66], (showHeaders) ? "" : "");
        PrefStore.set(s[50], sourceTray);
        PrefStore.set(s[63], (printBackgrounds) ? "" : "");
        PrefStore.set(s[52], Double.toString(paperWidth));
        PrefStore.set(s[61], Double.toString(paperHeight));
        PrefStore.set(s[70], Double.toString(leftMargin));
        PrefStore.set(s[43], Double.toString(topMargin));
        PrefStore.set(s[60], Double.toString(rightMargin));
        PrefStore.set(s[57], Double.toString(bottomMargin));
        // Written as the stored text directly, unlike readFields, which converts the live combo
        // index.
        PrefStore.set(s[64], paperSizeIndex);

        closeDialog();
    }

    /**
     * Applies the values and refreshes a visible preview; if no preview exists or it is hidden,
     * the main window is asked to open one. Unlike applyAndClose, the setup window stays open.
     */
    private void applyAndPreview() {
        if (readFields() == 0) {

            if (null != AppContext.printPreview) {
                if (AppContext.printPreview.isVisible()) {
                    AppContext.printPreview.setPage(0);
                    AppContext.printPreview.reload();
                    AppContext.printPreview.refresh();
                    AppContext.printPreview.setVisible(true);
                    return;
                }
            }

            AppContext.mainWindow.showPrintPreview();
        }
    }

    /**
     * Prints only when every field parsed; the window stays open either way.
     */
    private void applyAndPrint() {
        if (readFields() == 0) {
            ActionOwner.print();
        }
    }

    /**
     * Rereads the paper-size file and every stored preference. Each numeric key must hold
     * parseable text, or the parse exception propagates out of the constructor or show.
     */
    private void loadSettings() {
        paperSizes = loadPaperSizes();

        // Kept as text here; populateFields converts it to an int.
        paperSizeIndex = PrefStore.get(s[64]);
        paperWidth = Double.parseDouble(PrefStore.get(s[52]));
        paperHeight = Double.parseDouble(PrefStore.get(s[61]));
        leftMargin = Double.parseDouble(PrefStore.get(s[70]));
        topMargin = Double.parseDouble(PrefStore.get(s[43]));
        rightMargin = Double.parseDouble(PrefStore.get(s[60]));
        bottomMargin = Double.parseDouble(PrefStore.get(s[57]));

        unit = PrefStore.get(s[55]);
        scalePercent = Integer.parseInt(PrefStore.get(s[53]));
        pagesWide = Integer.parseInt(PrefStore.get(s[46]));
        pagesTall = Integer.parseInt(PrefStore.get(s[58]));

        sourceTray = PrefStore.get(s[50]);
        printBackgrounds = PrefStore.get(s[63]).equals("");
        showHeaders = PrefStore.get(s[66]).equals("");

        copies = Integer.parseInt(PrefStore.get(s[49]));
    }

    /**
     * Despite the name, no dialog is shown; the title and message are joined with fixed separators
     * into one application log entry.
     */
    private static void showError(String title, String message) {
        AppContext.logMessage(s[31] + title + s[32] + message);
    }

    /**
     * Package-level entry points that let other classes in the package trigger the private actions
     * on a given instance.
     */
    static void invokeApply(PageSetupDialog psd) {
        psd.applyAndClose();
    }

    static void invokeRestore(PageSetupDialog psd) {
        psd.restorePrevious();
    }

    static void invokePreview(PageSetupDialog psd) {
        psd.applyAndPreview();
    }


    static void invokePrint(PageSetupDialog psd) {
        psd.applyAndPrint();
    }


    /**
     * String table indexed throughout for labels, localization keys, preference keys, XML names
     * and message parts. Static initializers run in textual order, so it is filled before the
     * static block below that builds configPath.
     */
    private static final String[] s =
            {decode(toChars("")), decode(toChars("")),
                    decode(toChars("")), decode(toChars("")),
                    decode(toChars("")), decode(toChars("")),
                    decode(toChars("")), decode(toChars("")), decode(toChars("")),
                    decode(toChars("")), decode(toChars("")),
                    decode(toChars("")), decode(toChars("")), decode(toChars("")),
                    decode(toChars("")), decode(toChars("")),
                    decode(toChars("")), decode(toChars("")),
                    decode(toChars("")), decode(toChars("")),
                    decode(toChars("")), decode(toChars("")),
                    decode(toChars("")), decode(toChars("")),
                    decode(toChars("")), decode(toChars("")),
                    decode(toChars("")), decode(toChars("")), decode(toChars("")),
                    decode(toChars("")), decode(toChars("")),
                    decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
                    decode(toChars("")), decode(toChars("")), decode(toChars("")),
                    decode(toChars("")), decode(toChars("")),
                    decode(toChars("")), decode(toChars("")),
                    decode(toChars("")), decode(toChars("")),
                    decode(toChars("")), decode(toChars("")),
                    decode(toChars("")),
                    decode(toChars("")),
                    decode(toChars("")), decode(toChars("")),
                    decode(toChars("")),
                    decode(toChars("")),
                    decode(toChars("")), decode(toChars("")),
                    decode(toChars("")),
                    decode(toChars("")),
                    decode(toChars("")),
                    decode(toChars("")), decode(toChars("")),
                    decode(toChars("")), decode(toChars("")),
                    decode(toChars("")),
                    decode(toChars("")),
                    decode(toChars("")), decode(toChars("")),
                    decode(toChars("")), decode(toChars("")),
                    decode(toChars("")), decode(toChars("")),
                    decode(toChars("")),
                    decode(toChars("")),
                    decode(toChars(""))};

    static {
        // Runs after the string table is built, so every path that uses configPath sees the final
        // value.
        configPath = UiConfig.getHomeDir() + decode(toChars(""));
    }

    // a single character is pre-masked before the keyed pass in decode
    private static char[] toChars(String s) {
        // The do-while body runs once: lengths 0 and 2 or more return immediately, so only a
        // one-character array reaches the xor, and the array is changed in place.
        char[] strChars = s.toCharArray();
        int length;
        do {
            length = strChars.length;
            if (length >= 2 || length == 0) {
                return strChars;
            }
        } while (length == 0);
        strChars[0] = (char) (strChars[0] ^ 103);
        return strChars;
    }

    // xors every character with a five-value repeating key
    private static String decode(char[] chars) {
        // Works on the passed array in place; position i uses key entry i mod 5, so positions 0, 5
        // and 10 share one key and positions 4, 9 and 14 another.
        char[] strChars = chars;
        int i = 0;
        while (i < strChars.length) {
            char charI = strChars[i];
            int charFrac = i % 5;
            char chr;

            switch (charFrac) {
                case 0: {
                    chr = 108;
                    break;
                }

                case 1: {
                    chr = 97;
                    break;
                }

                case 2: {
                    chr = 73;
                    break;
                }

                case 3: {
                    chr = 62;
                    break;
                }

                default: {
                    chr = 103;
                }
            }

            strChars[i] = (char) (charI ^ chr);
            i++;
        }

        // Interning makes equal results share one String instance.
        return new String(strChars).intern();
    }
}
