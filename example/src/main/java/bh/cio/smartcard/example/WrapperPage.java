package bh.cio.smartcard.example;

import bh.cio.smartcard.UnifiedsdkWrapperApplet;
import bh.cio.smartcard.data.SmartcardData;

import java.awt.Dimension;

import javax.swing.JFrame;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

/**
 * Stands in for the browser page that holds the applet (a browser with the Java plug-in cannot be
 * had here): it shows the applet at 200x120, calls init() and start(), and is the applet's
 * JavaScript window, whose functions do what the page's script does.
 */
public class WrapperPage extends JSObject {

	private final UnifiedsdkWrapperApplet applet;

	public WrapperPage(UnifiedsdkWrapperApplet applet) {
		super(applet);
		this.applet = applet;
	}

	/**
	 * Stands in for the page's script functions. OnCardInserted reads the named card and prints it
	 * only if the read succeeds, OnCardRemoved only prints, and any other name throws, as calling
	 * a missing page function would.
	 */
	@Override
	public Object call(String methodName, Object... args) throws JSException {
		if ("OnCardInserted".equals(methodName)) {
			if (applet.ReadDetectedSmartcard((String) args[0], (String) args[1])) {
				SmartcardData data = applet.getSmartcardData();
				System.out.println("Card read in " + args[0] + ": " + data.getEnglishFullName() + " / "
						+ data.getArabicFullName() + ", ID " + data.getIdNumber() + ", expires " + data.getCardexpiryDate());
			}
		} else if ("OnCardRemoved".equals(methodName)) {
			System.out.println("Card removed from " + args[0]);
		} else {
			throw new JSException(methodName + " is not a function");
		}
		return null;
	}

	public static void main(String[] args) {
		UnifiedsdkWrapperApplet applet = new UnifiedsdkWrapperApplet();
		// The reference need not be kept; constructing it with the applet is what makes it the
		// applet's window.
		new WrapperPage(applet);
		JFrame frame = new JFrame("Smart-card reader");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		applet.setPreferredSize(new Dimension(200, 120));
		frame.add(applet);
		frame.pack();
		applet.init();
		applet.start();
		frame.setVisible(true);
	}
}
