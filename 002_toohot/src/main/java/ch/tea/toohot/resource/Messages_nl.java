/*
 * Supplies the Dutch user-interface texts as a table of two-element rows, each pairing a key with
 * its value, returned by getContents. It also builds a fixed 3x3 sample crossword grid from Cell
 * and Term objects. Most keys are Localizable constants, some are literal strings, and the
 * mnemonic rows hold Integer key codes from KeyEvent instead of text. The table is a static array
 * shared by all callers, while getFields builds a new grid on each call.
 */
package ch.tea.toohot.resource;

import java.awt.event.KeyEvent;

import ch.tea.toohot.crossword.Cell;
import ch.tea.toohot.model.Term;

/**
 * A subclass of Messages that adds its own key/value table through getContents and a static sample
 * grid through getFields.
 */
public class Messages_nl extends Messages {

  /**
   * Each row is {key, value}. Rows keyed by Localizable constants follow those constants' values.
   * Literal keys such as 's73', 'alg1', 'lang0', 'dict_de' or 'the_cwp:' must match exactly the
   * strings used to look them up, because no constant ties the two together. The mn_ rows hold
   * Integer values from KeyEvent.VK_ constants, for example 'mn_file' gets VK_F, so whoever reads
   * them gets an Integer, not a String. Multi-line texts embed \n.
   */
  protected static final Object[][] messages = {
    {Localizable.KEY_b, "nl"},
    {Localizable.KEY_7L, "Horizontaal"},
    {Localizable.KEY_4o, "Horizontaal:"},
    {Localizable.KEY_7M, "Verticaal"},
    {Localizable.KEY_4p, "Verticaal:"},
    {Localizable.KEY_w, "De database kon niet ingelezen worden."},
    {Localizable.KEY_07, "Dit programma moet gestart worden vanaf het punt waar zich de installatiegegevens bevinden."},
    {Localizable.KEY_08, "De uitzondering is."},
    {Localizable.KEY_X, "Arensus Kruiswoordpuzzel Generator"},
    {Localizable.KEY_0a, "Zo'n woordcombinatie is al aanwezig."},
    {Localizable.KEY_0b, "Deze woordcombinatie kan niet toegevoegd worden.\n\nHet is mogelijk dat de omschrijving en/of het woord korter is dan 2 tekens\nof dat de woorden ongeldige tekens bevatten.\n\n"},
    {Localizable.KEY_0e, "Hoogte:"},
    {Localizable.KEY_0d, "Breedte:"},
    {Localizable.KEY_0g, "Nieuw kruiswoordpuzzel maken."},
    {Localizable.KEY_n, "Algoritme"},
    {Localizable.KEY_U, ""},
    {Localizable.KEY_1Y, "Woordenboek"},
    {Localizable.KEY_v, "Generator"},
    {Localizable.KEY_0h, "Versie"},
    {Localizable.KEY_0i, "Aan dit programma wordt nog gewerkt.\n\nActuele database en nieuwste versie op:\nhttp://www.puzzle.example/\n\nCopyright (C) 2002\ndoor Jan Jansen <info@puzzle.example>"},
    {Localizable.KEY_4G, "Foutmelding bij het printen van de kruiswoordpuzzel"},
    {Localizable.KEY_6A, "Grootte van de puzzel"},
    {"longer_than:", "Langer dan:"},
    {Localizable.KEY_0k, "Database"},
    {Localizable.KEY_0m, "Laden (?)..."},
    {Localizable.KEY_0l, "Thema's"},
    {Localizable.KEY_0n, "Maken (?)"},
    {Localizable.KEY_0o, "Afbreken"},
    {Localizable.KEY_0p, "Graag wil ik de volgende mensen bedanken voor hun bijdrage aan de vertaling:\nPablo Ortega (Spaans)\nMarco Rossi (Italiaans)"},
    {"s73", "Moeilijkheidsgraad"},
    {"s74", "makkelijk"},
    {"s75", "gemiddeld"},
    {"s76", "moeilijk"},
    {"s77", "Zweedse puzzel"},
    {"s78", "Schüttelschwede (???)"},
    {"s80", "Hexagon puzzel"},
    {"s81", "Soort puzzel"},
    {"s82", "Arensus Helpfunctie"},
    {"s84", "Sluiten"},
    {"s85", "Aanzicht-opties (?)"},
    {"s86", "Achtergrond:"},
    {"s87", "Voorgrond:"},
    {"s88", "Lettertype (?):"},
    {"s89", "Lettergrootte (?):"},
    {"s90", "Kader:"},
    {"s91", "Dikte van de rasterlijnen:"},
    {"s92", "Andere opties"},
    {"s93", "overnemen (?)"},
    {"s94", "Weergave"},
    {"s95", "Anti-Aliasing (?)"},
    {"s96", "Rand:"},
    {"s97", "Celbreedte:"},
    {Localizable.KEY_0q, "Start kruiswoordpuzzel maken! (?)"},
    {Localizable.KEY_0r, "Statistieken:"},
    {Localizable.KEY_0s, "Omschrijvingen: "},
    {Localizable.KEY_0t, "Woordvelden: "},
    {"s102", "Lettertype (?): "},
    {Localizable.KEY_2I, "Lege velden (?): "},
    {Localizable.KEY_2J, "Inschatting / waardering (?): "},
    {Localizable.KEY_0u, "O:"},
    {Localizable.KEY_0v, "A:"},
    {Localizable.KEY_0w, "Omschrijvingen"},
    {Localizable.KEY_0y, "Database - "},
    {Localizable.KEY_0x, "Nieuwe puzzel (?)"},
    {"the_cwp:", "De kruiswoordpuzzel:"},
    {"s112", "De database:"},
    {"s113", "kon niet geladen worden."},
    {Localizable.KEY_0z, "Nieuw"},
    {Localizable.KEY_0A, "Omschrijving"},
    {Localizable.KEY_0B, "Woord"},
    {Localizable.KEY_0C, "Bestand"},
    {Localizable.KEY_2D, "Beschrijving:"},
    {"t6", "Datensätze (?): "},
    {"t7", "Woorden: "},
    {Localizable.KEY_s, "Bestandsnamen: "},
    {Localizable.KEY_F, "Database-informatie"},
    {Localizable.KEY_6q, "Arensus database, Duits"},
    {Localizable.KEY_6r, "Arensus database, Engels"},
    {Localizable.KEY_6s, "Arensus database, Frans"},
    {Localizable.KEY_6t, "Arensus database, Italiaans"},
    {Localizable.KEY_6u, "Arensus database, Räto (?)romaans"},
    {Localizable.KEY_6v, "Arensus database, Spaans"},
    {Localizable.KEY_6w, "Arensus database, Portugees"},
    {Localizable.KEY_6x, "Arensus database, Turks"},
    {Localizable.KEY_6y, "Arensus database, Koerdisch"},
    {"s18", "snel"},
    {"s19", "uitgebreid(?)"},
    {"alg1", "handmatig"},
    {"g10", "Letters aanwijzen"},
    {"g11", "Anti Aliasing (?)"},
    {Localizable.KEY_17, "Bestanden"},
    {Localizable.KEY_18, "Laden..."},
    {Localizable.KEY_1l, "Shows file-open-dialog"},
    {Localizable.KEY_19, "Opslaan"},
    {Localizable.KEY_1m, "Save file"},
    {Localizable.KEY_1a, "Opslaan als..."},
    {Localizable.KEY_1n, "Save File as"},
    {Localizable.KEY_1b, "Nieuwe..."},
    {Localizable.KEY_1o, "Create New Puzzle or Dtabase"},
    {Localizable.KEY_1c, "Importeren"},
    {Localizable.KEY_1d, "Exporteren"},
    {Localizable.KEY_1k, "Sluiten"},
    {Localizable.KEY_1i, "Site inrichten (?)..."},
    {Localizable.KEY_1e, "Printen..."},
    {Localizable.KEY_1p, "Print Document"},
    {Localizable.KEY_1f, "Print Preview..."},
    {Localizable.KEY_1q, "Show Print Preview Dialog"},
    {Localizable.KEY_1g, "Instellingen..."},
    {Localizable.KEY_1r, "Open Preference Dialog"},
    {Localizable.KEY_1h, "Beëindigen"},
    {"mn_file", new Integer(KeyEvent.VK_F)},
    {"mn_open", new Integer(KeyEvent.VK_L)},
    {"mn_save", new Integer(KeyEvent.VK_S)},
    {"mn_saveas", new Integer(KeyEvent.VK_A)},
    {"mn_new", new Integer(KeyEvent.VK_N)},
    {"mn_import", new Integer(KeyEvent.VK_I)},
    {"mn_export", new Integer(KeyEvent.VK_E)},
    {"mn_close", new Integer(KeyEvent.VK_U)},
    {"mn_psetup", new Integer(KeyEvent.VK_R)},
    {"mn_print", new Integer(KeyEvent.VK_P)},
    {"mn_ppreview", new Integer(KeyEvent.VK_V)},
    {"mn_option", new Integer(KeyEvent.VK_R)},
    {"mn_exit", new Integer(KeyEvent.VK_X)},
    {Localizable.KEY_1w, "Aanzicht"},
    {Localizable.KEY_1x, "Aanzicht vergroten"},
    {Localizable.KEY_1y, "Aanzicht verkleinen"},
    {Localizable.KEY_1s, "Voorbeeld-venster (?)"},
    {"lang0", "Duits"},
    {"lang1", "Engels"},
    {"lang2", "Frans"},
    {"lang3", "Italiaans"},
    {"lang4", "Spaans"},
    {"lang6", "Portugees"},
    {Localizable.KEY_v, "Generator"},
    {Localizable.KEY_1J, "Nieuwe puzzel"},
    {Localizable.KEY_1N, "Stop"},
    {Localizable.KEY_1P, "Doorgaan"},
    {Localizable.KEY_1W, "Generator-instellingen..."},
    {Localizable.KEY_1Z, "Woordenboek"},
    {Localizable.KEY_20, "Zoek"},
    {"dict_de", "Duits"},
    {"dictg_en", "Engels"},
    {"dict_fr", "Frans"},
    {"dict_it", "Italiaans"},
    {"le5", "0Räto (?) romaans"},
    {"dict_es", "Spaans"},
    {"dict_pt", "Portugees"},
    {"dict_tk", "Turks"},
    {Localizable.KEY_24, "Database"},
    {Localizable.KEY_2a, "Database"},
    {Localizable.KEY_2g, "Informatie"},
    {Localizable.KEY_2h, "Venster"},
    {Localizable.KEY_2i, "Venster bepalen (?)"},
    {Localizable.KEY_2k, "Venster oplopend (?) aanwijzen"},
    {Localizable.KEY_2l, "Helpfunctie"},
    {Localizable.KEY_2m, "Inhoud"},
    {Localizable.KEY_2s, "Over de Arensus Kruiswoordpuzzel"},
    {Localizable.KEY_2t, "Löschen (?)"},
    {Localizable.KEY_2u, "Verplaatsen naar"},
    {Localizable.KEY_2v, "Kopiëren naar"}
  };

