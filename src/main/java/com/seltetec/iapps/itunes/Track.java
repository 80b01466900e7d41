/*
 * Represents one iTunes track by its id and location URL, deriving the local File and a
 * digest-based uid from that URL on first use and caching both.
 */
package com.seltetec.iapps.itunes;

import com.seltetec.iapps.iAppItem;
import com.seltetec.util.Digester;
import com.seltetec.util.Platform;
import com.seltetec.util.UTF8;

import java.io.File;
import java.net.URL;

class Track implements iAppItem {

    private static final String FILE_PROTOCOL = "file";
    private String id;
    private URL url;
    private File file;
    private String uid;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public URL getUrl() {
        return url;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    public boolean isFile() {
        return url.getProtocol().equals(FILE_PROTOCOL);
    }

    @Override
    public String getName() {
        return getFile().getName();
    }

    @Override
    public File getFile() {
        if (file == null) {
            // On Windows the leading slash of a path such as /C:/Music/a.mp3 is dropped, giving
            // C:/Music/a.mp3 before decoding.
            String path = Platform.isWin() ? url.getPath().substring(1) : url.getPath();
            file = new File(UTF8.decode(path));
        }
        return file;
    }

    @Override
    public File getThumb() {
        return null;
    }

    @Override
    public String getUid() {
        // The uid is a digest of the file path, so the URL must already be set; it is computed
        // once and cached.
        if (uid == null) {
            uid = Digester.digest(getFile().getPath());
        }
        return uid;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Track [").append(id).append(", ").append(url).append("]");
        return sb.toString();
    }
}
