package ch.tea.toohot.util;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.Vector;

public class TextWrap
{


	/************************************************

	***
	*** A Class to perform utility text manipulations
	*** This one wraps text records to fit a defined max width and height
	***
	*** imports java.util.Vector and java.awt with all it's Fonts and Graphics,
	*** to take full control of the text handling in a graphics2D environment.
	***
	*** Methods:
	***  	wrapText()  performs the wrapping in steps of one line width, always
	***                stopping at a word- or sentence-break, and reduces the
	***                font size until all lines fit the max width and height:
	***
	*** 		- Word primary breaks are whitespace, commas, periods, colons,
	***           '*', '-' and '+' signs
	***         - Secondary breaks are soft hyphens written as "\-"
	***         - each line is drawn from primary to primary, or from secondary
	***           to secondary break; a line ending at a soft hyphen gets a "-".
	***/


	// Class variables

	private static Graphics2D graphics = null;
	/**
	 * Graphics, metrics and limits are static, so all callers share one state and wrapText changes
	 * the font on the shared Graphics2D.
	 */
	private static FontMetrics metrics = null;

	private static int maxWidth, maxHeight;


	// ** C O N S T R U C T O R ****************

	public TextWrap () { graphics = null; metrics = null; }


							/***********************************/
							/***** C L A S S     M E T H O D S ****/
							/***********************************/

		/***** static String stripSoftHyphens(String src)   removes soft-hyphens   *****/

public static String stripSoftHyphens(String src)
{  StringBuffer aBuffer = new StringBuffer(src.trim());

   // Each soft hyphen is written as the two characters backslash and minus, and both are removed.
   int softHyphAt = aBuffer.indexOf("\\-");
   while (softHyphAt >=0) {
   	aBuffer.delete(softHyphAt, softHyphAt + 2);
   	softHyphAt = aBuffer.indexOf("\\-");
   	}

return aBuffer.toString();
}

		/***** static void setMaxSize(int width, int height)  *****/

public static void setMaxSize(int width, int height)
{  maxWidth = width; maxHeight = height;  }

		/***** static void setGraphics(Graphics2D) *****/

public static void setGraphics (Graphics2D g)
{ graphics = g; }

