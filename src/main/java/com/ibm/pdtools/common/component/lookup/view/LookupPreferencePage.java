/*
 * Preference page for the lookup view, built from JFace field editors that read and write the
 * lookup plugin's preference store. createFieldEditors places a label and a group holding a
 * checkbox that enables remote search and a text field for the search provider. The static getters
 * read the same two keys back for other code, and LookupPreferencePageInitializer supplies their
 * defaults.
 */
package com.ibm.pdtools.common.component.lookup.view;

import com.ibm.pdtools.common.component.core.Messages;
import com.ibm.pdtools.common.component.core.util.GUI;
import com.ibm.pdtools.common.component.lookup.PDTCClookup;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class LookupPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	/**
	 * These keys are package-private so the initializer can set defaults under the same names.
	 * Changing a key string orphans values already stored under the old key.
	 */
	static final String ENABLE_LOOKUP_VIEW_REMOTE_SEARCH = "enableLookupViewRemoteSearch";
	static final String LOOKUP_VIEW_SEARCH_PROVIDER = "lookupViewSearchProvider";

	public static final String IBM_COPYRIGHT_STATEMENT_DO_NOT_REMOVE = "(C) Copyright Example Corp. 2013. All rights reserved.";

	public LookupPreferencePage() {
		super(Messages.PDCommonPreferencePage_COMPONENT_NAME, FieldEditorPreferencePage.GRID);
		this.setPreferenceStore(PDTCClookup.getDefault().getPreferenceStore());
	}

	@Override
	public void init(IWorkbench workbench) {
	}

	@Override
	protected void createFieldEditors() {
		Composite comp = getFieldEditorParent();
		Composite generalComp = GUI.composite(comp, GUI.grid.l.margins(1,true), GUI.grid.d.fillAll());

		GUI.label.left(generalComp, Messages.LookupPreferencePage_0, GUI.grid.d.left1());

		Group searchCompositeGroup = GUI.group(generalComp, Messages.LookupPreferencePage_1, GUI.grid.l.margins(1,false), GUI.grid.d.fillH(1));
		
		BooleanFieldEditor enableRemoteSearch = new BooleanFieldEditor(ENABLE_LOOKUP_VIEW_REMOTE_SEARCH, Messages.LookupPreferencePage_2, searchCompositeGroup);
		addField(enableRemoteSearch);

		StringFieldEditor searchProvider = new StringFieldEditor(LOOKUP_VIEW_SEARCH_PROVIDER, Messages.LookupPreferencePage_3, searchCompositeGroup);
		// The editor reports an empty provider as invalid, so the page cannot be applied with a
		// blank value. Input is capped at 1000 characters.
		searchProvider.setEmptyStringAllowed(false);
		searchProvider.setTextLimit(1000);

		addField(searchProvider);
	}

	public static String getRemoteSearchURL() {
		return PDTCClookup.getDefault().getPreferenceStore().getString(LOOKUP_VIEW_SEARCH_PROVIDER);
	}

	public static boolean isRemoteSearchEnabled() {
		return PDTCClookup.getDefault().getPreferenceStore().getBoolean(ENABLE_LOOKUP_VIEW_REMOTE_SEARCH);
	}
}
