package ch.tea.toohot.crossword;

import ch.tea.toohot.model.Term;

public class WordSlot implements Comparable {
    public static final int ORIENTATION_COUNT = 3;
    protected static int sortDirection = 1;

    public Term word = null;
    public int row = 0;
    public int length = 0;

    public WordSlot() {
    }

    public WordSlot(Term w, int r, int c, int l) {
        word = w;
        row = r;
        length = l;
        column = c;
    }


    public int column = 0;

    /**
     * Orders slots by row only, so slots in the same row compare equal whatever their column or
     * length; sortDirection of -1 reverses the order.
     */
    public int compareTo(Object o) {
        WordSlot w = (WordSlot) o;
        int ret = 0;

        if (row == w.row) {
            ret = 0;
        } else {

            if (row > w.row) {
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
