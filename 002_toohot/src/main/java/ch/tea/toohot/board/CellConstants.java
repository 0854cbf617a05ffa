/*
 * Bit values for a cell's state, its sides and its flags, shared by implementing the interface.
 * UNSET (0x0400) lies above every VALUE, SIDE and FLAG value, so it can sit in the same field
 * without overlapping them.
 */
package ch.tea.toohot.board;

/***************************************************************************************************************
 *  	INTERFACE:	CellConstants
 *      PURPOSE:    Defines constants used in cell state descriptions
 ****************************************************************************************************************/
public interface CellConstants
{
    // State Flags

    public static final int UNSET = 0x0400;
    /**
     * The VALUE constants are the plain numbers 1 to 30, not single bits, so a subset test such as
     * Cell.matchesState sees them as bit patterns: a state of VALUE_3 (0x3) also matches VALUE_1
     * and VALUE_2.
     */
    public static final int VALUE_1 = 0x0001;
    public static final int VALUE_2 = 0x0002;
    public static final int VALUE_3 = 0x0003;
    public static final int VALUE_4 = 0x0004;
    public static final int VALUE_5 = 0x0005;
    public static final int VALUE_6 = 0x0006;
    public static final int VALUE_7 = 0x0007;
    public static final int VALUE_8 = 0x0008;
    public static final int VALUE_9 = 0x0009;
    public static final int VALUE_10 = 0x000A;
    public static final int VALUE_11 = 0x000B;
    public static final int VALUE_12 = 0x000C;
    public static final int VALUE_13 = 0x000D;
    public static final int VALUE_14 = 0x000E;
    public static final int VALUE_15 = 0x000F;
    public static final int VALUE_16 = 0x0010;
    public static final int VALUE_17 = 0x0011;
    public static final int VALUE_18 = 0x0012;
    public static final int VALUE_19 = 0x0013;
    public static final int VALUE_20 = 0x0014;
    public static final int VALUE_21 = 0x0015;
    public static final int VALUE_22 = 0x0016;
    public static final int VALUE_23 = 0x0017;
    public static final int VALUE_24 = 0x0018;
    public static final int VALUE_25 = 0x0019;
    public static final int VALUE_26 = 0x001A;
    public static final int VALUE_27 = 0x001B;
    public static final int VALUE_28 = 0x001C;
    public static final int VALUE_29 = 0x001D;
    public static final int VALUE_30 = 0x001E;

    // Sides (partial state)

    public static final int SIDE_TOP = 0x01;
    public static final int SIDE_RIGHT = 0x02;
    public static final int SIDE_BOTTOM = 0x04;
    public static final int SIDE_LEFT = 0x08;

    /**
     * SIDE_EXTRA has the same value as VALUE_16 (0x10), which GridEditor.cycleCellState writes
     * into a cell's sides.
     */
    public static final int SIDE_EXTRA = 0x10;

    // Flags

    public static final int FLAG_1 = 0x01;
    public static final int FLAG_2 = 0x02;
    public static final int FLAG_4 = 0x04;
    public static final int FLAG_8 = 0x08;

    public static final int FLAG_16 = 0x10;


}
