/*
 * Static application settings and helpers for a Swing UI. The display scale, chosen font,
 * supported locales, excluded indexes, feature flag and verbose mode live in static fields that
 * every caller shares, and loadExclusions is the one instance method that writes them. Path,
 * launch, license, font and look-and-feel logic take their literal text from the private strings
 * table by index; that table is built once at class load through xorChars and then charsToString.
 * isSupportedLocale only sees locales after initLookAndFeel has filled supportedLocales, and
 * applyFonts picks its fonts by whatever default locale is set when it runs, which initLookAndFeel
 * may change.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * The Config object holds configuration options.
 *
 */

public class UiConfig implements ExclusionSource
{
    public UiConfig() {
    }

    public static final Color LIGHT_GRAY = Color.lightGray;
    public static final Color BLUE = Color.blue;

    // font scaling and font
    private static float scale = 1.0f;

    /**
     * Font chosen by applyFonts and put into UIManager; it stays null until applyFonts runs, so
     * getFont returns null before then.
     */
    private static Font font = null;
    /**
     * Directory segment that getLaunchCommand places between the property value and the locale
     * folder, built once at class load with a trailing Localizer.separator.
     */
    private static final String baseDir = charsToString(xorChars(""))+Localizer.separator;

    // the current value set of supported locales
    private static Vector<Locale> supportedLocales = new Vector<Locale>();

    // indexes that are excluded, as loaded from the project configuration
    private static ArrayList<Integer> excludedIndexes = new ArrayList<Integer>();

    /**
     * Set only by loadExclusions, which turns it off again when it is given a null configuration.
     */
    private static boolean featureFlag = false;

    // verbose mode flag
    private static boolean verboseMode = false;

    public static float getScale() {
        return scale;
    }

    /**
     * Protected so that only this class and its package or subclasses can change the scale;
     * initLookAndFeel sets 1.2 in the non-default startup mode.
     */
    protected static void setScale(float scale) {
        UiConfig.scale = scale;
    }

    /**
     * Scales a size with the display scale.
     *
     * @param f     The unscaled size.
     * @return      The scaled value.
     */


    public static float scaled(float f) {
        // For example, with scale 1.2 from initLookAndFeel, scaled(10) gives about 12, and with
        // the initial scale of 1.0 it gives 10.
        return f*scale;
    }

    public static String parentPath(String path, boolean throughDirSep) {
        String ret = "";
        try {
            // With no separator in the path, lastIndexOf gives -1, substring throws, and the catch
            // returns an empty string; a null path ends the same way.
            int index = path.lastIndexOf(Localizer.separator);
            ret = path.substring(0, index);
            // Example with a separator of "/": "a/b/c.txt" gives "a/b", or "a/b/" when
            // throughDirSep is true.
            if(throughDirSep)
                ret += Localizer.separator;
        } catch (Exception e) {
            ret = "";
        }
        return ret;
    }

    public static String fileName(String path) {
        String ret = "";
        int j = path.lastIndexOf(Localizer.separator);
        // A path with no separator leaves ret empty.
        if (j > -1) {
            ret = path.substring(j+1,path.length());
            while(ret.endsWith("")) {
                ret = ret.substring(0,ret.length()-1);
            }
        }
        return ret;
    }

    /**
     * Quick convenience method to create a button, whose action command
     * is just the button label, and whose text is the same.
     * Obviously this does not cover the general case and it is
     * only intended as a convenience for a common one.
     *
     * @param label     The label string.
     * @param listener  The ActionListener to respond to the button.
     * @return          Reference to the button created.
     */

    public static JButton createButton(String label, ActionListener listener) {
        JButton button = new JButton(label);
        // Because the label is also the action command, one listener shared by several buttons can
        // tell them apart through ActionEvent.getActionCommand.
        button.setActionCommand(label);
        button.addActionListener(listener);
        return button;
    }

    /** Create a standard five pixel width spacer. */
    public static Component horizontalSpacer() {
        return horizontalStrut(5);
    }

    /**
     * Create a horizontal spacer.
     *
     * @param gap   The number of pixels of space.
     * @return      A component guaranteed to be a given number
     *              of horizontal pixels wide.
     */

