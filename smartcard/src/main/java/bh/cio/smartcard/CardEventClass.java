/*
 * Event object for one card insert or removal. UnifiedSDK builds it with itself as source and then
 * sets the reader name, plus the ATR for inserts only; removal events leave atr null.
 */
package bh.cio.smartcard;

import java.util.EventObject;

public class CardEventClass extends EventObject { 
	String readerName;
	String atr;

	public String getReaderName() {
		return readerName;
	}

	public void setReaderName(String readerName) {
		this.readerName = readerName;
	}

	public String getAtr() {
		return atr;
	}

	public void setAtr(String atr) {
		this.atr = atr;
	}

	public CardEventClass(Object source) { 
	    super(source);
	    System.out.println("Event class called");
	}
}
