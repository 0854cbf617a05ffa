/*
 * Defines the lookup keys for resource strings as constant String fields. The interface has no
 * methods and exists only to hold these values. Callers read them as ResourceKeys.keyX, or
 * implement the interface to use the bare names. Each field is a literal, so it is a compile-time
 * constant: javac copies its value into every class that refers to it. A changed value takes
 * effect in a caller only after that caller is recompiled, so edit a value here only together with
 * its users. The grouping by blank lines and the order of the fields have no effect on the
 * compiler or on lookups.
 */
package ch.tea.toohot.resource;

/** Lookup keys of resource strings. */
public interface ResourceKeys
{
	/**
	 * The value of each key-prefixed field is its name with the leading "key" removed, so keyb
	 * holds "b" and keyB holds "B". keyLang is the one exception. A lookup by exact string tells
	 * "b" and "B" apart. A store or comparison that ignores case would merge the two and return a
	 * single resource for both fields.
	 */
	public String keyb = "b";
	public String keyw = "w";
	public String keyB = "B";
	public String keyD = "D";
	public String keyE = "E";
	public String keyH = "H";
	public String keyK = "K";
	public String keyU = "U";

	/**
	 * Two-character keys begin here. Their characters come from digits and letters of both cases.
	 * "6z" and "6Z" (key6Z) are separate keys that differ only in the case of the second
	 * character, as "6z".equals("6Z") is false.
	 */
	public String key6z = "6z";
	public String key3g = "3g";
	public String key3h = "3h";
	public String key3i = "3i";
	public String key3j = "3j";
	public String key3k = "3k";

	public String keyg = "g";

	public String keyh = "h";
	public String keyi = "i";
	public String keyj = "j";
	public String keyk = "k";

	/**
	 * key0o holds "0o" and key0O holds "0O". These are distinct values whose letters differ only
	 * by case, so a caller must pick the field by its exact name.
	 */
	public String keyl = "l";
	public String key0v = "0v";
	public String key0o = "0o";
	public String key97 = "97";

	public String keym = "m";
	public String key7L = "7L";

	/**
	 * key4o ("4o") and key4O ("4O") form another pair that differs only by case. Copying one name
	 * where the other was meant still compiles and still finds a resource, but it finds the other
	 * entry.
	 */
	public String key4o = "4o";
	public String key6o = "6o";

	public String keyn = "n";
	public String key86 = "86";
	public String key85 = "85";
	public String key87 = "87";

	public String key0B = "0B";
	public String key33 = "33";
	public String key0t = "0t";
	public String key0Q = "0Q";
	public String key16 = "16";
	public String key4t = "4t";
	public String key4u = "4u";
	public String key6j = "6j";
	public String key2B = "2B";
	public String key2Z = "2Z";

	public String key0H = "0H";
	public String key5V = "5V";
	public String key4A = "4A";
	public String key6E = "6E";
	/**
	 * key5n ("5n") has a near twin, key5N ("5N"), declared further down. Keep both values spelled
	 * exactly as they are, because many pairs in this interface differ only in case.
	 */
	public String key5n = "5n";
	public String key0N = "0N";
	public String key5g = "5g";
	public String key4h = "4h";
	public String key0u = "0u";
	public String key5A = "5A";
	public String key74 = "74";
	public String keyo = "o";
	public String keyc = "c";
	public String key9e = "9e";
	public String key5D = "5D";

	public String key5s = "5s";
	public String key5F = "5F";
	public String key5E = "5E";
	public String key5H = "5H";

	public String key5t = "5t";
	public String key5u = "5u";

	public String key5y = "5y";
	public String key5z = "5z";

	public String key5B = "5B";

	public String key5C = "5C";

	public String key5G = "5G";
	public String key5I = "5I";

	public String key5J = "5J";
	public String key1v = "1v";
	public String key0M = "0M";
	public String key4k = "4k";
	public String key4d = "4d";
	public String key0T = "0T";

