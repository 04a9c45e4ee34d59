package com.jacob.activeX;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

/**
 * Stand-in for JACOB's ActiveXComponent, whose real class needs Windows COM: a COM object created
 * from its ProgID and reached by late binding, as Dispatch describes.
 */
public class ActiveXComponent extends Dispatch {

	public ActiveXComponent(String progId) {
		super(progId);
	}

	public ActiveXComponent(Dispatch dispatch) {
		super(dispatch);
	}

	public Variant invoke(String name, Object... args) {
		return Dispatch.call(this, name, args);
	}

	public void setProperty(String name, Object value) {
		Dispatch.put(this, name, value);
	}

	public ActiveXComponent getPropertyAsComponent(String name) {
		return new ActiveXComponent(Dispatch.get(this, name).toDispatch());
	}
}
