// Stand-in for the media server's metadata store: the data saved for each item uid, held in memory.
package com.seltetec.srv.browse;

import com.seltetec.srv.file.FileData;

import java.util.HashMap;
import java.util.Map;

public class PluginDb {

	private final Map<String, FileData> data = new HashMap<String, FileData>();

	public synchronized FileData getData(String uid) {
		return data.get(uid);
	}

	public synchronized void saveData(String uid, FileData fd) {
		data.put(uid, fd);
	}
}
