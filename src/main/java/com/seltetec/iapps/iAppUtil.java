/*
 * Static helpers for containers; the private constructor blocks instances.
 */
package com.seltetec.iapps;

import java.util.Iterator;
import java.util.Map;

public final class iAppUtil {

	private iAppUtil() {
	}

	/**
	 * Removes the containers that hold no keys
	 */
	public static void removeEmpty(Map<String, ? extends iAppContainer> containers) {
		Iterator<? extends iAppContainer> it = containers.values().iterator();
		while (it.hasNext()) {
			if (it.next().size() == 0) {
				// Removing through the values iterator drops the whole map entry without a
				// ConcurrentModificationException.
				it.remove();
			}
		}
	}
}
