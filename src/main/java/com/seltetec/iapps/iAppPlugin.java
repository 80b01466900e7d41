/*
 * Base for browse plugins that show a library data file as a virtual tree: top folder, containers,
 * then items. customize turns a directory holding dataFileName into the top folder and records
 * that file and its parent. Every browse call first checks the oid prefix and runs check, which
 * reparses the file when its modification time changes and backs off after repeated failures. Oids
 * take the form name:containerId:itemId and are split by parseKeys. Item data comes from db()
 * under the item's uid; listItems falls back to the item's own file, thumbnail and name when
 * nothing is stored.
 */
package com.seltetec.iapps;

import com.seltetec.srv.Cfg;
import com.seltetec.srv.browse.BrowseRequest;
import com.seltetec.srv.browse.BrowserPluginBase;
import com.seltetec.srv.browse.ListDataVisitor;
import com.seltetec.srv.config.FileConfig;
import com.seltetec.srv.file.FileData;
import com.seltetec.srv.file.Format;
import com.seltetec.srv.file.Oid;
import com.seltetec.srv.file.VirtualFolder;
import com.seltetec.util.Priority;
import com.seltetec.util.Strings;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

public abstract class iAppPlugin extends BrowserPluginBase {

	private final FileConfig dataFile =
		Cfg.newFileConfig(getClass().getName());

	protected static final char COLON = ':';

	protected static final String COLON_STR = ":";

	protected final String dataFileName;

	protected final Oid topOid;

	/**
	 * Set in customize and read by getContainerFormat and getTopData, so those work only after
	 * customize has matched a directory.
	 */
	protected FileData parentData;

	/**
	 * Modification time of the last successfully parsed file; check skips parsing while the file
	 * still has this time.
	 */
	protected long stamp;

	/**
	 * Number of consecutive failed parses; a successful parse resets it to zero.
	 */
	protected int excount;

	protected long exstamp;

	protected iAppPlugin(String dataFileName) {
		this.dataFileName = dataFileName;
		this.topOid = new Oid(getName());
	}

	protected abstract void parse(File file) throws Exception;

	protected abstract Map<String, ? extends iAppContainer> getContainers();

	protected abstract Map<String, ? extends iAppItem> getItems();

	protected final Format getContainerFormat() {
		// The parent's media class picks the folder format; for example, a PHOTO parent yields
		// IMAGE_DIR.
		switch(parentData.getFormat().getMediaClass()) {
			case PHOTO: return Format.IMAGE_DIR;
			case MUSIC: return Format.AUDIO_DIR;
			case VIDEO: return Format.VIDEO_DIR;
			default: return Format.NONE;
		}
	}

	protected abstract Logger getLog();

	/**
	 * Parses data file if it exists and has changed since last parse;
	 * after four failed parses, only once it has changed since the last one
	 */
	protected final synchronized boolean check() {
		// Trace: failures 1 to 3 log and raise excount to 3, and a fourth failure raises it to 4
		// without logging. From then on the excount test fails, so parsing is retried only when
		// the file's time differs from exstamp.
		if (dataFile.exists()
			&& (excount <= 3 || dataFile.get().lastModified() != exstamp)) {
			if (dataFile.get().lastModified() == stamp) {
				return true;
			}
			else {
				try {
					parse(dataFile.get());
					stamp = dataFile.get().lastModified();
					excount = 0;
					return true;
				} catch (Exception e) {
					// Remembering the failing version lets check, once excount passes 3, retry
					// only after the file changes.
					exstamp = dataFile.get().lastModified();
					if (excount++ < 3) {
						getLog().warn("Error parsing file: " + dataFile, e);
					}
					return false;
				}
			}
		}
		else {
			return false;
		}
	}

	protected void onContainerMake(FileData folder) {

	}

	@Override
	public final FileData getFileData(Oid oid) throws Exception {
		if (!isValid(oid)) {
			return null;
		}
		if (!check()) {
			return null;
		}
		if (isTopOid(oid)) {
			return getTopData();
		}
		// cid selects a container; iid, when present, selects an item inside it, otherwise the
		// container itself is returned.
		String[] keys = parseKeys(oid);
		String cid = keys[0];
		String iid = keys[1];
		if (cid == null) {
			return null;
		}
		if (iid != null) {
			return getItemData(cid, iid);
		}
		else {
			return getContainerData(oid, cid);
		}
	}

	@Override
	public final boolean saveData(FileData fd) throws Exception {
		Oid oid = fd.getOid();
		if (!isValid(oid)) {
			return false;
		}
		if (isTopOid(oid)) {
			return true;
		}
		String[] keys = parseKeys(oid);
		// Only items carry saved data; the top folder, container folders and items missing from
		// the map all report success without storing anything.
		if (keys[1] == null) {
			return true;
		}
		if (!check()) {
			return true;
		}
		iAppItem item = getItems().get(keys[1]);
		if (item == null) {
			return true;
		}
		// Stored under the item's uid, the same key getItemData and listItems read it back with.
		db().saveData(item.getUid(), fd);
		return true;
	}

	public final int getChildCount(FileData fd) throws Exception {
		Oid oid = fd.getOid();
		if (!isValid(oid)) {
			return 0;
		}
		if (!check()) {
			return 0;
		}
		if (isTopOid(oid)) {
			return getContainers().size();
		}
		String[] keys = parseKeys(oid);
		if (keys[1] != null) {
			return 0;//items have no children
		}
		iAppContainer ac = getContainers().get(keys[0]);
		return (ac != null)?ac.size():0;
	}

