/*
 * Parses the sample iTunes library XML into an iData with iDataReader, then checks the Dict tree
 * it builds and the plist XML that toString prints back.
 */
package com.seltetec.iapps.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Date;

import org.junit.jupiter.api.Test;

class iDataReaderTest {

	@Test
	void propertyListLandsInDictTree() throws Exception {
		iData data = new iData(new File("example/Music/iTunes/iTunes Music Library.xml"));
		new iDataReader(data).parse();
		Dict plist = data.getPlist();
		// The typed getters return the parsed values, which the assertions compare by equality
		// with a boxed Long, a Boolean and a Date.
		assertEquals(Long.valueOf(1), plist.getInt("Major Version"));
		assertEquals(Boolean.TRUE, plist.getBool("Show Content Ratings"));
		assertEquals(new Date(1272795300000L), plist.get("Date"));
		assertEquals("So What", plist.getDict("Tracks").getDict("101").getStr("Name"));

		// Array entries are read by position, and Dict.get gives a value that must be cast to
		// Array or Dict before it can be used.
		Dict library = (Dict) ((Array) plist.get("Playlists")).get(0);
		assertEquals(Boolean.FALSE, library.getBool("Visible"));
		assertEquals(4, ((Array) library.get("Playlist Items")).size());

		// toString writes the tree back as plist XML with one element per line, and a false
		// boolean prints as an empty false tag.
		String printed = data.toString();
		assertTrue(printed.contains("<key>Name</key>\n"), printed);
		assertTrue(printed.contains("<string>So What</string>\n"), printed);
		assertTrue(printed.contains("<false/>\n"), printed);
	}
}
