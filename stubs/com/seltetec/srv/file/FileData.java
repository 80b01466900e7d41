// Stand-in for the media server's description of a served folder or item.
package com.seltetec.srv.file;

import java.io.File;

public class FileData {

	private Oid oid;

	private Oid parent;

	private final File file;

	private Format format = Format.NONE;

	private String title;

	private File thumbSource;

	private byte[] thumb;

	private Res thumbRes;

	public FileData(Oid oid, File file) {
		this.oid = oid;
		this.file = file;
		this.title = (file != null) ? file.getName() : null;
	}

	public Oid getOid() {
		return oid;
	}

	public void setOid(Oid oid) {
		this.oid = oid;
	}

	public void setParent(Oid parent) {
		this.parent = parent;
	}

	public Format getFormat() {
		return format;
	}

	public void setFormat(Format format) {
		this.format = format;
	}

	public boolean hasFile() {
		return file != null;
	}

	public File getFile() {
		return file;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public File getThumbSource() {
		return thumbSource;
	}

	public void setThumbSource(File thumbSource) {
		this.thumbSource = thumbSource;
	}

	public byte[] getThumb() {
		return thumb;
	}

	public void setThumb(byte[] thumb, Res res) {
		this.thumb = thumb;
		this.thumbRes = res;
	}
}
