package ch.tea.toohot.crossword;

import ch.tea.toohot.model.Term;

public class WordSlot implements Comparable {
    public static final int ORIENTATION_COUNT = 3;
    protected static int sortDirection = 1;

    public Term word = null;
    public int direction = 0;
    public int row = 0;

    public WordSlot() {
    }

    public WordSlot(Term w, int d, int c, int r) {
        word = w;
        direction = d;
        row = r;
        column = c;
    }


    public int column = 0;

    /**
     * Orders slots by direction only, so slots of the same direction compare equal whatever their
     * row or column; sortDirection of -1 reverses the order.
     */
    public int compareTo(Object o) {
        WordSlot w = (WordSlot) o;
        int ret = 0;

        if (direction == w.direction) {
            ret = 0;
        } else {

            if (direction > w.direction) {
                ret = 1;
            } else {
                ret = -1;
            }

        }

        if (sortDirection == -1) {
            ret *= -1;
        }

        return ret;
    }
}
