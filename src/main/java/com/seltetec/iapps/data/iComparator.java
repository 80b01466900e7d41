package com.seltetec.iapps.data;

import java.util.Comparator;

/**
 * Compares two dictionaries by the values they hold under the given key.
 * A dictionary without the key comes first.
 */
public class iComparator implements Comparator<Dict> {
	private final String key;

	public iComparator(final String key) {
		this.key = key;
	}

	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public int compare(Dict d1, Dict d2) {
		Comparable v1 = (Comparable) d1.get(key);
		Comparable v2 = (Comparable) d2.get(key);
		if (v1 == null) return (v2 == null) ? 0 : -1;
		if (v2 == null) return 1;
		return v1.compareTo(v2);
	}
}
