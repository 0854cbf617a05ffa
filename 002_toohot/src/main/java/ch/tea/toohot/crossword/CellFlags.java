/*
 * Declares single-bit cell flags, meant to be OR-ed together, plus four direction codes.
 */
package ch.tea.toohot.crossword;

public interface CellFlags {
//cell properties
    public final static int CELL_FLAG_1 = 1;
    /**
     * CrosswordGenerator treats a neighbouring square as free when it has bit 1, 2 or 8; bit 1
     * alone marks an empty square.
     */
    public final static int CELL_FLAG_2 = 2;
    public final static int CELL_FLAG_4 = 4;
    public final static int CELL_FLAG_8 = 8;
    /**
     * In CrosswordGenerator, 16 and 32 mark letters of an across and a down word, 64 and 128 the
     * first and last across letter, and 256 and 512 the first and last down letter.
     */
    public final static int CELL_FLAG_16 = 16;
    public final static int CELL_FLAG_32 = 32;
    public final static int CELL_FLAG_64 = 64;
    public final static int CELL_FLAG_128 = 128;

    public final static int CELL_FLAG_256 = 256;
    public final static int CELL_FLAG_512 = 512;

    public final static int CELL_FLAG_2048 = 2048;

    public final static int CELL_FLAG_4096 = 4096;
    public final static int CELL_FLAG_8192 = 8192;
    public final static int CELL_FLAG_16384 = 16384;
    public final static int CELL_FLAG_32768 = 32768;

    public final static int CELL_FLAG_65536 = 65536;
    public final static int CELL_FLAG_131072 = 131072;


    /**
     * These are sequential codes, not bits: 3 equals 1|2, so they cannot be combined or tested
     * like the flags.
     */
    public final static int DIRECTION_1 = 1;
    public final static int DIRECTION_2 = 2;
    public final static int DIRECTION_3 = 3;
    public final static int DIRECTION_4 = 4;

}