	public String key5L = "5L";

	public String key5N = "5N";

	public String key5v = "5v";

	public String key5w = "5w";
	public String key5x = "5x";

	public String key99 = "99";
	public String key9c = "9c";

	/**
	 * keyp holds the lowercase "p". keyP, near the end of the interface, holds the uppercase "P",
	 * and the two are looked up as separate keys.
	 */
	public String keyp = "p";
	public String key0A = "0A";
	public String key30 = "30";
	public String key0s = "0s";
	public String key31 = "31";
	public String key7K = "7K";

	public String key4w = "4w";
	public String key2p = "2p";
	public String key0V = "0V";
	public String key5K = "5K";
	public String key5M = "5M";
	public String key5O = "5O";
	public String key5P = "5P";
	public String key5Q = "5Q";

	public String key5R = "5R";
	public String key5S = "5S";

	public String key5T = "5T";
	public String key5U = "5U";
	public String key9d = "9d";

	/**
	 * Single-character keys are spread across several groups, so their placement says nothing
	 * about which key is which. To see whether a value is already taken, search the whole
	 * interface rather than this block alone.
	 */
	public String keyv = "v";

	public String keyx = "x";
	public String keyy = "y";
	public String keyz = "z";
	public String keyA = "A";

	public String keyF = "F";
	public String key7D = "7D";

	public String keyI = "I";
	public String key3f = "3f";

	public String keyu = "u";
	public String keyf = "f";

	public String keyt = "t";
	public String key88 = "88";

	public String keys = "s";
	public String key79 = "79";
	public String key78 = "78";
	public String keyL = "L";
	public String key6D = "6D";
	public String keyM = "M";
	public String keyN = "N";
	public String keyO = "O";

	public String keyr = "r";
	public String keye = "e";

	public String keyQ = "Q";
	public String keyq = "q";

	public String key7a = "7a";
	public String key7b = "7b";
	public String key7c = "7c";
	public String key7d = "7d";
	public String key7g = "7g";

	public String key95 = "95";
	public String key9b = "9b";
	public String keyS = "S";
	public String keyT = "T";
	public String key9f = "9f";

	public String keyV = "V";
	public String keyW = "W";
	public String keyX = "X";

	public String keyY = "Y";
	public String keyZ = "Z";

	/**
	 * key00 holds "00". It is distinct from key0 ("0"), which has a different length, and from
	 * key05 ("05"), which is declared near the end. Leading zeros are part of these keys: a caller
	 * that builds a key by converting a number would get "0" and not "00".
	 */
	public String key00 = "00";
	public String key7P = "7P";

	/**
	 * key01 to key0a continue the "0"-prefixed keys, and key96 sits among them. Because of the
	 * mixed order, checking whether a value is already in use means searching the whole file.
	 */
	public String key01 = "01";
	public String key02 = "02";
	public String key03 = "03";
	public String key04 = "04";
	public String key96 = "96";
	public String key06 = "06";
	public String key07 = "07";
	public String key08 = "08";
	public String key09 = "09";
	public String key0a = "0a";

	public String key0b = "0b";
	public String key0c = "0c";
	public String key0d = "0d";
	public String key0e = "0e";

	public String key0f = "0f";
	public String key0g = "0g";
	public String key0h = "0h";
	public String key0i = "0i";

	public String key6A = "6A";
	public String key0j = "0j";
	public String key0k = "0k";
	public String key0l = "0l";

	public String key0m = "0m";
	public String key0n = "0n";
	public String key0p = "0p";
	public String key0q = "0q";
	public String key0r = "0r";
	public String key0w = "0w";
	public String key0x = "0x";
	public String key0y = "0y";
	public String key0z = "0z";

	public String key0C = "0C";
	public String key6n = "6n";

	public String key0D = "0D";
	public String key0E = "0E";
	public String key0F = "0F";
	public String key0G = "0G";

