/*
 * Shows the print setup options in a modal dialog built around a PrintOptionsPanel, which holds
 * every setting; each getter and setter here just forwards to that panel. Callers open the dialog
 * and, once it has closed, read getAction to learn whether the user confirmed, then read the
 * chosen values through the getters. Two color buttons route through actionPerformed to a shared
 * ColorDialog, whose confirmed color is written back into the panel.
 */
package ch.tea.toohot.print;

import ch.tea.toohot.Main;
import ch.tea.toohot.gui.crossword.ButtonBarPanel;
import ch.tea.toohot.gui.dialog.ColorDialog;
import ch.tea.toohot.resource.ActionKeys;
import ch.tea.toohot.resource.NumericCodes;
import ch.tea.toohot.resource.ResourceKeys;
import ch.tea.toohot.resource.SettingKeys;
import ch.tea.toohot.util.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class PrintSetupDialog extends JDialog implements ActionListener, ActionKeys, NumericCodes, SettingKeys, ResourceKeys {
	// --------------------------------------------------------------------------
	// Private Attributes
	// --------------------------------------------------------------------------
	/**
	 * Gives the action that was executed.
	 */
	private String action;
	
	/**
	 * Print options panel.
	 */
	private PrintOptionsPanel settingsPanel;

	/**
	 * Created once in the constructor and reused for both the block and the empty color button.
	 */
	private ColorDialog colorDialog;

	// --------------------------------------------------------------------------
	// Constructors
	// --------------------------------------------------------------------------
	public PrintSetupDialog(final Frame aFrame, final float aPhysicalPageWidth, final float aPhysicalPageHeight, final float aPrintableAreaWidth, final float aPrintableAreaHeight) {
		// Passing true makes the dialog modal, so showing it blocks the caller until the dialog is
		// disposed.
		super(aFrame, true);
		this.setTitle("Arensus: " + Main.getString("4f"));
		
		// Must run before any accessor is used, because it creates the settingsPanel that every
		// getter and setter dereferences.
		this.initComponents();
		
		this.colorDialog = new ColorDialog(this);
		// Centers the color dialog over the owner frame using the color dialog's own current size;
		// aFrame must not be null because its bounds are read here.
		this.colorDialog.setBounds(Utils.centerSizeWithin(this.colorDialog.getWidth(), this.colorDialog.getHeight(), aFrame.getBounds()));
		
		// Packing after the panels are added sizes the dialog to their preferred sizes.
		this.pack();
		// Closing through the window frame disposes the dialog without setting action, so
		// getAction then stays null, the same as before any button press.
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}

	/**
	 * Executes actions.
	 */
	public void actionPerformed(final ActionEvent e) {
		final String action = e.getActionCommand();
		// Only these two commands end the dialog; the command string is kept so the caller can
		// tell OK from Cancel once control returns.
		if ("actionOk".equals(action) || "actionCancel".equals(action)) {
			this.action = action;
			this.dispose();
		} else if (action.equals("btBlockColor")) {
			// show color chooser
			this.colorDialog.setColor(this.settingsPanel.getBackground());
			this.colorDialog.show();
			// get color if dialog was not canceled
			if (this.colorDialog.getResult() == 1) {
				this.settingsPanel.setBlockColor(this.colorDialog.getColor());
			}
		} else if (action.equals("btEmptyColor")) {
			// show color chooser
			this.colorDialog.setColor(this.settingsPanel.getBackground());
			this.colorDialog.show();
			// get color if dialog was not canceled
			if (this.colorDialog.getResult() == 1) {
				this.settingsPanel.setEmptyColor(this.colorDialog.getColor());
			}
		}
	}

	// --------------------------------------------------------------------------
	// Getter and Setter Methods
	// --------------------------------------------------------------------------
	/**
	 * Get the action that was executed.
	 */
	public String getAction() {
		// Null until OK or Cancel was pressed, otherwise "actionOk" or "actionCancel".
		return this.action;
	}

	public Color getBlockColor() {
		return this.settingsPanel.getBlockColor();
	}

	public Color getEmptyColor() {
		return this.settingsPanel.getEmptyColor();
	}

	/**
	 * Margins, cell width, orientation, border side and paper size pass through as the panel's raw
	 * strings; this class neither parses nor checks them.
	 */
	public String getMarginBottom() {
		return this.settingsPanel.getMarginBottom();
	}
	
	public String getMarginLeft() {
		return this.settingsPanel.getMarginLeft();
	}
	
	public String getMarginRight() {
		return this.settingsPanel.getMarginRight();
	}
	
	public String getMarginTop() {
		return this.settingsPanel.getMarginTop();
	}
	
	public String getCellWidth() {
		return this.settingsPanel.getCellWidth();
	}
	
	public String getOrientation() {
		return this.settingsPanel.getOrientation();
	}
	
	public String getBorderSide() {
		return this.settingsPanel.getBorderSide();
	}
	
	public String getPaperSize() {
		return this.settingsPanel.getPaperSize();
	}
	
	public boolean isCluesOnSeparatePage() {
		return this.settingsPanel.isCluesOnSeparatePage();
	}
	
	public boolean isShowAuthor() {
		return this.settingsPanel.isShowAuthor();
	}
	
	public boolean isShowCopyright() {
		return this.settingsPanel.isShowCopyright();
	}
	
	public boolean isShowSolution() {
		return this.settingsPanel.isShowSolution();
	}

	public boolean isShowTitle() {
		return this.settingsPanel.isShowTitle();
	}

	public void setBlockColor(final Color aColor) {
		this.settingsPanel.setBlockColor(aColor);
	}

	public void setMarginBottom(final String aMarginBottom) {
		this.settingsPanel.setMarginBottom(aMarginBottom);
	}

	public void setCellWidth(final String aCellWidth) {
		this.settingsPanel.setCellWidth(aCellWidth);
	}

	public void setCluesOnSeparatePage(final boolean aCluesOnSeparatePage) {
		this.settingsPanel.setCluesOnSeparatePage(aCluesOnSeparatePage);
	}

	public void setShowAuthor(final boolean aShowAuthor) {
		this.settingsPanel.setShowAuthor(aShowAuthor);
	}

	public void setShowCopyright(final boolean aShowCopyright) {
		this.settingsPanel.setShowCopyright(aShowCopyright);
	}

	public void setShowSolution(final boolean aShowSolution) {
		this.settingsPanel.setShowSolution(aShowSolution);
	}

	public void setShowTitle(final boolean aShowTitle) {
		this.settingsPanel.setShowTitle(aShowTitle);
	}
	
	public void setEmptyColor(final Color aColor) {
		this.settingsPanel.setEmptyColor(aColor);
	}
	
	public void setMarginLeft(final String aMarginLeft) {
		this.settingsPanel.setMarginLeft(aMarginLeft);
	}
	
	public void setBorderSide(final String aBorderSide) {
		this.settingsPanel.setBorderSide(aBorderSide);
	}
	
	public void setMarginRight(final String aMarginRight) {
		this.settingsPanel.setMarginRight(aMarginRight);
	}
	
	public void setOrientation(final String aOrientation) {
		this.settingsPanel.setOrientation(aOrientation);
	}
	
	public void setPaperSize(final String aPaperSize) {
		this.settingsPanel.setPaperSize(aPaperSize);
	}
	
	public void setMarginTop(final String aMarginTop) {
		this.settingsPanel.setMarginTop(aMarginTop);
	}

	// --------------------------------------------------------------------------
	// Private Methods
	// --------------------------------------------------------------------------
	/**
	 * Initializes the user interface.
	 */
	private void initComponents() {
		// The text and action arrays are paired by index, so the first button text is bound to
		// actionOk and the second to actionCancel.
		final String[] buttonTexts = { Main.getString("N"), Main.getString("o") };
		final String[] buttonActions = { "actionOk", "actionCancel" };
		
		final JPanel mainPanel = new JPanel(new BorderLayout());
		this.settingsPanel = new PrintOptionsPanel(this);
		mainPanel.add(this.settingsPanel, BorderLayout.CENTER);
		mainPanel.add(new ButtonBarPanel(buttonTexts, buttonActions, this), BorderLayout.SOUTH);
		// An 11-pixel empty border on every side keeps the panels off the dialog's edges.
		mainPanel.setBorder(BorderFactory.createEmptyBorder(11, 11, 11, 11));
		
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);
	}
}
