package ch.tea.toohot.export;

import ch.tea.toohot.entries.Folder;

/**
 * This class holds a word list; it is devised to simplify
 * the dump of word lists to different file formats.
 */
public class WordListBase {

    /**
     * Null until the constructor or setDatabase sets it; subclasses that read it need it set first.
     */
    protected Folder list;

    public WordListBase() {

    }

    public WordListBase(Folder child) {
        this.setDatabase(child);
    }

    public Folder getList() {
        return list;
    }

    public void setDatabase(Folder child) {
        this.list = child;
    }
}
