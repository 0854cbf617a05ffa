package ch.tea.toohot.resource;

import ch.tea.toohot.model.Cell;
import ch.tea.toohot.filter.NameFilter;

/**
 * Dutch message table; it supplies only contents and the demo grid, so lookup and fallback
 * behaviour come from Messages.
 */
public class Messages_nl extends Messages {

	/**
	 * Each row is a key/value pair; most values are Strings, but the mn_ rows hold Integer
	 * character codes, so callers must cast by key.
	 */
	protected static final Object[][] contents = {
		{"b","nl"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"7L","Horizontaal"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"4o","Horizontaal:"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"7M","Verticaal"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"4p","Verticaal:"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"w","De database kon niet ingelezen worden."}, //$NON-NLS-1$ //$NON-NLS-2$
		{"07","Dit programma moet gestart worden vanaf het punt waar zich de installatiegegevens bevinden."}, //$NON-NLS-1$ //$NON-NLS-2$
		{"08","De uitzondering is."}, //$NON-NLS-1$ //$NON-NLS-2$
                {"X","Arensus Kruiswoordpuzzel Generator"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0a","Zo'n woordcombinatie is al aanwezig."}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0b","Deze woordcombinatie kan niet toegevoegd worden.\n\nHet is mogelijk dat de omschrijving en/of het woord korter is dan 2 tekens\nof dat de woorden ongeldige tekens bevatten.\n\n"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0e","Hoogte:"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0d","Breedte:"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0g","Nieuw kruiswoordpuzzel maken."}, //$NON-NLS-1$ //$NON-NLS-2$
		{"n","Algoritme"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"U",""}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1Y","Woordenboek"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"v","Generator"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0h","Versie"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0i","Aan dit programma wordt nog gewerkt.\n\nActuele database en nieuwste versie op:\nhttp://www.puzzlesoft.example/\n\nCopyright (C) 2002\ndoor Alex Muster <info@puzzlesoft.example>"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"4G","Foutmelding bij het printen van de kruiswoordpuzzel"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"6A","Grootte van de puzzel"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"longer_than:","Langer dan:"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0k","Database"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0m","Laden (?)..."}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0l","Thema's"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0n","Maken (?)"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0o","Afbreken"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0p","Graag wil ik de volgende mensen bedanken voor hun bijdrage aan de vertaling:\nPablo Ejemplo (Spaans)\nMario Esempio (Italiaans)"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s73","Moeilijkheidsgraad"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s74","makkelijk"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s75","gemiddeld"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s76","moeilijk"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s77","Zweedse puzzel"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s78","Schüttelschwede (???)"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s80","Hexagon puzzel"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s81","Soort puzzel"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s82","Arensus Helpfunctie"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s84","Sluiten"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s85","Aanzicht-opties (?)"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s86","Achtergrond:"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s87","Voorgrond:"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s88","Lettertype (?):"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s89","Lettergrootte (?):"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s90","Kader:"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s91","Dikte van de rasterlijnen:"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s92","Andere opties"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s93","overnemen (?)"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s94","Weergave"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s95","Anti-Aliasing (?)"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s96","Rand:"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s97","Celbreedte:"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0q","Start kruiswoordpuzzel maken! (?)"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0r","Statistieken:"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0s","Omschrijvingen: "}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0t","Woordvelden: "}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s102","Lettertype (?): "}, //$NON-NLS-1$ //$NON-NLS-2$
		{"2I","Lege velden (?): "}, //$NON-NLS-1$ //$NON-NLS-2$
		{"2J","Inschatting / waardering (?): "}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0u","O:"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0v","A:"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0w","Omschrijvingen"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0y","Database - "}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0x","Nieuwe puzzel (?)"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"the_cwp:","De kruiswoordpuzzel:"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s112","De database:"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s113","kon niet geladen worden."}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0z","Nieuw"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0A","Omschrijving"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0B","Woord"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"0C","Bestand"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"2D","Beschrijving:"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"t6","Datensätze (?): "}, //$NON-NLS-1$ //$NON-NLS-2$
		{"t7","Woorden: "}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s","Bestandsnamen: "}, //$NON-NLS-1$ //$NON-NLS-2$
		{"F","Database-informatie"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"6q","Arensus database, Duits"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"6r","Arensus database, Engels"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"6s","Arensus database, Frans"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"6t","Arensus database, Italiaans"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"6u","Arensus database, Räto (?)romaans"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"6v","Arensus database, Spaans"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"6w","Arensus database, Portugees"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"6x","Arensus database, Turks"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"6y","Arensus database, Koerdisch"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s18","snel"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"s19","uitgebreid(?)"},
		{"alg1","handmatig"},
		{"g10","Letters aanwijzen"},
		{"g11","Anti Aliasing (?)"},
		{"17","Bestanden"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"18","Laden..."}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1l","Shows file-open-dialog"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"19","Opslaan"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1m","Save file"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1a","Opslaan als..."}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1n","Save File as"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1b","Nieuwe..."}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1o","Create New Puzzle or Dtabase"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1c","Importeren"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1d","Exporteren"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1k","Sluiten"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1i","Site inrichten (?)..."}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1e","Printen..."}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1p","Print Document"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1f","Print Preview..."}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1q","Show Print Preview Dialog"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1g","Instellingen..."}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1r","Open Preference Dialog"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1h","Beëindigen"}, //$NON-NLS-1$ //$NON-NLS-2$

