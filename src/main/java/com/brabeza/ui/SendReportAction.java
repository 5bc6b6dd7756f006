package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that assembles a request string from localized text and the formatted configuration path
 * and hands it to the system for opening.
 */
class SendReportAction extends AbstractAction {
    final ActionOwner owner;
    private static final String[] strings = new String[]{decodeString( "".toCharArray()), decodeString( "".toCharArray()), decodeString( "".toCharArray()), };

    SendReportAction(ActionOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        StringBuffer url = new StringBuffer();

        url.append(Localizer.localize(SendReportAction.strings[2])).append(SendReportAction.strings[1]);

        String confName = UiConfig.resolveConfigPath();
        confName = UiConfig.encodeSpaces(confName);
        url.append(SendReportAction.strings[0]).append(confName);

        UiConfig.openWithSystem(url.toString());
    }

    // XORs every character with a repeating five-value mask
    private static String decodeString(char[] chars) {
        int[] keys = new int[]{0x43, 0x06, 0x66, 0x41, 0x16};
        int size = keys.length;
        int i = 0;
        while (i < chars.length) {
            chars[i] = (char) (chars[i] ^ keys[i % size]);
            i++;
        }
        return new String(chars).intern();
    }
}
