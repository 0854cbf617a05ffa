/*
 * Splits the content of an entry frame into two tabs: the panel from buildPanel() and an
 * EntryPanel that lists the documents from DocumentRegistry.
 */
package ch.tea.toohot.entries;

import ch.tea.toohot.DocumentRegistry;
import ch.tea.toohot.Main;

import java.awt.BorderLayout;
import java.util.Hashtable;

import javax.swing.JTabbedPane;

public class TabbedEntryPanel extends EntryFrame {
  protected JTabbedPane tabs;
  /* Panel component with entry table */
  protected EntryPanel entryPanel;

  /**
   * Create an entry dialog whose content is in a tabbed component.
   */
  public TabbedEntryPanel(Hashtable entries, int originId) {
    super(entries, originId);
  }
  
  public void initContent() {
    tabs = new JTabbedPane();
    tabs.add(Main.getString("S"), buildPanel());
    entryPanel = new EntryPanel(DocumentRegistry.getDocuments());
    tabs.add(Main.getString("0k"), entryPanel);
    getContentPane().add(tabs, BorderLayout.CENTER);
  }
  
  public void clearEntries() {
    // entryPanel is set only once initContent has run, so it may still be null here.
    if (entryPanel != null)
      entryPanel.clear();
  }
}