	@Override
	public final FileData customize(FileData parent, FileData fd) {
		if (fd == null) {
			return fd;
		}
		// Only a directory holding the data file becomes the top folder; every other entry is
		// returned unchanged.
		if (fd.hasFile() && fd.getFile().isDirectory()) {
			File testFile = new File(fd.getFile(), dataFileName);
			if (!testFile.exists()) {
				return fd;
			}
			parentData = parent;
			// Storing the file and parent here is what lets check, getTopData and
			// getContainerFormat work on later calls.
			dataFile.set(testFile);
			fd.setOid(topOid);
			fd.setFormat(getContainerFormat());
			onContainerMake(fd);
			return fd;
		}
		else {
			return fd;
		}
	}

	@Override
	public final void listData(
		BrowseRequest req, FileData parent, ListDataVisitor visitor)
		throws Exception {

		Oid poid = parent.getOid();
		if (!isValid(poid)) {
			return;
		}
		if (!check()) {
			return;
		}
		if (isTopOid(poid)) {
			listContainers(req, visitor);
			return;
		}
		String[] keys = parseKeys(poid);
		// Only container oids have children to list.
		if (keys[0] == null || keys[1] != null) {
			return;//items have no children
		}
		listItems(req, parent, keys[0], visitor);
	}

	protected FileData getTopData() {
		if (!dataFile.exists()) {
			throw new IllegalStateException("Data file is null");
		}
		VirtualFolder top = new VirtualFolder(
			topOid, parentData.getOid(), getContainerFormat());
		top.setStamp(dataFile.get().lastModified());
		onContainerMake(top);
		return top;
	}

	protected FileData getContainerData(Oid oid, String ckey) {
		iAppContainer ac = getContainers().get(ckey);
		if (ac == null) {
			return null;
		}
		// This variant keeps the caller's oid, while the overload below builds name:id from the
		// container itself.
		VirtualFolder vf = new VirtualFolder(oid, ac.getName(), getContainerFormat());
		vf.setParent(topOid);
		vf.setStamp(dataFile.get().lastModified());
		onContainerMake(vf);
		return vf;
	}

	protected FileData getContainerData(iAppContainer ac) {
		if (ac == null) {
			return null;
		}
		Oid oid = new Oid(getName() + COLON + ac.getId());
		VirtualFolder vf = new VirtualFolder(
			oid, topOid, ac.getName(), getContainerFormat());
		vf.setStamp(dataFile.get().lastModified());
		onContainerMake(vf);
		return vf;
	}

	protected FileData getItemData(String cid, String id) throws Exception {
		iAppItem item = getItems().get(id);
		if (item == null) {
			return null;
		}
		// Unlike listItems there is no fallback: an item with no stored entry yields null.
		FileData fd = db().getData(item.getUid());
		if (fd != null) {
			fd.setOid(new Oid(getName() + COLON + cid + COLON + id));
			fd.setParent(new Oid(getName() + COLON + cid));
		}
		return fd;
	}

	protected void listContainers(BrowseRequest req, ListDataVisitor visitor)
		throws Exception {

		Collection<? extends iAppContainer> cvalues = getContainers().values();
		for (iAppContainer ac: cvalues) {
			visitor.add(getContainerData(ac));
		}
	}

	protected void listItems (
		BrowseRequest req, FileData parent, String ckey,
		ListDataVisitor visitor) throws Exception {

		iAppContainer ac = getContainers().get(ckey);
		// Unknown or empty containers list nothing.
		if (ac == null || ac.size() == 0) {
			return;
		}
		List<String> keys = ac.getKeys();
		Map<String, ? extends iAppItem> items = getItems();
		for (String key: keys) {
			iAppItem item = items.get(key);
			// Keys with no matching item are skipped.
			if (item == null) {
				continue;
			}
			// Stored data wins; otherwise a fresh entry is built from the item's file, thumbnail
			// and name.
			FileData fd = db().getData(item.getUid());
			if (fd == null) {
				fd = new FileData(null, item.getFile());
				fd.setThumbSource(item.getThumb());
				fd.setTitle(item.getName());
			}
			// The oid is rebuilt on every listing, so an item listed by several containers gets a
			// separate path under each.
			fd.setOid(
				new Oid(getName() + COLON + ckey + COLON + item.getId()));
			fd.setParent(parent.getOid());
			visitor.add(fd);
		}
	}

	protected final boolean isValid(Oid oid) {
		// Any oid whose id starts with the plugin name is handled by this plugin.
		return oid.id.startsWith(getName());
	}

	protected final boolean isTopOid(Oid oid) {
		return topOid.id.equals(oid.id);
	}

	public Priority getPriority() {
		return Priority.NORMAL;
	}

	protected static String[] parseKeys(Oid oid) {
		// For the name:container:item form, the id Aperture:12:abc splits to 12:abc and then to 12
		// and abc; the callers treat a null second part as a container oid.
		String afterProtocol =
			Strings.fastCharSingleSplit(oid.id, COLON)[1];
		return Strings.fastCharSingleSplit(afterProtocol, COLON);
	}
}
