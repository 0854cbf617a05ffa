/*
 * Names the string keys for stored settings, grouped by dotted prefixes: the general and
 * window-frame keys share one prefix, while applet export, applet texts, page setup, printing, the
 * puzzle editor and user data each have their own. The interface also carries the shared values
 * on, off, yes and no. Because the fields are interface constants, an implementing class reads
 * them unqualified, and changing any literal changes the key under which an existing setting is
 * found.
 */
package ch.tea.toohot.resource;

public interface SettingKeys {
	// General
	public final static String dragOutlined       = "arensus.drag-outlined"; //$NON-NLS-1$
	
	/**
	 * The startup dialog and tooltip switches sit directly under the general prefix, without a
	 * sub-group, unlike the frame keys below.
	 */
	public final static String showStartupDialog  = "arensus.show-startup-dialog"; //$NON-NLS-1$
	public final static String showTooltips       = "arensus.show-tooltips"; //$NON-NLS-1$
	
	// Frame
	public final static String frameTop           = "arensus.frame.top"; //$NON-NLS-1$
	/**
	 * The four frame keys store one window rectangle as separate entries: top and left for
	 * position, width and height for size.
	 */
	public final static String frameLeft          = "arensus.frame.left"; //$NON-NLS-1$
	public final static String frameWidth         = "arensus.frame.width"; //$NON-NLS-1$
	public final static String frameHeight        = "arensus.frame.height"; //$NON-NLS-1$

	// Applet Export
	public final static String appletExportAboutButton   = "java-applet.export.about-button"; //$NON-NLS-1$
	/**
	 * Together with the about-button key above, six button keys end in -button under
	 * java-applet.export., followed by the autosize and cluelist keys of the same group.
	 */
	public final static String appletExportClearButton   = "java-applet.export.clear-button"; //$NON-NLS-1$
	public final static String appletExportHelpButton    = "java-applet.export.help-button"; //$NON-NLS-1$
	public final static String appletExportPencilButton  = "java-applet.export.pencil-button"; //$NON-NLS-1$
	public final static String appletExportRevealButton  = "java-applet.export.reveal-button"; //$NON-NLS-1$
	public final static String appletExportZoomButton    = "java-applet.export.zoom-button"; //$NON-NLS-1$
	public final static String appletExportAutosize     = "java-applet.export.autosize"; //$NON-NLS-1$
	public final static String appletExportClueList      = "java-applet.export.cluelist"; //$NON-NLS-1$

	/**
	 * The color schema key has no export segment, so it lives at java-applet.color rather than
	 * beside the export keys.
	 */
	public final static String appletColorSchema         = "java-applet.color.schema"; //$NON-NLS-1$

	public final static String appletExportPuzzleFrame   = "java-applet.export.puzzleframe"; //$NON-NLS-1$

	/**
	 * The width and height keys for the export are followed by the cell width, clue-list width and
	 * help URL keys, all under java-applet.export.
	 */
	public final static String appletExportWidth         = "java-applet.export.width"; //$NON-NLS-1$
	public final static String appletExportHeight        = "java-applet.export.height"; //$NON-NLS-1$
	public final static String appletExportWidthCell     = "java-applet.export.widthcell"; //$NON-NLS-1$
	public final static String appletExportWidthClueList = "java-applet.export.widthcluelist"; //$NON-NLS-1$
	public final static String appletExportHelpUrl       = "java-applet.export.helpurl"; //$NON-NLS-1$