    public static Component horizontalStrut(int gap) {
        // A rigid area of zero height adds only horizontal space and keeps that width under any
        // layout manager.
        return Box.createRigidArea(new Dimension(gap, 0));
    }

    /** Create a standard ten pixel height spacer. */
    public static Component verticalSpacer() {
        return verticalStrut(10);
    }

    /**
     * Create a vertical spacer.
     *
     * @param gap     The number of pixels of space.
     * @return        A component guaranteed to be a given number
     *                of vertical pixels high.
     */

    public static Component verticalStrut(int gap) {
        return Box.createRigidArea(new Dimension(0, gap));
    }

    public static String getInstallDir() {
        // The install and home directories both hang off AppContext.getBaseDirectory, each with
        // its own suffix from the table, and getIconDir adds a further suffix to the install
        // directory.
        return AppContext.getBaseDirectory() + strings[99];
    }

    public static String getIconDir() {
        return getInstallDir() + strings[100];
    }

    public static String getHomeDir() {
        return AppContext.getBaseDirectory() + strings[32];
    }

    public static String getLaunchCommand() {
        // This folder name is used unless the default locale falls into one of the three groups
        // below, which swap in their own folder.
        String jminversion = strings[94];
        String javersion = System.getProperty(strings[88]);
        Locale loc = Locale.getDefault();
        if(loc.equals(Locales.FIRST_LANGUAGE) || loc.equals(Locales.FIRST_LANGUAGE_VARIANT) ||
                loc.equals(Locales.FIRST_LANGUAGE_VARIANT2))
            jminversion = strings[90];
        else if(loc.equals(Locales.SECOND_LANGUAGE) || loc.equals(Locales.SECOND_LANGUAGE_VARIANT))
            jminversion = strings[89];
        else if(loc.equals(Locales.THIRD_LANGUAGE))
            jminversion = strings[93];
        String jdkDirSep = "";
        // A separator is added only when the property value lacks a trailing one, so none is
        // doubled before baseDir.
        if(!javersion.endsWith(Localizer.separator))
            jdkDirSep = Localizer.separator;
        jdkDirSep += baseDir;
        // Result: a prefix, the property value, the separator, baseDir, the locale folder, the
        // separator, a fixed tail and a final separator, in that order.
        return strings[92]+javersion+jdkDirSep+jminversion+Localizer.separator+strings[91]+Localizer.separator;
    }

    public static String resolveConfigPath() {
        // The file is first looked for in the PrefStore settings directory and then under the home
        // directory.
        String path = PrefStore.settingsDirectory();
        File file = new File(path+strings[97]);
        if (!file.exists()) {
            path = getHomeDir()+strings[97];
            file = new File(path);
            if(!file.exists()) {
                // Even when neither file exists the home-directory path is returned, logged only
                // at debug level, so callers must check that the file exists.
                Log.debug(strings[95]+path);
                return path;
            } else {
                Log.info(strings[96]);
                return path;
            }
        }
        Log.info(strings[98]);
        return file.getPath();
    }

    /**
     * Get the path to the appln's settings file.
     * @return     String path to the settings file.
     */

    public static String getSettingsPath() {
        return getHomeDir() + strings[23];
    }

    /**
     * Check appln settings file for read access.
     * @return       true if settings file can be read, else false.
     */

