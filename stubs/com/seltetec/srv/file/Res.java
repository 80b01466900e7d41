// Stand-in for the media server's resolution of an image.
package com.seltetec.srv.file;

public class Res {

	public final int width;

	public final int height;

	public Res(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