	// Applet Strings
	public final static String appletSolutionWord        = "java-applet.solution-word"; //$NON-NLS-1$
	/**
	 * Applet text keys share java-applet.text., except the solution word key above, which sits one
	 * level higher.
	 */
	public final static String appletTextHelp            = "java-applet.text.help"; //$NON-NLS-1$
	public final static String appletTextHorizontal      = "java-applet.text.horizontal"; //$NON-NLS-1$
	public final static String appletTextInformation     = "java-applet.text.information"; //$NON-NLS-1$
	public final static String appletTextSolution        = "java-applet.text.solution"; //$NON-NLS-1$
	public final static String appletTextUsePen          = "java-applet.text.use-pen"; //$NON-NLS-1$
	public final static String appletTextUsePencil       = "java-applet.text.use-pencil"; //$NON-NLS-1$
	public final static String appletTextVertical        = "java-applet.text.vertical"; //$NON-NLS-1$
	public final static String appletTextZoomIn          = "java-applet.text.zoom-in"; //$NON-NLS-1$
	public final static String appletTextZoomOut         = "java-applet.text.zoom-out"; //$NON-NLS-1$
	public final static String appletTextRevealPuzzle    = "java-applet.text.reveal-puzzle"; //$NON-NLS-1$
	public final static String appletTextClearPuzzle     = "java-applet.text.clear-puzzle"; //$NON-NLS-1$

	// Page Setup Keys
	public final static String pageSetupBorderTop         = "page-setup.border.top";  //$NON-NLS-1$
	public final static String pageSetupBorderBottom      = "page-setup.border.bottom";  //$NON-NLS-1$
	public final static String pageSetupBorderLeft        = "page-setup.border.left";  //$NON-NLS-1$
	public final static String pageSetupBorderRight       = "page-setup.border.right";  //$NON-NLS-1$

	/**
	 * Page setup keys are split by their second dotted segment: border for the four margins, color
	 * for block and empty, and paper for size and orientation, with the cell width directly under
	 * page-setup.
	 */
	public final static String pageSetupWidthCell         = "page-setup.width-cell";  //$NON-NLS-1$
	
	public final static String pageSetupColorBlock        = "page-setup.color.block";  //$NON-NLS-1$
	public final static String pageSetupColorEmpty        = "page-setup.color.empty";  //$NON-NLS-1$
	
	public final static String pageSetupPaperSize         = "page-setup.paper.size";  //$NON-NLS-1$
	public final static String pageSetupPaperOrientation  = "page-setup.paper.orientation";  //$NON-NLS-1$
	
	// Print Keys

	public final static String printSetupShowTitle        = "print.setup.show-title"; //$NON-NLS-1$
	public final static String printSetupShowAuthor       = "print.setup.show-author"; //$NON-NLS-1$
	public final static String printSetupShowCopyright    = "print.setup.show-copyright"; //$NON-NLS-1$
	public final static String printSetupShowSolution     = "print.setup.show-solution"; //$NON-NLS-1$
	public final static String printSetupCluesOnSeparatePage     = "print.setup.cluesonseparatepage"; //$NON-NLS-1$
	
	// Common Values	
	public final static String offValue = "off"; //$NON-NLS-1$
	/**
	 * These are setting values, not keys: on/off and yes/no form two separate pairs, so code
	 * comparing a stored value must use the same pair that stored it.
	 */
	public final static String onValue  = "on"; //$NON-NLS-1$
	public final static String yesValue = "yes"; //$NON-NLS-1$
	public final static String noValue  = "no"; //$NON-NLS-1$

	// Puzzle Editor	
	public final static String puzzleEditorNextClueNumber = "puzzle-editor.next-clue-number"; //$NON-NLS-1$
	public final static String puzzleEditorNextSolutionNumber = "puzzle-editor.next-solution-number"; //$NON-NLS-1$

	// User
	public final static String userLastExportDirectory      = "user.last-export.directory"; //$NON-NLS-1$
	/**
	 * The user keys hold the last export and open directories, the import path, and the name,
	 * company and email fields, all under the user. prefix.
	 */
	public final static String userLastOpenDirectory        = "user.last-open.directory"; //$NON-NLS-1$
	public final static String userImportPath               = "user.import.path"; //$NON-NLS-1$
	public final static String userFirstName              = "user.firstname"; //$NON-NLS-1$
	public final static String userLastName               = "user.lastname"; //$NON-NLS-1$
	public final static String userCompany               = "user.company"; //$NON-NLS-1$
	public final static String userEmail              = "user.email"; //$NON-NLS-1$
}
