/*
 * Checks that iAlbum.sort orders its tracks by the track-number entry of each track's Dict.
 */
package com.seltetec.iapps.itunes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seltetec.iapps.data.Dict;

import org.junit.jupiter.api.Test;

class iAlbumTest {

    @Test
    void sortsTracksByTrackNumber() {
        iAlbum album = new iAlbum("Kind of Blue");
        album.add(track("Freddie Freeloader", 2L));
        album.add(track("Untitled", null));
        album.add(track("So What", 1L));
        album.sort();
        // The track without a number sorts first, ahead of track 1.
        assertEquals("Untitled", album.get(0).getName());
        assertEquals("So What", album.get(1).getName());
        assertEquals("Freddie Freeloader", album.get(2).getName());
    }

    /**
     * Builds an iTrack from a bare Dict that holds Name and holds TRACK_NUMBER only when a number
     * is given.
     */
    private static iTrack track(String name, Long number) {
        Dict dict = new Dict();
        dict.put("Name", name);
        if (number != null) {
            dict.put(iTrack.TRACK_NUMBER, number);
        }
        return new iTrack(dict);
    }
}
