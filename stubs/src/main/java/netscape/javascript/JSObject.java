package netscape.javascript;

import java.applet.Applet;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the browser Java plug-in's JSObject, which no registry serves: the JavaScript window
 * that the page holding an applet made for it. Outside a page getWindow throws, as the plug-in does.
 */
public abstract class JSObject {

	private static final Map<Applet, JSObject> windows = Collections.synchronizedMap(new WeakHashMap<Applet, JSObject>());

	/**
	 * Made by the page that holds the applet; it becomes that applet's window.
	 */
	protected JSObject(Applet applet) {
		windows.put(applet, this);
	}

	public abstract Object call(String methodName, Object... args) throws JSException;

	public static JSObject getWindow(Applet applet) throws JSException {
		JSObject window = windows.get(applet);
		if (window == null) {
			throw new JSException("No page holds this applet");
		}
		return window;
	}
}
