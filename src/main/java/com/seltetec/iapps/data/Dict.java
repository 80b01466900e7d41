package com.seltetec.iapps.data;

import java.util.Date;
import java.util.LinkedHashMap;

/**
 * A linked hash map of generic objects. The {@link Object} classes stored in this map
 * can be any of the following types:
 * <ul>
 * <li><i>java.lang.String</i> - maps to &lt;string&gt; tag in xml doc.</li>
 * <li><i>java.lang.Integer</i> - maps to &lt;integer&gt; tag in xml doc.</li>
 * <li><i>java.lang.Boolean</i> - maps to &lt;true&gt;/&lt;false&gt; tags in xml doc.</li>
 * <li><i>java.util.Date</i> - maps to &lt;date&gt; tag in xml doc.</li>
 * <li><i>com.seltetec.iapps.data.Array</i> - maps to &lt;array&gt; tag.</li>
 * <li><i>com.seltetec.iapps.data.Dict</i> - maps to &lt;dict&gt; tag.</li>
 * <ul>
 * From the user perspective the dict can contain any of the above type objects and
 * retrieve them in a typed fashion. The dictionaries within the iData file are linked 
 * to each other within the parent child relationship. The most basic form of the dict
 * (the only dict in the iData file with no parent) is referred to as the "plist".
 */
public class Dict extends LinkedHashMap<String, Object> implements iContainer {
	private static final long serialVersionUID = 7596181959366757234L;

	/**
	 * The parent is set by the constructor, addDict or setParent. iDataReader follows it back up
	 * when a dict closes.
	 */
	private iContainer parent;
	
	public Dict() {
		super();
	}
	
	public Dict(iContainer parent) {
		super();
		this.parent = parent;
	}

	// implementation of the iContainer interface
	@Override public void add(String key, Object val) { put(key, val); }
	@Override public Object get(String key) { return super.get(key); }
	/**
	 * This always returns null, because dict entries are read by key.
	 */
	@Override public Object get(int index) { return null; }
	
	// typed methods
	/**
	 * Returns a string value for the given key.
	 * @param key to lookup.
	 * @return string value.
	 */
	public String getStr(final String key) {
		// This works for any stored type through toString, so a stored Long 42 gives "42". It
		// returns null when the key is absent.
		Object val = super.get(key);
		return val != null ? val.toString() : null;
	}

	/**
	 * Returns a int value for the given key.
	 * @param key to lookup.
	 * @return int value.
	 */
	public Long getInt(final String key) { return (Long)super.get(key); }
	
	/**
	 * Returns a boolean value for the given key.
	 * @param key to lookup.
	 * @return boolean value.
	 */
	public Boolean getBool(final String key) { return (Boolean)super.get(key); }

	/**
	 * Returns a dictionary obtained via the given key.
	 * @param key to lookup.
	 * @return dictionary value.
	 */
	public Dict getDict(final String key)  { return (Dict)super.get(key); }

	
	/**
	 * Add new dictionary to this dict. See the {@link iData} for usage.
	 * @param key to entering data value.
	 * @return created dictionary.
	 */
	public Dict addDict(final String key) {
		// The new dict gets this dict as its parent. Any existing value under the key is replaced.
		Dict dict = new Dict(this);
		super.put(key, dict);
		return dict;
	}

	public Array addArray(final String key) {
		// The array is created with no parent. Any existing value under the key is replaced.
		Array array = new Array();
		super.put(key, array);
		return array;
	}
	
	// parent interface
	@Override public iContainer getParent() { return parent; }
	@Override public void setParent(iContainer parent) { this.parent = parent; }

	// standard methods
	public void toString(final StringBuilder out, final int level) {
		print(out, level, this);
	}

	@Override public String toString() {
		StringBuilder out = new StringBuilder();
		toString(out, 0);
		return out.toString();
	}

	// formatted xml
	private static void level(final StringBuilder out, final int level) {
		// This writes one space per level. Levels 1 to 9 use fixed strings and deeper levels loop,
		// so level 12 writes 12 spaces.
		switch (level) {
			case 0: return;
			case 1: out.append(' '); break;
			case 2: out.append("  "); break;
			case 3: out.append("   "); break;
			case 4: out.append("    "); break;
			case 5: out.append("     "); break;
			case 6: out.append("      "); break;
			case 7: out.append("       "); break;
			case 8: out.append("        "); break;
			case 9: out.append("         "); break;
			default:
				for (int i=0; i<level; i++) out.append(' ');
		}
	}
	
	/**
	 * The caller's indent is written first. Dict and array children go two spaces deeper, and each
	 * key line shares the indent of its value. Types outside the plist set use their class name as
	 * the tag.
	 */
	private static void print(final StringBuilder out, final int level, final Object value) {
		level(out, level);
		if (value == null) {
			// A null entry prints as an empty null element.
			tag(out, "null", null);
		} else if (value instanceof String) {
			tag(out, "string", value.toString());
		} else if (value instanceof Integer || value instanceof Long) {
			tag(out, "integer", value.toString());
		} else if (value instanceof Boolean) {
			// Booleans become empty true or false elements.
			tag(out, Boolean.TRUE.equals(value) ? "true" : "false",null);
		} else if (value instanceof Date) {
			// This uses Date.toString, not the pattern iDataReader parses dates with.
			tag(out, "date", value.toString());
		} else if (value instanceof Dict) {
			// No indent here, because level() already ran at the top of print.
			out.append("<dict>\n");
			Dict dict = (Dict) value;
			final int dlevel = level + 2;
			for (String key : dict.keySet()) {
				level(out, dlevel);
				tag(out, "key", key);
				print(out, dlevel, dict.get(key));
			}
			level(out, level);
			out.append("</dict>\n");
		} else if (value instanceof Array) {
			out.append("<array>\n");
			Array array = (Array) value;
			final int alevel = level + 2; 
			for (Object val : array) {
				print(out, alevel, val);
			}
			level(out, level);
			out.append("</array>\n");
		} else {
			tag(out, value.getClass().getName(), value.toString());
		}
	}
	
	/**
	 * A null value produces a self-closing tag. Every tag ends with a newline.
	 */
	private static void tag(StringBuilder out, final String tag, final String value) {
		out.append('<').append(tag);
		if (value == null) {
			out.append("/>");
		} else {
			out.append('>');
			out.append(value);
			out.append("</").append(tag).append('>');
		}
		out.append('\n');
	}
}
