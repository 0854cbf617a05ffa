/*
 * Supplies a German table of lookup entries, and getContents hands back one static two-dimensional
 * array in which each row pairs a string key with a value. The values are of several kinds: label
 * arrays, plain strings, a prebuilt sample Puzzle, Integer-wrapped key codes and KeyStroke
 * accelerators. Whoever reads an entry must therefore cast it to the type stored under that key.
 * All state is static and is built once while the class initializes, in textual order: the three
 * label arrays, then the static block that fills the inherited puzzle field, then the table that
 * captures all these references. Moving the table above the static block would store the field's
 * earlier value under PUZZLE_SAMPLE instead of the sample built here.
 */
package ch.tea.toohot.resource;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import ch.tea.toohot.board2.Puzzle;

/**
 * Deutsche Sprachdatei.
 */
public class Messages_de extends Messages
{
	/**
	 * Labels placed under the arrowNames key, 21 entries in all. Index 0 holds the undefined
	 * label, then come twelve entries A1 to D3, grouped three per letter, and eight entries X1 to
	 * X8. Because the undefined label occupies index 0, the first named label sits at index 1 and
	 * the last at index 20. Any index used to read this array must stay within 0 to 20, or Java
	 * throws ArrayIndexOutOfBoundsException. The table stores this same array object rather than a
	 * copy, so writing to an element here changes what every later lookup of arrowNames sees.
	 */
	private static String[] arrowNames2 = {
		"Undefiniert",

		"A1",     "A2",     "A3",
		"B1",     "B2",     "B3",
		"C1",     "C2",     "C3",
		"D1",     "D2",     "D3",

		"X1",     "X2",     "X3",		"X4",
		"X5",     "X6",     "X7",		"X8"
	};

	/**
	 * Labels placed under the pipeNames key, 25 entries. Index 0 is the undefined label, then come
	 * eight two-letter entries from AB to DC, then sixteen X-prefixed entries. Those form four
	 * groups of four, XLD, XRD, XLU and XRU, each numbered 1 to 4. Valid indices therefore run
	 * from 0 to 24. For example, the first X entry, XLD1, is at index 9, because it follows index
	 * 0 and the eight two-letter entries at indices 1 to 8. As with the other label arrays, the
	 * table holds a reference to this very array, not a copy of it.
	 */
	private static String[] pipeNames2 = {
		"Undefiniert",

		"AB",     "AD",     "BA",     "BC",
		"CB",     "CD",     "DA",     "DC",

		"XLD1",    "XLD2",   "XLD3",   "XLD4",
		"XRD1",    "XRD2",   "XRD3",   "XRD4",
		"XLU1",    "XLU2",   "XLU3",   "XLU4",
		"XRU1",    "XRU2",   "XRU3",   "XRU4"
	};

	/**
	 * Labels placed under the typeNames key, six entries at indices 0 to 5. Index 0 is the
	 * undefined label, then come letter, block, one definition, two definitions and reserved, in
	 * that order, so "1 Definition" is at index 3 and "2 Definitionen" at index 4. The same two
	 * texts also appear as separate string entries under the keys 4D and 6X in the table. Changing
	 * the wording in one place therefore leaves the other untouched unless both are edited.
	 */
	private static String[] typeNames2 = {
		"Undefiniert",

		"Buchstabe",
		"Block",
		"1 Definition",
		"2 Definitionen",
		"Reserviert"
	};

	// small sample puzzle, built before the table that refers to it as PUZZLE_SAMPLE
	static
	{
		// Assigns the inherited static puzzle field rather than a local, so the value is shared by
		// everything that reads that field. The table initializer below copies the reference held
		// at the moment it runs, and a later reassignment of the field does not change the
		// PUZZLE_SAMPLE entry. If other code assigns the same static field, the field ends up
		// holding whichever assignment ran last, while this class's table keeps the object created
		// here. The constructor receives 4 for both of its arguments.
		puzzle = new Puzzle(4, 4);
		// Each addClue call passes two ints, the clue text, the answer and a further int. The
		// newline escapes in this text make the stored clue span three lines. The answer NIL is
		// given in upper case, like the answers of the other two clues.
		puzzle.addClue(0, 0, "afrik.\nFluss,\nStrom", "NIL", 6);
		// The doubled backslash in the Java literal yields one backslash character followed by a
		// hyphen in the stored string. The clue text therefore really contains the two characters
		// backslash and hyphen between Flügel and truppe. Any code that draws or measures this
		// text sees those two characters unless it treats that pair specially.
		puzzle.addClue(0, 1, "altröm. Flügel\\-truppe", "ALA", 2);
		// The third clue carries the same backslash-hyphen pair. The three calls use the int pairs
		// (0,0), (0,1) and (2,0), every value smaller than the 4 passed to the constructor. They
		// run in this order on the one puzzle object before the table below is built.
		puzzle.addClue(2, 0, "Abk. für ein Flächen\\-mass", "HA", 1);
	}

