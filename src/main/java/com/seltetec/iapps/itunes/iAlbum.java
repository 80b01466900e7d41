/*
 * A named list of iTrack entries. Albums order by name, ignoring case, and each album can sort its
 * own tracks by the Track Number value in each track's dictionary.
 */
package com.seltetec.iapps.itunes;

import com.seltetec.iapps.data.DictWrapper;

import java.util.ArrayList;
import java.util.Collections;

final class iAlbum extends ArrayList<iTrack> implements Comparable<iAlbum> {

    private static final long serialVersionUID = -962803494293423230L;
    private static final DictWrapper.KeyComparator TRACK_NUMBER_COMPARATOR = new DictWrapper.KeyComparator(iTrack.TRACK_NUMBER);

    private final String name;

    iAlbum(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    @Override
    public int compareTo(iAlbum album) {
        // The comparison ignores case, so "abbey" and "Abbey" compare equal.
        return name.compareToIgnoreCase(album.getName());
    }

    void sort() {
        Collections.sort(this, TRACK_NUMBER_COMPARATOR);
    }

}
