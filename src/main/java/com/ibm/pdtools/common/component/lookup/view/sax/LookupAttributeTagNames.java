package com.ibm.pdtools.common.component.lookup.view.sax;

import com.ibm.pdtools.common.component.core.logging.PDLogger;

/**
 * This enum identifies the different types of text fields.
 * 
 *
 */
public enum LookupAttributeTagNames{
	/** The data. */
	DATA,

	/** The id. */
	ID,

	/** The description. */
	DESCRIPTION,

	/** The message. */
	MESSAGE,

	/** The abend. */
	ABEND,

	/** The other. */
	OTHER,

	/** The messages. */
	MESSAGES,

	/** The abends. */
	ABENDS,

	/** The others. */
	OTHERS;
	
	/**
	 * Parses the given tag name.
	 *
	 * @param value the value
	 * @return the lookup attribute tag names, or null if there is no such type
	 */
	static LookupAttributeTagNames parse(String value){
		// Lookup is exact and case-sensitive against the constant names, so callers upper-case and
		// trim first; for example "ABEND" matches but "Abend" does not.
		try{
			return LookupAttributeTagNames.valueOf(value);
		}catch(IllegalArgumentException e){
			PDLogger.get(LookupAttributeTagNames.class).info("There is no type " + value);
			return null;
		}
	}
}
