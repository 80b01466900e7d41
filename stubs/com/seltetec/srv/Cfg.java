// Stand-in for the media server's configuration: settings held in memory.
package com.seltetec.srv;

import com.seltetec.srv.config.FileConfig;

public final class Cfg {

	private Cfg() {
	}

	public static FileConfig newFileConfig(String name) {
		return new FileConfig(name);
	}
}