	/**
	 * Each row is a two-element array: index 0 holds the String key and index 1 the value. The
	 * field is final, but only the reference is fixed, so rows and their elements can still be
	 * overwritten. Several keys differ only by case, such as 0a and 0A or 1a and 1A, and these are
	 * distinct strings. Mnemonics are Integer objects wrapping KeyEvent codes, because an Object
	 * array cannot hold a bare int. Accelerators are prebuilt KeyStroke objects that pair a key
	 * code with a modifier mask, where a mask of 0, as for ac_lookup and ac_h_content, means the
	 * key alone.
	 */
	protected final static Object[][] contents =
	{
		{ "arrowNames",		arrowNames2 },
		{ "pipeNames",		pipeNames2  },
		{ "typeNames",		typeNames2  },

		{ "b",		"de"		},
		{"PUZZLE_SAMPLE", puzzle },

		{ "6z",		"files/Kategorien_de.text"	},
		{ "0j",		"toohotdaten.thk"},

		{ "m",		"Übernehmen"    },

		{ "n",        "Algorithmus"    },
		{ "o",        "Abbrechen"      },
		{ "4d",        "Prüfen"      },
		{ "p",        "Schliessen"     },

		{ "30",       "Definition:"    },
		{ "y",        "Neu erstellen"  },
		{ "0w",       "Definitionen"   },

		{ "s",        "Dateiname:"     },
		{ "t",        "Datei Existiert Bereits"    },
		{ "r",        "Überschreiben"  },
		{ "q",        "Umbenennen"     },
		{ "7P",        "Updates Prüfen"  },

		{ "7f",       "Begriff:"       },
		{ "0d",       "Breite:"        },
		{ "03",       "Ja"             },

		{ "0a",       "Ein solches Begriffspaar ist schon vorhanden." },
		{ "0b",       "Dieses Begriffspaar kann nicht eingefügt werden.\n\n" +
		  "Entweder ist die Definition und/oder der Begriff kürzer als 2 Zeichen\n" +
		  "oder sie enthalten ungueltige Zeichen.\n\n" },

		{ "v", "Editor"},

		{ "w",        "Die Datenbank konnte nicht gelesen werden."        },
		{ "x",        "Kreuzworträtsel erstellen"     },
		{ "z",        "Kreuzworträtsel Information"  },
		{ "B",        "Das Kreuzworträtsel %1 wurde noch nicht abgespeichert.\n\n" +
		  "Wollen Sie %1 abspeichern?" },
		{ "D",        "Kreuzworträtsel %1 gesichert."  },
		{ "E",        "Kreuzworträtsel als %1 gesichert."  },
		{ "0q",        "Kreuzworträtsel fertig erstellt!" },

		{ "F",        "Datenbank Information"   },
		{ "0y",        "Datenbank - "    },
		{ "H",        "Die Datenbank %1 wurde noch nicht abgespeichert.\n\n" +
		  "Wollen Sie %1 abspeichern?" },
		{ "1Y",       "Lexikon"         },

		{ "32",        "Richtung:"          },

		{ "I",		"Fensterumriss beim Verschieben."	},

		{ "K",        "Die folgenden Dateien wurden noch nicht gesichert.\n" +
		  "OK-Button drücken um alle mit einem Haken selektierten zu sichern.\n" +
		  "Abbrechen-Button drücken um den Vorgang abzubrechen." },
		{ "2Y",        "Format"           },

		{ "L",		"Allgemein"	},

		{ "0e",       "Höhe:"              },

		{ "longer_than:", "Länger als:"	},

		{ "0x",       "NeuerEntwurf"      },
		{ "M",        "Nein"               },
		{ "2T",       "Shareware Version - Bitte registrieren Sie nach einer Testperiode von 30 Tagen." },

		{ "ofpages",  "von "            },
		{ "O",        "Einstellungen"           },

		{ "3j",        "Seite:"         },
		{ "3k",        "Seitenbreite"   },
		{ "e",        "Druckvorschau"},

		{ "2v",       "Kopieren nach"},
		{ "2w",       "Kopieren"     },
		{ "2x",       "Ausschneiden" },
		{ "2t",       "Löschen"      },
		{ "2u",       "Verschieben nach"      },
		{ "2y",       "Einfügen"         },

		{ "Q",        "Puzzle"         },
		{ "6A",       "Grösse Rätsel"},
		{ "0c",       "Bereit."        },

		{ "7y",		"Registrieren Sie Ihr BeispielSoft Produkt."		},
		{ "2S",       "Lizenziert für:"        },

		{ "S",        "Suche"     },
		{ "7g",       "Resultate"    },
		{ "79",       "Suchen"   },
		{ "78",       "Suchen:"        },
		{ "7a",       "Ersetzen/Suchen"   },

		{ "7b",       "Ersetzen"        },
		{ "7c",       "Alle Ersetzen"    },
		{ "7d",       "Ersetzen:"   	},


		{ "serialNr", "Seriennummer:"},

		{ "sharewareInfo",
		  "Dies ist eine Demo-Version des Arensus Kreuzworträtsel Editors. Diese Version ist nur geringfügig gegenüber der Vollversion eingeschränkt. "+
		  "Sie können Arensus während einer Testphase von 30 nutzen. Wenn Sie länger nutzen wollen, dann müssen Sie Sich eine Lizenz erwerben. "+
		  "Drucken Sie das Bestellformular aus und schicken es vollständig ausgefüllt an Beispiel Soft. Oder Sie können auch online eine Bestellung abgeben. "+
		  "Besuchen Sie dazu die Seite\n\n"+
		  " http://www.beispielsoft.example/de/produkte.php\n\n"+
		  " Sie erhalten von uns eine Lizenz-Datei.\n\n" +

		  "Dieses Hinweisfenster gibt es in der Vollversion natürlich nicht mehr! "+
		  "In der Demo-Version des Arensus Kreuzworträtsel Editors wird beim Export in die Grafikformate JPG, GIF, PNG, SVG, PDF, EMF und EPS ein Demo-Hinweis angebracht. "+
		  "Einige Funktionen sind deaktiviert und Das Lexikon enthält keine Wortumbruch-Informationen.\n\n"+

		  "Sie können die Demo-Version - im Gegensatz zur Vollversion - beliebig oft kopieren und weitergeben" },

		{ "0u",       "D:"           },
		{ "0v",       "B:"           },

		{ "T",		"Startup dialog anzeigen."	},
		{ "V",		"Tooltips anzeigen."	},
		{ "U",		"Dieses Fenster beim Aufstart anzeigen."		},

		{ "W",		"Start Auswahl Dialog"		},
		{ "the_cwp:", "Das Kreuzworträtsel:"	},

		{ "X",		"Arensus Kreuzworträtsel Editor"    },

		{ "Y",        "Testen"        },
		{ "Z",        "Freischalten"    },
		{ "01",       "Benutzer"      },

		{ "userID",   "Benutzer-ID:"   },
		{ "2P",       "Version "          },
		{ "02",       "Was möchten Sie tun?"   },
		{ "j",        "Ganze Seite"    },
		{ "31",       "Formatiert:"      },
		{ "33",       "Begriff:"     },
		{ "2Z",       "Verfügbar"    },
		{ "07",       "Dieses Programm muss von dort aus gestartet werden, wo sich die Installationsdaten befinden." },
		{ "08",       "Die Exception lautet." },
		{ "0g",       "Neues Kreuzworträtsel erstellen."   },
		{ "0f",       "Was möchten Sie neu erstellen?"     },
		{ "A",        "Kreuzworträtsel"      },
		{ "0i",       "Der Arensus Kreuzworträtsel Editor wird ständig verbessert.\n" +
		  "Aktuelle Version finden Sie unter der Adresse http://www.beispielsoft.example/" },
		{ "4G",        "Fehler beim Drucken des Kreuzworträtsels"},

		{ "0k",       "Datenbanken"   },
		{ "0m",       "Laden..."        },
		{ "0l",       "Themen" },
		{ "0n",       "Erstellen"    },
		{ "0o",       "Abbrechen"      },
		{ "3t",       "Weiter"      },
		{ "3s",       "Zurück"      },

		{ "0p",
		  "Ich möchte mich hier bei den Übersetzern der Meldungen bedanken:\n" +
		  "\tJuan Ejemplo (Spanisch)\n" +
		  "\tMario Esempio (Italienisch)\n\n" +

		  "Alloy Look & Feel von der INCORS GmbH\n" +
		  "Export zu PDF mit iText - http://www.lowagie.com/iText/\n" +
		  "Export zu EMF, EPS, GIF, SVG mit FreeHEP - http://www.freehep.org/"
		},

		{ "s73",      "Schwierigkeitsgrad" },
		{ "s74",      "leicht" },
		{ "s75",      "mittel" },
		{ "s76",      "schwierig" },

		{ "s77",      "Schwedenrätsel" },
		{ "s78",      "Schüttelschwede" },
		{ "s79",      "Frei Form" },
		{ "s80",      "Hexagonrätsel" },
		{ "s81",      "Rätseltyp" },

		{ "s82",      "s82 has changed, i have to update it" },

		{ "s84",      "Schliessen" },
		{ "s85",      "Ansichts Optionen" },
		{ "s92",      "Weitere Optionen" },

		{ "0r",       "Statistik:" },
		{ "0s",       "Definitionen: " },
		{ "0t",       "Begriffsfelder: " },
		{ "s102",     "Begriff-Buchstaben: "},

		{ "s112",     "Die Datenbank:" },
		{ "s113",     "konnte nicht geladen werden." },

		{ "0z",       "NeueDatenbank" },

		{ "0A",       "Definition" },
		{ "0B",       "Begriff" },
		{ "0C",       "Datei" },
		{ "t6",       "Datensätze: " },
		{ "t7",       "Begriffe: " },

		{ "0D",       "Inkrementelle Suche." },
		{ "0E",       "Doppelte Begriffe nicht anzeigen." },
		{ "alg0",     "automatisch" },
		{ "alg1",     "manuell" },

		{ "s18",      "schnell" },
		{ "s19",      "vollständig" },
		{ "6m",       "Puzzle Ansichts-Einstellungen" },

		{ "0A",       "Definition" },
		{ "0F",       "Begriff" },
		{ "0G",       "Weitere Optionen" },
		{ "0H",       "Hintergrund:" },
		{ "0I",       "Vordergrund:" },
		{ "0J",       "Schriftart:" },
		{ "0K",       "Schriftgrösse:" },

		{ "0L",       "Rand:" },
		{ "0M",       "Zellenbreite:" },
		{ "0N",       "Rahmen:" },
		{ "0O",       "Gitter:" },
		{ "0P",       "Buchstaben anzeigen" },
		{ "0Q",       "Anti-Aliasing" },
		{ "0U",       "Vorschau:" },

		{ "0S",       "Daten Importieren" },
		{ "0T",       "Bitte wählen Sie ein Format aus." },
		{ "impOpt0",  "Begriffspaare" },
		{ "impOpt1",  "Wörterliste" },
		{ "impOpt2",  "Text" },

		{ "0V",       "Generator Einstellungen" },
		{ "f",        "Als Java Applet Exportieren" },

		{ "expOpt4",  "PDF Dokument" },

		{ "descr_jpg","Bild Datei (*.jpg)" },
		{ "descr_png","Bild Datei (*.png)" },

		{ "descr_tcc","Arensus Kreuzworträtsel Konstruktion (*.tcc)" },
		{ "descr_tdb","Arensus Kreuzworträtsel Datenbank (*.tdb)" },
		{ "descr_tpz","Arensus Kreuzworträtsel (*.tpz)" },

		{ "descr_tha","Arensus Dateien (*.tdb, *.tcc)" },
		{ "descr_csv","Begriff-Definition Liste (*.csv)" },
		{ "descr_txt","Text Datei mit Wörtern (*.txt)" },

		{ "16",       "Arensus Hilfe"  },
		{ "6o",       "Adresse:"            },

		{ "3U",       "data/help/de/inhaltsverzeichnis.php"                     },
		{ "3V",       "data/help/de/toohot-einfuehrung.php"                   },
		{ "3W",       "data/help/de/toohot-einstellungen.php"                 },
		{ "3X",       "data/help/de/datenbank-und-lexikon.php"                     },
		{ "3Y",       "data/help/de/regulaere-ausdruecke.php"             },

		{ "41",       "data/help/de/anagramm-suche.php"             },
		{ "3Z",       "data/help/de/begriffe-importieren.php"          },
		{ "40",       "data/help/de/wort-auswahl-demo.php"        },
		{ "42",       "data/help/de/toohot-crossword-java-applet.php"   },
		{ "43",       "data/help/de/toohot-applet-export-demo.php"      },
		{ "44",       "data/help/de/toohot-faq.php"                          },
		{ "45",       "Einführung"                                          },
		{ "47",       "Datenbank und Lexikon"                                                        },
		{ "48",       "Suche mit Regulären Ausdrücken"                                      },
		{ "4b",       "Anagramm-Suche"},
		{ "4e",       "FAQ Häufig gestellte Fragen"},

		{ "6q",       "Arensus Lexikon, Deutsch" },
		{ "6r",       "Arensus Lexikon, Englisch" },
		{ "6s",       "Arensus Lexikon, Französisch" },
		{ "6t",       "Arensus Lexikon, Italienisch" },
		{ "6u",       "Arensus Lexikon, Rätoromanisch" },
		{ "6v",       "Arensus Lexikon, Spanisch" },
		{ "6w",       "Arensus Lexikon, Portugisisch" },
		{ "6x",       "Arensus Lexikon, Türkisch" },
		{ "6y",       "Arensus Lexikon, Kurdisch" },

		{ "17",       "Datei" },
		{ "72",       "Neu" },
		{ "18",       "Öffnen..." },
		{ "1l",       "\"Datei öffnen\"-Dialog anzeigen" },
		{ "19",       "Speichern" },
		{ "1m",       "Datei speichern" },
		{ "1a",       "Speichern als..." },
		{ "1n",       "Datei speichern als" },
		{ "1b",       "Neu erstellen..." },
		{ "1o",       "Neu erstellen" },
		{ "1c",       "Importieren..." },
		{ "1d",       "Exportieren..." },
		{ "1k",       "Schliessen" },
		{ "1i",       "Seite einrichten..." },
		{ "1e",       "Drucken..." },
		{ "1p",       "Dokument Drucken" },
		{ "1f",       "Druckvorschau..." },
		{ "1q",       "Druckvorschau zeigen" },
		{ "1g",       "Einstellungen..." },
		{ "1r",       "Dialog für Einstellungen öffnen" },
		{ "1h",       "Beenden" },

		{ "mn_file",     new Integer(KeyEvent.VK_D) },
		{ "mn_open",      new Integer(KeyEvent.VK_F) },
		{ "mn_save",      new Integer(KeyEvent.VK_S) },
		{ "mn_saveas",     new Integer(KeyEvent.VK_A) },
		{ "mn_new",        new Integer(KeyEvent.VK_N) },
		{ "mn_import",     new Integer(KeyEvent.VK_I) },
		{ "mn_export",    new Integer(KeyEvent.VK_R) },
		{ "mn_close",       new Integer(KeyEvent.VK_C) },
		{ "mn_psetup",          new Integer(KeyEvent.VK_T) },
		{ "mn_print",    new Integer(KeyEvent.VK_D) },
		{ "mn_option",     new Integer(KeyEvent.VK_E) },
		{ "mn_exit",        new Integer(KeyEvent.VK_B) },

		{ "1w",       "Ansicht" },
		{ "1x",       "Ansicht vergrössern" },
		{ "1y",       "Ansicht verkleinern" },
		{ "1s",       "Clue-Editor" },
		{ "1z",       "Wörterliste anzeigen" },
		{ "1v",       "Feld Eigenschaften" },
		{ "1A",       "Sprache" },
		{ "lang0",    "Deutsch" },
		{ "lang1",    "Englisch" },
		{ "lang2",    "Französisch" },
		{ "lang3",    "Italienisch" },
		{ "lang4",    "Spanisch" },
		{ "lang5",    "Holländisch" },
		{ "1t",       "Vorschlagsfenster anzeigen" },
		{ "1u",       "Wörterliste anzeigen" },

		{ "1B",    new Integer(KeyEvent.VK_A) },
		{ "mn_zoomin",      new Integer(KeyEvent.VK_G) },
		{ "mn_zoomout",      new Integer(KeyEvent.VK_K) },
		{ "mn_proposal", new Integer(KeyEvent.VK_V) },
		{ "mn_language",  new Integer(KeyEvent.VK_S) },
		{ "mn_l0",     new Integer(KeyEvent.VK_D) },
		{ "mn_l1",     new Integer(KeyEvent.VK_E) },
		{ "mn_l2",     new Integer(KeyEvent.VK_F) },
		{ "mn_l3",     new Integer(KeyEvent.VK_I) },
		{ "mn_l4",     new Integer(KeyEvent.VK_S) },
		{ "mn_l6",     new Integer(KeyEvent.VK_P) },
		{ "mn_l5",     new Integer(KeyEvent.VK_H) },

		{ "1C",       "Generator" },
		{ "1J",       "Neues Rätsel..." },
		{ "1K",       "Kreuzworträtsel..." },
		{ "0",        "Frei-From-Kreuzworträtsel Assistent..." },
		{ "1",        "Kreuzworträtsel Assistent..." },
		{ "1L",       "Auswählen" },
		{ "1M",       "Auswählen-Modus aktivieren" },
		{ "1N",       "Stop" },
		{ "1O",       "Generator anhalten" },
		{ "1P",       "Weiter" },
		{ "1Q",       "Generator laufen lassen" },
		{ "1R",       "Einfügen" },
		{ "1S",       "Einfüge-Modus aktivieren" },
		{ "1T",       "Löschen" },
		{ "1U",       "Lösch-Modus aktivieren" },
		{ "1V",       "Information" },
		{ "1W",       "Generator Einstellungen..." },
		{ "1X",       "Rätsel Ansicht Einstellungen..." },

		{ "mn_compiler", new Integer(KeyEvent.VK_G) },
		{ "mn_c_new",      new Integer(KeyEvent.VK_N) },
		{ "mn_c_select",        new Integer(KeyEvent.VK_U) },
		{ "mn_c_stop",       new Integer(KeyEvent.VK_T) },
		{ "mn_c_continue",   new Integer(KeyEvent.VK_W) },
		{ "mn_c_insert",   new Integer(KeyEvent.VK_I) },
		{ "mn_c_delete",   new Integer(KeyEvent.VK_D) },
		{ "mn_c_info",    new Integer(KeyEvent.VK_O) },
		{ "mn_c_setup",   new Integer(KeyEvent.VK_E) },

		{ "1Z",       "Lexikon" },
		{ "20",       "Nachschlagen" },
		{ "21",       "Im Lexikon nachschlagen" },
		{ "220",       "Deutsch" },
		{ "221",      "Englisch" },
		{ "222",      "Französisch" },
		{ "223",      "Italienisch" },
		{ "224",      "Spanisch" },
		{ "226",      "Portugisisch" },
		{ "225",      "Holländisch" },
		{ "23",       new Integer(KeyEvent.VK_L) },

		{ "mn_lookup", new Integer(KeyEvent.VK_N) },
		{ "mn_d0",     new Integer(KeyEvent.VK_D) },
		{ "mn_d1",     new Integer(KeyEvent.VK_E) },
		{ "mn_d2",     new Integer(KeyEvent.VK_F) },
		{ "mn_d3",     new Integer(KeyEvent.VK_I) },
		{ "mn_d4",     new Integer(KeyEvent.VK_S) },
		{ "mn_d6",     new Integer(KeyEvent.VK_P) },
		{ "mn_d5",     new Integer(KeyEvent.VK_H) },

		{ "24",       "Datenbank" },
		{ "dblist",   "Datenbanken" },
		{ "2a",       "Datenbank" },
		{ "2c",       "Einfügen" },
		{ "2d",       "Datensatz einfügen" },
		{ "2e",       "Entfernen" },
		{ "2f",       "Markierte Datensätze löschen" },
		{ "2g",       "Information" },

		{ "mn_database", new Integer(KeyEvent.VK_B) },
		{ "mn_dblist",       new Integer(KeyEvent.VK_B) },
		{ "mn_db_new",      new Integer(KeyEvent.VK_N) },
		{ "mn_db_insert",   new Integer(KeyEvent.VK_I) },
		{ "mn_db_remove",   new Integer(KeyEvent.VK_R) },
		{ "mn_db_info",    new Integer(KeyEvent.VK_F) },

		{ "2h",       "Fenster" },
		{ "2i",       "Fenster anordnen" },
		{ "2j",       "Fenster nebeneinander anordnen" },
		{ "2k",       "Fenster gestaffelt anordnen" },
		{ "mn_window",       new Integer(KeyEvent.VK_F) },
		{ "mn_w_arrange",  new Integer(KeyEvent.VK_A) },
		{ "mn_w_tiled",        new Integer(KeyEvent.VK_N) },
		{ "mn_w_cascade",   new Integer(KeyEvent.VK_G) },

		{ "2l",              "Hilfe" },
		{ "2m",          "Inhalt" },
		{ "2n",          "Hilfefenster öffnen" },
		{ "2o",          "Bestellen" },
		{ "2q",          "Registrieren..." },
		{ "2r",          "Schalten Sie Arensus mit Ihrer Benutzer-ID und Seriennummer frei." },
		{ "2s",          "Über Arensus Kreuzworträtsel" },

		{ "mn_help",          new Integer(KeyEvent.VK_H) },
		{ "mn_h_content",  new Integer(KeyEvent.VK_I) },
		{ "mn_h_about",        new Integer(KeyEvent.VK_B) },

		{ "ac_open",     KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK) },  /* Ctrl-O */
		{ "ac_save",     KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK) },  /* Ctrl-S */
		{ "ac_saveas",    KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK) },  /* Ctrl-A */
		{ "ac_new",       KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK) },  /* Ctrl-N */
		{ "ac_import",    KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK) },  /* Ctrl-I */
		{ "ac_export",    KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK) },
		{ "ac_close",      KeyStroke.getKeyStroke(KeyEvent.VK_F4, ActionEvent.CTRL_MASK) },
		{ "ac_print",   KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK) },
		{ "ac_exit",       KeyStroke.getKeyStroke(KeyEvent.VK_F4, ActionEvent.ALT_MASK) },
		{ "ac_zoomin",   KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, ActionEvent.CTRL_MASK) },
		{ "ac_zoomout",  KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, ActionEvent.CTRL_MASK) },
		{ "ac_proposal",   KeyStroke.getKeyStroke(KeyEvent.VK_F1, ActionEvent.CTRL_MASK) },
		{ "ac_lookup",  KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0) },
		{ "ac_h_content",         KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0) },

		{ "7m",       "Die Datenbank %1 wird jetzt geöffnet."},
		{ "7l",       "Die Datenbank %1 wurde erfolgreich geöffnet."},
		{ "7n",       "Die Datenbank %1 wurde geschlossen."},

		{ "3b",       "Lexikon '%1' deaktiviert."},
		{ "3d",       "Das Lexikon '%1' wird jetzt geöffnet."},
		{ "3c",       "Lexikon '%1' erfolgreich geladen."},
		{ "3e",       "%1 Einträge gefunden."},

		{ "2L",       "Vorname:"},
		{ "2M",       "Nachname:"},
		{ "2N",             "Firma:"},

		{ "7o",         "Bitte haben Sie etwas Geduld ..."},
		{ "cid0",         "Kreuzwortärtsel Information"},
		{ "cid1",         "Dateiname:"},
		{ "2A",           "Titel:"},
		{ "2B",           "Autor:"},
		{ "2C",           "Copyright:"},
		{ "2D",           "Beschreibung:"},
		{ "2E",           "Information"},

		{ "2K",           "Statistik"},
		{ "2F",           "Begriffe:"},
		{ "2G",           "Buchstaben:"},
		{ "2H",           "Doppelt belegt:"},
		{ "2I",           "Leer-Felder:"},
		{ "2J",           "Bewertung:"},
		{ "14",           "Buchstaben nicht verwendet:"},
		{ "15",           "Buchstaben verwendet:"},

		{ "2",            "Neues Kreuzworträtsel Dialog"},

		{ "3u",           "Eigene Grösse"},
		{ "3v",           "Free Form"},
		{ "3w",           "Schwedenrätsel"},
		{ "3x",           "Hexagon Puzzle"},

		{ "4I",           "Wörter Auswahl Fenster" },

		{ "3A",           "Definitionen linksbündig darstellen." },
		{ "3B",           "Definitionen zentriert darstellen." },
		{ "3C",           "Definitionen rechtsbündig darstellen." },

		{ "3D",           "Spalten links der Selektion einfügen." },
		{ "3E",           "Spalten rechts der Selektion einfügen." },
		{ "3F",           "Zeilen unterhalb der Selektion einfügen." },
		{ "3G",           "Zeilen oberhalb der Selektion einfügen." },
		{ "3H",           "Ausgewählte Spalten löschen." },
		{ "3I",           "Ausgewählte Zeilen löschen." },
		{ "3J",           "Alle undefinierten Felder in Buchstaben-Felder umwandeln." },

		{ "3K",           "Eingaberichtung wechseln."},
		{ "3L",           "Feld als Buchstabenfeld setzen."},
		{ "3M",           "Feld als Definitionsfeld setzen."},
		{ "3N",           "Feld als Teil eins Lösungswortes."},
		{ "3O",           "Selektions Modus."},
		{ "3P",           "Wort Selektions Modus."},
		{ "3Q",           "Blocke setzen."},
		{ "3R",           "Block symmetrisch setzen."},
		{ "3S",           "Block in zweifach symmetrisch setzen."},
		{ "4f",           "Seite einrichten"},
		{ "4g",           "Oben:"},
		{ "4h",           "Unten:"},
		{ "4i",           "Links:"},
		{ "4j",           "Rechts:"},
		{ "4l",           "Erstellt mit:"},
		{ "4m",           "Lösungen"},
		{ "4n",           "Lösen"},
		{ "4o",           "Waagrecht:"},
		{ "4p",           "Senkrecht:"},
		{ "7L",           "Waagrecht"},
		{ "7M",           "Senkrecht"},

		{ "4q",           "Field-Typ:"},
		{ "4r",           "Definition 1:"},
		{ "4s",           "Definition 2:"},
		{ "4t",           "Pfeil 1:"},
		{ "4u",           "Pfeil 2:"},
		{ "4v",           "Buchstabe:"},
		{ "4w",           "Definition-Nummer"},
		{ "2p",           "Definition-Number:"},
		{ "4x",           "Lösung-Position"},
		{ "7O",          "Solution-Number:"},

		{ "2z",  "Begriffe"},
		{ "4A",           "Balken:"},
		{ "4H",           "Es konnte nicht in die Datei %1 exportiert werden."},
		{ "4E",           "Die Datei %1 existiert bereits. Sie können sie überschreiben oder einen anderen Namen wählen."},


		{ "5h",       "Title anzeigen" },
		{ "5i",       "Author anzeigen" },
		{ "5j",       "Copyright anzeigen" },
		{ "5k",       "Definitionen auf neue Seite" },
		{ "5l",       "Lösungen anzeigen" },
		{ "4T",       "Orientierung:" },
		{ "4U",       "Grösse:" },
		{ "4V",       "Papier" },
		{ "5n",       "Ränder" },
		{ "4X",       "Vertikal" },

		{ "6d",           "Ganz Neu"},
		{ "6e",           "Aus Vorlage"},
		{ "6f",           "Verbliebene Begriffe:"},
		{ "71",           "Verwendete Begriffe:"},
		{ "6h",           "Höhe"},
		{ "6g",           "Breite"},
		{ "6i",           "Titel"},
		{ "6j",           "Autor"},

		{ "6J",           "Datenbank Öffnen"},
		{ "6R",           "Datenbank Sichern"},
		{ "7h",           "Datenbank Bearbeiten"},
		{ "7j",           "Lexikon Öffnen"},
		{ "6P",           "Kreuzworträtsel Öffnen"},

		{ "6I",           "Konnte Datenbank %1 nicht öffnen."},
		{ "6S",           "Konnte Datenbank %1 nicht sichern."},
		{ "7k",           "Konnte das Lexikon '%1' nicht öffnen."},
		{ "6Q",           "Konnte Kreuzworträtsel-Datei %1 nicht lesen."},
		{ "6T",           "Kreuzworträtsel Sichern"},
		{ "6V",           "Kreuzworträtsel Export"},
		{ "6U",           "Konnte Kreuzworträtsel-Datei %1 nicht sichern."},
		{ "6W",           "Konnte Kreuzworträtsel nicht als %1 exportieren."},
		{ "6K",           "Grund:"},
		{ "6L",           "Nicht genügend Arbeitsspeicher vorhanden."},
		{ "6M",           "Datei Lesefehler."},
		{ "6O",           "Datei Schreibfehler."},

		{ "6N",           "Unbekanntes Format."},
		{ "57",           "Lösungen:"},

		{ "3",            "Frei Form Kreuzworträtsel Assistent"},
		{ "5",           "Dieser Assistent hilft Ihnen, Ihre eigenen Frei-Form Kreuzworträtsel " +
		  "zu erstellen. Sie haben hier zwei Möglichkeiten.\n\n" +
		  "Sie können mit einem leeren Frei-Form Kreuzworträtsel beginnen, geben Sie unten " +
		  "die Grösse an oder wählen ein vorhandenes Kreuzworträtsel als Vorlage."},

		{ "6",           "In der Liste unten sehen Sie die geladenen Datenbanken. Sie können hier " +
		  "weitere Datenbanken nachladen, drücken Sie dafür den Button 'Laden...' unten rechts.\n\n" +
		  "Beachten Sie dass ein Haken vor der den zu verwendenden Datenbanken existiert. " +
		  "Im Gesamten sollte es nicht allzuviele Begriffe verwendet werden!"},

		{ "7",           "Arensus sucht jetzt nach Kreuzworträtsel. Unten Sehen Sie Vorschläge der gefundenen Lösungen. " +
		  "Wenn Sie eine der Lösungen verwenden möchten, drücken Sie auf den Button 'Übernehmen'. " +
		  "Um den Assistenten zu beenden, klicken Sie auf den Button 'Schliessen'"
		},

		{ "4",         "Kreuzworträtsel Assistent"},

		{ "8",           "Dieser Assistent hilft Ihnen beim Erstellen von Kreuzworträtsel. Sie haben hier zwei Möglichkeiten.\n\n" +
		  "Sie können entweder ein völlig neues Kreuzworträtsel anfangen. Geben Sie dazu unten " +
		  "die Grösse an. Oder Sie können als Vorlage ein bereits vorhandenes Kreuzworträtsel angeben. " +
		  "Wählen Sie dazu eines aus der Liste der bereits geöffneten aus. Mit der letzteren Methode erhält man bessere Kreuzworträtsel."},

		{ "9",           "In der Liste unten sehen Sie die geladenen Datenbanken. Sie können hier " +
		  "weitere Datenbanken nachladen, drücken Sie dafür den Button 'Laden...' unten rechts.\n\n" +
		  "Alle Datenbanken mit einem Haken werden dann für das Erstellen verwendet. Es werden sehr viele Begriffe benötigt um lückenlose Kreuzworträtsel zu erstellen."},

		{ "a",           "Arensus sucht jetzt nach gültigen Kreuzworträtsel. Unten Sehen Sie die gefundenen Lösungen. " +
		  "Wenn Sie eine verwenden möchten, drücken Sie auf den Button 'Übernehmen'."},

		{ "4J",           "Lizenz"},
		{ "4L",           "Bilder"},

		{ "4R",           "Produkt:"},
		{ "4S",           "Lizenz-Schlüssel:"},
		{ "7W",           "Lizenz-Datei:" },

		{ "74",           "Grösse berechnet" },
		{ "66",           "Zellenbreite:" },
		{ "67",           "Breite Definitionsliste:" },
		{ "68",           "Rahmen" },
		{ "69",           "Url zur Hilfe:" },

		{ "6b",           "Farb-Schema" },
		{ "6c",           "Texte" },

		{ "5p",           "Farb-Schema:" },
		{ "5q",           "Schema Sichern..." },
		{ "5r",           "Schema Löschen" },
		{ "5s",           "Hintergrundfarbe Applet" },
		{ "5t",           "Schriftfarbe Definitions-Bereich" },
		{ "5u",           "Hintergrundfarbe Definitions-Bereich" },
		{ "5v",           "Hintergrundfarbe Buchstabenfeld" },
		{ "5w",           "Hintergrundfarbe Buchstabenfeld Hi1" },
		{ "5x",           "Hintergrundfarbe Buchstabenfeld Hi2" },
		{ "5y",           "Hintergrundfarbe Rätsel" },
		{ "5z",           "Farbe Rätselrand" },
		{ "5A",           "Farbe Pfeile" },
		{ "5B",           "Farbe Definitions-Number" },
		{ "5C",           "Farbe Lösungs-Buchstaben Position" },
		{ "5D",           "Farbe Balken" },
		{ "5E",           "Farbe Rand" },
		{ "5F",           "Farbe Block" },
		{ "5G",           "Hintergrundfarbe Definitionsfeld" },
		{ "5H",           "Schriftfarbe Definitionsfeld" },
		{ "5I",           "Hintergrundfarbe Definitionsliste" },
		{ "5J",           "Schriftfarbe Definition" },
		{ "5K",           "Scrollbalken Aussen" },
		{ "5L",           "Scrollbalken Innen" },
		{ "5M",           "Scrollbalken-Rand Aussen" },
		{ "5N",           "Scrollbalken-Rand Innen" },

		{ "5O",           "Schriftfarbe Bleistift" },
		{ "5P",           "Schriftfarbe Bleistift Hi1" },
		{ "5Q",           "Schriftfarbe Bleistift Hi2" },
		{ "5R",           "Schriftfarbe Kugelschreiber" },
		{ "5S",           "Schriftfarbe KugelschreiberHi1" },
		{ "5T",           "Schriftfarbe Kugelschreiber Hi2" },
		{ "5U",           "Schriftfarbe Toolbar" },
		{ "5Ub",          "Hintergrundfarbe Toolbar" },
		{ "5V",           "Hintergrund-Bild:" },
		{ "5W",           "Bild 1:" },
		{ "5X",           "Bild 2:" },
		{ "5Y",           "Bild 3:" },
		{ "5Z",           "Bild 4:" },
		{ "60",           "Bild 5:" },

		{ "4Z",           "Vertikal:" },

		{ "50",           "Ansicht vergrössern:" },
		{ "51",           "Ansicht verkleinern:" },
		{ "52",           "Bleistift verwenden:" },
		{ "53",           "Kugelschreiber verwenden:" },
		{ "54",           "Information:" },
		{ "55",           "Hilfe:" },

		{ "56",           "Lösung:" },
		{ "57",           "Lösungen:" },

		{ "4B",           "Die Datei %1 konnte nicht geöffnet werden."},
		{ "4C",           "Die Datei %1 konnte nicht gesichert werden."},

		{ "6l",           "Alle Auswählen"},
		{ "6k",           "Nichts Auswählen"},

		{ "6E",           "Block Farbe:" },
		{ "6F",           "Leerfeld Farbe:" },

		{ "2W",           "Musterweg 1\n0000 Musterstadt\nSchweiz" },
		{ "2V",           "Copyright (C) 2002-2004 bei Max Muster <info@beispielsoft.example>\nAlle Rechte vorbehalten." },
		{ "2X",           "Tel.: +41 00 0000000\nFax.: +41 0 0000000" },

		{ "0W",           "Orientierung wechseln" },
		{ "0X",           "Zu Buchstabe(n)" },
		{ "0Y",           "Zu Block" },

		{ "4D",           "1 Definition" },
		{ "6X",           "2 Definitionen" },

		{ "0Z",           "Zeile(n) löschen" },
		{ "10",           "Spalte(n) löschen" },
		{ "11",           "Zeile(n) oben einfügen" },
		{ "12",           "Spalte(n) links einfügen" },
		{ "6G",           "Zeile(n) unten einfügen" },
		{ "6H",           "Spalte(n) rechts einfügen" },
		{ "13",           "Kanditdaten anzeigen" },

		{ "6Y",           "Geänderte Daten Vorhanden" },
		{ "6Z",           "Öffnen Fehlgeschlagen" },
		{ "70",           "Zu Schwedenrätsel" },
		{ "73",           "Definitionen numerieren" },
		{ "7i",           "Kleine Schrift" },

		{ "7p",           "Fortschritt . . ." },
		{ "7s",           "Minimale Wortlänge 2" },

		{ "7t",           "Minimale Wortlänge 3" },

		{ "7q",           "Diese Produkt wurde von '%1' lizenziert.\n\n" +
		  "Lizenz-Nummer: %2-%3\n" +
		  "Lizenz-Schlüssel: %4"},

		{ "7r",           "Dieses Produkt wurde noch nicht lizenziert, wenn Sie es länger " +
		  "als 30 Tage verwenden möchten, dann müssen Sie eine gültige Lizenz erwerben. " +
		  "Bitte gehen Sie für eine Bestellung auf die Website http://www.beispielsoft.example/" },

		{ "7E",           "Felder Spiegeln" },

		{ "7F",           "Alle Definitionen Entfernen" },
		{ "7G",           "Alle Buchstaben Entfernen" },
		{ "7H",           "Alle Blöcke Entfernen" },
		{ "7I",           "Alle Balken Entfernen" },
		{ "7J",           "Alle Leerfelder Entfernen" },
		{ "7K",           "Definitionenliste" },

		{ "7R",           "http://www.beispielsoft.example/files/arensus.update.info.de.xml" },

		{ "P",
		  "Suchen Sie jetzt automatisch nach einer neuen Arensus Version auf der Beispiel Soft Homepage "+
		  "http://www.beispielsoft.example/ Klicken Sie auf den Button <b>Prüfen</b> um fortzufahren. "+
		  "Dabei wird die Datei http://www.beispielsoft.example/files/arensus.update.info.de.xml gelesen und analysiert. "+
		  "Klicken Sie auf <b>Abbrechen</b> um den Vorgang vorzeitig zu beenden." },

		{ "G",
		  "Es werden jetzt Informationen von der Homepage http://www.beispielsoft.example/ geholt."+
		  "<br><br>Bitte warten..." },

		{ "7Q",
		  "Auf der Homepage http://www.beispielsoft.example/ gibt es eine neuere Version. "+
		  "Arensus kann nicht automatisch aktualisiert werden. Sie müssen dazu die Homepage "+
		  "besuchen und die aktuellste Version herunterladen und selber installieren. "+
		  "Folgende Punkte sind neu bei %1:" },

		{ "7T",
		  "Es kann im Moment keine Update-Prüfung durchgeführt werden. "+
		  "Besuchen Sie die Arensus Homepage http://www.beispielsoft.example/ um die aktuellste Version herunterzuladen." },


		{ "7S",
		  "<b>Gratuliere!</b><br><br>Sie besitzen die neueste Version. <br><br>%1 ist noch aktuell." },
	};

	/**
	 * Returns the shared static table itself, not a copy, so every caller receives the same array.
	 * Any element a caller writes becomes visible to all other callers and to later calls. The
	 * table is completely built during class initialization, so the method does no work of its own
	 * and gives the same result however often it is called. It is public while the field is
	 * protected, so code outside the package and class hierarchy can reach the data only through
	 * this method.
	 */
	public Object[][] getContents()
	{
		// Each call yields the identical reference, so results from two calls compare equal with
		// ==. The rows keep their declaration order, which matters to any caller that walks the
		// array instead of looking up a single key. Texts holding %1 to %4 carry placeholder
		// tokens; for example, B and H contain %1 twice and 7q uses %1 through %4. Some values
		// contain tags such as <b> and <br> while others use plain newlines, so each string must
		// be shown by a component that fits its format.
		return contents;
	}

}
