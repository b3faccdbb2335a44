/*
 * Exposes the lookup view's text search through ILookupAPI2. One method delegates to
 * OpenCodeHandler.openCode and the other to LookupView.performSearchHeadless, and each returns a
 * map of strings.
 */
package com.ibm.pdtools.common.component.lookup.api;

import com.ibm.pdtools.common.component.core.api.ILookupAPI2;
import com.ibm.pdtools.common.component.lookup.view.LookupView;
import com.ibm.pdtools.common.component.lookup.view.OpenCodeHandler;

import java.util.Map;
import java.util.Objects;

public class LookupAPI implements ILookupAPI2 {
	public static final String IBM_COPYRIGHT_STATEMENT_DO_NOT_REMOVE = "(C) Copyright Example Corp. 2014. All rights reserved.";

	@Override
	public Map<String, String> lookupText(String textToSearch) {
		// A null argument fails here with a NullPointerException carrying this message, before any
		// search starts.
		Objects.requireNonNull(textToSearch, "Must specify a non-null textToSearch String."); //$NON-NLS-1$
		return OpenCodeHandler.openCode(textToSearch);
	}

	@Override
	public Map<String, String> lookupTextHeadless(String textToSearch) {
		Objects.requireNonNull(textToSearch, "Must specify a non-null textToSearch String."); //$NON-NLS-1$
		return LookupView.performSearchHeadless(textToSearch);
	}
}
