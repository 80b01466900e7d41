package com.seltetec.iapps;

import java.util.ArrayList;
import java.util.List;

/**
 * Album or playlist filled by the readers: its id, name and the keys of its items
 * in the order they were added.
 */
public class BaseContainer implements iAppContainer {

	private String id;

	private String name;

	private final List<String> keys = new ArrayList<String>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void addKey(String key) {
		keys.add(key);
	}

	public int size() {
		return keys.size();
	}

	public List<String> getKeys() {
		return keys;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [" + id + ", " + name + ", " + keys + "]";
	}
}
