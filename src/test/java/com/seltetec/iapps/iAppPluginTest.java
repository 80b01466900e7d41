/*
 * Drives the three plug-ins the way the server does. offer passes a share and one of its folders
 * to customize, and Browse.list then walks from the returned top folder to albums or playlists and
 * then to items. Other cases cover a folder without a data file, a data file rewritten or broken
 * in a temporary copy and then listed again, and an Oid that belongs to another plug-in.
 */
package com.seltetec.iapps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seltetec.iapps.aperture.AperturePlugin;
import com.seltetec.iapps.example.Browse;
import com.seltetec.iapps.iphoto.iPhotoPlugin;
import com.seltetec.iapps.itunes.iTunesPlugin;
import com.seltetec.srv.file.FileData;
import com.seltetec.srv.file.Format;
import com.seltetec.srv.file.Oid;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class iAppPluginTest {

	/**
	 * A relative path, so it resolves against the working directory and the tests must run from
	 * the project root.
	 */
	private static final File PICTURES = new File("example/Pictures");

	private static final File IPHOTO_DATA = new File(PICTURES, "iPhoto Library/AlbumData.xml");

	/**
	 * JUnit makes a fresh folder for each test, so the tests that rewrite AlbumData.xml never
	 * alter the sample under example.
	 */
	@TempDir
	File tmp;

	@Test
	void iPhotoServesAlbumsAndPhotos() throws Exception {
		iPhotoPlugin plugin = new iPhotoPlugin();
		// customize recognises the library folder and returns a top folder whose Oid is the
		// plug-in's name and whose format is the share's.
		FileData top = offer(plugin, PICTURES, Format.IMAGE_DIR, "iPhoto Library");
		assertEquals("iPhoto", top.getOid().id);
		assertEquals(Format.IMAGE_DIR, top.getFormat());
		assertNotNull(top.getThumb());
		assertEquals("iPhoto", plugin.getFileData(top.getOid()).getTitle());

		List<FileData> albums = Browse.list(plugin, top);
		// Photos comes before Holiday, so albums are not listed in ascending title order.
		assertEquals(Arrays.asList("Photos", "Holiday"), titles(albums));
		assertEquals("Holiday", plugin.getFileData(albums.get(1).getOid()).getTitle());

		List<FileData> photos = Browse.list(plugin, albums.get(1));
		assertEquals(Arrays.asList("Beach", "Harbour"), titles(photos));
		FileData beach = photos.get(0);
		// The item points at the file under Originals, while its thumbnail source is the copy
		// under the library's Data folder.
		assertEquals(new File("/Users/demo/Pictures/iPhoto Library/Originals/2009/IMG_0012.JPG"), beach.getFile());
		assertEquals(new File("/Users/demo/Pictures/iPhoto Library/Data/2009/IMG_0012.jpg"), beach.getThumbSource());

		// getFileData finds an item only after saveData has stored it, and then returns that same
		// instance.
		assertNull(plugin.getFileData(beach.getOid()));
		assertTrue(plugin.saveData(beach));
		assertSame(beach, plugin.getFileData(beach.getOid()));
	}

	@Test
	void apertureAlbumsFindTheirDigestedPhotos() throws Exception {
		AperturePlugin plugin = new AperturePlugin();
		FileData top = offer(plugin, PICTURES, Format.IMAGE_DIR, "Aperture Library.aplibrary");
		assertEquals("Aperture", top.getOid().id);
		List<FileData> albums = Browse.list(plugin, top);
		assertEquals(Arrays.asList("Mountains", "Lakes"), titles(albums));
		assertEquals(Arrays.asList("Summit", "Lake shore"), titles(Browse.list(plugin, albums.get(0))));
	}

	@Test
	void iTunesServesPlaylistsOfFileTracks() throws Exception {
		iTunesPlugin plugin = new iTunesPlugin();
		// The iTunes plug-in is offered the Music share with AUDIO_DIR, and its top folder keeps
		// that format.
		FileData top = offer(plugin, new File("example/Music"), Format.AUDIO_DIR, "iTunes");
		assertEquals(Format.AUDIO_DIR, top.getFormat());
		List<FileData> playlists = Browse.list(plugin, top);
		assertEquals(Arrays.asList("Library", "Jazz"), titles(playlists));
		List<FileData> tracks = Browse.list(plugin, playlists.get(0));
		// Track titles are file names with their extensions, not the Name entries of the tracks.
		assertEquals(Arrays.asList("01 So What.mp3", "Blue.m4a"), titles(tracks));
		assertEquals(new File("/Users/demo/Music/iTunes/iTunes Music/Miles Davis/Kind of Blue/01 So What.mp3"),
			tracks.get(0).getFile());
	}

	@Test
	void folderWithoutDataFileIsHandedBack() {
		File folder = new File(PICTURES, "iPhoto Library");
		FileData fd = new FileData(new Oid(folder.getPath()), folder);
		// The iTunes plug-in finds no library of its own in an iPhoto folder, so customize returns
		// the very FileData it was given, with the folder path still as its Oid.
		assertSame(fd, new iTunesPlugin().customize(new FileData(new Oid("share"), PICTURES), fd));
		assertEquals(folder.getPath(), fd.getOid().id);
	}

	@Test
	void changedDataFileIsParsedAgain() throws Exception {
		File data = new File(tmp, "iPhoto Library/AlbumData.xml");
		data.getParentFile().mkdir();
		Files.copy(IPHOTO_DATA.toPath(), data.toPath());
		iPhotoPlugin plugin = new iPhotoPlugin();
		FileData top = offer(plugin, tmp, Format.IMAGE_DIR, "iPhoto Library");
		assertEquals(Arrays.asList("Photos", "Holiday"), titles(Browse.list(plugin, top)));

		long stamp = data.lastModified();
		String xml = new String(Files.readAllBytes(data.toPath()), "UTF-8");
		Files.write(data.toPath(), xml.replace("Holiday", "Summer").getBytes("UTF-8"));
		// The stamp is set 10000 ms later so the rewrite counts as a change, even where it lands
		// within the file system's timestamp resolution; the next listing must show Summer.
		data.setLastModified(stamp + 10000);
		assertEquals(Arrays.asList("Photos", "Summer"), titles(Browse.list(plugin, top)));
	}

	@Test
	void malformedDataFileListsNothingUntilFixed() throws Exception {
		File data = new File(tmp, "iPhoto Library/AlbumData.xml");
		data.getParentFile().mkdir();
		// An unclosed plist: listing, lookup and counting must yield an empty list, null and 0
		// rather than throw.
		Files.write(data.toPath(), "<plist><dict><key>List of Albums</key><array>".getBytes("UTF-8"));
		iPhotoPlugin plugin = new iPhotoPlugin();
		FileData top = offer(plugin, tmp, Format.IMAGE_DIR, "iPhoto Library");
		assertTrue(Browse.list(plugin, top).isEmpty());
		assertNull(plugin.getFileData(top.getOid()));
		assertEquals(0, plugin.getChildCount(top));
		// Listing again with the stamp unchanged must still give nothing.
		assertTrue(Browse.list(plugin, top).isEmpty());

		long stamp = data.lastModified();
		// REPLACE_EXISTING is needed because the broken file is still in place, and the later
		// stamp makes the good copy get parsed.
		Files.copy(IPHOTO_DATA.toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
		data.setLastModified(stamp + 10000);
		assertEquals(Arrays.asList("Photos", "Holiday"), titles(Browse.list(plugin, top)));
	}

	@Test
	void oidOfAnotherPluginIsNotServed() throws Exception {
		iPhotoPlugin plugin = new iPhotoPlugin();
		offer(plugin, PICTURES, Format.IMAGE_DIR, "iPhoto Library");
		// An Oid in the iTunes namespace is not served by iPhoto, so it gives null and a child
		// count of 0 instead of failing.
		Oid other = new Oid("iTunes:201");
		assertNull(plugin.getFileData(other));
		assertEquals(0, plugin.getChildCount(new FileData(other, null)));
	}

	/**
	 * Builds what the server passes: the share as parent with its format set, and the folder as a
	 * child whose Oid is its path.
	 */
	private static FileData offer(iAppPlugin plugin, File share, Format format, String dir) {
		FileData parent = new FileData(new Oid(share.getPath()), share);
		parent.setFormat(format);
		File folder = new File(share, dir);
		return plugin.customize(parent, new FileData(new Oid(folder.getPath()), folder));
	}

	/**
	 * Keeps titles in list order so a whole listing can be compared in one assertEquals.
	 */
	private static List<String> titles(List<FileData> fds) {
		List<String> titles = new ArrayList<String>();
		for (FileData fd : fds) {
			titles.add(fd.getTitle());
		}
		return titles;
	}
}
