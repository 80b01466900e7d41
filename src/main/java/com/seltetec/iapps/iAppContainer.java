/*
 * Read-only view of an album: id, name, and the item keys it lists.
 */
package com.seltetec.iapps;

import java.util.List;

public interface iAppContainer {

	public String getId();

	public String getName();

	public int size();

	public List<String> getKeys();
}
