/*
 * Supplies defaults for the two lookup preferences. Remote search is enabled, and the search
 * provider defaults to a documentation search address whose lang parameter is chosen from the
 * platform locale when this initializer is constructed.
 */
package com.ibm.pdtools.common.component.lookup.view;

import com.ibm.pdtools.common.component.lookup.PDTCClookup;

import java.text.MessageFormat;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

public class LookupPreferencePageInitializer extends AbstractPreferenceInitializer {

    private String url;

    public LookupPreferencePageInitializer() {
        // Only the exact strings fr, ja and ko select their own language. Any other locale string,
        // for example en_US or fr_FR, falls through to en.
        switch(Platform.getNL()) {
        case "fr": setURL("fr"); break; //$NON-NLS-1$
        case "ja": setURL("ja"); break; //$NON-NLS-1$
        case "ko": setURL("ko"); break; //$NON-NLS-1$
        default: setURL("en"); break; //$NON-NLS-1$
        }
    }

    private void setURL(String nl) {
        url = MessageFormat.format("https://docs.example/support/knowledgecenter/mobile/?lang={0}#!/search/", nl);
    }

    @Override
    public void initializeDefaultPreferences() {
        IPreferenceStore store = PDTCClookup.getDefault().getPreferenceStore();
        store.setDefault(LookupPreferencePage.LOOKUP_VIEW_SEARCH_PROVIDER, url);
        store.setDefault(LookupPreferencePage.ENABLE_LOOKUP_VIEW_REMOTE_SEARCH, true);
    }

}
