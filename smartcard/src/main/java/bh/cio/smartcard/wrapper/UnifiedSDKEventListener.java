/*
 * Method signatures that DispatchEvents matches to COM event names; each method receives that
 * event's arguments as raw Variants.
 */
package bh.cio.smartcard.wrapper;

import com.jacob.com.Variant;

public interface UnifiedSDKEventListener {
	public  void OnCardInserted(Variant args[]);
	public void OnCardRemoved(Variant[] args);
}
