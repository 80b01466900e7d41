// Stand-in for the media server's object id of a folder or item.
package com.seltetec.srv.file;

public class Oid {

	public final String id;

	public Oid(String id) {
		this.id = id;
	}
}
