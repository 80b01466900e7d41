/*
 * Connects iPhoto library data to iAppPlugin. parse() reads an AlbumData.xml file with PhotoReader
 * into fresh maps and then swaps them in, and getContainers() and getItems() hand the base class
 * the albums and photos. onContainerMake() gives the top folder an icon and the iPhoto title.
 */
package com.seltetec.iapps.iphoto;

import com.seltetec.iapps.BaseContainer;
import com.seltetec.iapps.BaseItem;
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

public final class iPhotoPlugin extends iAppPlugin {

    private static final String NAME = "iPhoto";
    private static final String ALBUM_DATA_FILE_NAME = "AlbumData.xml";

    private static final String ICON_PATH = "iphoto.jpg";
    private static final Res ICON_RES = new Res(120, 95);

    private final Logger log = LoggerFactory.getLogger(iPhotoPlugin.class);

    /**
     * These start as empty maps, so getContainers and getItems return no entries rather than null
     * before the first parse.
     */
    private Map<String, BaseContainer> albums = Collections.emptyMap();
    private Map<String, BaseItem> photos = Collections.emptyMap();

    private byte[] icon;

    public iPhotoPlugin() {
        super(ALBUM_DATA_FILE_NAME);
        this.icon = getThumb(ICON_PATH);
    }

    @Override
    protected Map<String, ? extends iAppContainer> getContainers() {
        return albums;
    }

    @Override
    protected Map<String, ? extends iAppItem> getItems() {
        return photos;
    }

    @Override
    protected Logger getLog() {
        return log;
    }

    @Override
    protected void parse(File file) throws Exception {
        // The LinkedHashMap keeps albums in the order the file lists them; the order of photos is
        // not kept.
        Map<String, BaseContainer> alnew = new LinkedHashMap<String, BaseContainer>();
        Map<String, BaseItem> phnew = new HashMap<String, BaseItem>();
        PhotoReader reader = new PhotoReader(alnew, phnew);
        // If process throws, the fields below are not reassigned and the previous albums and
        // photos stay published.
        reader.process(file);
        iAppUtil.removeEmpty(alnew);
        albums = alnew;
        photos = phnew;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected void onContainerMake(FileData folder) {
        if (isTopOid(folder.getOid())) {
            addThumb(folder, icon, ICON_RES);
            folder.setTitle(NAME);
        }
    }

    /**
     * A timing run: it parses one library file, prints the elapsed seconds (1500 ms prints 1.5),
     * then prints every album and photo.
     */
    public static void main(String[] args) throws Exception {
        iPhotoPlugin plugin = new iPhotoPlugin();
        File albumData = new File("/Users/demo/Pictures/iPhoto Library/AlbumData.xml");
        double start = System.currentTimeMillis();
        plugin.parse(albumData);
        double finish = System.currentTimeMillis();
        System.out.println((finish - start) / 1000);
        for (iAppContainer album : plugin.albums.values()) {
            System.out.println(album);
        }
        for (iAppItem photo : plugin.photos.values()) {
            System.out.println(photo);
        }
    }
}
