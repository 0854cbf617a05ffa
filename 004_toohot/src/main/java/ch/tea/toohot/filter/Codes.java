/*
 * Shared integer constants held in an interface, so any implementing class can use the names
 * unqualified; all values are pairwise distinct, so one int can be checked against any of them
 * with ==.
 */
package ch.tea.toohot.filter;

public interface Codes
{ 	
	public static final int		NONE = 0;
	public static final int		FILE = 1;
	public static final int		DIRECTORY = 2;
	public static final int		ARCHIVE	= 3;
	public static final int		LINK = 4;
	public static final int		HIDDEN = 5;
	/**
	 * READ_ONLY to SELECTED are single bits (8, 16, 32, 64) that can be combined with | and tested
	 * with &, while 0 to 5 are consecutive and share bits, e.g. HIDDEN (5) has the same bits as
	 * FILE | LINK (1 | 4).
	 */
	public static final int		READ_ONLY = 8;
	public static final int		EXECUTABLE = 16;
	public static final int		MODIFIED = 32;
	public static final int		SELECTED = 64;

	public static final int		LEVEL_TEN = 10;
	public static final int		LEVEL_ELEVEN = 11;
	public static final int		LEVEL_TWELVE = 12;
	public static final int		LEVEL_THIRTEEN = 13;
	public static final int		LEVEL_FOURTEEN = 14;
	public static final int		LEVEL_FIFTEEN = 15;

	public static final int		TYPE_TWENTY = 20;
	public static final int		TYPE_TWENTY_ONE = 21;
	public static final int		TYPE_TWENTY_TWO = 22;
	public static final int		TYPE_TWENTY_THREE = 23;
	public static final int		TYPE_TWENTY_FOUR = 24;
	public static final int		TYPE_TWENTY_FIVE = 25;
	public static final int		TYPE_THIRTY_ONE = 31;

	public static final int		TYPE_FORTY = 40;
	public static final int		TYPE_FORTY_ONE = 41;
	public static final int		TYPE_FORTY_TWO = 42;
	public static final int		TYPE_FORTY_THREE = 43;
	public static final int		TYPE_FORTY_FOUR = 44;
	public static final int		TYPE_FORTY_FIVE = 45;
}
