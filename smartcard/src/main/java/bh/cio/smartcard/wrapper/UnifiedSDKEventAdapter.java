/*
 * Receives COM card events from JACOB's DispatchEvents, which matches event names to these method
 * names. It checks the raw Variant arguments and passes the reader name, plus the ATR for inserts,
 * to UnifiedSDK's fire methods.
 */
package bh.cio.smartcard.wrapper;

import com.jacob.com.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnifiedSDKEventAdapter implements UnifiedSDKEventListener {
	private static final Logger logger = LoggerFactory.getLogger(UnifiedSDKEventAdapter.class);

	UnifiedSDK app = null;
	
	public UnifiedSDKEventAdapter(UnifiedSDK app) {
		this.app = app;
		System.out.println("Event listener constructed");		
	}


	@Override
	public void OnCardInserted(Variant[] args) {
		if (logger.isDebugEnabled()){
			logger.debug("OnCardInserted(Variant[]) - start");
		}

		String readerName="";
		String atr="";
		// An insert is forwarded only when at least two arguments arrive and both the reader name
		// and the ATR are non-empty; for example, arguments ("R1", "") are dropped without any
		// event.
		if (args.length >= 2) {
			readerName=args[0].getString();
			atr=args[1].getString();
			if(readerName!=null && !readerName.isEmpty() && atr.isEmpty()==false){
				logger.debug("Firing ONCARDINSERT,ATR=[{}]", atr);
				app.FireOnCardInsertEvent(readerName,atr);
			}

			
		}
		if (logger.isDebugEnabled()){
			logger.debug("OnCardInserted(Variant[]) - end");
		}

        
	}


	@Override
	public void OnCardRemoved(Variant[] args) {

		for (Variant variant : args) {
			System.out.println("Card Removed=" + variant);
		}
		// Removal has no such checks: it expects at least one argument and takes the first as the
		// reader name.
		String readerName=args[0].getString();
		logger.debug("Firing ONCARDREMOVED");
		app.FireOnCardRemovedEvent(readerName);
	}

}