		/***** static Vector wrapText() *****/


public static Vector wrapText (String s)
{
	// loop variables

boolean isDone = false,shyHsoft = false, shyHhard = false, newSoft = false;
int forwardRef,  backRef, nmWidth, nmAscent;
int sBase, sCorrected, usBase;
String newLine;

	// Primary break characters

char [] primLims = {' ', ',','.',':','*','-','+'};

	// Vector to hold lines:

Vector linesVec = new Vector();

	// Visual

Font f = graphics.getFont();
int attribs = f.getStyle();
int fntSize = f.getSize();

StringBuffer aBuffer = new StringBuffer(s.trim());

	// soft hyphen positions

int [] breakLims = new int[s.length()+2];
int nhyphens=0;

	//seek out breaks and store in array,
 	//cut control sequences from text for further processing.

forwardRef = aBuffer.indexOf("\\-");

 	// Marker positions are recorded in the buffer after earlier markers are deleted, so each index
 	// matches the clean text.
 	while (forwardRef >=0) {
 	breakLims[nhyphens] = forwardRef;
 	nhyphens++;
 	aBuffer.delete(forwardRef, forwardRef + 2);
 	forwardRef = aBuffer.indexOf("\\-");
 	}

String family = f.getName();

	// position short presets

 sBase   = 0;
 usBase  = 0;
 backRef = 0;
 forwardRef  = 0;
 sCorrected  = 0;
 nhyphens = 0;
 nmWidth = 0;

 String sComponent = aBuffer.toString();

 while (!isDone) {		// TRY AGAIN

 	// linexc look at next small seg to find primary breaks

 			metrics = graphics.getFontMetrics();
 			forwardRef = sComponent.length();

 			// set primary break limit to the latest: assume we hit the end

 			for (int n = 0; n<primLims.length; n++ ) {
 				int elem = sComponent.indexOf(primLims[n], sBase + 1);
 				if ((elem > sBase) && (elem < forwardRef)) { forwardRef = elem; }
 				} // for primlims

 			// A pending soft hyphen wins only if it lies after the last accepted break and before
 			// the nearest primary break; its index is mapped into the trimmed text by subtracting
 			// usBase.
 			newSoft = ((breakLims[nhyphens] - usBase) > sBase) && ((breakLims[nhyphens]-usBase)<forwardRef);

 			if (newSoft)
 				{ forwardRef = breakLims[nhyphens] - usBase; shyHsoft = true;}

 			else { shyHsoft =false; }

 			if (forwardRef < sComponent.length())
 				{ newLine = sComponent.substring(backRef, forwardRef);}

 			else { newLine = sComponent; }

 			if (shyHsoft) newLine = newLine + "-";		// Display soft hyphen

// length test and repeat

 	if ( metrics.stringWidth(newLine) > maxWidth) {

 		// sCorrected of zero means no break on this line fit yet, so a single word is too wide and
 		// only a smaller font can help.
 		if (sCorrected == 0) {		// no primcheck yet passed

 			// loop to adjust font to width: calculate:
 			// font size and string width

 			while ( metrics.stringWidth(newLine)>maxWidth) {
 				// Shrinking continues until this segment fits; everything is then rewrapped from
 				// the start at the new size.
 				graphics.setFont(new Font(family, attribs, --fntSize));
 				metrics = graphics.getFontMetrics();
 				}

 		// reset loop varibles

 		sComponent = aBuffer.toString();
 		sBase = 0;
 		usBase = 0;
 		sCorrected = 0;
 		nhyphens = 0;
 		shyHhard = false;

 		linesVec.removeAllElements();
 		} // primary break test fail


 		else {		// primarcheck ok
 			// A primary break character is kept on the ending line, while a soft hyphen position
 			// is not, since its marker was already removed.
 			if (!shyHhard) { sCorrected++; }
 			newLine = sComponent.substring(backRef, sCorrected);

// cleanup, adjust start and next sCorrected according to differences

 			newLine = newLine.trim();

 			// usBase counts characters already cut from the clean buffer, so stored soft hyphen
 			// positions, like 12 with usBase 8, become 4 in sComponent.
 			usBase += (sCorrected - backRef);		// update offset of the remaining text within the clean buffer

 			String sustringChk = sComponent.substring(sCorrected);
 			sComponent = sComponent.substring(sCorrected).trim();

 			// Leading whitespace removed by trim also shifts later positions, so its length is
 			// added to the offset too.
 			usBase += (sustringChk.length () - sComponent.length());		// add the trimmed leading whitespace to the offset

 			sCorrected = 0;
 			sBase = 0;

 			if (shyHhard) newLine = newLine + "-";		// Display soft hyphen
 			linesVec.add(newLine);


 		shyHhard = false;

 	nmAscent = metrics.getAscent();
 		// The check allows one more line after those stored, using ascent only as line height; if
 		// that overflows maxHeight the whole text restarts one size smaller.
 		if ((linesVec.size() + 1) * (nmAscent) > maxHeight) {

 					// reduce font size by one and start over
			graphics.setFont(new Font(family, attribs, --fntSize));
			sComponent = aBuffer.toString();

			linesVec.removeAllElements();

			sBase = 0;
 			usBase = 0;
 			sCorrected = 0;
 			nhyphens = 0;
 			} // max height

 			} // primary bp check
 		}		// boundary test fail


 		else {		// boundary test ok

 		// The last segment fits the width, so only the height remains to decide whether wrapping
 		// ends here.
 		if (forwardRef == sComponent.length()) {		//  end of text anyway

 			 nmAscent = metrics.getAscent();
 			 if ((linesVec.size() + 1) * (nmAscent) > maxHeight) {

 					// reduce font size by one and start over

						graphics.setFont(new Font(family, attribs, --fntSize));
						sComponent = aBuffer.toString();

										// reset vars

						linesVec.removeAllElements();

						newSoft = false;
						sBase = 0;
						usBase = 0;
						sCorrected = 0;
						nhyphens = 0;

						shyHsoft = false;
						shyHhard = false;

 		} // new single font level try
 			else { isDone = true; linesVec.add(sComponent); }	// OUTTA HERE
 		 }

 		else {		// remember this break as the last one that fits
 	// This break fits the width; it becomes the fallback cut and the search continues beyond it.
 	sBase = forwardRef;
 	sCorrected = forwardRef;
 		// A fitting soft hyphen is consumed, so the next lookup uses the following stored
 		// position.
 		if (shyHsoft) { shyHhard = true; nhyphens++; }
 		else shyHhard = false;
 		}

 	} // boundary test ok

 	} // try again test loop

 	return linesVec;

} // end of wrapText()

}	// TextWrap

//file: TextWrap.java
