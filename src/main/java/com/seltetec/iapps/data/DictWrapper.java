/*
 * Lets any object holding a Dict be sorted by one of that dict's keys; KeyComparator unwraps both
 * sides and delegates to an iComparator built for that key.
 */
package com.seltetec.iapps.data;

import java.util.Comparator;

public interface DictWrapper {
	public Dict getDict();
	
	public static class KeyComparator implements Comparator<DictWrapper> {
		private final iComparator comparator; 

		// public constructors
		public KeyComparator(final String key) {
			comparator = new iComparator(key);
		}
		
		@Override
		public int compare(DictWrapper w1, DictWrapper w2) {
			return comparator.compare(w1.getDict(), w2.getDict());
		}

}
	
}
