// Stand-in for the Seltetec media server's browser plug-in base: only what the plug-ins call.
package com.seltetec.srv.browse;

import com.seltetec.srv.file.FileData;
import com.seltetec.srv.file.Oid;
import com.seltetec.srv.file.Res;
import com.seltetec.util.Streams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class BrowserPluginBase {

	private final PluginDb db = new PluginDb();

	public abstract String getName();

	public abstract FileData getFileData(Oid oid) throws Exception;

	public abstract boolean saveData(FileData fd) throws Exception;

	public abstract FileData customize(FileData parent, FileData fd);

	public abstract void listData(
		BrowseRequest req, FileData parent, ListDataVisitor visitor)
		throws Exception;

	/**
	 * Reads the named icon resource that lies beside the plug-in's class.
	 */
	protected byte[] getThumb(String name) {
		InputStream is = getClass().getResourceAsStream(name);
		if (is == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			Streams.close(is);
		}
	}

	protected void addThumb(FileData fd, byte[] thumb, Res res) {
		fd.setThumb(thumb, res);
	}

	protected PluginDb db() {
		return db;
	}
}
