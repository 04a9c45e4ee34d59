/*
 * Wraps the card manager COM component. It calls the reader setup methods by name and, when an
 * insert event reports a card, reads that card and keeps its data in smartcardData for
 * getSmartcardData.
 */
package bh.cio.smartcard.test;

import bh.cio.smartcard.data.SmartcardData;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.DispatchEvents;
import com.jacob.com.Variant;

public class UnifiedSDK extends ActiveXComponent  {

	
	
	SmartcardData smartcardData=null;
	
	
	public SmartcardData getSmartcardData() {
		return smartcardData;
	}

	public UnifiedSDK()
	{
		super("BH.CIO.Smartcard.IDCardManager.CardManager");
		
		
	}
	

	/**
	 * JACOB matches each COM event name to the adapter method of the same name.
	 */
	public void addEventListener(UnifiedSDKEventAdapter adapter)
	{
		new DispatchEvents(this, adapter );
	}
	
	
	 public String TestSmartCardComActivation(String text) {
	        Variant v = invoke( "TestSmartCardComActivation", "Test"  );
	        return v.getString();
	    }
	
	 
	 public Boolean InitializesSCReaderLibrary()
	 {
		 Variant v = invoke( "InitializesSCReaderLibrary");
		 System.out.println("REs="+v);
	        return v.getBoolean();
	 }
	 
	 
	 public void EnableSmartcardEvents()
	 {
		 invoke( "EnableSmartcardEvents");
		 
	 }
	
	 /**
	  * Asks the component to read the card in the named reader with the given ATR. On success it
	  * wraps the SmartcardData property; otherwise it clears the field, so getSmartcardData
	  * returns null before any read and after a failed one.
	  */
	 public void  ReadInsertedSmartcard(String readerName,String atr)
	 {
		 
		 
		 Variant params[]=new Variant[] {new Variant(readerName),new Variant(atr)};
		 Variant v =  invoke( "ReadKnownInsertedCardFromReader",params);
		 if (v.getBoolean()) {
			 Dispatch d=getPropertyAsComponent("SmartcardData");
			 smartcardData=new SmartcardData(d);
		 } else {
			 smartcardData=null;
		 }
		 
		 
		 
	 }
	
	
}
