package ch.tea.toohot.export;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The .tdb block format: what the database saver writes, the loader's stream gives back byte for byte. */
class WordsFormatTest
{
	@TempDir
	File dir;

	@Test
	void prefetchStreamGivesBackEveryByteOfABlockFile() throws Exception
	{
		for (int length : new int[] {2500, 2048, 20}) {  // a short last block, none, and a file shorter than a block
			byte[] data = new byte[length];
			new Random(length).nextBytes(data);
			File file = new File(dir, length + ".tdb");
			BlockOutputStream out = new BlockOutputStream(file, 256);
			for (int i = 0; i < length; i += 512)        // in the deflater's 512-byte pieces, as ZipSaver writes
				out.write(data, i, Math.min(512, length - i));
			out.close();

			PrefetchInputStream in = new PrefetchInputStream(file.toURI().toURL(), 256);
			ByteArrayOutputStream got = new ByteArrayOutputStream();
			byte[] buf = new byte[300];
			for (int n; (n = in.read(buf, 0, buf.length)) > 0; )
				got.write(buf, 0, n);
			assertEquals(-1, in.read(buf, 0, buf.length), "end of length " + length);
			assertArrayEquals(data, got.toByteArray(), "length " + length);
		}
		// the short file is no database: the loader reports it instead of hanging
		assertThrows(java.io.IOException.class, () -> new TxtClueReader().loadTxt(new ch.tea.toohot.category.Category(new File(dir, "20.tdb").getPath(), 1)));
	}

	@Test
	void tdb2ArchiveWritesTheSameRecordOnEverySave() throws Exception
	{
		ch.tea.toohot.category.Category words = new ch.tea.toohot.category.Category(new File(dir, "w.zip").getPath(), 1);
		words.addEntry(new ch.tea.toohot.filter.NameFilter("Owl", "EULE"));
		for (int save = 0; save < 2; save++) {     // saved, then the archive loaded and saved again
			new ZipExporter(words).saveFile(words.getName());
			words = new ZipPuzzleLoader().loadPuzzle(new ch.tea.toohot.category.Category(words.getName(), 1));
			assertEquals("[2, 5, 2990, 342]", ((ch.tea.toohot.filter.NameFilter) words.getEntries().get(0)).getSubitems().toString());
		}
	}
}
