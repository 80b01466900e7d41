/*
 * Connects iTunes library data to iAppPlugin. parse() reads the library XML with TunesReader into
 * new playlist and track maps, passes the playlists through iAppUtil.removeEmpty, then swaps both
 * maps in for getContainers() and getItems(). onContainerMake() adds the icon to the top folder
 * without changing its title.
 */
package com.seltetec.iapps.itunes;

import com.seltetec.iapps.iAppContainer;
import com.seltetec.iapps.iAppItem;
import com.seltetec.iapps.iAppPlugin;
import com.seltetec.iapps.iAppUtil;
import com.seltetec.srv.file.FileData;
import com.seltetec.srv.file.Res;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class iTunesPlugin extends iAppPlugin {

    private static final String NAME = "iTunes";
    private static final String FILE_NAME = "iTunes Music Library.xml";
    private static final String ICON_NAME = "itunes2.jpg";
    private static final Res ICON_RES = new Res(97, 100);

    private final Logger log = LoggerFactory.getLogger(iTunesPlugin.class);

    private byte[] icon;

    /**
     * These start empty, so the getters return no entries before the first parse.
     */
    private Map<String, Plist> plists = Collections.emptyMap();
    private Map<String, Track> tracks = Collections.emptyMap();

    public iTunesPlugin() {
        super(FILE_NAME);
        icon = getThumb(ICON_NAME);
    }

    @Override
    protected void parse(File dataFile) throws Exception {
        // The playlist map keeps file order; the assignments below run only after process returns,
        // so a failed parse leaves the previous maps in place.
        Map<String, Plist> pmap = new LinkedHashMap<String, Plist>();
        Map<String, Track> tmap = new HashMap<String, Track>();
        TunesReader reader = new TunesReader(pmap, tmap);
        reader.process(dataFile);
        iAppUtil.removeEmpty(pmap);
        plists = pmap;
        tracks = tmap;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Map<String, ? extends iAppContainer> getContainers() {
        return plists;
    }

    @Override
    protected Map<String, ? extends iAppItem> getItems() {
        return tracks;
    }

    @Override
    protected Logger getLog() {
        return log;
    }

    @Override
    protected void onContainerMake(FileData folder) {
        if (isTopOid(folder.getOid())) {
            addThumb(folder, icon, ICON_RES);
        }
    }

    /**
     * A timing run: it parses one library file, prints each track and playlist, then prints the
     * elapsed seconds.
     */
    public static void main(String[] args) throws Exception {
        File file = new File("/Users/demo/Music/iTunes/iTunes Music Library.xml");
        iTunesPlugin plugin = new iTunesPlugin();
        double start = System.currentTimeMillis();
        plugin.parse(file);
        double finish = System.currentTimeMillis();
        for (Track track : plugin.tracks.values()) {
            System.out.println(track);
        }
        for (Plist plist : plugin.plists.values()) {
            System.out.println(plist);
        }
        System.out.println((finish - start) / 1000);
    }

}
