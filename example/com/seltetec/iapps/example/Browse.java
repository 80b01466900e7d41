package com.seltetec.iapps.example;

import com.seltetec.iapps.aperture.AperturePlugin;
import com.seltetec.iapps.iAppPlugin;
import com.seltetec.iapps.iphoto.iPhotoPlugin;
import com.seltetec.iapps.itunes.iTunesPlugin;
import com.seltetec.srv.browse.BrowseRequest;
import com.seltetec.srv.browse.ListDataVisitor;
import com.seltetec.srv.file.FileData;
import com.seltetec.srv.file.Format;
import com.seltetec.srv.file.Oid;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Does the media server's part: offers every sub-folder of a shared folder
 * to the three plug-ins and prints the tree that each plug-in serves.
 * Arguments: the shared folder and its format (IMAGE_DIR, AUDIO_DIR or VIDEO_DIR).
 */
public final class Browse {

	public static void main(String[] args) throws Exception {
		File share = new File(args[0]);
		FileData parent = new FileData(new Oid(share.getPath()), share);
		parent.setFormat(Format.valueOf(args[1]));
		iAppPlugin[] plugins = {new iPhotoPlugin(), new AperturePlugin(), new iTunesPlugin()};
		File[] dirs = share.listFiles();
		Arrays.sort(dirs);
		for (File dir : dirs) {
			if (!dir.isDirectory()) {
				continue;
			}
			for (iAppPlugin plugin : plugins) {
				FileData top = plugin.customize(parent, new FileData(new Oid(dir.getPath()), dir));
				if (!top.getOid().id.equals(plugin.getName())) {
					continue;
				}
				System.out.println(top.getTitle() + " [" + top.getFormat() + ", icon "
					+ top.getThumb().length + " bytes, " + plugin.getChildCount(top) + " folders]");
				for (FileData folder : list(plugin, top)) {
					System.out.println("  " + folder.getTitle() + " [" + folder.getOid().id
						+ ", " + plugin.getChildCount(folder) + " items]");
					for (FileData item : list(plugin, folder)) {
						System.out.println("    " + item.getTitle() + ": " + item.getFile()
							+ " (thumb " + item.getThumbSource() + ")");
					}
				}
			}
		}
	}

	/** Lists what the plug-in serves under the parent, as the server does. */
	public static List<FileData> list(iAppPlugin plugin, FileData parent) throws Exception {
		final List<FileData> found = new ArrayList<FileData>();
		plugin.listData(new BrowseRequest(), parent, new ListDataVisitor() {
			public void add(FileData fd) {
				found.add(fd);
			}
		});
		return found;
	}
}
