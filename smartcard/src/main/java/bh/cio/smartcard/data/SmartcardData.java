/*
 * Exposes the card-holder record of a COM smartcard object to Java through JACOB. Each getter
 * reads one named COM property with Dispatch.get and converts the returned Variant to a Java
 * String, int or boolean. So every call is a live COM round trip and nothing is cached on the Java
 * side. The two methods at the end instead invoke COM methods with Dispatch.call. Instances come
 * either from creating the COM class by its ProgID or, as UnifiedSDK does after a successful card
 * read, from wrapping a dispatch already returned by the card manager.
 */
package bh.cio.smartcard.data;

import com.jacob.com.Dispatch;

public class SmartcardData extends Dispatch {

	/**
	 * Creates a new COM instance from its ProgID, which fails unless that class is registered on
	 * the machine.
	 */
	public SmartcardData() {
		super("BH.CIO.Smartcard.Data.SmartcardData");
	}
	
	/**
	 * Wraps a dispatch obtained elsewhere. Here that is the SmartcardData property
	 * UnifiedSDK.ReadInsertedSmartcard reads after the card manager reports a successful read, so
	 * the getters then query that card's data.
	 */
	public SmartcardData(Dispatch dispatchToBeDisplaced)
	{
		super(dispatchToBeDisplaced);
	}



		/**
		 * The string passed to Dispatch.get is the COM property name, so it must stay spelled
		 * exactly as the component exposes it, as with CardexpiryDate and SponserId below; the
		 * same holds for every getter in this class.
		 */
		public String getAddressArabic() 
		{
		return  Dispatch.get(this,"AddressArabic").getString(); 
		}
		
		public String getAddressEnglish() 
		{
			return  Dispatch.get(this,"AddressEnglish").getString();
		}
		public String getArabicFirstName() 
		{
			return  Dispatch.get(this,"ArabicFirstName").getString();
		}
		
		public String getArabicFullName() 
		{
			return  Dispatch.get(this,"ArabicFullName").getString();
		}
		
		public String getArabicLastName() 
		{
			return  Dispatch.get(this,"ArabicLastName").getString();
		}
		
		
		public String getArabicMiddleName2() 
		{
			return  Dispatch.get(this,"ArabicMiddleName2").getString();
		}
		
		
		public String getArabicMiddleName3() 
		{
			return  Dispatch.get(this,"ArabicMiddleName3").getString();
		}
		
		
		public String getArabicMiddleName4() 
		{
			return  Dispatch.get(this,"ArabicMiddleName4").getString();
		}
		
		public String getArabicMiddleName5() 
		{
			return  Dispatch.get(this,"ArabicMiddleName5").getString();
		}
		
		
		public String getBirthDate() 
		{
			return  Dispatch.get(this,"BirthDate").getString();
		}
		
		public String getCardCountry() 
		{
			return  Dispatch.get(this,"CardCountry").getString();
		}
		

		public String getCardexpiryDate() 
		{
			return  Dispatch.get(this,"CardexpiryDate").getString();
		}
		

		public String getCardIssueDate() 
		{
			return  Dispatch.get(this,"CardIssueDate").getString();
		}
			

	public String getCardSerialNumber() 
	{
		return  Dispatch.get(this,"CardSerialNumber").getString();
	}
		

	public String getCardVersion() 
	{
		return  Dispatch.get(this,"CardVersion").getString();
	}

	public String getEmploymentFlag() 
	{
		return  Dispatch.get(this,"EmploymentFlag").getString();
	}
	
	public String getEmploymentId() 
	{
		return  Dispatch.get(this,"EmploymentId").getString();
	}
	
	public String getEmploymentNameArabic() 
	{
		return  Dispatch.get(this,"EmploymentNameArabic").getString();
	}
	
	public String getEmploymentNameEnglish() 
	{
		return  Dispatch.get(this,"EmploymentNameEnglish").getString();
	}
	
	public String getEnglishFirstName() 
	{
		return  Dispatch.get(this,"EnglishFirstName").getString();
	}
	
	public String getEnglishFullName() 
	{
		return  Dispatch.get(this,"EnglishFullName").getString();
	}
	
	public String getEnglishLastName() 
	{
		return  Dispatch.get(this,"EnglishLastName").getString();
	}
	
	public String getEnglishMiddleName2() 
	{
		return  Dispatch.get(this,"EnglishMiddleName2").getString();
	}
	
	public String getEnglishMiddleName3() 
	{
		return  Dispatch.get(this,"EnglishMiddleName3").getString();
	}
	
	public String getEnglishMiddleName4() 
	{
		return  Dispatch.get(this,"EnglishMiddleName4").getString();
	}
	
	
	public String getEnglishMiddleName5() 
	{
		return  Dispatch.get(this,"EnglishMiddleName5").getString();
	}
	
	/**
	 * Unlike the text getters, the Variant is converted with getInt, so this COM property must
	 * yield a numeric value.
	 */
	public int getFingerprintCode() 
	{
		return  Dispatch.get(this,"FingerprintCode").getInt();
	}
	
	public String getGender() 
	{
		return  Dispatch.get(this,"Gender").getString();
	}
	
	public String getIacoNationalityCode() 
	{
		return  Dispatch.get(this,"IacoNationalityCode").getString();
	}
	
	public String getIdNumber() 
	{
		return  Dispatch.get(this,"IdNumber").getString();
	}
	
	
	/**
	 * Converted with getBoolean, so the property must come back as a boolean Variant.
	 */
	public boolean getIsMatchOnCardAvailiable() 
	{
		return  Dispatch.get(this,"IsMatchOnCardAvailiable").getBoolean();
	}
	
	public String getNationalityCode() 
	{
		return  Dispatch.get(this,"NationalityCode").getString();
	}
	
	public String getOccupationArabic() 
	{
		return  Dispatch.get(this,"OccupationArabic").getString();
	}


	public String getOccupationEnglish() 
	{
		return  Dispatch.get(this,"OccupationEnglish").getString();
	}

	public String getPassportExpiryDate() 
	{
		return  Dispatch.get(this,"PassportExpiryDate").getString();
	}


	public String getPassportIssueDate() 
	{
		return  Dispatch.get(this,"PassportIssueDate").getString();
	}


	public String getPassportNumber() 
	{
		return  Dispatch.get(this,"PassportNumber").getString();
	}

	public String getPassportType() 
	{
		return  Dispatch.get(this,"PassportType").getString();
	}

	public Object[] getPhoto() 
	{
		return  null;
	}


	public String getPhotoB64Encoded() 
	{
		return Dispatch.get(this,"PhotoB64Encoded").getString();
	}

	public String getSponserId() 
	{
		return  Dispatch.get(this,"SponserId").getString();
	}

	public String getSponserNameArabic() 
	{
		return  Dispatch.get(this,"SponserNameArabic").getString();
	}

	public String getSponserNameEnglish() 
	{
		return  Dispatch.get(this,"SponserNameEnglish").getString();
	}

	public Object[] getSignature() 
	{
		return  null;
	}

	public String getSignB64Encoded() 
	{
		return Dispatch.get(this,"SignB64Encoded").getString();
	}


	/**
	 * Calls a COM method rather than reading a property, and returns its string result.
	 */
	public String PrintAllMiscellaneousTextFields() 
	{
		return Dispatch.call(this,"PrintAllMiscellaneousTextFields").getString();
	}
	
	
	/**
	 * Also a COM method call; the returned Variant is turned into text with toString rather than
	 * getString.
	 */
	public String SeralizeToXMLString() 
	{
		return Dispatch.call(this,"SeralizeToXMLString").toString();
	}
	

}
