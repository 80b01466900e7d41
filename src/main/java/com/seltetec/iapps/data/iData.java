package com.seltetec.iapps.data;

import java.io.File;

/**
 * Generic class representing the XML data file used by Apple iApps
 * such as iPhoto or iTunes. The parsed data is held in the root dictionary
 * (the "plist"); the file modification stamp tells whether the data is current.
 */
public class iData {
		
	private final File f;
	private long stamp; 
	protected final Dict plist;
	
	// construction
	public iData(final File f) {
		this.f = f;
		plist = new Dict();
		// The root is its own parent. Closing the root dict in iDataReader therefore leaves the
		// target on the plist rather than null.
		plist.setParent(plist);
		stamp = f.lastModified();
	}
		
	public File getFile() { return f; }
	/**
	 * This is true only while the file's modification time still equals the stamp taken at
	 * construction or at the last beforeParse.
	 */
	public boolean isCurrent() { return stamp == f.lastModified(); }
	
	public void beforeParse() {
		plist.clear();
		stamp = f.lastModified();
	}
	
	public void afterParse() {}
	
	public Dict getPlist() { return plist; }

	@Override
	public String toString() {
		return plist.toString();
	}	
	
}
