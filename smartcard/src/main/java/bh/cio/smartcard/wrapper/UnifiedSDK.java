/*
 * JACOB ActiveX wrapper around the COM class with ProgID
 * BH.CIO.Smartcard.IDCardManager.CardManager. Each read method invokes a COM method, and when it
 * returns true, fetches the COM SmartcardData property and wraps it in a new SmartcardData kept in
 * smartcardData. The include-flag setters cache each Boolean and write the same-named COM
 * property. COM events reach UnifiedSDKEventAdapter through the DispatchEvents sink created by
 * addEventListener(UnifiedSDKEventAdapter). The adapter then calls FireOnCardInsertEvent or
 * FireOnCardRemovedEvent, which build one CardEventClass and hand it to each registered
 * CardEventListener in registration order.
 */
package bh.cio.smartcard.wrapper;

import bh.cio.smartcard.CardEventClass;
import bh.cio.smartcard.CardEventListener;
import bh.cio.smartcard.data.SmartcardData;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.DispatchEvents;
import com.jacob.com.Variant;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnifiedSDK extends ActiveXComponent{

	private static final Logger logger = LoggerFactory.getLogger(UnifiedSDK.class);

	SmartcardData smartcardData=null;
	
	

    /**
     * Guarded by this object's monitor, since add, remove and both fire methods are synchronized.
     * Duplicates are kept and each copy is notified; remove drops only the first match.
     */
    private List<CardEventListener> _listeners = 
            new ArrayList<CardEventListener>();


/**
 * Each ToInclude* field holds the last value passed to its setter and starts null; nothing reads
 * it back from COM, so a getter reports what Java set, not the COM state.
 */
Boolean ToIncludeAddressInfo;

public Boolean getToIncludeEmploymentInfo() {
	return ToIncludeEmploymentInfo;
}

public void setToIncludeEmploymentInfo(Boolean toIncludeEmploymentInfo) {
	ToIncludeEmploymentInfo = toIncludeEmploymentInfo;
	// The field is assigned before setProperty, so it keeps the new value even if the COM write
	// throws.
	this.setProperty("ToIncludeEmploymentInfo", toIncludeEmploymentInfo);
	
}

public Boolean getToIncludePassportInfo() {
	return ToIncludePassportInfo;
}

public void setToIncludePassportInfo(Boolean toIncludePassportInfo) {
	ToIncludePassportInfo = toIncludePassportInfo;
	this.setProperty("ToIncludePassportInfo", toIncludePassportInfo);
}

public Boolean getToIncludePersonalInfo() {
	return ToIncludePersonalInfo;
}

public void setToIncludePersonalInfo(Boolean toIncludePersonalInfo) {
	ToIncludePersonalInfo = toIncludePersonalInfo;
	this.setProperty("ToIncludePersonalInfo", toIncludePersonalInfo);
}

public Boolean getToIncludeSignature() {
	return ToIncludeSignature;
}

public void setToIncludeSignature(Boolean toIncludeSignature) {
	ToIncludeSignature = toIncludeSignature;
	this.setProperty("ToIncludeSignature", toIncludeSignature);
}

public Boolean getToIncludeBiometricSupportInfo() {
	return ToIncludeBiometricSupportInfo;
}

public void setToIncludeBiometricSupportInfo(Boolean toIncludeBiometricSupportInfo) {
	ToIncludeBiometricSupportInfo = toIncludeBiometricSupportInfo;
	this.setProperty("ToIncludeBiometricSupportInfo", toIncludeBiometricSupportInfo);
}
Boolean ToIncludeEmploymentInfo;
Boolean ToIncludePassportInfo;

Boolean ToIncludePersonalInfo;
Boolean ToIncludeSignature;
Boolean ToIncludeBiometricSupportInfo;


public Boolean getToIncludeAddressInfo() {
	return ToIncludeAddressInfo;
}

public void setToIncludeAddressInfo(Boolean toIncludeAddressInfo) {
	ToIncludeAddressInfo = toIncludeAddressInfo;
	this.setProperty("ToIncludeAddressInfo", toIncludeAddressInfo);
}
public Boolean getToIncludeDisabilityInfo() {
	return ToIncludeDisabilityInfo;
}

public void setToIncludeDisabilityInfo(Boolean toIncludeDisabilityInfo) {
	ToIncludeDisabilityInfo = toIncludeDisabilityInfo;
	this.setProperty("ToIncludeDisabilityInfo", toIncludeDisabilityInfo);
}

public Boolean getToIncludePhoto() {
	return ToIncludePhoto;
}

public void setToIncludePhoto(Boolean toIncludePhoto) {
	ToIncludePhoto = toIncludePhoto;
	this.setProperty("ToIncludePhoto", toIncludePhoto);
}

Boolean ToIncludeDisabilityInfo;
Boolean ToIncludePhoto;






    public synchronized void addEventListener(CardEventListener listener)  {
        _listeners.add(listener);
    }
    public synchronized void removeEventListener(CardEventListener listener)   {
        _listeners.remove(listener);
    }
    
    /**
     * Runs every listener while holding this object's lock. A listener must not add or remove
     * listeners during dispatch, or the ArrayList iterator throws ConcurrentModificationException.
     * An exception from one listener stops the loop and reaches the caller, skipping later
     * listeners.
     */
    public synchronized void FireOnCardInsertEvent(String readerName, String atr){
    	if (logger.isDebugEnabled()){
    		logger.debug("FireOnCardInsertEvent(String, String) - start");
    	}

    	// One event instance is shared by all listeners, with this component as its source.
    	CardEventClass event= new CardEventClass(this);
    	event.setReaderName(readerName);
    	event.setAtr(atr);    	

    	 Iterator<CardEventListener> i = _listeners.iterator();
         while(i.hasNext())  {
             i.next().handleOnCardInsertEvent(event);
         }    	
    	if (logger.isDebugEnabled()){
    		logger.debug("FireOnCardInsertEvent(String, String) - end");
    	}
    }

    public synchronized void FireOnCardRemovedEvent(String readerName){
    	if (logger.isDebugEnabled()){
    		logger.debug("FireOnCardRemovedEvent(String) - start");
    	}
    	// No ATR is set, so removal events carry atr as null.
    	CardEventClass event= new CardEventClass(this);
    	event.setReaderName(readerName);

   	 Iterator<CardEventListener> i = _listeners.iterator();
     while(i.hasNext())  {
         i.next().handleOnCardRemovedEvent(event);
     }    	
	if (logger.isDebugEnabled()){
		logger.debug("FireOnCardRemovedEvent(String) - end");
	}
    }	
	public SmartcardData getSmartcardData() {
		return smartcardData;
	}

	/**
	 * Creates the COM object by ProgID, so the component must be registered on the machine for
	 * construction to succeed.
	 */
	public UnifiedSDK() {
		super("BH.CIO.Smartcard.IDCardManager.CardManager");

	}

	/**
	 * COM event sink; null until addEventListener(UnifiedSDKEventAdapter) runs. A second call
	 * replaces the reference without releasing the earlier sink.
	 */
	DispatchEvents dispatchEvents=null;

	public void addEventListener(UnifiedSDKEventAdapter adapter) {
		dispatchEvents=new DispatchEvents(this, adapter);
	}

	/**
	 * Detaches the COM event sink, then releases the COM component.
	 */
	@Override
	public void safeRelease() {
		if (dispatchEvents!=null){
			dispatchEvents.safeRelease();
		}
		super.safeRelease();
	}
	
	public String TestSmartCardComActivation(String message){
		Variant v=invoke("TestSmartCardComActivation","Test");
		return v.getString();
	}
	
	/**
	 * The applet checks this result before wiring events, and returns early on false.
	 */
	public Boolean InitializesSCReaderLibrary(){
	Variant var = invoke("InitializesSCReaderLibrary");
	System.out.println("REs="+var);
	
		return var.getBoolean();
	}
	
	public void EnableSmartcardEvents(){
		invoke("EnableSmartcardEvents");
	}
	
	/**
	 * Invokes COM ReadKnownInsertedCardFromReader with the reader name and ATR from an insert
	 * event. On true, it wraps the COM SmartcardData property; on false, it stores an empty
	 * SmartcardData rather than null, so getSmartcardData is non-null after either outcome.
	 */
	public Boolean ReadInsertedSmartcard(String readerName, String atr){
		if (logger.isDebugEnabled()){
			logger.debug("ReadInsertedSmartcard(String, String) - start");
		}
		
		
		 Variant[] inPrm = new Variant[] {
				 new Variant(readerName),new Variant(atr)
		 };
		 
		 
		 Variant var=invoke("ReadKnownInsertedCardFromReader",inPrm);
		 logger.debug("Reading result={}",var);
		 if (var.getBoolean()){
			 // The COM property is fetched only after a successful call, so a failed read never
			 // wraps whatever data COM still holds.
			 Dispatch d=this.getPropertyAsComponent("SmartcardData");

			 
			 smartcardData=new SmartcardData(d);
			if (logger.isDebugEnabled()){
				logger.debug("ReadInsertedSmartcard(String, String) - end");
			}
			return true;
		 }
		 else {
			 smartcardData=new SmartcardData();
			if (logger.isDebugEnabled()){
				logger.debug("ReadInsertedSmartcard(String, String) - end-False");
			}
			return false;
		 }
	}
	
	/**
	 * Same pattern as ReadInsertedSmartcard, using COM ReadCard, which takes no reader argument.
	 */
	public Boolean ReadInsertedCard(){
		if (logger.isDebugEnabled()){
			logger.debug("ReadInsertedCard() - start");
		}
		
	
		 Variant var=invoke("ReadCard");
		 if (var.getBoolean()){
			 Dispatch d=this.getPropertyAsComponent("SmartcardData");

			 
			 smartcardData=new SmartcardData(d);
			if (logger.isDebugEnabled()){
				logger.debug("ReadInsertedCard() - end");
			}
			return true;
		 }
		 else {
			 smartcardData=new SmartcardData();
			if (logger.isDebugEnabled()){
				logger.debug("ReadInsertedCard() - end");
			}
			return false;
		 }
	}
	/**
	 * Unlike the other two reads, a false result leaves smartcardData unchanged, so the previous
	 * read's data stays visible.
	 */
	public Boolean ReadInsertedCardFromReader(String readerName){
		if (logger.isDebugEnabled()){
			logger.debug("ReadInsertedCardFromReader(String) - start");
		}
		
		
		 Variant[] inPrm = new Variant[] {
				 new Variant(readerName)
		 };
		 
		 
		 
		 
		 Variant var=invoke("ReadInsertedCardFromReader",inPrm);
		 if (var.getBoolean()){
			 Dispatch d=this.getPropertyAsComponent("SmartcardData");

			 
			 smartcardData=new SmartcardData(d);
			if (logger.isDebugEnabled()){
				logger.debug("ReadInsertedCardFromReader(String) - end");
			}
			return true;
		 }
		 else {
				if (logger.isDebugEnabled()){
					logger.debug("ReadInsertedCardFromReader(String) - end");
				}
			return false;
		 }
	}	
}
