package BH.CIO.Smartcard.Data;

import java.lang.reflect.Field;
import java.util.Properties;

/**
 * Stand-in for the Windows COM class BH.CIO.Smartcard.Data.SmartcardData: the fields of one card,
 * each a property of the same name. A field that the card lacks reads as empty text, 0 or false.
 */
public class SmartcardData {

	public String AddressArabic, AddressEnglish, ArabicFirstName, ArabicMiddleName2, ArabicMiddleName3,
			ArabicMiddleName4, ArabicMiddleName5, ArabicLastName, ArabicFullName, BirthDate, CardCountry,
			CardexpiryDate, CardIssueDate, CardSerialNumber, CardVersion, EmploymentFlag, EmploymentId,
			EmploymentNameArabic, EmploymentNameEnglish, EnglishFirstName, EnglishMiddleName2,
			EnglishMiddleName3, EnglishMiddleName4, EnglishMiddleName5, EnglishLastName, EnglishFullName,
			Gender, IacoNationalityCode, IdNumber, NationalityCode, OccupationArabic, OccupationEnglish,
			PassportExpiryDate, PassportIssueDate, PassportNumber, PassportType, PhotoB64Encoded,
			SignB64Encoded, SponserId, SponserNameArabic, SponserNameEnglish;
	public int FingerprintCode;
	public boolean IsMatchOnCardAvailiable;

	public SmartcardData() {
		this(new Properties());
	}

	public SmartcardData(Properties card) {
		try {
			for (Field field : getClass().getFields()) {
				String value = card.getProperty(field.getName(), "");
				if (field.getType() == int.class) {
					field.set(this, Integer.valueOf(value.isEmpty() ? "0" : value));
				} else if (field.getType() == boolean.class) {
					field.set(this, Boolean.valueOf(value));
				} else {
					field.set(this, value);
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public String PrintAllMiscellaneousTextFields() {
		StringBuilder text = new StringBuilder();
		for (Field field : getClass().getFields()) {
			String value = valueOf(field);
			if (field.getType() == String.class && !value.isEmpty()) {
				text.append(field.getName()).append(": ").append(value).append('\n');
			}
		}
		return text.toString();
	}

	public String SeralizeToXMLString() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><SmartcardData>");
		for (Field field : getClass().getFields()) {
			String value = valueOf(field).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			xml.append('<').append(field.getName()).append('>').append(value).append("</").append(field.getName()).append('>');
		}
		return xml.append("</SmartcardData>").toString();
	}

	private String valueOf(Field field) {
		try {
			return String.valueOf(field.get(this));
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
