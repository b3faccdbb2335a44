/*
 * Reads a lookup XML file into three Type buckets (messages, abends, others) and fills their
 * categories with Message entries. parseLookupData builds the map, then hands an anonymous SAX
 * handler to the inherited parse. The handler's startElement, characters and endElement share flag
 * and buffer fields that track which record and which child element are open. A record is stored
 * only when its closing tag arrives, and the map is returned once parsing ends, whether it
 * finished or stopped on a logged error.
 */
package com.ibm.pdtools.common.component.lookup.view.sax;

import com.ibm.pdtools.common.component.lookup.view.node.Category;
import com.ibm.pdtools.common.component.lookup.view.node.Message;
import com.ibm.pdtools.common.component.lookup.view.node.RootNode;
import com.ibm.pdtools.common.component.lookup.view.node.Type;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class implements SAX parser for lookup data.
 *
 */
public class LookupDataParser extends PDSaxParser {

	/**
	 * Parses the lookup data.
	 *
	 * @param root the root
	 * @param fileName the file name
	 * @return the map
	 */
	public static Map<String, Type> parseLookupData(RootNode root, URL fileName){
		// Each call fills a map of its own, so an earlier result keeps its types.
		final Map<String, Type> types = Collections.checkedMap(new HashMap<String, Type>(3), String.class, Type.class);
		// Keys are the enum constant names, and endElement fetches buckets by the same keys
		// without a null check, so all three must be in the map before parse runs.
		types.put(LookupAttributeTagNames.ABENDS.toString(), new Type(root, LookupAttributeTagNames.ABENDS));
		types.put(LookupAttributeTagNames.OTHERS.toString(), new Type(root, LookupAttributeTagNames.OTHERS));
		types.put(LookupAttributeTagNames.MESSAGES.toString(), new Type(root, LookupAttributeTagNames.MESSAGES));
		parse(fileName, new DefaultHandler() {
			// The record flags (abend, message, other) mark an open record element; the Id and
			// Description flags mark an open child inside it and decide which buffer characters()
			// feeds.
			boolean abend, abendId, abendDescription = false;
			StringBuilder abendIdStr = new StringBuilder();
			StringBuilder abendDescStr = new StringBuilder();
			boolean message, messageId, messageDescription = false;
			StringBuilder messageIdStr = new StringBuilder();
			StringBuilder messageDescStr = new StringBuilder();
			boolean other, otherId, otherDescription = false;
			StringBuilder otherIdStr = new StringBuilder();
			StringBuilder otherDescStr = new StringBuilder();

			public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
				// Tag names are upper-cased and trimmed before lookup, so <message> and <Message>
				// both match MESSAGE; a name outside the enum makes parse return null after an
				// info log, and the tag is ignored.
				qName = qName.toUpperCase().trim();
				final LookupAttributeTagNames type = LookupAttributeTagNames.parse(qName);
				if(type != null){
					switch (type) {
						case ID:
							// ID and DESCRIPTION count only inside a record; the checks run abend,
							// then message, then other, so the first set record flag wins, and
							// outside any record the tag changes nothing.
							if (abend) {
								abendId = true;
							} else if (message) {
								messageId = true;
							} else if (other) {
								otherId = true;
							}
							break;
						case DESCRIPTION:
							if (abend) {
								abendDescription = true;
							} else if (message) {
								messageDescription = true;
							} else if (other) {
								otherDescription = true;
							}
							break;
						case MESSAGE:
							// Fresh buffers per record keep the previous record's id and
							// description text from carrying over.
							messageIdStr = new StringBuilder();
							messageDescStr = new StringBuilder();
							message = true;
							break;
						case ABEND:
							abendIdStr = new StringBuilder();
							abendDescStr = new StringBuilder();
							abend = true;
							break;
						case OTHER:
							otherIdStr = new StringBuilder();
							otherDescStr = new StringBuilder();
							other = true;
							break;
						default:
							// DATA and the plural container tags hold no state and only reach this
							// trace log.
							logger.trace("Start Element :" + qName);
							break;
					}
				}
			}

			public void endElement(String uri, String localName, String qName) throws SAXException {
				qName = qName.toUpperCase().trim();
				final LookupAttributeTagNames type = LookupAttributeTagNames.parse(qName);
				if(type != null){
					switch(type) {
						case ID:
							// Clearing follows the same precedence as startElement, so the flag
							// set there is the one cleared.
							if(abend){
								abendId = false;
							}else if(message){
								messageId = false;
							}else if(other){
								otherId = false;
							}
							break;
						case DESCRIPTION:
							if(abend){
								abendDescription = false;
							}else if(message){
								messageDescription = false;
							}else if(other){
								otherDescription = false;
							}
							break;
						case MESSAGE:
							// Only the id is trimmed; the description keeps its whitespace as
							// read. An id without an underscore, such as "ABC123", is logged and
							// dropped, while "ABC_123" goes on to the category lookup.
							final String messageIdStrTemp = messageIdStr.toString().trim();
							if(messageIdStrTemp.contains("_")){
								// The singular MESSAGE constant is passed as the type, while the
								// bucket is fetched by the plural MESSAGES key; a null category is
								// logged rather than thrown.
								final Category category = types.get(LookupAttributeTagNames.MESSAGES.toString()).addOrGetCategory(Category.getCategoryFromId(type, messageIdStrTemp));
								if(category != null){
									category.addMessage(messageIdStrTemp, new Message(category, type, messageIdStrTemp, messageDescStr.toString()));
								}else{
									logger.error("Category not found: " + LookupAttributeTagNames.MESSAGES);
								}
							}else{
								logger.trace("Invalid id: " + messageIdStrTemp);
							}
							// The record flag is cleared whether or not the entry was stored, so
							// text after this closing tag feeds no buffer.
							message = false;
							break;
						case ABEND:
							final String abendIdStrTemp = abendIdStr.toString().trim();
							if(abendIdStrTemp.contains("_")){
								// Same steps as the MESSAGE case, stored into the ABENDS bucket.
								final Category category = types.get(LookupAttributeTagNames.ABENDS.toString()).addOrGetCategory(Category.getCategoryFromId(type, abendIdStrTemp));
								if(category != null){
									category.addMessage(abendIdStrTemp, new Message(category, type, abendIdStrTemp, abendDescStr.toString()));
								}else{
									logger.error("Category not found: " + LookupAttributeTagNames.ABENDS);
								}
							}else{
								logger.trace("Invalid id: " + abendIdStr);
							}
							abend = false;
							break;
						case OTHER:
							final String otherIdStrTemp = otherIdStr.toString().trim();
							if(otherIdStrTemp.contains("_")){
								// Same steps as the MESSAGE case, stored into the OTHERS bucket.
								final Category category = types.get(LookupAttributeTagNames.OTHERS.toString()).addOrGetCategory(Category.getCategoryFromId(type, otherIdStrTemp));
								if(category != null){
									category.addMessage(otherIdStrTemp, new Message(category, type, otherIdStrTemp, otherDescStr.toString()));
								}else{
									logger.error("Category not found: " + LookupAttributeTagNames.OTHERS);
								}
							}else{
								logger.trace("Invalid id: " + otherIdStr);
							}
							other = false;
							break;
						default:
							logger.trace("End Element :" + type);
							break;
					}
				}
			}

			// SAX may split one element's text across several calls, so chunks are appended rather
			// than assigned; text that matches no flag, such as whitespace between tags, is
			// discarded.
			public void characters(char ch[], int start, int length) throws SAXException {
				final String string = new String(ch, start, length);
				if(abendId){
					abendIdStr.append(string);
				}else if(abendDescription){
					abendDescStr.append(string);
				}else if(messageId){
					messageIdStr.append(string);
				}else if(messageDescription){
					messageDescStr.append(string);
				}else if(otherId){
					otherIdStr.append(string);
				}else if(otherDescription){
					otherDescStr.append(string);
				}
			}
		});
		// PDSaxParser.parse logs and swallows failures, so after an error the buckets hold only
		// the records that closed before it.
		return types;
	}
}
