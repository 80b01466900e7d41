/*
 * Holds one photo's id, caption, image path and thumb path as the readers set them, and hands the
 * paths out as File objects. The uid is a digest of the image path, made on first request and then
 * kept.
 */
package com.seltetec.iapps;

import com.seltetec.util.Digester;

import java.io.File;

/**
 * Photo filled by the readers: its id, caption, image and thumb paths.
 */
public class BaseItem implements iAppItem {

	private String id;

	private String name;

	private String filePath;

	private String thumbPath;

	private String uid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	/**
	 * The file path must be set first, because new File(null) throws a NullPointerException;
	 * getUid depends on this as well.
	 */
	public File getFile() {
		return new File(filePath);
	}

	public File getThumb() {
		return (thumbPath != null)?new File(thumbPath):null;
	}

	public String getUid() {
		// The digest is cached, so a later setFilePath leaves the uid unchanged.
		if (uid == null) {
			uid = Digester.digest(getFile().getPath());
		}
		return uid;
	}

	@Override
	public String toString() {
		return "Item [" + id + ", " + name + ", " + filePath + "]";
	}
}
