package ch.tea.toohot.export;

/**
 * Base of the word list loaders; holds the id the loaded folder gets.
 */
public class StringKeySet {

    protected int keySet;

    public void setId(int id) {
        keySet = id;
    }
}
