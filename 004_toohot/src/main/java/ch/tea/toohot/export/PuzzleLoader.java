package ch.tea.toohot.export;

/**
 * Base of the loaders that read a database; holds the id the loaded category gets.
 */
public class PuzzleLoader {

    protected int location;

    public void setId(int id) {
        location = id;
    }
}
