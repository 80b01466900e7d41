// Stand-in for the string helpers of the maker's utility library com.seltetec.util.
package com.seltetec.util;

public final class Strings {

	private Strings() {
	}

	/**
	 * Splits the string in two at the first such char: {s, null} where the
	 * char is absent, {null, null} for null.
	 */
	public static String[] fastCharSingleSplit(String s, char c) {
		if (s == null) {
			return new String[] {null, null};
		}
		int i = s.indexOf(c);
		if (i < 0) {
			return new String[] {s, null};
		}
		return new String[] {s.substring(0, i), s.substring(i + 1)};
	}

	public static Integer parseInt(String s) {
		return Integer.valueOf(s);
	}
}
