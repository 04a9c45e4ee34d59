/*
 * Card event callbacks; each name must match a COM event name for JACOB to route it.
 */
package bh.cio.smartcard.test;

import com.jacob.com.Variant;

public interface UnifiedSDKEventListener  {
	
	
	public void OnCardInserted(Variant[] data);
	public void OnCardRemoved(Variant[] data);
	

}
