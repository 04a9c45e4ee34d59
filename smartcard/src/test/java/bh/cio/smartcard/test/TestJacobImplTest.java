/*
 * Runs TestJacobImpl's main with standard output captured and waits for the lines it prints as a
 * card goes in and out. It also reads through UnifiedSDK directly to show that a read with the
 * wrong ATR clears the earlier data.
 */
package bh.cio.smartcard.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static bh.cio.smartcard.wrapper.UnifiedSDKTest.HASSAN_ATR;
import static bh.cio.smartcard.wrapper.UnifiedSDKTest.insert;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestJacobImplTest {

	@Rule
	public TemporaryFolder readers = new TemporaryFolder();

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Test
	public void printsEachCardPutInAndTakenOut() throws Exception {
		System.setProperty("smartcard.readers", readers.getRoot().getPath());
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			// A daemon thread, so a main that keeps running cannot hold the JVM open after the
			// test.
			Thread harness = new Thread() {
				@Override
				public void run() {
					TestJacobImpl.main(new String[0]);
				}
			};
			harness.setDaemon(true);
			harness.start();
			waitFor("COM Init Test=");
			waitFor("Init Result=true");
			insert(readers.getRoot(), "hassan", "ReaderB");
			// The reader name and the ATR come as two separate lines.
			waitFor("Card Inserted=ReaderB\nCard Inserted=" + HASSAN_ATR + "\n");
			new File(readers.getRoot(), "ReaderB.card").delete();
			waitFor("Card Removed=ReaderB\n");
		} finally {
			// Restored in finally, so a failed wait does not leave later output going into the
			// buffer.
			System.setOut(console);
		}
	}

	@Test
	public void aFailedReadLeavesNoCardData() throws Exception {
		System.setProperty("smartcard.readers", readers.getRoot().getPath());
		insert(readers.getRoot(), "hassan", "ReaderB");
		UnifiedSDK sdk = new UnifiedSDK();
		sdk.ReadInsertedSmartcard("ReaderB", HASSAN_ATR);
		assertEquals("790501234", sdk.getSmartcardData().getIdNumber());
		sdk.ReadInsertedSmartcard("ReaderB", "3B00");
		assertNull(sdk.getSmartcardData());
	}

	private void waitFor(String text) throws Exception {
		for (int i = 0; i < 50; i++) {
			// The whole buffer is searched each time, so a wait only shows the text appeared at
			// some point, not after the previous one. Fifty rounds of 100 ms give up after about 5
			// s.
			if (out.toString("UTF-8").contains(text)) {
				return;
			}
			Thread.sleep(100);
		}
		fail("No \"" + text + "\" in: " + out.toString("UTF-8"));
	}
}
