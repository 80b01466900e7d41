package com.seltetec.iapps.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumerated tag values used primarily to parse Apple iData XML files. It is used with the
 * the {@link CoreDataReader}.
 */
public enum DataTag {
	/**
	 * Each constant's tag name is its lowercase name, so INTEGER matches "integer". Lookup is
	 * case-sensitive, so "Integer" is unknown.
	 */
	UNKNOWN,  PLIST,   DICT,   KEY,     STRING,   ARRAY,    INTEGER,   TRUE,   FALSE,   DATE,     DATA;

	private static final Map<String, DataTag> TAGS = new HashMap<String, DataTag>();
	
	// static constructor - collects data tags for fast differentiation between known and unknown
	static {
		// This runs after every constant is constructed, so each name is already set. UNKNOWN is
		// registered too, under "unknown".
		for (DataTag tag : DataTag.values()) 
			TAGS.put(tag.name, tag);
	}
	
	private final String name;
	
	// default constructor
	private DataTag() {
		name = name().toLowerCase();
	}
	
	private DataTag(String name) {
		this.name = name;
	}
	
	/**
	 * Given the tag name returns the {@link DataTag}s or {@link DataTag#UNKNOWN} if tag is not
	 * a recognized data tag. Used for fast mapping tag names into their enumerated values.
	 * @param name of the tag to find.
	 * @return enumerated data tag.
	 */
	public static DataTag get(String name) { 
		final DataTag tag = TAGS.get(name);
		return tag != null ? tag : UNKNOWN;
	}
	
	/**
	 * Given the tag name returns the {@link DataTag}s or null if tag is not
	 * a recognized data tag. This method as opposed to the {@link #get(String)} can
	 * return a null value. The method is called by the {@link iDataReader} class
	 * which handles all tag types on a null basis.
	 * @param name of the tag to find.
	 * @return enumerated data tag. 
	 */

	public static DataTag find(String name) { 
		// This returns null for unrecognized names. An element literally named "unknown" yields
		// UNKNOWN here.
		return TAGS.get(name);
	}

}
