package netscape.javascript;

/**
 * Stand-in for the browser Java plug-in's JSException, which no registry serves.
 */
public class JSException extends RuntimeException {

	public JSException(String message) {
		super(message);
	}
}