	public String key0I = "0I";
	public String key0J = "0J";
	public String key0K = "0K";
	public String key0L = "0L";

	public String key0O = "0O";
	public String key0P = "0P";
	public String key0U = "0U";
	public String key0R = "0R";
	public String key0S = "0S";
	public String key6B = "6B";
	public String key6C = "6C";

	/**
	 * The descr fields follow their own pattern. Each value is "descr_" followed by the lowercased
	 * suffix of the field name, so descrJpg holds "descr_jpg" and descrEps holds "descr_eps".
	 * Unlike the key-prefixed fields, the name here does not equal the value.
	 */
	public String descrEps = "descr_eps";
	public String descrEmf = "descr_emf";
	public String descrHtml = "descr_html";
	public String descrJpg = "descr_jpg";
	public String descrPdf = "descr_pdf";
	public String descrPng = "descr_png";

	/**
	 * descrGif and descrSvg follow the same "descr_" pattern, with the suffix in lower case.
	 */
	public String descrGif = "descr_gif";
	public String descrSvg = "descr_svg";

	/**
	 * descrTcc, descrPuz, descrTdb, descrTpz and descrTha follow the same pattern. For example,
	 * descrTha gives "descr_tha".
	 */
	public String descrTcc = "descr_tcc";
	public String descrPuz = "descr_puz";
	public String descrTdb = "descr_tdb";
	public String descrTpz = "descr_tpz";
	public String descrTha = "descr_tha";

	/**
	 * descrCsv yields "descr_csv" and descrTxt yields "descr_txt". These strings are longer than
	 * any key-prefixed value, so they cannot collide with them.
	 */
	public String descrCsv = "descr_csv";
	public String descrTxt = "descr_txt";

	public String key6p = "6p";
	public String key6q = "6q";
	public String key6r = "6r";
	public String key6s = "6s";
	public String key6t = "6t";
	public String key6u = "6u";
	public String key6v = "6v";
	public String key6w = "6w";
	public String key6x = "6x";
	public String key6y = "6y";
	public String key72 = "72";

	/**
	 * key17 to key1b continue the digit-first keys. "1a" and "1A" (key1A, near the end) are
	 * separate keys, as are "1b" and "1B".
	 */
	public String key17 = "17";
	public String key18 = "18";
	public String key19 = "19";
	public String key1a = "1a";
	public String key1b = "1b";

	public String key1c = "1c";
	public String key1d = "1d";
	public String key1e = "1e";
	public String key1f = "1f";

	public String key1g = "1g";
	public String key1h = "1h";
	public String key1i = "1i";
	public String key1j = "1j";
	public String key1k = "1k";
	public String key1l = "1l";
	public String key1m = "1m";
	public String key1n = "1n";
	public String key1o = "1o";
	public String key1p = "1p";
	public String key1q = "1q";
	public String key1r = "1r";
	public String key1s = "1s";
	public String key1t = "1t";
	public String key1u = "1u";

	public String key1w = "1w";
	public String key1x = "1x";
	public String key1y = "1y";
	public String key1z = "1z";
	public String key4c = "4c";
	public String key1B = "1B";
	public String key1C = "1C";
	public String key1D = "1D";
	public String key1E = "1E";
	public String key1F = "1F";

	public String key1G = "1G";
	public String key1H = "1H";
	public String key1I = "1I";
	public String key1J = "1J";
	public String key1K = "1K";
	/**
	 * key0 and key1 hold the one-character strings "0" and "1" in the middle of two-character
	 * keys. "1" is a different key from every "1x" value, such as "1L" declared next. A lookup
	 * never matches by prefix.
	 */
	public String key0 = "0";
	public String key1 = "1";
	public String key1L = "1L";
	public String key1M = "1M";
	public String key1N = "1N";
	public String key1O = "1O";

