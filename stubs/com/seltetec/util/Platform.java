// Stand-in for the platform helper of the maker's utility library com.seltetec.util.
package com.seltetec.util;

public final class Platform {

	private Platform() {
	}

	public static boolean isWin() {
		return System.getProperty("os.name").startsWith("Windows");
	}
}
