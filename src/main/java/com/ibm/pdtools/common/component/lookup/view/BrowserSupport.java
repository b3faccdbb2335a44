package com.ibm.pdtools.common.component.lookup.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.LocationListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Readies the Lookup view's embedded browser for its Online tab.
 */
public final class BrowserSupport {

	private BrowserSupport() {
	}

	/**
	 * A page's request for a new window opens in this same browser: a hidden browser takes the
	 * request and hands its address over.
	 */
	public static void initialize(final Display display, final Browser browser) {
		browser.addOpenWindowListener(event -> {
			final Shell hidden = new Shell(display);
			final Browser target = new Browser(hidden, SWT.NONE);
			target.addLocationListener(LocationListener.changingAdapter(location -> {
				location.doit = false;
				browser.setUrl(location.location);
				display.asyncExec(hidden::dispose);
			}));
			event.browser = target;
		});
	}
}
