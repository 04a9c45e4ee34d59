package com.jacob.com;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for JACOB's DispatchEvents, whose real class needs Windows COM: from its creation on,
 * each event that the source's COM object raises calls the sink's public method of the event's
 * name with the event's arguments as Variant[]. An event that the sink has no method for is dropped.
 */
public class DispatchEvents {

	private static final List<DispatchEvents> connections = new CopyOnWriteArrayList<DispatchEvents>();

	final Object source;
	final Object sink;

	public DispatchEvents(Dispatch source, Object sink) {
		this.source = source.comObject;
		this.sink = sink;
		connections.add(this);
	}

	/**
	 * Detaches the sink: the source's events no longer reach it.
	 */
	public void safeRelease() {
		connections.remove(this);
	}

	/**
	 * Raises an event of a COM stand-in object; only the stand-ins call this.
	 */
	public static void raise(Object comObject, String event, Object... args) {
		Variant[] variants = new Variant[args.length];
		for (int i = 0; i < args.length; i++) {
			variants[i] = new Variant(args[i]);
		}
		for (DispatchEvents connection : connections) {
			if (connection.source != comObject) {
				continue;
			}
			Method method;
			try {
				method = connection.sink.getClass().getMethod(event, Variant[].class);
			} catch (NoSuchMethodException dropped) {
				continue;
			}
			try {
				method.invoke(connection.sink, (Object) variants);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
