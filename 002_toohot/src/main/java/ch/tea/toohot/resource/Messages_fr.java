/*
 * Supplies French menu labels, keyboard bindings and a sample crossword grid. getContents returns
 * the static contents table of key/value pairs. Besides text, its values include Integer key codes
 * under the "mn_" keys and "1B" and "23", and KeyStroke accelerators under the "ac_" keys, all
 * built from KeyEvent constants. Many labels and the descriptive texts such as "1l", "1m" and "1o"
 * are in English. getFields builds a fresh 3x3 Cell grid on each call whose letters spell the
 * answers of its clue cells, and it assigns every clue cell a label.
 */
package ch.tea.toohot.resource;

import ch.tea.toohot.crossword.Cell;
import ch.tea.toohot.model.Term;

import java.awt.Event;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * The explicite define <tt>fr</tt> locale instance of the messages resources bundle.
 */
public class Messages_fr extends Messages {

    /**
     * baseclass method.
     * @return content of the message ressource.
     */
	public Object[][] getContents() {
        // Returns the shared static array, not a copy. Because values come in three types, code
        // that reads an entry has to cast it to the type its key holds. For example, "mn_file"
        // yields Integer(KeyEvent.VK_F), an F mnemonic, and "ac_open" yields the KeyStroke Ctrl+O.
        // F4 appears twice: "ac_close" pairs it with Event.CTRL_MASK and "ac_exit" with
        // Event.ALT_MASK. "ac_lookup" and "ac_h_content" pass 0 as the modifier, so plain F3 and
        // plain F1 trigger them.
        return contents;
    }
    
