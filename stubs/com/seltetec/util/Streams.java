// Stand-in for the stream helpers of the maker's utility library com.seltetec.util.
package com.seltetec.util;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Streams {

	private Streams() {
	}

	public static InputStream wrapBuffered(File file) throws IOException {
		return new BufferedInputStream(new FileInputStream(file));
	}

	/** Closes quietly. */
	public static void close(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			// ignored
		}
	}
}
