// Stand-in for the media server's file setting: a named setting that holds one file.
package com.seltetec.srv.config;

import java.io.File;

public class FileConfig {

	private final String name;

	private File file;

	public FileConfig(String name) {
		this.name = name;
	}

	public void set(File file) {
		this.file = file;
	}

	public File get() {
		return file;
	}

	public boolean exists() {
		return file != null && file.exists();
	}

	@Override
	public String toString() {
		return name + ": " + file;
	}
}
