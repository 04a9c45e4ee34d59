/*
 * Reads the fatima sample card, copied in as ReaderA, once. The test then checks each property of
 * the sample file against the getter of that name and against the first XML element of that name.
 */
package bh.cio.smartcard.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bh.cio.smartcard.test.UnifiedSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class SmartcardDataTest {

	@Rule
	public TemporaryFolder readers = new TemporaryFolder();

	@Test
	public void givesBackEveryFieldOfTheCardReadTypedAsTextAndAsXml() throws Exception {
		File sample = new File("../stubs/cards/fatima.card");
		Properties card = new Properties();
		card.load(new InputStreamReader(new FileInputStream(sample), "UTF-8"));
		Files.copy(sample.toPath(), new File(readers.getRoot(), "ReaderA.card").toPath());
		System.setProperty("smartcard.readers", readers.getRoot().getPath());
		UnifiedSDK sdk = new UnifiedSDK();
		sdk.ReadInsertedSmartcard("ReaderA", card.getProperty("ATR"));
		SmartcardData data = sdk.getSmartcardData();

		// ATR is a line of the card file, not a field of the data, so it is kept out of the
		// comparison.
		card.remove("ATR");
		String text = data.PrintAllMiscellaneousTextFields();
		Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(data.SeralizeToXMLString())));
		for (String name : card.stringPropertyNames()) {
			Object value = SmartcardData.class.getMethod("get" + name).invoke(data);
			// String.valueOf turns int and boolean getters into the same text the file holds.
			assertEquals(name, card.getProperty(name), String.valueOf(value));
			assertEquals(name, card.getProperty(name), xml.getElementsByTagName(name).item(0).getTextContent());
		}
		// This value holds &, < and >, so the XML parse above succeeds only if they were escaped;
		// the text form keeps them as written.
		assertTrue(text.contains("EmploymentNameEnglish: Yusuf & Sons <Trading>\n"));
		assertTrue(text.contains("IdNumber: 850312345\n"));
	}
}
