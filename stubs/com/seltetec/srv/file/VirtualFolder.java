// Stand-in for the media server's folder that stands for no folder on disk.
package com.seltetec.srv.file;

public class VirtualFolder extends FileData {

	private long stamp;

	public VirtualFolder(Oid oid, Oid parent, Format format) {
		this(oid, parent, null, format);
	}

	public VirtualFolder(Oid oid, String title, Format format) {
		this(oid, null, title, format);
	}

	public VirtualFolder(Oid oid, Oid parent, String title, Format format) {
		super(oid, null);
		setParent(parent);
		setTitle(title);
		setFormat(format);
	}

	public void setStamp(long stamp) {
		this.stamp = stamp;
	}
}
