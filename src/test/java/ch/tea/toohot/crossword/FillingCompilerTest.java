/*
 * Builds a one-row grid and an in-memory word table, lets the compiler collect candidates for each
 * slot, then runs filling with a listener that records states until the compiler reports it is
 * done.
 */
package ch.tea.toohot.crossword;

import static org.junit.jupiter.api.Assertions.*;

import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.entries.Folder;
import ch.tea.toohot.model.Term;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The rules the crossword assistant's list mode rests on: slots end at bars, folders must be active. */
class FillingCompilerTest
{
	private static Hashtable databases(boolean active, String... words)
	{
		// Every word goes into one folder under key 0, active or not as asked, each with a made-up
		// clue.
		Vector entries = new Vector();
		for (String w : words)
			entries.add(new Term("clue " + w, w));
		Hashtable result = new Hashtable();
		result.put(new Integer(0), new Folder(entries, active, 0));
		return result;
	}

	/** One row of five letter cells, split by a bar on the right edge of the second. */
	private static FillingCompiler compiler(Hashtable databases)
	{
		Puzzle p = new Puzzle(1, 5);
		for (int c = 0; c < 5; c++)
			p.getCell(0, c).setType(1);
		p.getCell(0, 1).setBarrier(true, 2);
		FillingCompiler f = new FillingCompiler();
		f.setWordLength(2);
		f.setGrid(p);
		f.collectWords(databases);
		return f;
	}

	@Test
	void aBarSplitsTheRowIntoTwoWords() throws Exception
	{
		// The slots are two and three letters long. ABCDE fits neither, so only OX and SUN can
		// fill them, which gives OXSUN.
		FillingCompiler f = compiler(databases(true, "ABCDE", "OX", "SUN"));
		assertTrue(f.hasCandidates());
		BlockingQueue<Integer> states = new ArrayBlockingQueue<>(100);
		f.addChangeListener(e -> states.offer(f.getState()));
		f.assignRandomWords();
		f.startFilling();
		Integer state;
		// Each state change is queued. The loop waits up to 10 s per change and stops at
		// STATE_DONE, or with null on a timeout, which then fails the assertion below.
		do
			state = states.poll(10, TimeUnit.SECONDS);
		while (state != null && state != CrosswordCompiler.STATE_DONE);
		f.stopFilling();
		assertEquals(CrosswordCompiler.STATE_DONE, state);
		String row = "";
		for (int c = 0; c < 5; c++)
			row += f.fillGrid().getCell(0, c).getLetter();
		assertEquals("OXSUN", row);
	}

	@Test
	void slotsWithoutWordsOfTheirLengthOrInactiveFoldersLeaveNoCandidates()
	{
		// In the first call OX fits the first slot, but no three-letter word exists for the
		// second. In the second call the words fit, but the folder is inactive.
		assertFalse(compiler(databases(true, "OX", "ABCDE")).hasCandidates());
		assertFalse(compiler(databases(false, "OX", "SUN")).hasCandidates());
	}
}
