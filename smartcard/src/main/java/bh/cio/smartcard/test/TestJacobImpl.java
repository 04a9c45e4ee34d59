/*
 * Starts the card manager, attaches the event adapter before enabling card events, prints the
 * setup results and keeps the process running so insert and remove events get handled.
 */
package bh.cio.smartcard.test;

public class TestJacobImpl {

	public static void main(String[] args) {
		
		UnifiedSDK unsdk=new UnifiedSDK();
		
		
		String comTest=unsdk.TestSmartCardComActivation("Test");
		
		unsdk.addEventListener(new UnifiedSDKEventAdapter(unsdk));
		
		System.out.println("COM Init Test="+comTest);
		Boolean initResult=unsdk.InitializesSCReaderLibrary();
		
		
		unsdk.EnableSmartcardEvents();
		System.out.println("Init Result="+initResult);
	 // keep the process alive so card events can arrive
	 while (true) {
	 }	

	}

}
