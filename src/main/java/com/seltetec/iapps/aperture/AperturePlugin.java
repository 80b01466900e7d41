/*
 * Supplies the iAppPlugin base with albums and photos read from the data file named by FILE_NAME.
 * parse has an ApertureReader fill new maps, runs iAppUtil.removeEmpty on the album map, then
 * replaces both fields. getContainers and getItems hand those fields to the base class.
 * onContainerMake marks the top folder with a fixed thumbnail and the plugin name, and main times
 * one parse of a local file and prints every album and photo.
 */
package com.seltetec.iapps.aperture;

import com.seltetec.iapps.BaseContainer;
import com.seltetec.iapps.BaseItem;
import com.seltetec.iapps.iAppContainer;
import com.seltetec.iapps.iAppItem;
import com.seltetec.iapps.iAppPlugin;
import com.seltetec.iapps.iAppUtil;
import com.seltetec.srv.file.FileData;
import com.seltetec.srv.file.Res;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AperturePlugin extends iAppPlugin {

	private static final String NAME = "Aperture";

	private static final String FILE_NAME = "ApertureData.xml";

	private static final String ICON_PATH = "aperture2.jpg";

	private static final Res ICON_RES = new Res(120, 78);

	private final Logger log =
		LoggerFactory.getLogger(AperturePlugin.class);

	/**
	 * Starts empty rather than null, so getContainers and getItems can be used before the first
	 * parse.
	 */
	private Map<String, BaseContainer> albums = Collections.emptyMap();

	private Map<String, BaseItem> photos = Collections.emptyMap();

	private byte[] icon;

	public AperturePlugin() {
		super(FILE_NAME);
		this.icon = getThumb(ICON_PATH);
	}

	protected Map<String, ? extends iAppContainer> getContainers() {
		return albums;
	}

	protected Map<String, ? extends iAppItem> getItems() {
		return photos;
	}

	protected Logger getLog() {
		return log;
	}

	protected void parse(File file) throws Exception {
		// Insertion order keeps albums in the order the reader adds them, which listContainers
		// follows; photos are only looked up by key, so a plain HashMap does.
		Map<String, BaseContainer> alnew = new LinkedHashMap<String, BaseContainer>();
		Map<String, BaseItem> phnew = new HashMap<String, BaseItem>();
		ApertureReader reader = new ApertureReader(alnew, phnew);
		reader.process(file);
		iAppUtil.removeEmpty(alnew);
		// The fields are replaced only after the reader returns and removeEmpty runs, so a parse
		// that throws leaves the previous maps in place for check to keep serving.
		this.albums = alnew;
		this.photos = phnew;
	}

	public String getName() {
		return NAME;
	}

	protected void onContainerMake(FileData folder) {
		// Only the top folder gets the icon and the plugin name as its title; album folders pass
		// through unchanged.
		if (isTopOid(folder.getOid())) {
			addThumb(folder, icon, ICON_RES);
			folder.setTitle(getName());
		}
	}

	//for testing
	public static void main(String[] args) throws Exception {
		AperturePlugin plugin = new AperturePlugin();
		File albumData =
			new File("/Users/someone/Pictures/Aperture Library.aplibrary/ApertureData.xml");
		double start = System.currentTimeMillis();
		plugin.parse(albumData);
		double finish = System.currentTimeMillis();
		System.out.println((finish - start) / 1000d);
		Iterator<BaseContainer> albumIterator = plugin.albums.values().iterator();
		while (albumIterator.hasNext()) {
			BaseContainer album = albumIterator.next();
			System.out.println(album);
		}
		Iterator<BaseItem> photoIterator = plugin.photos.values().iterator();
		while (photoIterator.hasNext()) {
			BaseItem photo = photoIterator.next();
			System.out.println(photo);
		}
	}
}
