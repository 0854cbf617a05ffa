/*
 * Frame with two tabs: the content panel built by the superclass and a table of the registered
 * documents. reload refreshes that table.
 */
package ch.tea.toohot.category;

import ch.tea.toohot.Main;
import ch.tea.toohot.DocumentRegistry;

import java.awt.BorderLayout;
import java.util.Hashtable;

import javax.swing.JTabbedPane;

public class TabbedWindow extends CategoryFrame {
  protected JTabbedPane tabs;
  protected TablePanel tablePanel;

  public TabbedWindow(Hashtable recs, int groupId) {
    super(recs, groupId);
  }

  public void initContent() {
    tabs = new JTabbedPane();

    tabs.add(Main.getString("S"), createContentPanel());

    tablePanel = new TablePanel(DocumentRegistry.getDocuments());
    tabs.add(Main.getString("0k"), tablePanel);

    getContentPane().add(tabs, BorderLayout.CENTER);
  }

  public void reload() {
    // tablePanel is null until initContent has run.
    if (tablePanel != null) {
      tablePanel.reload();
    }
  }
}
