/*
 * Tests UnifiedSDK against a temporary reader folder. Listeners added and removed around
 * EnableSmartcardEvents must see inserts and removals, and a read from an empty reader must keep
 * the data of the last good read. The file also holds the sample ATRs and the insert helper that
 * the other test classes import.
 */
package bh.cio.smartcard.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import bh.cio.smartcard.CardEventClass;
import bh.cio.smartcard.CardEventListener;
import bh.cio.smartcard.data.SmartcardData;

import java.io.File;
import java.nio.file.Files;
import java.util.EventObject;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UnifiedSDKTest {

	/**
	 * Events and reads of the fatima and hassan sample cards are expected to carry these values.
	 */
	public static final String FATIMA_ATR = "3B6E00008031C065B0030100168300900000";
	public static final String HASSAN_ATR = "3B6E00008031C065B0030200168300900000";

	@Rule
	public TemporaryFolder readers = new TemporaryFolder();

	UnifiedSDK sdk;

	/**
	 * Queues each event as text; both handlers cast the event to CardEventClass.
	 */
	static class Recorder implements CardEventListener {
		final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

		public void handleOnCardInsertEvent(EventObject e) {
			CardEventClass card = (CardEventClass) e;
			events.add("inserted " + card.getReaderName() + " " + card.getAtr());
		}

		public void handleOnCardRemovedEvent(EventObject e) {
			events.add("removed " + ((CardEventClass) e).getReaderName());
		}

		String next() throws InterruptedException {
			// Returns null after five seconds without an event, so a missing event fails the
			// assertion instead of hanging.
			return events.poll(5, TimeUnit.SECONDS);
		}
	}

	@Before
	public void createSdk() {
		System.setProperty("smartcard.readers", readers.getRoot().getPath());
		sdk = new UnifiedSDK();
	}

	/**
	 * Puts a sample card from stubs/cards into a reader in one step, as the reader sees a card.
	 */
	public static void insert(File readers, String sample, String reader) throws Exception {
		// Copied under a .tmp name and then renamed, so the .card file appears whole and a scan of
		// the folder never meets it half written.
		File written = new File(readers, reader + ".tmp");
		Files.copy(new File("../stubs/cards/" + sample + ".card").toPath(), written.toPath());
		assertTrue(written.renameTo(new File(readers, reader + ".card")));
	}

	@Test
	public void cardEventsReachTheRegisteredListeners() throws Exception {
		Recorder first = new Recorder();
		Recorder second = new Recorder();
		sdk.addEventListener(new UnifiedSDKEventAdapter(sdk));
		sdk.EnableSmartcardEvents();
		// Added after events are enabled, and still expected to receive them.
		sdk.addEventListener(first);

		// R0.card has no ATR line, yet the first event expected here is R1's insert.
		Files.write(new File(readers.getRoot(), "R0.card").toPath(), "IdNumber=1".getBytes());
		insert(readers.getRoot(), "fatima", "R1");
		assertEquals("inserted R1 " + FATIMA_ATR, first.next());
		insert(readers.getRoot(), "hassan", "R2");
		assertEquals("inserted R2 " + HASSAN_ATR, first.next());
		assertTrue(new File(readers.getRoot(), "R1.card").delete());
		assertEquals("removed R1", first.next());

		sdk.removeEventListener(first);
		sdk.addEventListener(second);
		assertTrue(new File(readers.getRoot(), "R2.card").delete());
		assertEquals("removed R2", second.next());
		// Checked without waiting, since second has already received R2's removal.
		assertNull(first.events.poll());
	}

	@Test
	public void aFailedReadFromAReaderKeepsThePreviousData() throws Exception {
		// The test only requires the reply to contain "Test".
		assertTrue(sdk.TestSmartCardComActivation("unused").contains("Test"));
		insert(readers.getRoot(), "fatima", "R1");
		assertTrue(sdk.ReadInsertedCardFromReader("R1"));
		SmartcardData data = sdk.getSmartcardData();
		assertEquals("850312345", data.getIdNumber());
		assertFalse(sdk.ReadInsertedCardFromReader("R2"));
		// R2 holds no card, so the read above fails and getSmartcardData still returns the very
		// same object.
		assertSame(data, sdk.getSmartcardData());
	}
}
