/*
 * Ordered list of parsed values that acts as an iContainer, so a reader fills it through add(key,
 * val) like a dict; keys are ignored and the parent link lets traversal climb back out.
 */
package com.seltetec.iapps.data;

import java.util.ArrayList;

public class Array extends ArrayList<Object> implements iContainer {
	private static final long serialVersionUID = -8484920516710510439L;
	private iContainer parent;
	
	
	public Array(){}
	public Array(iContainer parent) {
		this.parent = parent;
	}

	public Dict addDict(Dict parent) { Dict dict = new Dict(parent); add(dict); return dict; }
	
	
	@Override public iContainer getParent() { return parent; }
	@Override public void setParent(iContainer parent) { this.parent = parent; }

	@Override
	public void add(String key, Object val) {
		super.add(val);
	}

	/**
	 * Lookup by key is not supported; any key yields null, so read elements by index.
	 */
	@Override
	public Object get(String key) {
		return null;
	}

}