    public static boolean canReadSettings() {
        // Opening and closing a FileReader is the whole test; the content is never read, and any
        // exception, such as a missing file or denied access, gives false.
        String fname = getSettingsPath();
        try {
            FileReader fr = new FileReader(fname);
            fr.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean isNotExcluded(int index) {
        // The int is boxed, so contains compares Integer values with equals and does a linear scan
        // of the list.
        return !excludedIndexes.contains(index);
    }

    public static boolean hasFeatureFlag() {
        return featureFlag;
    }

    public void loadExclusions(com.brabeza.ProjectConfig cfg) {
        // Clearing first means a null configuration leaves no exclusions and the flag off.
        excludedIndexes.clear();
        featureFlag = false;
        if(cfg != null) {
            // Although this is an instance method, it writes static fields, so calling it on any
            // UiConfig changes what isNotExcluded and hasFeatureFlag report everywhere.
            excludedIndexes = cfg.getExcludedIndexes();
            featureFlag = cfg.getFeatureFlag();
        }
    }

    public static void saveToFile() {
        JFileChooser chooser = new JFileChooser();
        ExtensionFilter filter = new SettingsFileFilter();
        String prevDir = PrefStore.get(strings[17]);
        // A missing or empty preference leaves the chooser at its default directory.
        if ((prevDir != null) && (prevDir.length() > 0))
            chooser.setCurrentDirectory(new File(prevDir));
        chooser.setFileFilter(filter);
        int rv = chooser.showSaveDialog(null);
        if (rv == JFileChooser.APPROVE_OPTION) {
            String fileName = chooser.getSelectedFile().getAbsolutePath();
            // The selected file's path is stored under the same key, so the next dialog starts
            // from it.
            PrefStore.set(strings[17],
                    chooser.getSelectedFile().getPath());
            // The filter's extension is appended only when hasExtension says the name lacks it, so
            // a name that already ends in it is left unchanged.
            if (!filter.hasExtension(fileName))
                fileName += filter.getExtension();

            // With no open document the dialog still updates the stored directory, but nothing is
            // written.
            if (AppContext.getDocument() != null) {
                AppContext.prepareSave();
                try {
                    AppContext.prepareSave();
                    AppContext.getDocument().saveAs(fileName);
                    Log.status(Localizer.translate(strings[18])+fileName);
                    // The document is marked saved only after saveAs returns; a SaveException
                    // skips this line and is logged as an error instead.
                    AppContext.setSaved(true);
                } catch(com.brabeza.SaveException ex) {
                    Log.error(Localizer.translate(strings[16]));
                }
            }
        }
    }

    // replaces every space in the path with a fixed replacement string
    public static String encodeSpaces(String path) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0, max = path.length(); i < max; i++) {
            char c = path.charAt(i);
            // Example: "my file" becomes "my", then the replacement, then "file"; tabs and every
            // other character are copied unchanged.
            if (c == ' ')
                buffer.append(strings[20]);
            else
                buffer.append(c);
        }
        return buffer.toString();
    }


    // opens the target with the platform's handler, or with the first browser found
    public static boolean openWithSystem(String target) {

        // The OS property picks one of three routes: a reflective static call, one exec of a
        // command prefix joined with the target, or probing the candidate browsers in order.
        String os = System.getProperty(strings[8]);
        String browser;
        String[] browsers = {strings[5], strings[6], strings[0], strings[13], strings[9], strings[2]};

        try {
            if(os.startsWith(strings[15])) {
                Class fileMgr = Class.forName(strings[4]);
                // The method is static and takes one String, so invoke gets null as its receiver;
                // a failed lookup or call drops into the catch and returns false.
                Method method = fileMgr.getDeclaredMethod(strings[11], String.class);
                method.invoke(null, target);
                return true;
            } else if(os.startsWith(strings[14])) {
                // exec returns once the process has started, so true means the command was
                // launched, not that the target opened.
                Runtime.getRuntime().exec(strings[7] + target);
                return true;
            } else {
                browser = null;
                for (int i = 0; i < browsers.length && browser == null; i++) {
                    // Each probe runs a helper command with the candidate name and waits for it to
                    // finish; exit status 0 marks that browser and ends the loop, so later
                    // candidates are not tried.
                    if (Runtime.getRuntime().
                            exec(new String[]{strings[1], browsers[i]}).
                            waitFor() == 0) {
                        browser = browsers[i];
                    }
                }
                if (browser == null) {
                    // Throwing here sends the no-browser case through the same logging and false
                    // return as every other failure.
                    throw new Exception(strings[10]);
                } else {
                    Runtime.getRuntime().exec(new String[]{browser, target});
                    return true;
                }
            }
        } catch (Exception e) {
            Log.info(20, strings[12]);
            Log.debug(Localizer.translate(strings[12]) +
                    strings[3] + e.getMessage());
            return false;
        }
    }


