package ch.tea.toohot.model;

public class SortKey implements Comparable
{
						/**********************************************/
						/**** C L A S S     F I E L D S *************/
						/**********************************************/

		// Constants to indicate sort order

public static final int SECONDARY_FIRST=1, PRIMARY_FIRST=2, SECONDARY_FIRST_REVERSED = 4, PRIMARY_FIRST_REVERSED=8;

		// Instance variables

private int mode = SECONDARY_FIRST;
private String primary, secondary;



						/**********************************************/
						/**** C O N S T R U C T O R S *************/
						/**********************************************/

public SortKey(){}


				/** C O N S T R U C T O R . Both Combo Key Parts  **/

public SortKey (String one, String two)
{
	// The first argument becomes the secondary part and the second the primary part.
	setSecondary(one);
	setPrimary(two);
}



						/**********************************************/
						/**** C O M P A R E T O   M/T H O D S *****/
						/**********************************************/


							/** M A I N      M / T H O D   **/

public int compareTo (Object Other)
{
	// Throws ClassCastException for a non SortKey, and NullPointerException if either side has a
	// null part.
	SortKey theOther = (SortKey) Other;

	// Primary parts compare case insensitively by uppercasing; secondary parts compare case
	// sensitively.
	String primary        = this.primary.toUpperCase(),
	       otherPrimary   = theOther.getPrimary().toUpperCase(),
	       secondary      = this.secondary,
	       otherSecondary = theOther.getSecondary();


	// Mode values are single bit flags, but only exact values are matched; any other value makes
	// every key compare equal.
	switch (mode)
	{

		case SECONDARY_FIRST:		// Primary order follows Secondary
			   if (secondary.compareTo(otherSecondary)==0) return (primary.compareTo(otherPrimary));
			   else 				 		  return (secondary.compareTo(otherSecondary));

		case PRIMARY_FIRST:			// Secondary order follows Primary

					if (primary.compareTo(otherPrimary)==0) { return (secondary.compareTo(otherSecondary)); }
					else  						    	{ return (primary.compareTo(otherPrimary)); }

		// Reversed modes swap operands, so both levels sort in descending order.
		case SECONDARY_FIRST_REVERSED:

					 if (secondary.compareTo(otherSecondary)==0)
					 {  	return (otherPrimary.compareTo(primary)); }

					 else 	{ return (otherSecondary.compareTo(secondary));	}


		case PRIMARY_FIRST_REVERSED:

					if (primary.compareTo(otherPrimary)==0) { return (otherSecondary.compareTo(secondary)); }
					else  { return (otherPrimary.compareTo(primary)); }


		default: return (0);

	}

}

						/**********************************************/
						/**** C L A S S   S E L E C T O R S ------ ***/
						/**********************************************/

public String getPrimary() { return primary; }

public void setPrimary(String primary)
{	this.primary = primary; }

public int getMode() { return mode; }

public void setMode(int mode)
{	this.mode = mode; }

public String getSecondary() { return secondary; }

public void setSecondary(String secondary)
{	this.secondary = secondary;	}


}// sortkey

//file: SortKey.java   -----------end of file-------