    /** The contents array of the message file. */
    protected static final Object[][] contents = {
    		{ "b", "fr" },

            { "17", "Fichier" },
            { "18", "Ouvrir..." },
            { "1l", "Shows file-open-dialog" },
            { "19", "Enregister" },
            { "1m", "Save file" },
            { "1a", "Enregister sous..." },
            { "1n", "Save File as" },
            { "1b", "Nouveau..." },
            { "1o", "Create New Puzzle or Dtabase" },
            { "1c", "Importer..." },
            { "1d", "Exporter..." },
            { "1k", "Close" },
            { "1i", "Page Setup..." },
            { "1e", "Print.." },
            { "1p", "Print Document" },
            { "1f", "Print Preview..." },
            { "1q", "Show Print Preview Dialog" },
            { "1g", "Options..." },
            { "1r", "Open Preference Dialog" },
            { "1h", "Quitter" },

            { "mn_file", new Integer(KeyEvent.VK_F) },
            { "mn_open", new Integer(KeyEvent.VK_O) },
            { "mn_save", new Integer(KeyEvent.VK_S) },
            { "mn_saveas", new Integer(KeyEvent.VK_A) },
            { "mn_new", new Integer(KeyEvent.VK_N) },
            { "mn_import", new Integer(KeyEvent.VK_I) },
            { "mn_export", new Integer(KeyEvent.VK_E) },
            { "mn_close", new Integer(KeyEvent.VK_C) },
            { "mn_psetup", new Integer(KeyEvent.VK_T) },
            { "mn_print", new Integer(KeyEvent.VK_P) },
            { "mn_ppreview", new Integer(KeyEvent.VK_V) },
            { "mn_option", new Integer(KeyEvent.VK_R) },
            { "mn_exit", new Integer(KeyEvent.VK_X) },


            { "1w", "View" },
            { "1x", "Zoom in" },
            { "1y", "Zoom out" },
            { "1s", "Clue-Chooser" },
            { "1t", "Open clue-chooser window" },
            { "1A", "Langue" },
            { "lang0", "Allemand" },
            { "lang1", "Anglais" },
            { "lang2", "Français" },
            { "lang3", "Italian" },
            { "lang4", "Spanish" },
            { "lang5", "Dutch" },

            { "1B", new Integer(KeyEvent.VK_V) },
            { "mn_zoomin", new Integer(KeyEvent.VK_I) },
            { "mn_zoomout", new Integer(KeyEvent.VK_O) },
            { "mn_proposal", new Integer(KeyEvent.VK_C) },
            { "mn_language", new Integer(KeyEvent.VK_L) },
            { "mn_l_de", new Integer(KeyEvent.VK_G) },
            { "mn_l_en", new Integer(KeyEvent.VK_E) },
            { "mn_l_it", new Integer(KeyEvent.VK_I) },
            { "mn_l_es", new Integer(KeyEvent.VK_S) },
            { "mn_l_nl", new Integer(KeyEvent.VK_D) },


            { "1C", "Compiler" },
            { "1J", "New Puzzle" },
            { "1L", "Select" },
            { "1M", "Activate Selection-Mode" },
            { "1N", "Stop" },
            { "1O", "Stop the Compiler" },
            { "1P", "Continue" },
            { "1Q", "Continue Compiler" },
            { "1R", "Insert" },
            { "1S", "Switch to Insert-Modus" },
            { "1T", "Delete" },
            { "1U", "Switch to Delete-Modus" },
            { "1V", "Information" },
            { "1W", "Compiler Preferences..." },

            { "mn_compiler", new Integer(KeyEvent.VK_C) },
            { "mn_c_new", new Integer(KeyEvent.VK_N) },
            { "mn_c_select", new Integer(KeyEvent.VK_E) },
            { "mn_c_stop", new Integer(KeyEvent.VK_T) },
            { "mn_c_continue", new Integer(KeyEvent.VK_U) },
            { "mn_c_insert", new Integer(KeyEvent.VK_I) },
            { "mn_c_delete", new Integer(KeyEvent.VK_D) },
            { "mn_c_info", new Integer(KeyEvent.VK_O) },
            { "mn_c_setup", new Integer(KeyEvent.VK_P) },

            { "1Z", "Dictionary" },
            { "20", "Query" },
            { "21", "Query in Dictionary" },
            { "dict_de", "Allemand" },
            { "dict_en", "Anglais" },
            { "dict_fr", "Français" },
            { "dict_it", "Italian" },
            { "dict_es", "Spanish" },
            { "dict_pt", "Portugies" },
            { "dict_nl", "Dutch" },

            { "23", new Integer(KeyEvent.VK_D) },
            { "mn_lookup", new Integer(KeyEvent.VK_Q) },
            { "mn_d_de", new Integer(KeyEvent.VK_G) },
            { "mn_d_en", new Integer(KeyEvent.VK_E) },
            { "mn_d_fr", new Integer(KeyEvent.VK_F) },
            { "mn_d_it", new Integer(KeyEvent.VK_I) },
            { "mn_d_es", new Integer(KeyEvent.VK_S) },
            { "mn_d_pt", new Integer(KeyEvent.VK_P) },
            { "mn_d_nl", new Integer(KeyEvent.VK_D) },

            { "24", "Database" },
            { "2a", "Database" },
            { "2c", "Inserter" },
            { "2d", "Insert Clue-Definition Pair" },
            { "2e", "Remove" },
            { "2f", "Remove Selected Entries" },
            { "2g", "Database infos" },

            { "mn_database", new Integer(KeyEvent.VK_B) },
            { "mn_dblist", new Integer(KeyEvent.VK_B) },
            { "mn_db_open", new Integer(KeyEvent.VK_O) },
            { "mn_db_save", new Integer(KeyEvent.VK_S) },
            { "mn_db_saveas", new Integer(KeyEvent.VK_A) },
            { "mn_db_close", new Integer(KeyEvent.VK_C) },
            { "mn_db_new", new Integer(KeyEvent.VK_N) },
            { "mn_db_insert", new Integer(KeyEvent.VK_I) },
            { "mn_db_remove", new Integer(KeyEvent.VK_R) },
            { "mn_db_info", new Integer(KeyEvent.VK_F) },

            { "2h", "Window" },
            { "2i", "Arrange windows" },
            { "2j", "Tile windows" },
            { "2k", "Cascade windows " },

            { "mn_window", new Integer(KeyEvent.VK_W) },
            { "mn_w_arrange", new Integer(KeyEvent.VK_A) },
            { "mn_w_tiled", new Integer(KeyEvent.VK_T) },
            { "mn_w_cascade", new Integer(KeyEvent.VK_C) },

            { "2l", "Aide" },
            { "2m", "Sommaire" },
            { "2n", "Open Help window" },
            { "2s", "A propos de Arensus Générateur" },

            { "mn_help", new Integer(KeyEvent.VK_I) },
            { "mn_h_content", new Integer(KeyEvent.VK_C) },
            { "mn_h_about", new Integer(KeyEvent.VK_A) },

            { "ac_open", KeyStroke.getKeyStroke(KeyEvent.VK_O, Event.CTRL_MASK) },
            { "ac_save", KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.CTRL_MASK) },
            { "ac_saveas", KeyStroke.getKeyStroke(KeyEvent.VK_A, Event.CTRL_MASK) },
            { "ac_new", KeyStroke.getKeyStroke(KeyEvent.VK_N, Event.CTRL_MASK) },
            { "ac_import", KeyStroke.getKeyStroke(KeyEvent.VK_I, Event.CTRL_MASK) },
            { "ac_export", KeyStroke.getKeyStroke(KeyEvent.VK_E, Event.CTRL_MASK) },
            { "ac_close", KeyStroke.getKeyStroke(KeyEvent.VK_F4,  Event.CTRL_MASK) },
            { "ac_print", KeyStroke.getKeyStroke(KeyEvent.VK_P, Event.CTRL_MASK) },
            { "ac_exit", KeyStroke.getKeyStroke(KeyEvent.VK_F4,  Event.ALT_MASK) },
            { "ac_zoomin", KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, Event.CTRL_MASK) },
            { "ac_zoomout", KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, Event.CTRL_MASK) },
            { "ac_proposal", KeyStroke.getKeyStroke(KeyEvent.VK_F1, Event.CTRL_MASK) },
            { "ac_lookup", KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0) },
            { "ac_h_content", KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0) },

            { "O", "Options" },
            { "2L", "Prénom:" },
            { "2M", "Nom:" },
            { "2N", "Société:" },

            { "Z", "Lancer" },
	};

    /** Builds a small 3x3 sample grid of clue and letter cells. */
    public static Cell[][] getFields() {
        // Allocates three null rows first, then gives each row its own array of three cells;
        // storing into fds[r][c] before these lines would throw a NullPointerException.
        Cell[][] fds = new Cell[3][];
        fds[0] = new Cell[3];
        fds[1] = new Cell[3];
        fds[2] = new Cell[3];

        // The clue cell gets its full clue text through the Term, and its label is then assigned
        // separately on the next line. Here the label equals the clue, while the other two clue
        // cells take a version with "\n" breaks inserted.
        fds[0][0] = new Cell(new Term("Cover", "LID"), 16392, -1L, -1, -1);
        // Assigned after construction, so label is a field of Cell that this code can write
        // directly; in this cell it holds "Cover" unchanged.
        fds[0][0].label = "Cover";
        fds[0][1] = new Cell("H", 288, -1L, -1, -1);
        fds[0][2] = new Cell(new Term("Masc. pronoun", "HIM"), 32776, -1L, -1, -1);
        // "Masc. pronoun" is split at its space into two lines, "Masc." above "pronoun", while the
        // Term keeps the one-line form.
        fds[0][2].label = "Masc.\npronoun";
        // Row 1 holds only letters and spells LID across, right below the Cover clue.
        fds[1][0] = new Cell("L", 80, -1L, -1, -1);
        fds[1][1] = new Cell("I", 48, -1L, -1, -1);
        fds[1][2] = new Cell("D", 144, -1L, -1, -1);
        fds[2][0] = new Cell(new Term("Objective case of I", "ME"), 2056, -1L, -1, -1);
        // "Objective case of I" becomes two lines, "Objective" and then "case of I"; the break
        // falls after the first word only.
        fds[2][0].label = "Objective\ncase of I";
        // M and E to the right of the clue spell ME, and this M also ends HIM in column 1, so one
        // cell serves both answers.
        fds[2][1] = new Cell("M", 624, -1L, -1, -1);
        fds[2][2] = new Cell("E", 144, -1L, -1, -1);

        // Every call returns a new grid, so changing a returned cell or its label leaves later
        // results untouched.
        return fds;
    }

}
