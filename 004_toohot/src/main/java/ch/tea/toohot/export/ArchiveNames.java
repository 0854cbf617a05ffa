package ch.tea.toohot.export;

/**
 * This interface defines the file names used in the data archives.
 */
public interface ArchiveNames {
  /**
   * Entry names are compared exactly, case included, with zip entry names.
   */
  static final String categoriesFile = "categories.dat";
  static final String clueFile = "clues.dat";
  static final String infoFile = "info.dat";
}
