package bh.cio.smartcard;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.joran.spi.JoranException;

import java.awt.HeadlessException;
import java.io.ByteArrayInputStream;

import javax.swing.JFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Despite the name this is a JFrame, not an Applet; the init/start/stop/destroy hooks are plain
 * methods that nothing in this class calls.
 */
public class UnifiedsdkWrapperApplet extends JFrame {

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

		try {
		  JoranConfigurator configurator = new JoranConfigurator();
		  configurator.setContext(loggerContext);
		  // Call context.reset() to clear any previous configuration, e.g. default 
		  // configuration. For multi-step configuration, omit calling context.reset().
		  loggerContext.reset(); 
		  // getBytes() uses the platform default charset; the XML is ASCII so any default parses
		  // it the same way.
		  configurator.doConfigure(new ByteArrayInputStream(LOGBACK_XML.getBytes()));
		} catch (JoranException je) {
		    // A malformed configuration is only printed; since reset() already ran, logging may be
		    // left without appenders.
		    je.printStackTrace();
		}
	}

	/**
	 * The logger name is this package, which does not fall under the 'bh.gov.cio' logger, so it
	 * inherits the root debug level once configLogback has run.
	 */
	private static final Logger logger = LoggerFactory.getLogger(UnifiedsdkWrapperApplet.class);


	/**
	 * Create the frame.
	 * @throws HeadlessException 
	 */

	public UnifiedsdkWrapperApplet() throws HeadlessException {
		if (logger.isDebugEnabled()) {
			logger.debug("<no args> - start");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("<no args> - end");
		}
	}

	public static void main(String[] args) {
		if (logger.isDebugEnabled()) {
			// Concatenating the array prints its identity hash, not its elements.
			logger.debug("main(String[] args=" + args + ") - start");
		}
		logger.info("Starting main");
		if (logger.isDebugEnabled()) {
			logger.debug("main(String[]) - end");
		}
	}


	/**
	 * Stop hook; does nothing.
	 */
	public void stop() {
	}

	/**
	 * Destroy hook; only logs.
	 */
	public void destroy() {
		if (logger.isDebugEnabled()) {
			logger.debug("<no args> - start");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("<no args> - end");
		}
	}

	/**
	 * Returns a short description of this applet.
	 */
	public String getAppletInfo() {
		// Text returned as is, with no version or build detail.
		return "This is my default applet created by Eclipse";
	}

	/**
	 * Initialization hook; only logs.
	 */
	public void init() {
		if (logger.isDebugEnabled()) {
			logger.debug("<no args> - start");
		}
		if (logger.isDebugEnabled()) {
			logger.debug("<no args> - end");
		}
	}



	/**
	 * Start hook; only logs.
	 */
	public void start() {

		// Unlike the other hooks, this call is unguarded; the message is a constant, so nothing is
		// built needlessly.
		logger.debug("<no args> - start");


		if (logger.isDebugEnabled()) {
			logger.debug("<no args> - end");
		}
	}
}
