/*
 * Swing applet that drives a COM smart-card component through UnifiedSDK and passes card events on
 * to JavaScript in the hosting page. The constructor lays out a status field and a Read Card
 * button, then creates the UnifiedSDK, runs a test call and initializes the reader library. Only
 * if that succeeds does it wire the COM event sink, register itself as a card listener and enable
 * events. Insert and remove callbacks call the page functions OnCardInserted and OnCardRemoved.
 * ReadDetectedSmartcard and the button-driven ReadSmartcard store read data in smartcardData, and
 * the include-flag setters forward to UnifiedSDK, so all of them depend on the constructor having
 * run.
 */
package bh.cio.smartcard;

import bh.cio.smartcard.data.SmartcardData;
import bh.cio.smartcard.wrapper.UnifiedSDK;
import bh.cio.smartcard.wrapper.UnifiedSDKEventAdapter;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.joran.spi.JoranException;

import java.awt.Color;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.util.EventObject;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JTextField;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnifiedsdkWrapperApplet extends JApplet implements CardEventListener, ActionListener {


	private static final long serialVersionUID = -8691099428005185579L;
	private static final Logger logger = LoggerFactory.getLogger(UnifiedsdkWrapperApplet.class);

	//	Logback configuration
	static String LOGBACK_XML="<configuration>"
		     +"<appender name='STDOUT' class='ch.qos.logback.core.ConsoleAppender'>"
	         +"<encoder class='ch.qos.logback.classic.encoder.PatternLayoutEncoder'>"
	            +"<charset>UTF-8</charset>"
 +"	<pattern>%d{yyyy-MM-dd HH:mm:ss}, %p, %c, %t %m%n</pattern>"
         +"</encoder>"
     +"</appender>"
	 +"	<logger name='bh.gov.cio' additivity='false'>"
		+"		<level value='info' />"
		+"		<appender-ref ref='STDOUT' />"
		+"	</logger>"
	+"	<root>"
	+"		<level value='debug' />"
	+"		<appender-ref ref='STDOUT' />"
	+"	</root></configuration>";
	/**
	 * Configures the logback programmatically
	 */
	public static void configLogback(){
		// assume SLF4J is bound to logback-classic in the current environment
		LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();

		// Runs Joran on LOGBACK_XML after reset has cleared any prior setup: a console appender,
		// the logger named bh.gov.cio at info without passing to root, and everything else,
		// including classes under bh.cio, at the root's debug level. The cast above assumes SLF4J
		// is bound to Logback, or it throws ClassCastException. Only main calls this, so a
		// browser-hosted applet keeps whatever configuration Logback finds by default.
		try {
		  JoranConfigurator configurator = new JoranConfigurator();
		  configurator.setContext(loggerContext);
		  // Call context.reset() to clear any previous configuration, e.g. default 
		  // configuration. For multi-step configuration, omit calling context.reset().
		  loggerContext.reset(); 
		  // A bad configuration only prints a stack trace, and since the context was already
		  // reset, logging may be left with no appenders.
		  configurator.doConfigure(new ByteArrayInputStream(LOGBACK_XML.getBytes()));
		} catch (JoranException je) {
		    je.printStackTrace();
		}
	}

	/**
	 * Status display: "Ready" on yellow once events are enabled, "Error" on red when the reader
	 * library fails to initialize, empty until then.
	 */
	JTextField uxLabel=new JTextField();
	/**
	 * Assigned in InitalizeCOMWrapper during construction; the include setters, the read methods
	 * and destroy all dereference it.
	 */
	UnifiedSDK unifiedSDK=null;

	/**
	 * Each setToInclude* method passes its flag to UnifiedSDK, which caches it and writes the COM
	 * property of the same name at once.
	 */
	public void setToIncludeAddressInfo(Boolean toIncludeAddressInfo)
	{
		unifiedSDK.setToIncludeAddressInfo(toIncludeAddressInfo);
	}
	public void setToIncludeDisabilityInfo(Boolean toIncludeDisabilityInfo)
	{
		unifiedSDK.setToIncludeDisabilityInfo(toIncludeDisabilityInfo);
	}
	public void setToIncludePhoto(Boolean toIncludePhoto)
	{
		if (logger.isDebugEnabled()){
			logger.debug("setToIncludePhoto(Boolean) - start");
		}

		unifiedSDK.setToIncludePhoto(toIncludePhoto);
		if (logger.isDebugEnabled()){
			logger.debug("setToIncludePhoto(Boolean) - end");
		}
	}
	public void setToIncludeEmploymentInfo(Boolean toIncludeEmploymentInfo)
	{
		unifiedSDK.setToIncludeEmploymentInfo(toIncludeEmploymentInfo);
	}
	public void setToIncludePassportInfo(Boolean toIncludePassportInfo)
	{
		unifiedSDK.setToIncludePassportInfo(toIncludePassportInfo);
	}
	public void setToIncludePersonalInfo(Boolean toIncludePersonalInfo)
	{
		unifiedSDK.setToIncludePersonalInfo(toIncludePersonalInfo);
	}
	public void setToIncludeSignature(Boolean toIncludeSignature)
	{
		unifiedSDK.setToIncludeSignature(toIncludeSignature);
	}
	public void setToIncludeBiometricSupportInfo(Boolean toIncludeBiometricSupportInfo)
	{
		unifiedSDK.setToIncludeBiometricSupportInfo(toIncludeBiometricSupportInfo);
	}

	/**
	 * Registered with this applet as its ActionListener, so a click runs ReadSmartcard on the
	 * Swing event thread.
	 */
	JButton uxReadCardButton=new JButton("Read Card");
	/**
	 * Data from the last read through ReadSmartcard or ReadDetectedSmartcard; null before any read
	 * and after a failed one.
	 */
	SmartcardData smartcardData;

	public SmartcardData getSmartcardData() {
		return smartcardData;
	}

	public void setSmartcardData(SmartcardData smartcardData) {
		this.smartcardData = smartcardData;
	}

	/**
	 * All setup runs here rather than in init, so both main's direct construction and an applet
	 * host follow the same path. The null layout means every component needs an explicit size and
	 * location: the 120x30 field sits at the top and the button 40 pixels down, leaving a 10-pixel
	 * gap.
	 */
	public UnifiedsdkWrapperApplet() throws HeadlessException {
		if (logger.isDebugEnabled()){
			logger.debug("<no args> - start");
		}

		setLayout(null);
		setSize(200,120);	  	
		this.setVisible(true);
		setBackground(Color.BLUE);

		uxLabel.setSize(120, 30);
		uxLabel.setBackground(Color.BLUE);
		uxLabel.setForeground(Color.WHITE);
		uxLabel.setLocation(0, 0);
		uxLabel.setFont(new Font("Times New Roman", Font.PLAIN, 18));

		this.add(uxLabel);

		uxReadCardButton.setSize(120, 30);
		uxReadCardButton.setBackground(Color.ORANGE);
		uxReadCardButton.setForeground(Color.WHITE);
		uxReadCardButton.setLocation(0, 40);
		uxReadCardButton.setFont(new Font("Times New Roman", Font.PLAIN, 18));
		this.add(uxReadCardButton);
		uxReadCardButton.addActionListener(this);
		InitalizeCOMWrapper();
		if (logger.isDebugEnabled()){
			logger.debug("<no args> - end");
		}

	}

	/**
	 * Order matters here: the JACOB event sink and this applet's listener registration are both in
	 * place before EnableSmartcardEvents switches events on. If library initialization returns
	 * false, it stops early with unifiedSDK created but no sink, no listener and events not
	 * enabled.
	 */
	private void InitalizeCOMWrapper() {
		//initialize the com wrapper
		unifiedSDK=new UnifiedSDK();
		logger.debug("Testing COM");
		// The reply is only logged, as a check that the COM object answers at all.
		String result = unifiedSDK.TestSmartCardComActivation("MSG From Applet");
		logger.info("Message From COM=" + result);
		logger.info("Initaliziting SDK");
		Boolean res=unifiedSDK.InitializesSCReaderLibrary();
		if (res==false){
			logger.warn("SC Initalize error. Cannot continue with Operation");
			uxLabel.setBackground(Color.RED);
			uxLabel.setForeground(Color.WHITE);
			uxLabel.setText("Error");
			return;
		}
		//wire the com events
		logger.info("Hooking to COM events");

		// This is the overload taking a UnifiedSDKEventAdapter: it creates the DispatchEvents sink
		// that turns COM events into adapter calls. The next call is the CardEventListener
		// overload, which adds this applet to the listener list the adapter's fire calls walk.
		unifiedSDK.addEventListener(new UnifiedSDKEventAdapter(unifiedSDK));
		logger.info("Events wired sucessfully");
		//forward the smartcard insert/remove events to the page scripts
		unifiedSDK.addEventListener(this);

		//enable the smartcard events
		logger.info("Enabling SC Events");
		unifiedSDK.EnableSmartcardEvents();
		uxLabel.setBackground(Color.YELLOW);
		uxLabel.setForeground(Color.GREEN);
		uxLabel.setText("Ready");
	}

	/**
	 * The boolean from ReadSmartcard is discarded, so a click's outcome shows only through
	 * getSmartcardData.
	 */
	public void actionPerformed(ActionEvent e) {
		logger.info("Action per");		
		ReadSmartcard();
	}

	/**
	 * Standalone entry point: it configures logging and constructs the applet, but does not place
	 * the instance in any window.
	 */
	public static void main(String[] args) {
		configLogback();
		if (logger.isDebugEnabled()){
			logger.debug("main(String[] args=" + args + ") - start");
		}

		logger.info("Starting main");
		new UnifiedsdkWrapperApplet();
		if (logger.isDebugEnabled()){
			logger.debug("main(String[]) - end");
		}
	}

	@Override
	public void destroy() {		
		// UnifiedSDK.safeRelease detaches the event sink before releasing the COM component.
		unifiedSDK.safeRelease();
	}

	@Override
	public String getAppletInfo() {
		return "UnifiedSDK COM Wrapper, (c) 2013- Acme Labs";
	}

	/**
	 * Intentionally empty apart from logging, because construction already did the setup.
	 */
	@Override
	public void init() {
		if (logger.isDebugEnabled()){
			logger.debug("<no args> - start");
		}


		if (logger.isDebugEnabled()){
			logger.debug("<no args> - end");
		}
	}

	@Override
	public void start() {
		logger.debug("<no args> - start");
		if (logger.isDebugEnabled()){
			logger.debug("<no args> - end");
		}

	}

	@Override
	public void stop() {
	}

	@Override
	public void handleOnCardInsertEvent(EventObject e) {
		// The cast holds because UnifiedSDK fires only CardEventClass instances; any other
		// EventObject would throw ClassCastException.
		CardEventClass cardEvent= (CardEventClass)e;
		logger.info("Card Inserted in reader, ReaderName={}-ATR={}",cardEvent.getReaderName(),cardEvent.getAtr() );
		invokeJSOnCardInsertEvent(cardEvent.getReaderName(),cardEvent.getAtr());
	}

	/**
	 * Reads the card named by an insert event's reader and ATR. A null or empty ATR returns false
	 * at once and leaves smartcardData and COM untouched, e.g. ("R1", "") keeps the previous data.
	 * Otherwise success caches UnifiedSDK's new data and failure sets the field to null.
	 */
	public Boolean ReadDetectedSmartcard(String readerName, String ATR)
	{
		if (logger.isDebugEnabled()){
			logger.debug("ReadDetectedSmartcard(String, String) - start");
		}

		if (ATR==null || ATR.isEmpty()){
			return false;
		}
		Boolean result=unifiedSDK.ReadInsertedSmartcard(readerName,ATR);	
		if (result){
			smartcardData=unifiedSDK.getSmartcardData();
			// Logs the full Base64 photo string at info level; it is the same object just stored.
			logger.info("Photo=" + unifiedSDK.getSmartcardData().getPhotoB64Encoded());
			logger.info("Reading done sucessfully");
			return true;
		} else{
			smartcardData= null;
			return false;
		}
	}
	private void invokeJSOnCardInsertEvent(String readerName,String atr)
	{
		try {			
			logger.debug("Invoking JS Event");
			// getWindow returns the page's JavaScript window, and call runs its global
			// OnCardInserted(readerName, atr). A JSException is printed and swallowed, so this
			// method returns normally and UnifiedSDK's dispatch loop goes on to the next listener.
			JSObject window = JSObject.getWindow(this);
			logger.debug("Got JS Window");
			window.call("OnCardInserted", new Object[] {readerName,atr});
			logger.debug("Invoking JS Event-Done");
		}
		catch(JSException jse) {
			jse.printStackTrace();
		}
	}	

	/**
	 * Asks COM to read whatever card it finds without naming a reader. True stores the data
	 * UnifiedSDK just built; false sets smartcardData to null.
	 */
	public Boolean ReadSmartcard()
	{
		if (logger.isDebugEnabled()){
			logger.debug("ReadSmartcard() - start");
		}

		Boolean result=unifiedSDK.ReadInsertedCard();
		if (result){
			smartcardData=unifiedSDK.getSmartcardData();
			if (logger.isDebugEnabled()){
				logger.debug("ReadSmartcard() - end");
			}
			return true;
		} else{
			smartcardData=null;
			if (logger.isDebugEnabled()){
				logger.debug("ReadSmartcard() - end");
			}
			return false;
		}
	}

	@Override
	public void handleOnCardRemovedEvent(EventObject e) {

		CardEventClass cardEvent= (CardEventClass)e;
		logger.info("Card removed from reader, Reader Name={}",cardEvent.getReaderName() );	
		invokeJSOnCardRemovedEvent(cardEvent.getReaderName());
	}

	private void invokeJSOnCardRemovedEvent(String readerName) {
		try {			
			logger.debug("Invoking JS Event");
			JSObject window = JSObject.getWindow(this);
			logger.debug("Got JS Window");
			// Same pattern as the insert path, but only the reader name goes to OnCardRemoved,
			// since removal events carry no ATR.
			window.call("OnCardRemoved", new Object[] {readerName});
			logger.debug("Invoking JS Event-Done");
		}
		catch(JSException jse) {
			jse.printStackTrace();
		}

	}


}
