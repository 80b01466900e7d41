/*
 * A list of iAlbum objects whose sort() uses iAlbum.compareTo, ordering them by name while
 * ignoring case.
 */
package com.seltetec.iapps.itunes;

import java.util.ArrayList;
import java.util.Collections;

final class iAlbums extends ArrayList<iAlbum> {

    private static final long serialVersionUID = -8225635399935520049L;

    /**
     * Sort albums by name.
     */
    void sort() {
        Collections.sort(this);
    }
}