  /**
   * Returns the static table itself, not a copy, so a caller that changes a row changes it for
   * every later call.
   */
  public Object[][] getContents() {return messages;}
  
  /** Builds a small 3x3 sample puzzle. */
  public static Cell[][] getFields() {
    // Each of the nine slots is assigned below before the return, so the returned grid holds no
    // null. Since a new array is built per call, callers may modify it.
    Cell[][] Z={
      {null,null,null},
      {null,null,null},
      {null,null,null}
    };
    
    // Clue cells take a Term of clue text and answer, and the answer letters are laid out in the
    // grid. NIL fills row 1 (N, I, L), ALA fills column 2 (A, L, A), and HA follows its clue in
    // row 2 (H, A). Z[2][2] is shared by ALA and HA.
    Z[0][0] = new Cell(new Term("afrik. Fluss, Strom","NIL"),16392,-1L,-1,-1);
    // The label is the clue text broken into lines with \n, with a hyphen where a word is split,
    // as in 'Flügel-' and 'truppe' for Z[0][1].
    Z[0][0].label = "afrik.\nFluss,\nStrom";
    
    Z[0][1] = new Cell(new Term("altröm. Flügeltruppe","ALA"),65544,-1L,-1,-1);
    Z[0][1].label = "altröm.\nFlügel-\ntruppe";
    
    // Letter cells take a one-character String instead of a Term and get no label. Their last
    // three arguments are -1L, -1 and -1, the same as for the clue cells.
    Z[0][2] = new Cell("A",288,-1L,-1,-1);
    Z[1][0] = new Cell("N",80,-1L,-1,-1);
    Z[1][1] = new Cell("I",16,-1L,-1,-1);
    Z[1][2] = new Cell("L",176,-1L,-1,-1);
    Z[2][0] = new Cell(new Term("Abk. für ein Flächenmass","HA"),2056,-1L,-1,-1);
    Z[2][0].label = "Abk.\nfür ein\nFlächen-\nmass";
    
    Z[2][1] = new Cell("H",80,-1L,-1,-1);
    Z[2][2] = new Cell("A",688,-1L,-1,-1);
  
    return Z;
  }
  
}
