package ch.tea.toohot.export;

import java.io.File;
import java.io.FilenameFilter;

/**
 * This class implements a FilenameFilter that accepts the
 * files holding the applet licence text.
 */
public class LicenceFileFilter implements FilenameFilter {

    private String suffix = ".applet.licence.text";

    public boolean accept(File dir, String name) {
        // A null name is rejected; the suffix match is case-sensitive.
        return name != null ? name.endsWith(suffix) : false;
    }
}
