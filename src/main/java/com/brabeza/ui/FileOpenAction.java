/*
 * Opens a file the user picks, starting in the directory stored under preference key strings[0].
 * With the system look and feel it uses the native AWT FileDialog and handles the choice inline;
 * otherwise, or in addition when the localizer debug flag is set, it shows a Swing JFileChooser
 * whose listener handles the choice. Both dialogs block against the main frame.
 */
package com.brabeza.ui;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFileChooser;

class FileOpenAction implements Runnable {

    /**
     * Index 0 is the preference key for the starting directory, index 1 the text translated into
     * both dialogs' titles.
     */
    private static final String[] strings = {
            decodeString("".toCharArray()),
            decodeString("".toCharArray())
    };

    final AppContext owner;

    /**
     * Constructs a new action.
     */
    FileOpenAction(AppContext owner) {
        this.owner = owner;
    }

    public void run() {
        // Read once per run; when true, the AWT path also opens directly on a null resolved path
        // and then continues to the Swing chooser.
        boolean debug = Localizer.debug;
        if (UiConfig.isSystemLookAndFeel()) {
            // show AWT system choose dialog if using system LF.
            FileDialog dialog = new FileDialog(AppContext.mainFrame);
            dialog.setFilenameFilter(new CanonicalPathFilter(this));
            dialog.setTitle(Localizer.translate(strings[1]));
            // set directory path
            String currentDirPath = PrefStore.get(strings[0]);
            // A missing or empty preference leaves the dialog at its default directory.
            if ((currentDirPath != null) && (currentDirPath.length() > 0)) {
                dialog.setDirectory(currentDirPath);
            }
            // show the open file dialog
            dialog.setVisible(true);
            // getFile is null when the user cancels, so nothing is opened.
            if (dialog.getFile() != null) {
                currentDirPath = dialog.getDirectory() + dialog.getFile();
                AppContext.setFilePath(currentDirPath);

                // The joined path is stored, passed through resolvePath and stored again, so
                // getFilePath then holds the resolved path or null.
                currentDirPath = owner.resolvePath(AppContext.getFilePath());
                AppContext.setFilePath(currentDirPath);
                if (AppContext.getFilePath() != null) {
                    owner.openFile();
                } else {
                    // When resolution gives null, opening is retried by an OpenFileTask on the
                    // shared timer after 100 ms.
                    AppContext.getTimer().schedule(new OpenFileTask(owner), 100L);
                    if (debug) {
                        owner.openFile();
                    }
                }
            }
            if (!debug) {
                return;
            }
        }

        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(AppContext.isExtendedMode() ? new ExtendedFileFilter() : new StandardFileFilter());
        fileChooser.setDialogTitle(Localizer.translate(strings[1]));
        String currentDirPath = PrefStore.get(strings[0]);
        if ((currentDirPath != null) && (currentDirPath.length() > 0)) {
            fileChooser.setCurrentDirectory(new File(currentDirPath));
        }
        fileChooser.addActionListener(new FileChooserListener(this));
        // The return value is ignored; FileChooserListener handles the outcome through the
        // chooser's action events.
        fileChooser.showOpenDialog(AppContext.mainFrame);
    }

    /**
     * Same in-place XOR as DateDialog's but with its own five keys; e.g. index 9 uses 9 % 5 = 4,
     * the default key 7.
     */
    private static String decodeString(char[] chars) {
        // XOR every char with a key cycling over five values
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 123;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 92;
                    break;
                case 3:
                    key = 85;
                    break;
                default:
                    key = 7;
                    break;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }

}
