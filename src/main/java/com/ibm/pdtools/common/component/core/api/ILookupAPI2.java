package com.ibm.pdtools.common.component.core.api;

import java.util.Map;

/**
 * Looks up codes in the lookup catalogue for other plug-ins.
 */
public interface ILookupAPI2 {

	/**
	 * Searches in the Lookup view, opening it when needed, or without it when it can't be shown.
	 *
	 * @return each matching code mapped to its explanation
	 */
	Map<String, String> lookupText(String textToSearch);

	/**
	 * Searches without showing any view.
	 *
	 * @return each matching code mapped to its explanation
	 */
	Map<String, String> lookupTextHeadless(String textToSearch);
}
