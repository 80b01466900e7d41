package com.seltetec.iapps.data;

import com.seltetec.util.Streams;
import com.seltetec.util.Strings;

import java.io.File;
import java.io.InputStream;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Base for tag-driven parsers. Subclasses receive start and end events only for known DataTag
 * elements. Unknown elements and their text are skipped.
 */
public abstract class CoreDataReader {
	private static final XMLInputFactory inputFactory;
	private XMLStreamReader reader; 

	private StringBuilder buf;
	
    static {
    	inputFactory = XMLInputFactory.newInstance();
    	// Namespaces, validation and DTDs are switched off, and external entities are not
    	// resolved.
    	inputFactory.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, Boolean.FALSE);
		inputFactory.setProperty(XMLInputFactory.IS_VALIDATING, Boolean.FALSE);
		inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
    }
    
    public CoreDataReader() {
    	buf = new StringBuilder();
    }
	
	/**
	 * The <code>process</code> method executes the simple XML parsing
	 * by pushing the XML stream reader down the stream and firing in "element by element"
	 * fashion the appropriate tag handler methods.
	 * 
	 * @param is input stream of the xml doc.
	 * @throws Exception by parser
	 */
	public final void process(final InputStream is) throws Exception {
		reader = inputFactory.createXMLStreamReader(is);
		try {
			traverse();
		} finally {
			reader.close();
			reader = null;
			// The buffer is dropped after each run, so an instance processes only one document.
			// getText on a second run would find no buffer.
			buf = null;
		}
	}

	/**
	 * The <code>process</code> method is able to read the xml file without
	 * the need to wrap the file into a file stream - this method wraps the stream
	 * inside the method and frees it upon exit.
	 * 
	 * @param file handle to the xml file.
	 * @throws Exception by parser
	 */
	public final void process(final File file) throws Exception {
		InputStream is = Streams.wrapBuffered(file);
		try {
			process(is);
		} finally {
			Streams.close(is);				
		}
	}
	
	// Hooks
	/** MUST define handler for the tag start event. */
	public abstract void onTagStart(final DataTag tag) throws Exception;
	/** MUST define handler for the tag end event. */
	public abstract void onTagEnd(final DataTag tag) throws Exception;
	
	// convenience methods for parsing
	/** Can be used inside tag start handler to retrieve int value contained in this tag. */
	protected Integer getInt() throws Exception { return Strings.parseInt(getText()); }
	/** Can be used inside tag start handler to retrieve text value contained in this tag. */	
	protected String getText() throws Exception {
		// This reads up to this element's END_ELEMENT, so afterwards the reader sits on that end
		// tag. traverse then moves past it without firing onTagEnd for it. A nested element
		// throws.
		final int event = reader.getEventType();
		if (event != XMLStreamReader.START_ELEMENT) {
			throw new XMLStreamException("parser must be on START_ELEMENT to read next text", reader.getLocation());
		}
		int next = reader.next();
		if (buf.length() > 0) buf.setLength(0);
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
		// With no text at all this returns null. Whitespace-only text trims to an empty string,
		// not null.
		return (buf.length() > 0) ? buf.toString().trim() : null;
	}

	
	
	/**
	 * Events not listed, such as START_DOCUMENT or DTD, fall through the switch and are ignored.
	 */
	private void traverse() throws Exception {
		while (reader.hasNext()) {
			int event = reader.next();
			DataTag tag;
			switch (event) { 
				case XMLStreamReader.START_ELEMENT:
					tag = DataTag.get(reader.getLocalName());
					if (tag!=DataTag.UNKNOWN) onTagStart(tag);
					break;
									
				case XMLStreamReader.CHARACTERS:
				case XMLStreamReader.CDATA:
				case XMLStreamReader.SPACE:
				case XMLStreamReader.ENTITY_REFERENCE:
					break;
				case XMLStreamReader.END_ELEMENT: 
					tag = DataTag.get(reader.getLocalName());
					if (tag!=DataTag.UNKNOWN) onTagEnd(tag);
					break;
					
			    case XMLStreamReader.END_DOCUMENT:
		            return;
		            
				case XMLStreamReader.PROCESSING_INSTRUCTION:
				case XMLStreamReader.COMMENT:
					continue; // skip
			}
		}
	}
}
