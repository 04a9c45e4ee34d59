/*
 * Callbacks that UnifiedSDK runs on every registered listener when a card is inserted or removed.
 */
package bh.cio.smartcard;

import java.util.EventObject;

public interface CardEventListener
{
	void handleOnCardInsertEvent(EventObject e);
	void handleOnCardRemovedEvent(EventObject e);

}
