/*
 * Builds the Dict and Array tree of an iData from its XML file with a StAX stream reader. traverse
 * maps each element name to a DataTag and calls onTagStart or onTagEnd, skipping unknown names.
 * Two fields carry state between calls: target is the container being filled and key is the last
 * key text, so each value tag is added to target under that key. Opening a dict or array descends
 * into a new child; closing one returns to its parent.
 */
package com.seltetec.iapps.data;

import com.seltetec.srv.util.Time;
import com.seltetec.util.Streams;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Stream parser for the Apple iApps data files. This class parses all data
 * into the linked dictionaries and arrays of the given {@link iData}.
 */
public final class iDataReader {
	/**
	 * Shared by all instances; DTD and external entity support are switched off.
	 */
	private static final XMLInputFactory inputFactory;
	private XMLStreamReader reader; 

	private StringBuilder buf;
	private final iData dataFile;

	/**
	 * Stays set until the next key element; arrays ignore it.
	 */
	private String key;
	/**
	 * Null until the first dict start binds it to the plist.
	 */
	private iContainer target;
	private final SimpleDateFormat dateFormat;
		
    static {
    	inputFactory = XMLInputFactory.newInstance();
    	inputFactory.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, Boolean.FALSE);
		inputFactory.setProperty(XMLInputFactory.IS_VALIDATING, Boolean.FALSE);
		inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
    }
    				
	
	public iDataReader(final iData dataFile) {
		buf = new StringBuilder();
		this.dataFile = dataFile;
		// Reads stamps such as 2010-05-03T14:20:00Z as UTC; SimpleDateFormat keeps state, so each
		// reader belongs to one thread.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		dateFormat.setTimeZone(Time.UTC);
	}
	
	/**
	 * The <code>parse</code> method executes the simple XML parsing of the data file
	 * by pushing the XML stream reader down the stream and handling it
	 * "element by element".
	 * 
	 * @throws Exception by parser
	 */
	public final void parse() throws Exception {
		// Also refreshes the modification stamp, so isCurrent compares against the file as it was
		// when read.
		dataFile.beforeParse(); // clears existing tables
		InputStream is = Streams.wrapBuffered(dataFile.getFile());
		try {
			reader = inputFactory.createXMLStreamReader(is);
			try {
				traverse();
				dataFile.afterParse();
			} finally {
				reader.close();
			}
		} finally {
			Streams.close(is);				
		}
	}

	// convenience methods for parsing
	/** Can be used inside tag start handler to retrieve text value contained in this tag. */	
	protected String getText() throws Exception {
		final int event = reader.getEventType();
		if (event != XMLStreamReader.START_ELEMENT) {
			throw new XMLStreamException("parser must be on START_ELEMENT to read next text", reader.getLocation());
		}
		int next = reader.next();
		if (buf.length() > 0) buf.setLength(0);
		// Consumes through the matching END_ELEMENT, so traverse never sees this element's end;
		// onTagEnd ignores these value tags anyway.
		while (next != XMLStreamReader.END_ELEMENT ) {
			switch (next) {
				case XMLStreamReader.START_ELEMENT:
					throw new XMLStreamException("element text content may not contain START_ELEMENT", reader.getLocation());
				case XMLStreamReader.CHARACTERS:
				case XMLStreamReader.CDATA:
				case XMLStreamReader.SPACE:
				case XMLStreamReader.ENTITY_REFERENCE:
					buf.append(reader.getTextCharacters(), reader.getTextStart(), reader.getTextLength());
					break;
			
			    case XMLStreamReader.END_DOCUMENT:
			        throw new XMLStreamException("unexpected end of document when reading element text content", reader.getLocation());			        
								
				default:
					throw new XMLStreamException("Unexpected event type: " + next, reader.getLocation());
			}
			next = reader.next();
		}
		// Empty content gives an empty string, never null; surrounding whitespace is trimmed, so "
		// a b " becomes "a b".
		return buf.toString().trim();
	}

	
	
	private void traverse() throws Exception {
		while (reader.hasNext()) {
			int event = reader.next();
			DataTag tag;
			switch (event) { 
				case XMLStreamReader.START_ELEMENT:
					// Unknown elements are skipped, but their children are still visited.
					tag = DataTag.find(reader.getLocalName());
					if (tag != null) onTagStart(tag);
					break;
									
				case XMLStreamReader.CHARACTERS:
				case XMLStreamReader.CDATA:
				case XMLStreamReader.SPACE:
				case XMLStreamReader.ENTITY_REFERENCE:
					break;
				case XMLStreamReader.END_ELEMENT: 
					tag = DataTag.find(reader.getLocalName());
					if (tag != null) onTagEnd(tag);
					break;
					
			    case XMLStreamReader.END_DOCUMENT:
		            return;
		            
				case XMLStreamReader.PROCESSING_INSTRUCTION:
				case XMLStreamReader.COMMENT:
					continue; // skip
			}
		}
	}

	private void onTagStart(DataTag tag) throws Exception {
		switch (tag) {
		case PLIST: // should be the #0 element
			break;
			
		case DICT:
			// The first dict binds target to the plist instead of creating a node; each later dict
			// is added under the current key and becomes the new target.
			if (target == null) {
				target = dataFile.getPlist();
			} else {
				Dict dict = new Dict(target);
				add(dict);
				target = dict;
			}
			break;
			
		case ARRAY:
			Array array = new Array(target);
			add(array);
			target = array;
			break;
			
		case KEY:
			key = getText();
			break;

		case STRING:
			add(getText());
			break;
			
		case INTEGER:
			// Stored as Long, matching Dict.getInt; non-numeric text throws NumberFormatException
			// and aborts the parse.
			add(new Long(getText()));
			break;
			
		case TRUE:
			add(Boolean.TRUE);
			break;
			
		case FALSE:
			add(Boolean.FALSE);
			break;
			
		case DATE:
			// An unparsable date is kept as its raw text rather than failing the parse.
			String text = getText();
			try {
				Date date = dateFormat.parse(text);
				add(date);
			} catch (Exception e) {
				add(text);
			}
			break;
			
		// Data content is not stored; its text events pass through traverse unused.
		case DATA:
		default:
			break;
		}
	}
	
	/**
	 * A value before any dict start leaves target null and throws NullPointerException.
	 */
	private void add(Object val) {
		target.add(key, val);
	}
	
	private void onTagEnd(DataTag tag) throws Exception {
		switch (tag) {
		case DICT:
		case ARRAY:
			// The plist is its own parent, so closing the root dict leaves target on the plist.
			target = target.getParent();
			break;
		default:
			break;
		}
	}

	public static void main(String[] args) throws Exception {
		final File file = new File("/Users/someone/dev/workspace/temp/ApertureData.xml");
		final iData data = new iData(file);
		
		double start = System.currentTimeMillis();
		new iDataReader(data).parse();
		double finish = System.currentTimeMillis();
		System.out.println(data.toString());
		System.out.println("Time: " + (finish-start));
	}
}
