// Stand-in for the UTF-8 helper of the maker's utility library com.seltetec.util.
package com.seltetec.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class UTF8 {

	private UTF8() {
	}

	/** Decodes the %-escapes of a URL's path as UTF-8; a '+' stays a '+'. */
	public static String decode(String s) {
		try {
			return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
