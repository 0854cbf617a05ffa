package ch.tea.toohot.model;

import java.io.IOException;

/**
 * An exporter that writes the puzzle to a file.
 */
public interface Exportable
{
  /**
   * Writes the puzzle to the named file; a failed write surfaces as IOException.
   */
  void exportFile (String filename) throws IOException;
}