	public String key1P = "1P";
	public String key1Q = "1Q";
	public String key1R = "1R";
	public String key1S = "1S";
	public String key1T = "1T";
	public String key1U = "1U";
	public String key1V = "1V";
	public String key1W = "1W";
	public String key1X = "1X";
	public String key1Y = "1Y";
	public String key1Z = "1Z";
	public String key20 = "20";
	public String key21 = "21";
	public String key22 = "22";
	public String key23 = "23";
	public String key24 = "24";
	public String key25 = "25";
	public String key26 = "26";
	public String key27 = "27";

	/**
	 * key2a holds "2a" and key2b, declared near the end, holds "2b". key2A and key2B are their
	 * uppercase twins elsewhere in the interface.
	 */
	public String key28 = "28";
	public String key29 = "29";
	public String key2a = "2a";
	public String key2c = "2c";
	public String key2d = "2d";
	public String key2e = "2e";
	public String key2f = "2f";
	public String key2g = "2g";
	public String key2h = "2h";
	public String key2i = "2i";
	public String key2j = "2j";
	public String key2k = "2k";
	public String key2l = "2l";
	public String key2m = "2m";
	public String key2n = "2n";
	public String key2o = "2o";
	public String key2q = "2q";
	public String key2r = "2r";
	public String key2s = "2s";
	public String key2t = "2t";
	public String key2u = "2u";
	public String key2v = "2v";
	public String key2w = "2w";
	public String key2x = "2x";
	public String key2y = "2y";
	public String key98 = "98";

	public String key2z = "2z";
	public String key2A = "2A";
	public String key2C = "2C";
	public String key2D = "2D";
	public String key2E = "2E";
	public String key2F = "2F";
	public String key2G = "2G";
	public String key2H = "2H";
	public String key2I = "2I";
	public String key15 = "15";
	public String key2J = "2J";
	public String key14 = "14";
	public String key2K = "2K";
	public String key84 = "84";
	public String key82 = "82";
	public String key83 = "83";
	public String key7u = "7u";
	public String key7v = "7v";
	public String key7z = "7z";
	public String key7A = "7A";
	public String key7B = "7B";

	public String key7w = "7w";
	public String key7x = "7x";
	public String key7y = "7y";

	public String key2L = "2L";
	public String key2M = "2M";
	public String key2N = "2N";
	public String key2O = "2O";
	public String key2P = "2P";
	public String key2Q = "2Q";
	public String key2R = "2R";
	public String key2S = "2S";
	public String key2T = "2T";
	public String key2U = "2U";
	public String key2V = "2V";
	public String key2W = "2W";
	public String key2X = "2X";
	public String key2Y = "2Y";
	public String key7f = "7f";
	public String key32 = "32";
	public String key34 = "34";
	public String key35 = "35";
	public String key36 = "36";
	public String key37 = "37";
	public String key38 = "38";
	public String key39 = "39";
	public String key3a = "3a";
	public String key3b = "3b";
	public String key3c = "3c";

	public String key7m = "7m";
	public String key7l = "7l";
	public String key7n = "7n";

	public String key3d = "3d";
	public String key3e = "3e";
	public String key7o = "7o";
	public String key3l = "3l";
	public String key3m = "3m";
	public String key3n = "3n";
	public String key3o = "3o";
	public String key3p = "3p";
	public String key3q = "3q";
	public String key3r = "3r";
	public String key3s = "3s";
	public String key3t = "3t";
	/**
	 * key3 to key9, then keya, then key2 hold single characters. The out-of-sequence key2 changes
	 * nothing, because each field is looked up by its own value and not by its position.
	 */
	public String key3 = "3";
	public String key4 = "4";
	public String key5 = "5";
	public String key6 = "6";
	public String key7 = "7";
	public String key8 = "8";
	public String key9 = "9";
	public String keya = "a";
	public String key2 = "2";

