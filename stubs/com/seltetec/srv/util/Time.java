// Stand-in for the media server's time helpers.
package com.seltetec.srv.util;

import java.util.TimeZone;

public final class Time {

	public static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	private Time() {
	}
}
