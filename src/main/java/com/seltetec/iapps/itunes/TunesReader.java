/*
 * Fills maps of playlists and tracks from an iTunes library property list using the tag events of
 * CoreDataReader. A top-level "Tracks" or "Playlists" key selects the section. Nested keys then
 * either create a Track for each track id or set a pending step, and the next STRING or INTEGER
 * value is stored on the current track or playlist. Tracks without a file: location are dropped.
 * Playlists only take track ids still in the tracks map, so the Tracks section must be read before
 * Playlists.
 */
package com.seltetec.iapps.itunes;

import com.seltetec.iapps.data.CoreDataReader;
import com.seltetec.iapps.data.DataTag;

import java.net.URL;
import java.util.Map;

class TunesReader extends CoreDataReader {

    private static enum State {NONE, TRACKS, PLAYLISTS}

    private static enum Step {
        NONE, LOCATION, NAME, PLIST_ID, TRACK_ID
    }

    private State state = State.NONE;
    private Step step = Step.NONE;
    private int dictLevel;
    private int arrayLevel;

    private Track track;
    private Plist plist;

    private final Map<String, Plist> plists;
    private final Map<String, Track> tracks;

    private static final String TRACKS = "Tracks";
    private static final String LOCATION = "Location";
    private static final String PLAYLISTS = "Playlists";
    private static final String NAME = "Name";
    private static final String PLAYLIST_ID = "Playlist ID";
    private static final String TRACK_ID = "Track ID";

    TunesReader(Map<String, Plist> plists, Map<String, Track> tracks) {
        this.plists = plists;
        this.tracks = tracks;
    }

    @Override
    public void onTagStart(DataTag tag) throws Exception {
        switch (tag) {
            case DICT:
                dictLevel++;
                break;
            case ARRAY:
                arrayLevel++;
                break;
            case KEY:
                // Keys of the top dictionary only switch sections; a top-level key that matches
                // neither name leaves the current state as it was.
                if (dictLevel == 1) {
                    String key = getText();
                    if (TRACKS.equals(key)) {
                        state = State.TRACKS;
                    } else if (PLAYLISTS.equals(key)) {
                        state = State.PLAYLISTS;
                    }
                } else if (state == State.TRACKS) {
                    onTracksKey();
                } else if (state == State.PLAYLISTS) {
                    onPlistsKey();
                }
                break;
            case STRING:
                switch (step) {
                    case LOCATION:
                        String loc = getText();
                        // Only file: locations are kept; a track whose location uses any other
                        // scheme is removed from the map at once.
                        if (loc.startsWith("file:")) {
                            track.setUrl(new URL(loc));
                        } else {
                            tracks.remove(track.getId());
                        }
                        nostep();
                        break;
                    case NAME:
                        plist.setName(getText());
                        nostep();
                        break;
                }
                break;
            case INTEGER:
                switch (step) {
                    case PLIST_ID:
                        plist.setId(getText());
                        plists.put(plist.getId(), plist);
                        nostep();
                        break;
                    case TRACK_ID:
                        String trk =  getText();
                        // Track ids dropped earlier for lacking a file location are skipped, so
                        // playlists only reference tracks that are in the map.
                        if (tracks.containsKey(trk)) {
                            plist.addTrack(trk);
                        }
                        nostep();
                        break;
                }
                break;
        }
    }

    private void onTracksKey() throws Exception {
        String key = getText();
        // Keys directly inside the Tracks dictionary are track ids, e.g. key 1234 registers track
        // 1234; Location is only checked in deeper dictionaries.
        if (dictLevel == 2) {
            track = new Track();
            track.setId(key);
            tracks.put(key, track);
        } else if (LOCATION.equals(key)) {
            step = Step.LOCATION;
        }
    }

    private void onPlistsKey() throws Exception {
        String key = getText();
        // A new Plist starts on the Name key, so in each playlist Name must come before the
        // Playlist ID and Track ID entries.
        if (NAME.equals(key)) {
            step = Step.NAME;
            plist = new Plist();
        } else if (PLAYLIST_ID.equals(key)) {
            step = Step.PLIST_ID;
        } else if (TRACK_ID.equals(key)) {
            step = Step.TRACK_ID;
        }
    }

    @Override
    public void onTagEnd(DataTag tag) throws Exception {
        switch (tag) {
            case DICT:
                dictLevel--;
                // When a track dictionary closes, dictLevel returns to 2; if no file location set
                // a URL by then, the track is removed.
                if (state == State.TRACKS && dictLevel == 2 && track.getUrl() == null) {
                    tracks.remove(track.getId());//no Location, no file
                }
                break;
            case ARRAY:
                arrayLevel--;
                break;
        }
    }

    private void nostep() {
        step = Step.NONE;
    }

    @SuppressWarnings({"unused"})
    private void nostate() {
        state = State.NONE;
        step = Step.NONE;
    }
}
