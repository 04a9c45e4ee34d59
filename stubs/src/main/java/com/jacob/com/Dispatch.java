package com.jacob.com;

import java.lang.reflect.Method;

/**
 * Stand-in for JACOB's Dispatch, whose real class drives Windows COM through a native library that
 * cannot load here. A COM object is a plain Java object whose class name is its ProgID; calls reach
 * its public method of the same name, and a property is its public field of the same name.
 */
public class Dispatch {

	Object comObject;

	Dispatch() {
	}

	public Dispatch(String progId) {
		try {
			comObject = Class.forName(progId).getConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("No COM class registered for " + progId, e);
		}
	}

	public Dispatch(Dispatch other) {
		comObject = other.comObject;
	}

	/**
	 * Releases this reference to the COM object; calls through it fail from then on.
	 */
	public void safeRelease() {
		comObject = null;
	}

	public static Variant call(Dispatch dispatch, String name, Object... args) {
		Object[] values = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			values[i] = args[i] instanceof Variant ? ((Variant) args[i]).value : args[i];
		}
		try {
			for (Method method : dispatch.comObject.getClass().getMethods()) {
				if (method.getName().equals(name) && method.getParameterTypes().length == values.length) {
					return new Variant(method.invoke(dispatch.comObject, values));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("COM call " + name + " failed", e);
		}
		throw new IllegalArgumentException("COM object has no method " + name);
	}

	public static Variant get(Dispatch dispatch, String name) {
		try {
			return new Variant(dispatch.comObject.getClass().getField(name).get(dispatch.comObject));
		} catch (Exception e) {
			throw new IllegalArgumentException("COM object has no property " + name, e);
		}
	}

	public static void put(Dispatch dispatch, String name, Object value) {
		try {
			dispatch.comObject.getClass().getField(name).set(dispatch.comObject, value);
		} catch (Exception e) {
			throw new IllegalArgumentException("COM object has no property " + name, e);
		}
	}
}
