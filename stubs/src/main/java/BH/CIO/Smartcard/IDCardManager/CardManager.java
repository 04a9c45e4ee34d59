package BH.CIO.Smartcard.IDCardManager;

import BH.CIO.Smartcard.Data.SmartcardData;

import com.jacob.com.DispatchEvents;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the Windows COM component BH.CIO.Smartcard.IDCardManager.CardManager and the card
 * reader behind it. The folder named by the system property smartcard.readers holds one file
 * "reader name".card per card sitting in a reader, in java.util.Properties form (UTF-8): ATR= and
 * the SmartcardData property names.
 */
public class CardManager {

	/**
	 * The name prefixes of each part of a card, in the order of the include flags in read().
	 */
	private static final String[][] PARTS = {
		{"Arabic", "English", "BirthDate", "Gender", "NationalityCode", "IacoNationalityCode"},
		{"Address"}, {"Employment", "Occupation", "Sponser"}, {"Passport"}, {"PhotoB64Encoded"},
		{"SignB64Encoded"}, {"FingerprintCode", "IsMatchOnCardAvailiable"}};

	private final File readers = new File(System.getProperty("smartcard.readers", "readers"));

	public boolean ToIncludePersonalInfo = true, ToIncludeAddressInfo = true, ToIncludeEmploymentInfo = true,
			ToIncludePassportInfo = true, ToIncludePhoto = true, ToIncludeSignature = true,
			ToIncludeBiometricSupportInfo = true, ToIncludeDisabilityInfo = true;

	public SmartcardData SmartcardData;

	public String TestSmartCardComActivation(String text) {
		return "CardManager received: " + text;
	}

	public boolean InitializesSCReaderLibrary() {
		return readers.isDirectory();
	}

	/**
	 * Watches the reader folder from now on: a card that appears raises OnCardInserted(reader, ATR),
	 * one that goes raises OnCardRemoved(reader).
	 */
	public void EnableSmartcardEvents() {
		Thread watcher = new Thread("smartcard-readers") {
			Set<String> known = cards().keySet();

			@Override
			public void run() {
				while (true) {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						return;
					}
					Map<String, Properties> now = cards();
					for (Map.Entry<String, Properties> card : now.entrySet()) {
						if (!known.contains(card.getKey())) {
							DispatchEvents.raise(CardManager.this, "OnCardInserted", card.getKey(), card.getValue().getProperty("ATR", ""));
						}
					}
					for (String reader : known) {
						if (!now.containsKey(reader)) {
							DispatchEvents.raise(CardManager.this, "OnCardRemoved", reader);
						}
					}
					known = now.keySet();
				}
			}
		};
		watcher.setDaemon(false);
		watcher.start();
	}

	public boolean ReadCard() {
		TreeMap<String, Properties> cards = cards();
		return !cards.isEmpty() && read(cards.firstEntry().getValue());
	}

	public boolean ReadKnownInsertedCardFromReader(String reader, String atr) {
		Properties card = cards().get(reader);
		return card != null && atr.equals(card.getProperty("ATR")) && read(card);
	}

	public boolean ReadInsertedCardFromReader(String reader) {
		return read(cards().get(reader));
	}

	private boolean read(Properties card) {
		if (card == null) {
			return false;
		}
		boolean[] include = {ToIncludePersonalInfo, ToIncludeAddressInfo, ToIncludeEmploymentInfo,
				ToIncludePassportInfo, ToIncludePhoto, ToIncludeSignature, ToIncludeBiometricSupportInfo};
		Properties fields = new Properties();
		fields.putAll(card);
		for (String name : card.stringPropertyNames()) {
			for (int part = 0; part < PARTS.length; part++) {
				for (String prefix : PARTS[part]) {
					if (!include[part] && name.startsWith(prefix)) {
						fields.remove(name);
					}
				}
			}
		}
		SmartcardData = new SmartcardData(fields);
		return true;
	}

	/**
	 * The cards in the readers, by reader name; a file still empty is not a card yet.
	 */
	private TreeMap<String, Properties> cards() {
		TreeMap<String, Properties> cards = new TreeMap<String, Properties>();
		File[] files = readers.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			String name = files[i].getName();
			if (!name.endsWith(".card") || files[i].length() == 0) {
				continue;
			}
			Properties card = new Properties();
			try {
				Reader in = new InputStreamReader(new FileInputStream(files[i]), "UTF-8");
				try {
					card.load(in);
				} finally {
					in.close();
				}
			} catch (IOException removed) {
				continue;
			}
			cards.put(name.substring(0, name.length() - ".card".length()), card);
		}
		return cards;
	}
}