	/**
	 * key3u to key4s form a long run of two-character keys. Letters in the second place appear in
	 * both cases: for example "3u" here and "3U" (key3U) a few fields below.
	 */
	public String key3u = "3u";
	public String key3v = "3v";
	public String key3w = "3w";
	public String key3x = "3x";
	public String key3y = "3y";
	public String key3z = "3z";
	public String key3A = "3A";
	public String key3B = "3B";
	public String key3C = "3C";
	public String key3D = "3D";
	public String key3E = "3E";
	public String key3F = "3F";
	public String key3G = "3G";
	public String key3H = "3H";
	public String key3I = "3I";
	public String key3J = "3J";
	public String key3K = "3K";
	public String key3L = "3L";
	public String key3M = "3M";
	public String key3N = "3N";
	public String key3O = "3O";
	public String key3P = "3P";
	public String key3Q = "3Q";
	public String key3R = "3R";
	public String key3S = "3S";
	public String key3U = "3U";
	public String key3V = "3V";
	public String key3W = "3W";
	public String key3X = "3X";
	public String key3Y = "3Y";
	public String key3Z = "3Z";
	public String key40 = "40";
	public String key41 = "41";
	public String key42 = "42";
	public String key43 = "43";
	public String key44 = "44";
	public String key45 = "45";
	public String key46 = "46";
	public String key47 = "47";
	public String key48 = "48";
	public String key49 = "49";
	public String key4a = "4a";
	public String key4b = "4b";
	public String key4e = "4e";
	public String key4f = "4f";
	public String key4g = "4g";
	public String key4i = "4i";
	public String key4j = "4j";
	public String key4l = "4l";
	public String key4n = "4n";
	public String key7M = "7M";
	public String key4p = "4p";
	public String key4q = "4q";
	public String key4r = "4r";
	public String key4s = "4s";

	/**
	 * key80 to key7O mix prefixes within one group. key7O ("7O") and key7o ("7o") are again a pair
	 * that differs only by case.
	 */
	public String key80 = "80";
	public String key4v = "4v";
	public String key7Z = "7Z";
	public String key81 = "81";
	public String key56 = "56";
	public String key4x = "4x";
	public String key7O = "7O";

	public String key94 = "94";
	public String key4m = "4m";

	public String key57 = "57";
	public String key4y = "4y";
	public String key4z = "4z";
	public String key4B = "4B";
	public String key4C = "4C";
	public String key7p = "7p";
	public String key6J = "6J";

	public String key7j = "7j";
	public String key6R = "6R";

	public String key7h = "7h";
	public String key6P = "6P";

	public String key6T = "6T";
	public String key6V = "6V";
	public String key6I = "6I";

	public String key7k = "7k";
	public String key6S = "6S";
	public String key6U = "6U";
	public String key4H = "4H";
	public String key6W = "6W";
	public String key6Q = "6Q";
	public String key4E = "4E";

	/**
	 * key4F to key4Z cover many uppercase second letters. Most of these have lowercase twins in
	 * other groups, such as "4f" (key4f) and "4j" (key4j).
	 */
	public String key4F = "4F";
	public String key4G = "4G";
	public String key4I = "4I";
	public String key4J = "4J";
	public String key4K = "4K";
	public String key4L = "4L";
	public String key4M = "4M";
	public String key4N = "4N";
	public String key4O = "4O";
	public String key4P = "4P";
	public String key4Q = "4Q";
	public String key4R = "4R";
	public String key4S = "4S";
	public String key7W = "7W";
	public String key4T = "4T";
	public String key4U = "4U";
	public String key4V = "4V";
	public String key4W = "4W";
	public String key4X = "4X";
	public String key4Y = "4Y";
	public String key4Z = "4Z";

	/**
	 * In this group and the next, keys with first character 8 or 9 alternate with keys with first
	 * character 5. Their order is arbitrary.
	 */
	public String key89 = "89";
	public String key50 = "50";

	public String key90 = "90";
	public String key51 = "51";
	public String key91 = "91";
	public String key52 = "52";
	public String key92 = "92";
	public String key53 = "53";
	public String key54 = "54";

