/*
 * Fills the album and photo maps handed in by its creator as CoreDataReader reports tag start and
 * end events. Counts of open arrays and dicts tell root keys from nested ones. A root key picks a
 * State section, and inside a section each recognized key sets a Step naming which field the next
 * INTEGER or STRING event fills. The album or photo being filled is kept in a field between
 * events, so values always land on the object started by the most recent AlbumId or photo key.
 */
package com.seltetec.iapps.aperture;

import com.seltetec.iapps.BaseContainer;
import com.seltetec.iapps.BaseItem;
import com.seltetec.iapps.data.CoreDataReader;
import com.seltetec.iapps.data.DataTag;
import com.seltetec.util.Digester;

import java.util.Map;

class ApertureReader extends CoreDataReader {

	private static final String LIST_OF_ALBUMS = "List of Albums";

	private static final String MASTER_IMAGE_LIST = "Master Image List";

	private static final String ALBUM_ID = "AlbumId";

	private static final String ALBUM_NAME = "AlbumName";

	private static final String KEY_LIST = "KeyList";

	private static final String CAPTION = "Caption";

	private static final String IMAGE_PATH = "ImagePath";

	private static final String THUMB_PATH = "ThumbPath";

	private enum State {
		NONE, ALBUMS, PHOTOS
	}

	//enumeration of keys
	private enum Step {
		NONE,
		ALBUM_ID,
		ALBUM_NAME,
		ALBUM_KEYLIST,
		PHOTO_CAPTION,
		PHOTO_IMAGE_PATH,
		PHOTO_THUMB_PATH
	}

	private State state = State.NONE;

	private Step step = Step.NONE;

	/**
	 * Open array and dict counts: onTagStart raises them and onTagEnd lowers them, so together
	 * they give the nesting depth of each key.
	 */
	private int arrayLevel = 0;

	private int dictLevel = 0;

	private BaseContainer album;

	private BaseItem photo;

	private final Map<String, BaseContainer> albums;

	private final Map<String, BaseItem> photos;

	ApertureReader(
		Map<String, BaseContainer> albums, Map<String, BaseItem> photos) {
		this.albums = albums;
		this.photos = photos;
	}

	private void nostep() {
		step = Step.NONE;
	}

	public void onTagStart(DataTag tag) throws Exception {
		switch(tag) {
			case ARRAY: arrayLevel++; break;
			case DICT: dictLevel++; break;
			case KEY:
				//we are either inside the album (array level > 0) or dictionary level > 1 for photos
				if (arrayLevel == 0 && dictLevel == 1) {
					String keyVal = getText();
					if (LIST_OF_ALBUMS.equals(keyVal)) {
						state = State.ALBUMS;
						nostep();
					}
					else if (MASTER_IMAGE_LIST.equals(keyVal)) {
						state = State.PHOTOS;
						nostep();
					}
				}
				else {
					switch (state) {
						case ALBUMS: onAlbumKeys(); break;
						case PHOTOS: onPhotoKeys(); break;
					}
				}
				break;
			//content events
			case INTEGER:
				switch(step) {
					case ALBUM_ID:
						album.setId(getText());
						// A repeated id replaces the earlier album in the map.
						albums.put(album.getId(), album);
						nostep();
						break;
				}
				break;
			case STRING:
				switch(step) {
					case ALBUM_NAME:
						album.setName(getText());
						nostep();
						break;
					case ALBUM_KEYLIST:
						// Step is not reset here, so every string in the key list is added until
						// its array closes. Keys are digested the same way photo ids are in
						// onPhotoKeys, so they match entries in the photo map.
						album.addKey(Digester.digest(getText()));
						break;
					case PHOTO_CAPTION:
						photo.setName(getText());
						nostep();
						break;
					case PHOTO_IMAGE_PATH:
						photo.setFilePath(getText());
						nostep();
						break;
					case PHOTO_THUMB_PATH:
						photo.setThumbPath(getText());
						nostep();
						break;
				}
				break;
		}
	}

	public void onTagEnd(DataTag tag) throws Exception {
		switch(tag) {
			case ARRAY:
				if (step == Step.ALBUM_KEYLIST) {
					nostep();
				}
				// Closing the last open array ends the album section.
				if (--arrayLevel == 0 && state == State.ALBUMS) {
					state = State.NONE;
					nostep();
				}
				break;
			case DICT:
				// Dict depth dropping back to 1, the root dictionary, means the Master Image List
				// dictionary (depth 2) has closed, ending the photo section.
				if (--dictLevel == 1 && state == State.PHOTOS) {
					state = State.NONE;
					nostep();
				}
				break;
		}
	}

	private void onAlbumKeys() throws Exception {
		String keyVal = getText();
		if (ALBUM_ID.equals(keyVal)) {
			// Each AlbumId key starts a new album, which is only put in the map once its integer
			// id arrives; AlbumName and KeyList fill whichever album the latest AlbumId started.
			album = new BaseContainer();
			step = Step.ALBUM_ID;
		}
		else if (ALBUM_NAME.equals(keyVal)) {
			step = Step.ALBUM_NAME;
		}
		else if (KEY_LIST.equals(keyVal)) {
			step = Step.ALBUM_KEYLIST;
		}
	}

	private void onPhotoKeys() throws Exception {
		String keyVal = getText();
		// At depth 2 the keys belong to the Master Image List dictionary itself and name photos;
		// field keys such as Caption sit one level deeper, at depth 3, inside each photo's own
		// dictionary.
		if (dictLevel == 2) {
			photo = new BaseItem();
			photo.setId(Digester.digest(keyVal));
			photos.put(photo.getId(), photo);
			return;
		}
		if (CAPTION.equals(keyVal)) {
			step = Step.PHOTO_CAPTION;
		}
		else if (IMAGE_PATH.equals(keyVal)) {
			step = Step.PHOTO_IMAGE_PATH;
		}
		else if (THUMB_PATH.equals(keyVal)) {
			step = Step.PHOTO_THUMB_PATH;
		}
	}
}
