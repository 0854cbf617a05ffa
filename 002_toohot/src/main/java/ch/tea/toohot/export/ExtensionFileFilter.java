package ch.tea.toohot.export;

import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories and files whose extension, the part after the last dot, matches one of the
 * listed extensions, ignoring case.
 */
public class ExtensionFileFilter
        extends FileFilter {
    /**
     * The list of extensions to filter the content of
     * the folder upon.
     */
    private ArrayList extensions = new ArrayList();

    /**
     * The description of the filter.
     */
    private String description;

    /**
     * Constructs a filter for a comma-separated list of extensions.
     */
    public ExtensionFileFilter(String exts, String descr) {
        int i;

        // Splits on commas without trimming: "gif,png" gives [gif, png], but "gif, png" keeps "
        // png" with its space.
        while ((i = exts.indexOf(',')) != -1) {
            extensions.add(exts.substring(0, i).toLowerCase());
            exts = exts.substring(i + 1);
        }
        extensions.add(exts.toLowerCase());

        description = descr;
    }

    /**
     * Filters the files in the directory based on the file extension.
     */
    public boolean accept(File f) {
        // If the file is a directory, then show it.
        if (f.isDirectory()) {
            return true;
        }

        // Check to see if the extension is missing.
        String name = f.getName();
        int i = name.lastIndexOf(".");

        // A name without a dot, or one that ends in a dot, has no extension and is rejected.
        if (i == -1) {
            return false;
        } else if (i == (name.length() - 1)) {
            return false;
        }

        // Get the extension portion of the string and compare it with the
        // list of acceptable extensions.
        return extensions.contains(name.substring(i + 1).toLowerCase());
    }

    /**
     * Returns the description of the filter.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns the primary extension of the currently filtered type.
     */
    public String getPrimaryExtension() {
        // There is always at least one entry, because the constructor adds the last piece even
        // when it is empty.
        return (String) extensions.get(0);
    }
}
