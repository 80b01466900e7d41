/*
 * Node contract shared by parsed dicts and arrays: keyed add and lookup plus a parent link.
 */
package com.seltetec.iapps.data;

public interface iContainer {
	public iContainer getParent();
	public void setParent(final iContainer parent);

	public void add(final String key, final Object val);
	public Object get(final String key);
	public Object get(final int index);
}
