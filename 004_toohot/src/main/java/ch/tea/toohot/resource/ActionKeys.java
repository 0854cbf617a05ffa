/*
 * Defines string identifiers for editor actions as constants on an interface, so they are
 * implicitly public static final and a class that implements the interface can use them
 * unqualified. Each value repeats the text of its field name exactly, and the trailing NON-NLS
 * markers tell Eclipse's string externalization that these literals are identifiers, not text to
 * translate.
 */
package ch.tea.toohot.resource;

public interface ActionKeys {

	public final static String actionCancel = "actionCancel"; //$NON-NLS-1$
	public final static String actionOk = "actionOk"; //$NON-NLS-1$

	public final static String actionSwitchOrientation = "actionSwitchOrientation"; //$NON-NLS-1$

	public final static String actionSelectNormal = "actionSelectNormal"; //$NON-NLS-1$
	public final static String actionSelectWord   = "actionSelectWord"; //$NON-NLS-1$

	public final static String actionLetterNormal   = "actionLetterNormal"; //$NON-NLS-1$
	public final static String actionLetterClue     = "actionLetterClue"; //$NON-NLS-1$
	public final static String actionLetterSolution = "actionLetterSolution"; //$NON-NLS-1$

	public final static String actionSymmetryNone   = "actionSymmetryNone"; //$NON-NLS-1$
	/**
	 * The value matches the identifier letter for letter, so code that looks this action up by
	 * string must use this same spelling.
	 */
	public final static String actionSymetrySingle  = "actionSymetrySingle"; //$NON-NLS-1$
	public final static String actionSymmetryDouble = "actionSymmetryDouble"; //$NON-NLS-1$
	
	public final static String actionAlignLeft   = "actionAlignLeft"; //$NON-NLS-1$
	public final static String actionAlignCenter = "actionAlignCenter"; //$NON-NLS-1$
	public final static String actionAlignRight  = "actionAlignRight"; //$NON-NLS-1$

	public final static String actionFillLetter = "actionFillLetter"; //$NON-NLS-1$
	
	/**
	 * Column and row editing each come as an after, before and delete triple whose values differ
	 * only in their suffix.
	 */
	public final static String actionInsertColumnAfter  = "actionInsertColumnAfter"; //$NON-NLS-1$
	public final static String actionInsertColumnBefore = "actionInsertColumnBefore"; //$NON-NLS-1$
	public final static String actionDeleteColumn       = "actionDeleteColumn"; //$NON-NLS-1$
	
	public final static String actionInsertRowAfter     = "actionInsertRowAfter"; //$NON-NLS-1$
	public final static String actionInsertRowBefore    = "actionInsertRowBefore"; //$NON-NLS-1$
	public final static String actionDeleteRow          = "actionDeleteRow"; //$NON-NLS-1$

	public final static String actionShowCategoryChooser = "actionShowCategoryChooser"; //$NON-NLS-1$
	public final static String actionShowClueslit        = "actionShowClueslit"; //$NON-NLS-1$
}
