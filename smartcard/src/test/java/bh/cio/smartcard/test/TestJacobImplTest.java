package bh.cio.smartcard.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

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
			File card = new File(readers.getRoot(), "ReaderB.card");
			Files.copy(new File("../stubs/cards/hassan.card").toPath(), card.toPath());
			waitFor("Card Inserted=ReaderB\nCard Inserted=3B6E00008031C065B0030200168300900000\n");
			card.delete();
			waitFor("Card Removed=ReaderB\n");
		} finally {
			System.setOut(console);
		}
	}

	@Test
	public void aFailedReadLeavesNoCardData() throws Exception {
		System.setProperty("smartcard.readers", readers.getRoot().getPath());
		Files.copy(new File("../stubs/cards/hassan.card").toPath(), new File(readers.getRoot(), "ReaderB.card").toPath());
		UnifiedSDK sdk = new UnifiedSDK();
		sdk.ReadInsertedSmartcard("ReaderB", "3B6E00008031C065B0030200168300900000");
		assertEquals("790501234", sdk.getSmartcardData().getIdNumber());
		sdk.ReadInsertedSmartcard("ReaderB", "3B00");
		assertNull(sdk.getSmartcardData());
	}

	private void waitFor(String text) throws Exception {
		for (int i = 0; i < 50; i++) {
			if (out.toString("UTF-8").contains(text)) {
				return;
			}
			Thread.sleep(100);
		}
		fail("No \"" + text + "\" in: " + out.toString("UTF-8"));
	}
}
