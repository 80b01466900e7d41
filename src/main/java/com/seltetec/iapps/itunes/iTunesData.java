/*
 * Extends iData to turn the parsed Tracks dictionary into iTrack objects keyed by integer track
 * id. The map is cleared before each parse and refilled after the base parse finishes.
 */
package com.seltetec.iapps.itunes;

import com.seltetec.iapps.data.Dict;
import com.seltetec.iapps.data.iData;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class iTunesData extends iData {

    private static final Logger log = LoggerFactory.getLogger(iTunesData.class);
    private final Map<Integer, iTrack> tracks;

    iTunesData(File file) {
        super(file);
        tracks = new HashMap<Integer, iTrack>();
    }

    @Override
    public void beforeParse() {
        tracks.clear();
        super.beforeParse();
    }

    @Override
    public void afterParse() {
        super.afterParse();
        Dict tdict = plist.getDict(TRACKS);
        // A missing or empty Tracks dictionary only logs a warning and leaves the track map empty.
        if (tdict == null || tdict.size() == 0) {
            log.warn("No iTunes tracks found (empty dictionary)");
        } else {
            for (String key : tdict.keySet()) {
                Dict dict = (Dict) tdict.remove(key);
                if (dict == null) {
                    continue;
                }
                iTrack track = new iTrack(dict);
                // Tracks without a local file are skipped; the key is parsed as an integer, e.g.
                // "1234" gives 1234.
                if (track.getFile() == null) {
                    continue;
                }
                tracks.put(new Integer(key), track);
            }
        }
    }

    private static final String TRACKS = "Tracks";
}
