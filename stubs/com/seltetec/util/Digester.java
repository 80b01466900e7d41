// Stand-in for the digest helper of the maker's utility library com.seltetec.util.
package com.seltetec.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Digester {

	private Digester() {
	}

	/** MD5 of the string's UTF-8 bytes, in hex. */
	public static String digest(String s) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5")
				.digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, md5));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
