package com.jacob.com;

/**
 * Stand-in for JACOB's Variant, whose real class needs JACOB's Windows-only native library: one
 * value passed to or returned from a COM stand-in object.
 */
public class Variant {

	final Object value;

	public Variant(Object value) {
		this.value = value;
	}

	public String getString() {
		return (String) value;
	}

	public boolean getBoolean() {
		return (Boolean) value;
	}

	public int getInt() {
		return (Integer) value;
	}

	public Dispatch toDispatch() {
		Dispatch dispatch = new Dispatch();
		dispatch.comObject = value;
		return dispatch;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
