/*
 * Groups plain int constants on an interface so implementing classes can use them by bare name;
 * every value equals the number in its field name.
 */
package ch.tea.toohot.resource;

public interface NumericCodes {

	public final static int digit0 = 0;
	public final static int digit1 = 1;
	public final static int digit2 = 2;
	public final static int digit3 = 3;
	public final static int digit4 = 4;
	public final static int digit5 = 5;
	public final static int digit6 = 6;
	public final static int digit7 = 7;
	public final static int digit8 = 8;
	public final static int digit9 = 9;

 	/**
 	 * size256 and size256Alt hold the same value, and the option, choice and mode series overlap
 	 * from 1 to 4, so a switch over these constants cannot tell them apart by value.
 	 */
 	public final static int size256 = 256;
	public final static int size256Alt = 256;
	public final static int option1 = 1;
	public final static int option2 = 2;
	public final static int option3 = 3;
	public final static int option4 = 4;
	public final static int choice1 = 1;
	public final static int choice2 = 2;
	public final static int choice3 = 3;
	public final static int choice4 = 4;
	public final static int choice5 = 5;
	public final static int choice6 = 6;
	public final static int choice7 = 7;
	public final static int choice8 = 8;
	public final static int mode1 = 1;
	public final static int mode2 = 2;
	public final static int mode3 = 3;
	public final static int mode4 = 4;
}
