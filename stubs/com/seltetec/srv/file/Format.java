// Stand-in for the media server's formats of shared folders and the media class of each.
package com.seltetec.srv.file;

public enum Format {

	NONE(MediaClass.NONE),
	IMAGE_DIR(MediaClass.PHOTO),
	AUDIO_DIR(MediaClass.MUSIC),
	VIDEO_DIR(MediaClass.VIDEO);

	public enum MediaClass {
		NONE, PHOTO, MUSIC, VIDEO
	}

	private final MediaClass mediaClass;

	private Format(MediaClass mediaClass) {
		this.mediaClass = mediaClass;
	}

	public MediaClass getMediaClass() {
		return mediaClass;
	}
}
