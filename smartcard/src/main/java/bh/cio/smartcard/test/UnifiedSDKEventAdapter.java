/*
 * Prints every value of each card insert or remove event and, on insertion, has UnifiedSDK read
 * the card.
 */
package bh.cio.smartcard.test;

import com.jacob.com.Variant;

public class UnifiedSDKEventAdapter  implements  UnifiedSDKEventListener {

	
	UnifiedSDK app=null;
	
	public UnifiedSDKEventAdapter(UnifiedSDK app) {
		this.app=app;
		System.out.println("Event listener constructed");
	}
	
	public void OnCardInserted(Variant[] data) {			 
	
		
		
		for (Variant d : data) {
			System.out.println("Card Inserted="+d);
	}	
		
		
		// Takes the first value as the reader name and the second as the ATR; an event with fewer
		// than two values throws ArrayIndexOutOfBoundsException.
		app.ReadInsertedSmartcard(data[0].getString(),data[1].getString());
	}

	
	public void OnCardRemoved(Variant[] data)
	{
		for (Variant d : data) {
			System.out.println("Card Removed="+d);
	}	
		
	}
	
}
