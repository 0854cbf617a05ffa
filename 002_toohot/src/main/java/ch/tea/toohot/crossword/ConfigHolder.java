/*
 * Stores a Widget and overwrites its row, column, y and depth on every read; setConfig must come
 * first.
 */
package ch.tea.toohot.crossword;

import ch.tea.toohot.model.Widget;

public class ConfigHolder {
    public ConfigHolder() {
    }

    protected Widget config;

    public Widget getConfig() {
        config.row = 3;
        config.column = 0;
        config.y = 20;
        config.depth = 10;

        return config;
    }

    public void setConfig(Widget c) {
        config = c;
    }
}