    /**
     * Checks the license read from the configuration file.
     *
     * @return       true if the license is accepted, else the
     *               result of asking the user, if asking is enabled.
     */

    static boolean isLicenseValid(boolean wasAutoInstall,
                                  int licenseProduct,
                                  boolean dismissButtonEnabled) {
        int reason;
        // Each failed check picks a reason code for RetryPrompt.ask: 4 for an auto install, 1 when
        // the config file cannot be read, 2 when its text fails validation for licenseProduct, 3
        // when it is rejected and 7 when it is restricted.
        if(wasAutoInstall)
            reason = 4;
        else if (!TextFormatter.isReadable(resolveConfigPath()))
            reason = 1;
        else {
            String license;
            try {
                license = TextFormatter.read(resolveConfigPath());
            } catch (Exception e) {
                // A read error turns into empty text, which then goes through isValid like any
                // other content.
                license = "";
            }
            // Only text that is valid and neither rejected nor restricted returns true without
            // asking the user.
            if(TextFormatter.isValid(license, licenseProduct)) {
                if(TextFormatter.isRejected(license))
                    reason = 3;
                else if(TextFormatter.isRestricted(license))
                    reason = 7;
                else
                    return true;
            } else
                reason = 2;
        }

        // Without the dismiss button the answer is false; with it, the answer from the prompt
        // decides.
        if(dismissButtonEnabled) {
            return RetryPrompt.ask(reason);
        }
        return false;
    }

    public static int getStartupMode() {
        String runVal = System.getProperty(strings[33]);
        // Mode 0 when the property equals the empty string and 1 otherwise; initLookAndFeel uses
        // mode 0 to set the look and feel and locale, and mode 1 to enlarge the scale.
        if (runVal.equals("")) {
            return 0;
        }
        return 1;
    }

    /**
     * @return       true if the lower-cased OS property starts
     *               with the platform prefix.
     */


    public static boolean isPlatformMatch() {
        String system = System.getProperty(strings[8]);
        // Lower-casing makes the prefix test ignore the case of the property only, while the
        // prefix is compared exactly as stored.
        system = system.toLowerCase();
        return system.startsWith(strings[19]);
    }

    /**
     * @return      true if the system look and feel is the
     *              current look and feel.
     */

    public static boolean isSystemLookAndFeel() {
        // Both checks must hold, so a system look and feel in use on a platform that does not
        // match still gives false.
        return isPlatformMatch() && UIManager.getSystemLookAndFeelClassName().equals(
                UIManager.getLookAndFeel().getClass().getName());
    }


    /**
     * Read the language code from the locale file.
     *
     * @return   The trimmed language code, or an empty String
     *           if the file cannot be read.
     */

    static String readLocaleFile() {
        char[] buf = new char[80];
        int len = -1;
        try (FileReader fr = new FileReader(strings[87])) {
            // One read call fills at most the 80-char buffer, so a longer file is cut off;
            // try-with-resources closes the reader on both paths.
            len = fr.read(buf);
        } catch (Exception e) {
            return "";
        }
        // An empty file makes read return -1, which Math.max turns into length 0 and an empty
        // result.
        return (new String(buf, 0, Math.max(len, 0))).trim();
    }

    /**
     * Set the system look and feel and default locale, scale,
     * and otherwise initialize.
     */

