package com.seltetec.iapps.itunes;

import com.seltetec.iapps.BaseContainer;

/**
 * iTunes playlist: its keys are the ids of its tracks.
 */
class Plist extends BaseContainer {

    void addTrack(String trackId) {
        addKey(trackId);
    }
}