	public String key93 = "93";
	public String key55 = "55";
	public String key58 = "58";
	public String key59 = "59";
	public String key5a = "5a";
	public String key5b = "5b";

	public String key5c = "5c";
	public String key5d = "5d";

	public String key5e = "5e";
	public String key5f = "5f";
	public String key5h = "5h";
	public String key5i = "5i";
	public String key5j = "5j";

	public String key5k = "5k";
	public String key5l = "5l";
	public String key5m = "5m";

	public String key5o = "5o";
	public String key5p = "5p";
	public String key5q = "5q";
	public String key5r = "5r";

	/**
	 * key5W to key61 continue the mixed keys. "5W" (key5W) differs from "5w" (key5w) only by case.
	 */
	public String key5W = "5W";
	public String key5X = "5X";
	public String key5Y = "5Y";
	public String key5Z = "5Z";
	public String key60 = "60";
	public String key61 = "61";

	/**
	 * key62 to key6f, with key6F ("6F") placed among them, differ from key6f ("6f") only by case.
	 */
	public String key62 = "62";
	public String key63 = "63";
	public String key64 = "64";
	public String key65 = "65";
	public String key66 = "66";
	public String key6F = "6F";
	public String key67 = "67";
	public String key68 = "68";
	public String key69 = "69";
	public String key6a = "6a";
	public String key6b = "6b";
	public String key6c = "6c";
	public String key6d = "6d";
	public String key6e = "6e";
	public String key6f = "6f";

	public String key71 = "71";

	public String key6g = "6g";
	public String key6h = "6h";
	public String key6i = "6i";
	public String key9a = "9a";
	public String key7N = "7N";
	public String key6k = "6k";
	public String key6l = "6l";
	public String key7X = "7X";
	public String key7Y = "7Y";
	public String key6m = "6m";
	public String key0W = "0W";
	public String key0X = "0X";
	public String key0Y = "0Y";
	public String key4D = "4D";
	public String key6X = "6X";
	public String key0Z = "0Z";

	/**
	 * key05 and key7e near the end of this group are placed out of sequence, which has no effect.
	 * "05" keeps its leading zero as part of the value.
	 */
	public String key10 = "10";
	public String key11 = "11";
	public String key12 = "12";
	public String key6G = "6G";
	public String key6H = "6H";
	public String key13 = "13";
	public String key6K = "6K";
	public String key6L = "6L";
	public String key6M = "6M";
	public String key6O = "6O";
	public String key6N = "6N";
	public String key6Y = "6Y";
	public String key6Z = "6Z";
	public String key70 = "70";
	public String key73 = "73";
	public String key75 = "75";
	public String key76 = "76";
	public String key77 = "77";
	public String key7i = "7i";
	public String key7q = "7q";
	public String key7r = "7r";
	public String key7s = "7s";
	public String key7t = "7t";
	public String key7E = "7E";
	public String key7F = "7F";
	public String key7G = "7G";
	public String key7H = "7H";
	public String key7I = "7I";
	public String key7J = "7J";
	public String key05 = "05";
	public String key7U = "7U";
	public String key7V = "7V";
	public String key7e = "7e";

	/**
	 * keyLang holds "lang". It is the only key-prefixed field whose value is not the name suffix
	 * as written: the suffix is "Lang", but the value is lowercase.
	 */
	public String keyLang = "lang";
	public String key1A = "1A";
	public String key2b = "2b";

	public String key7C = "7C";
	public String key7R = "7R";

	/**
	 * keyP ("P") and keyG ("G") are the uppercase partners of keyp ("p") and keyg ("g"). Each pair
	 * gives two separate resource lookups.
	 */
	public String keyP = "P";
	public String keyG = "G";

	/**
	 * When you add a key, choose a value that does not already appear in this interface. Two
	 * fields with the same value would fetch the same resource, and the compiler does not detect
	 * it.
	 */
	public String key7Q = "7Q";
	public String key7T = "7T";
	public String key7S = "7S";
}
