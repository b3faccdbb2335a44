/*
 * Holds the core component's externalized strings as static fields that NLS fills, when the class
 * loads, from the properties bundle named by BUNDLE_NAME. Each field takes the entry whose key
 * equals the field's name.
 */
package com.ibm.pdtools.common.component.core;

import org.eclipse.osgi.util.NLS;

/**
 * Externalized strings of the core component that the lookup view and its preference page show.
 */
public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.pdtools.common.component.core.messages"; //$NON-NLS-1$

	public static String PDCommonPreferencePage_COMPONENT_NAME;

	public static String LookupPreferencePage_0;
	public static String LookupPreferencePage_1;
	public static String LookupPreferencePage_2;
	public static String LookupPreferencePage_3;

	public static String LookupView_0;
	public static String LookupView_1;
	public static String LookupView_2;
	public static String LookupView_3;
	public static String LookupView_4;
	public static String LookupView_5;
	public static String LookupView_6;
	public static String LookupView_CantCreateEmbeddedBrowser;
	public static String LookupView_InstallRegsForBrowserOnLinux;

	public static String RootNode_0;
	public static String RootNode_1;

	static {
		// Runs once, when the class loads, so every field is set before any caller reads it.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
