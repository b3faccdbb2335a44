/*
 * Shared SAX plumbing: parse reads a URL as UTF-8 and streams it through a caller's
 * DefaultHandler, using a parser from getParser with external entity and DTD loading turned off.
 * Failures are logged, not thrown.
 */
package com.ibm.pdtools.common.component.lookup.view.sax;

import com.ibm.pdtools.common.component.core.logging.PDLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class implementing sax2 parser
 */
public abstract class PDSaxParser{
	/**
	 * One static logger shared with subclasses; LookupDataParser's handler logs through it.
	 */
	protected final static PDLogger logger = PDLogger.get(PDSaxParser.class);

	protected static void parse(URL fileName, DefaultHandler handler){
		// try-with-resources closes the reader and stream even when parsing throws.
		try (InputStream inputStream = fileName.openStream();
			Reader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8)) {
			InputSource is = new InputSource(reader);
			is.setEncoding(StandardCharsets.UTF_8.name());
			final SAXParser parser = getParser();
			// A null parser means creation failed and was logged in getParser; the handler then
			// gets no events.
			if (parser != null){
				parser.parse(is, handler);
			}
		}catch(IOException e) {
			logger.error("An IO Exception occurred  while parsing: ", e);
		}catch(SAXException e) {
			logger.error("A parsing error occurred while reading lookup data: ", e);
		}
	}

	private static SAXParser getParser() {
		try {
			// A new factory per call; if the implementation rejects one of these features,
			// setFeature throws and null is returned.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			return factory.newSAXParser();
		} catch (ParserConfigurationException | SAXException e) {
			logger.error("The sax parser could not be created: ", e);
		}
		return null;
	}
}
