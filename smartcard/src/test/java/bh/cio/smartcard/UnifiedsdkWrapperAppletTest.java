/*
 * Tests the applet against a temporary reader folder. Each test builds a fresh applet after
 * pointing smartcard.readers at that folder, and gives it an anonymous JSObject as its page window
 * that queues each page call as text. Cards are put in with UnifiedSDKTest.insert or taken out by
 * deleting the file, and the tests then poll the queue or check the applet's data, label and
 * button.
 */
package bh.cio.smartcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static bh.cio.smartcard.wrapper.UnifiedSDKTest.FATIMA_ATR;
import static bh.cio.smartcard.wrapper.UnifiedSDKTest.insert;

import ch.qos.logback.classic.LoggerContext;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import netscape.javascript.JSObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.slf4j.LoggerFactory;

public class UnifiedsdkWrapperAppletTest {

	@Rule
	public TemporaryFolder readers = new TemporaryFolder();

	/**
	 * Entries read like "OnCardInserted[R1, <ATR>]", since Arrays.asList prints its elements in
	 * brackets; a blocking queue lets a test wait for calls made on another thread.
	 */
	final BlockingQueue<String> pageCalls = new LinkedBlockingQueue<String>();
	UnifiedsdkWrapperApplet applet;

	@Before
	public void openPage() {
		// Set before the applet is built, because the applet shows Ready or Error according to the
		// folder it sees when constructed.
		System.setProperty("smartcard.readers", readers.getRoot().getPath());
		applet = new UnifiedsdkWrapperApplet();
		// The JSObject constructor records itself as this applet's window, so the object need not
		// be kept.
		new JSObject(applet) {
			@Override
			public Object call(String methodName, Object... args) {
				pageCalls.add(methodName + Arrays.asList(args));
				return null;
			}
		};
	}

	@Test
	public void startsReadyOnAReaderFolderAndInErrorWithout() {
		assertEquals("Ready", applet.uxLabel.getText());
		System.setProperty("smartcard.readers", new File(readers.getRoot(), "missing").getPath());
		assertEquals("Error", new UnifiedsdkWrapperApplet().uxLabel.getText());
	}

	@Test
	public void mainSetsUpLogbackFirst() {
		UnifiedsdkWrapperApplet.main(new String[0]);
		LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
		assertNotNull(context.getLogger("ROOT").getAppender("STDOUT"));
	}

	@Test
	public void cardEventsReachThePageFunctions() throws Exception {
		insert(readers.getRoot(), "fatima", "R1");
		// A call that never comes makes poll return null after five seconds, so the assertion
		// fails instead of hanging.
		assertEquals("OnCardInserted[R1, " + FATIMA_ATR + "]", pageCalls.poll(5, TimeUnit.SECONDS));
		assertTrue(new File(readers.getRoot(), "R1.card").delete());
		assertEquals("OnCardRemoved[R1]", pageCalls.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void aDestroyedAppletNoLongerHearsCardEvents() throws Exception {
		applet.destroy();
		insert(readers.getRoot(), "fatima", "R1");
		assertNull(pageCalls.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void readDetectedSmartcardReadsOnlyTheCardNamed() throws Exception {
		insert(readers.getRoot(), "fatima", "R1");
		assertTrue(applet.ReadDetectedSmartcard("R1", FATIMA_ATR));
		assertEquals("Fatima Yusuf Ahmed Ali Hussain Salman", applet.getSmartcardData().getEnglishFullName());
		// An empty ATR fails the read but keeps the earlier data, whereas the wrong ATR "3B00"
		// below fails and clears it.
		assertFalse(applet.ReadDetectedSmartcard("R1", ""));
		assertNotNull(applet.getSmartcardData());
		assertFalse(applet.ReadDetectedSmartcard("R1", "3B00"));
		assertNull(applet.getSmartcardData());
	}

	@Test
	public void readSmartcardAndTheReadCardButtonReadAnyInsertedCard() throws Exception {
		assertFalse(applet.ReadSmartcard());
		assertNull(applet.getSmartcardData());
		insert(readers.getRoot(), "fatima", "R1");
		// doClick runs the button's action listeners on this thread before returning, so the data
		// can be checked at once.
		applet.uxReadCardButton.doClick();
		assertEquals("850312345", applet.getSmartcardData().getIdNumber());
	}

	@Test
	public void aPartSetNotToBeIncludedIsLeftOutOfTheNextRead() throws Exception {
		insert(readers.getRoot(), "fatima", "R1");
		// Set before the read, this flag empties only the photo; the ID number is still read.
		applet.setToIncludePhoto(false);
		assertTrue(applet.ReadSmartcard());
		assertEquals("", applet.getSmartcardData().getPhotoB64Encoded());
		assertEquals("850312345", applet.getSmartcardData().getIdNumber());
	}
}