		{"mn_file",new Integer('F')},
		{"mn_open",new Integer('L')},
		{"mn_save",new Integer('S')},
		{"mn_saveas",new Integer('A')},
		{"mn_new",new Integer('N')},
		{"mn_import",new Integer('I')},
		{"mn_export",new Integer('E')},
		{"mn_close",new Integer('U')},
		{"mn_psetup",new Integer('R')},
		{"mn_print",new Integer('P')},
		{"mn_ppreview",new Integer('V')},
		{"mn_option",new Integer('R')},
		{"mn_exit",new Integer('X')},

		{"1w","Aanzicht"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1x","Aanzicht vergroten"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1y","Aanzicht verkleinen"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1s","Voorbeeld-venster (?)"}, //$NON-NLS-1$ //$NON-NLS-2$

		{"lang0","Duits"}, //$NON-NLS-1$ //$NON-NLS-2$
        {"lang1","Engels"}, //$NON-NLS-1$ //$NON-NLS-2$
        {"lang2","Frans"}, //$NON-NLS-1$ //$NON-NLS-2$
        {"lang3","Italiaans"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"lang4","Spaans"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"lang6","Portugees"}, //$NON-NLS-1$ //$NON-NLS-2$

		{"v","Generator"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1J","Nieuwe puzzel"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1N","Stop"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1P","Doorgaan"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"1W","Generator-instellingen..."}, //$NON-NLS-1$ //$NON-NLS-2$

		{"1Z","Woordenboek"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"20","Zoek"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"dict_de","Duits"}, //$NON-NLS-1$ //$NON-NLS-2$
        {"dictg_en","Engels"}, //$NON-NLS-1$ //$NON-NLS-2$
        {"dict_fr","Frans"}, //$NON-NLS-1$ //$NON-NLS-2$
        {"dict_it","Italiaans"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"le5","0Räto (?) romaans"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"dict_es","Spaans"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"dict_pt","Portugees"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"dict_tk","Turks"}, //$NON-NLS-1$ //$NON-NLS-2$
	    {"24","Database"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"2a","Database"}, //$NON-NLS-1$ //$NON-NLS-2$


		{"2g", "Informatie"}, //$NON-NLS-1$ //$NON-NLS-2$
	    {"2h", "Venster"}, //$NON-NLS-1$ //$NON-NLS-2$
	    {"2i", "Venster bepalen (?)"}, //$NON-NLS-1$ //$NON-NLS-2$
	    {"2k", "Venster oplopend (?) aanwijzen"}, //$NON-NLS-1$ //$NON-NLS-2$
	    {"2l", "Helpfunctie"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"2m", "Inhoud"}, //$NON-NLS-1$ //$NON-NLS-2$
	    {"2s", "Over de Arensus Kruiswoordpuzzel"}, //$NON-NLS-1$ //$NON-NLS-2$

		{"2t", "Löschen (?)"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"2u", "Verplaatsen naar"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"2v", "Kopiëren naar"}, //$NON-NLS-1$ //$NON-NLS-2$


	};

	/**
	 * Returns the shared static array itself, not a copy, so a caller that writes into it changes
	 * the table for every later lookup.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Gibt eine Demo-Puzzle zur?ck (Test)
	 */
	public static Cell[][] getFields() {
		// Builds a fixed 3x3 sample grid: row 0 holds two clue cells and the letter A, row 1 the
		// letters N I L, row 2 a clue cell and the letters H A.
		Cell[][] temp = new Cell[3][];
		temp[0] = new Cell[3];
		temp[1] = new Cell[3];
		temp[2] = new Cell[3];

		// Clue cells take a NameFilter pairing clue text with its answer; here the answer NIL
		// matches the letters N, I, L in row 1.
		temp[0][0] = new Cell(new NameFilter("afrik. Fluss, Strom","NIL"),16392,-1L,-1,-1);
		// wrappedText repeats the clue with explicit line breaks, so clue cells show it pre-split
		// rather than relying on wrapping at draw time.
		temp[0][0].wrappedText = "afrik.\nFluss,\nStrom";
		temp[0][1] = new Cell(new NameFilter("altröm. Flügeltruppe","ALA"),65544,-1L,-1,-1);
		temp[0][1].wrappedText = "altröm.\nFlügel-\ntruppe";
		// Letter cells are built from a one-character String instead of a NameFilter and get no
		// wrappedText.
		temp[0][2] = new Cell("A",288,-1L,-1,-1);
		temp[1][0] = new Cell("N",80,-1L,-1,-1);
		temp[1][1] = new Cell("I",16,-1L,-1,-1);
		temp[1][2] = new Cell("L",176,-1L,-1,-1);
		// The answer HA matches the letters H and A in row 2, so the clue and the letters it names
		// stay consistent.
		temp[2][0] = new Cell(new NameFilter("Abk. für ein Flächenmass","HA"),2056,-1L,-1,-1);
		temp[2][0].wrappedText = "Abk.\nfür ein\nFlächen-\nmass";
		temp[2][1] = new Cell("H",80,-1L,-1,-1);
		temp[2][2] = new Cell("A",688,-1L,-1,-1);
		return temp;
	}
}
