/*
 * Wraps one track dictionary and reads name, artist, album, genre, location, id and track number
 * straight from it by key. The constructor parses the location into a URL and a local File once.
 * Both are null when the location is missing, malformed or not a file URL.
 */
package com.seltetec.iapps.itunes;

import com.seltetec.iapps.data.Dict;
import com.seltetec.iapps.data.DictWrapper;
import com.seltetec.util.Platform;
import com.seltetec.util.UTF8;

import java.io.File;
import java.net.URL;

final class iTrack implements DictWrapper {

    private static final String NAME = "Name";
    private static final String ARTIST = "Artist";
    private static final String ALBUM = "Album";
    private static final String GENRE = "Genre";
    private static final String LOCATION = "Location";
    private static final String TRACK_ID = "Track ID";
    static final String TRACK_NUMBER = "Track Number";

    private static final String FILE_PROTOCOL = "file";

    private final Dict dict;
    private final URL url;
    private final File file;

    iTrack(Dict dict) {
        this.dict = dict;
        // url must be assigned before makeFile runs, since makeFile reads it through getUrl().
        this.url = makeUrl(getLocation());
        this.file = makeFile(getUrl());
    }

    @Override
    public Dict getDict() {
        return dict;
    }

    String getTrackID() {
        return dict.getStr(TRACK_ID);
    }

    String getName() {
        return dict.getStr(NAME);
    }

    String getArtist() {
        return dict.getStr(ARTIST);
    }

    String getAlbum() {
        return dict.getStr(ALBUM);
    }

    String getGenre() {
        return dict.getStr(GENRE);
    }

    String getLocation() {
        return dict.getStr(LOCATION);
    }

    int getTrackNumber() {
        Long n = dict.getInt(TRACK_NUMBER);
        // Returns -1 when the dictionary has no Track Number, so unnumbered tracks can be told
        // apart from numbered ones.
        return n != null ? n.intValue() : -1;
    }

    URL getUrl() {
        return url;
    }

    File getFile() {
        return file;
    }

    private static URL makeUrl(String location) {
        URL url;
        try {
            url = new URL(location);
        } catch (Exception e) {
            url = null;
        }
        return url;
    }

    private static File makeFile(URL url) {
        File file;
        if (url != null && url.getProtocol().equals(FILE_PROTOCOL)) {
            // On Windows the path /C:/a.mp3 becomes C:/a.mp3 before decoding.
            String path = Platform.isWin() ? url.getPath().substring(1) : url.getPath();
            file = new File(UTF8.decode(path));
        } else {
            file = null;
        }
        return file;
    }
}
