/*
 * Checks that starting through the harness shows the main window with seven menus and leaves the
 * editor unlicensed, and that a licence key that is not a number is rejected without an exception.
 */
package ch.tea.toohot;

import static org.junit.jupiter.api.Assertions.*;

import ch.tea.toohot.filter.LicenceInfo;
import ch.tea.toohot.gui.ArensusWindow;
import org.junit.jupiter.api.Test;

class StartTest
{
	@Test
	void startOpensTheMainWindowWithItsMenus() throws Exception
	{
		ArensusWindow w = EditorHarness.start();
		assertTrue(w.isShowing());
		assertEquals(7, w.getJMenuBar().getMenuCount());
		assertFalse(Main.isLicensed());
	}

	@Test
	void aLicenceKeyThatIsNoNumberIsInvalidNotAnError()
	{
		assertFalse(Main.isLicenceValid(new LicenceInfo("Name", "www.example.org", "12", "abc", "15")));
	}
}
