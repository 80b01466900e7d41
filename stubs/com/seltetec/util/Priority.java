// Stand-in for the priorities of the maker's utility library com.seltetec.util.
package com.seltetec.util;

public enum Priority {
	NORMAL
}