    static void initLookAndFeel() {

        // This property is set on every start, before the startup mode is checked.
        System.setProperty(strings[30], strings[25]);
        if(getStartupMode() == 0) {
            try {
                // If setting the look and feel throws, the locale is never chosen and the default
                // locale stays as it was; the error is only logged at debug level.
                UIManager.setLookAndFeel(AppContext.getLookAndFeel());
                String lang = readLocaleFile();
                if (lang.compareTo(strings[28]) == 0) {
                    Locale.setDefault(Locales.FIRST_LANGUAGE);
                } else if (lang.compareTo(strings[29]) == 0) {
                    Locale.setDefault(Locales.SECOND_LANGUAGE);
                } else if(lang.compareTo(strings[26]) == 0) {
                    Locale.setDefault(Locales.THIRD_LANGUAGE);
                } else {
                    // Setting the default to itself keeps the current locale when the file's code
                    // matches none of the three.
                    Locale.setDefault(Locale.getDefault());
                }
            } catch (Exception e) {
                Log.debug(e.getMessage());
            }
        } else {
            // set it to a bigger size
            setScale(1.2f);
        }
        // The list is filled in both startup modes, so isSupportedLocale checks the same set
        // either way; each call appends these locales again.
        supportedLocales.add(Locales.FIRST_LANGUAGE_VARIANT);
        supportedLocales.add(Locales.FIRST_LANGUAGE);
        supportedLocales.add(Locales.FIRST_LANGUAGE_VARIANT2);
        supportedLocales.add(Locales.SECOND_LANGUAGE);
        supportedLocales.add(Locales.SECOND_LANGUAGE_VARIANT);
        supportedLocales.add(Locales.THIRD_LANGUAGE);

        // This second property is set only when isPlatformMatch is true.
        if(UiConfig.isPlatformMatch())
            System.setProperty(strings[27],
                strings[31]);
    }

    public static boolean isSupportedLocale() {
        // Locale.equals needs an exact match, so a locale that differs from every entry by country
        // or variant counts as unsupported.
        return  supportedLocales.contains(Locale.getDefault());
    }

    static void applyFonts(AppContext ac) {

        Locale l = Locale.getDefault();
        // Only the size of this UIManager entry is reused; every font built below keeps that size.
        Font f = (Font) UIManager.get(strings[44]);
        try {
            font = new Font(strings[73], Font.PLAIN, f.getSize());
        } catch (Exception ex) {
            // If building the first font throws, a second family from the table is used at the
            // same size.
            font = new Font(strings[75], Font.PLAIN, f.getSize());
        }
        String[] names;

        GraphicsEnvironment genv =
                GraphicsEnvironment.getLocalGraphicsEnvironment();

        // Family names are asked for in Locale.US so they are compared with the table's names in
        // one fixed language, not in the user's.
        String[] families = genv.
                getAvailableFontFamilyNames(Locale.US);
        // Every list starts with the same family, so that family wins wherever it is installed,
        // and the later names matter only when it is missing.
        if(l.equals(Locales.FIRST_FONT_LANGUAGE) || l.equals(Locales.FIRST_FONT_LANGUAGE_VARIANT))
            names = new String[]{strings[73], strings[61],
                    strings[79], strings[60]};
        else if(l.equals(Locales.SECOND_FONT_LANGUAGE) || l.equals(Locales.SECOND_FONT_LANGUAGE_VARIANT) ||
                l.equals(Locales.SECOND_FONT_LANGUAGE_VARIANT2))
            names = new String[]{strings[73], strings[86],
                    strings[46], strings[34]};
        else if(l.equals(Locales.THIRD_FONT_LANGUAGE) || l.equals(Locales.THIRD_FONT_LANGUAGE_VARIANT))
            names = new String[]{strings[73], strings[68],
                    strings[72], strings[66]};
        else if(l.equals(Locales.FOURTH_FONT_LANGUAGE) || l.equals(Locales.FOURTH_FONT_LANGUAGE_VARIANT))
            names = new String[]{strings[73], strings[67],
                    strings[85], strings[59]};
        else
            names = new String[]{strings[73], strings[75]};

        // Names are tried in order and the first installed family wins; if none is installed, font
        // keeps the value set in the try above.
        for(String name : names) {
            if(Localizer.indexOf(families, name) > -1) {
                font = new Font(name, Font.PLAIN, f.getSize());
                break;
            }
        }
        // Each key is a UIManager defaults entry, and Swing components created after these writes
        // pick up the chosen font.
        UIManager.put(strings[78], font);
        UIManager.put(strings[49], font);
        UIManager.put(strings[62], font);
        UIManager.put(strings[44], font);
        UIManager.put(strings[45], font);
        UIManager.put(strings[82], font);
        UIManager.put(strings[52], font);
        UIManager.put(strings[55], font);
        UIManager.put(strings[77], font);
        UIManager.put(strings[39], font);
        UIManager.put(strings[35], font);
        UIManager.put(strings[80], font);
        UIManager.put(strings[36], font);
        UIManager.put(strings[47], font);
        UIManager.put(strings[69], font);
        UIManager.put(strings[63], font);
        UIManager.put(strings[74], font);
        UIManager.put(strings[38], font);
        UIManager.put(strings[43], font);
        UIManager.put(strings[53], font);
        UIManager.put(strings[54], font);
        UIManager.put(strings[64], font);
        UIManager.put(strings[65], font);
        UIManager.put(strings[41], font);
        UIManager.put(strings[71], font);
        UIManager.put(strings[40], font);
        UIManager.put(strings[57], font);
        UIManager.put(strings[37], font);
        UIManager.put(strings[48], font);
        UIManager.put(strings[42], font);
        UIManager.put(strings[58], font);
        UIManager.put(strings[70], font);
        UIManager.put(strings[81], font);
        UIManager.put(strings[51], font);
        UIManager.put(strings[50], font);
        UIManager.put(strings[84], font);
        UIManager.put(strings[56], font);
        UIManager.put(strings[76], font);
        UIManager.put(strings[83], font);
        ac.setFont(font);
        // The chosen family name is also recorded in ProjectConfig, so the UI and the project
        // configuration see the same font.
        com.brabeza.ProjectConfig.setFontName(font.getName());
    }

