/*
 * Stand-in for the outside Alloy look and feel, which no registry serves. It is Swing's Metal look
 * and feel (supported on every platform) that keeps the settings Main passes to it.
 */
package com.incors.plaf.alloy;

import java.util.Properties;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class AlloyLookAndFeel extends MetalLookAndFeel {

    private static final Properties properties = new Properties();

    public static void setProperty(String key, String value) {
        // Values are stored and never read here, whereas Alloy applies them to its look.
        properties.setProperty(key, value);
    }
}
