/*
 * Declares 26 single-bit flags and a check that shifts a start square one step in one of six
 * directions, then walks along a word. run does nothing. checkPlacement acts on the first set flag
 * in the order it tests them. It returns 1 when no shift flag or no walking flag is set, and 0
 * otherwise.
 */
package ch.tea.toohot.crossword;

public class PlacementChecker implements Runnable {
    public static final int FLAG_01 = 1;
    public static final int FLAG_02 = 2;
    public static final int FLAG_04 = 4;
    public static final int FLAG_08 = 8;
    public static final int FLAG_10 = 16;
    public static final int FLAG_20 = 32;
    public static final int FLAG_40 = 64;
    public static final int FLAG_80 = 128;
    public static final int FLAG_100 = 256;
    public static final int FLAG_200 = 512;
    public static final int FLAG_400 = 1024;
    public static final int FLAG_800 = 2048;
    public static final int FLAG_1000 = 4096;
    public static final int FLAG_2000 = 8192;
    public static final int FLAG_4000 = 16384;
    public static final int FLAG_8000 = 32768;
    public static final int FLAG_10000 = 65536;
    public static final int FLAG_20000 = 131072;
    public static final int FLAG_40000 = 262144;
    public static final int FLAG_80000 = 524288;
    public static final int FLAG_100000 = 1048576;
    public static final int FLAG_200000 = 2097152;
    public static final int FLAG_400000 = 4194304;
    public static final int FLAG_800000 = 8388608;
    public static final int FLAG_1000000 = 16777216;
    public static final int FLAG_2000000 = 33554432;


    public void run() {
    }

    private int checkPlacement(int aDirection, int aRow, int aColumn, String aWord) {

        // shift the start cell by one step in the given direction
        if ((PlacementChecker.FLAG_4000 & aDirection) == PlacementChecker.FLAG_4000) {
            // For these diagonal steps the column change depends on row parity: with FLAG_4000,
            // row 3 keeps its column and moves to row 2, while row 2 moves one column right to row
            // 1.
            aColumn += 1 - aRow % 2;
            aRow--;
        } else if ((PlacementChecker.FLAG_8000 & aDirection) == PlacementChecker.FLAG_8000) {
            aColumn += aRow % 2;
            aRow--;
        } else if ((PlacementChecker.FLAG_10000 & aDirection) == PlacementChecker.FLAG_10000) {
            // FLAG_10000 and FLAG_80000 are the two steps that stay within the row.
            aColumn++;
        } else if ((PlacementChecker.FLAG_20000 & aDirection) == PlacementChecker.FLAG_20000) {
            aColumn += aRow % 2;
            aRow++;
        } else if ((PlacementChecker.FLAG_40000 & aDirection) == PlacementChecker.FLAG_40000) {
            aColumn += 1 - aRow % 2;
            aRow++;
        } else if ((PlacementChecker.FLAG_80000 & aDirection) == PlacementChecker.FLAG_80000) {
            aColumn--;
        } else return 1;

        int extent = aWord.length();

        // FLAG_100000 advances the row and FLAG_200000 the column once per letter, so a 4-letter
        // word leaves the coordinate 4 further on; the four later flags are accepted with no walk.
        if ((PlacementChecker.FLAG_100000 & aDirection) == PlacementChecker.FLAG_100000) {

            for (int cnt = 0; cnt < extent; aRow++, cnt++) {
            }

        } else if ((PlacementChecker.FLAG_200000 & aDirection) == PlacementChecker.FLAG_200000) {
            for (int cnt = 0; cnt < extent; aColumn++, cnt++) {
            }
        } else if ((PlacementChecker.FLAG_400000 & aDirection) == PlacementChecker.FLAG_400000) {

        } else if ((PlacementChecker.FLAG_800000 & aDirection) == PlacementChecker.FLAG_800000) {

        } else if ((PlacementChecker.FLAG_1000000 & aDirection) == PlacementChecker.FLAG_1000000) {

        } else if ((PlacementChecker.FLAG_2000000 & aDirection) == PlacementChecker.FLAG_2000000) {

        } else return 1;


        return 0;
    }


}