    public static Font getFont() {
        return font;
    }

    public static boolean isVerbose() {
        return verboseMode;
    }

    public static void setVerbose(boolean verbose) {
        verboseMode = verbose;
        // Logs the new state at level 10, using one of two messages from the table.
        Log.debug(10, verbose ? strings[22] : strings[21]);
    }

    /**
     * Output a confirmation dialog.
     *
     * @param message   The dialog message.
     * @param title     The dialog title.
     * @return          true if the user chose yes.
     */
    public static boolean confirm(String message, String title) {
        // The dialog's parent is AppContext.mainFrame, and closing it without choosing returns
        // CLOSED_OPTION, which counts as no.
        return JOptionPane.showOptionDialog(AppContext.mainFrame,
                message, title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, null, null) ==
                JOptionPane.YES_OPTION;
    }

    public static Image getAppIcon() {
        // The icon path is the install directory followed by a fixed file name from the table.
        return new ImageIcon(getInstallDir()+strings[24]).getImage();
    }

    /**
     * Holds the text the methods above look up by index; each entry passes once through xorChars
     * and then charsToString at class load, so changing an index in any method changes which text
     * it gets.
     */
    private static final String[] strings ={
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars("")),
                charsToString(xorChars(""))
    };

    // first decoding step for the string table: single-character strings get their
    // character flipped; an empty string is returned as it is
    private static char[] xorChars(String encoded) {
        char[] chars = encoded.toCharArray();
        int length;
        do {
            // The do-while body runs once: a zero length returns inside it, so the loop condition
            // is never true.
            length = chars.length;
            if (length >= 2 || length == 0) {
                return chars;
            }
        } while (length == 0);
        // Only an input of exactly one character reaches this line, and that single char is XORed
        // with 0x4c.
        chars[0] = (char) (chars[0] ^ 0x4c);
        return chars;
    }

    // second decoding step: xor every character with a five-value repeating key
    private static String charsToString(char[] chars) {
        int i = 0;
        while (i < chars.length) {
            int secretNum = 'L';
            // The key depends only on i % 5: positions 0 to 4 use 22, 45, 'L', 41 and 'L', so the
            // sixth char reuses the key of the first.
            switch (i % 5) {
                case 0:
                    secretNum = 22;
                    break;
                case 1:
                    secretNum = 45;
                    break;
                case 2:
                    secretNum = 'L';
                    break;
                case 3:
                    secretNum = 41;
                    break;
                default:
                    secretNum = 'L';
                    break;
            }
            // The chars are changed in place, so the array passed in is overwritten.
            chars[i] = (char) (chars[i] ^ secretNum);
            i++;
        }
        // intern() makes equal results share one String instance.
        return new String(chars).intern();
    }
}
