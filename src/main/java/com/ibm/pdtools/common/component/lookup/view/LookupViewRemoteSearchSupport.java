package com.ibm.pdtools.common.component.lookup.view;

import com.ibm.pdtools.common.component.core.logging.PDLogger;
import com.ibm.pdtools.common.component.lookup.Messages;
import com.ibm.pdtools.common.component.ui.util.PDSafeUIRunner;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.ProgressIndicator;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.ProgressAdapter;
import org.eclipse.swt.browser.ProgressEvent;

/**
 * Searches the remote-search provider of the preferences in the Lookup view's embedded browser.
 */
public final class LookupViewRemoteSearchSupport {

	private static final PDLogger logger = PDLogger.get(LookupViewRemoteSearchSupport.class);

	private LookupViewRemoteSearchSupport() {
	}

	/**
	 * When remote search is enabled, loads the provider's address followed by the encoded term in
	 * the browser, from a job whose family is that browser; the indicator is busy until the page
	 * has loaded. When it is disabled, nothing is loaded.
	 */
	public static void searchFromStringInBrowser(final Browser browser, final ProgressIndicator indicator, String term) {
		if (!LookupPreferencePage.isRemoteSearchEnabled()) {
			return;
		}
		final String url = LookupPreferencePage.getRemoteSearchURL() + LookupView.encode(term);
		Job job = new Job(Messages.LookupViewRemoteSearchSupport_0) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				monitor.beginTask(NLS.bind(Messages.LookupViewRemoteSearchSupport_1, url), IProgressMonitor.UNKNOWN);
				PDSafeUIRunner.syncExec(() -> load(browser, indicator, url));
				monitor.done();
				return Status.OK_STATUS;
			}

			@Override
			public boolean belongsTo(Object family) {
				return family == browser;
			}
		};
		job.schedule();
	}

	private static void load(final Browser browser, final ProgressIndicator indicator, String url) {
		if (browser.isDisposed()) {
			return;
		}
		indicator.beginAnimatedTask();
		browser.addProgressListener(new ProgressAdapter() {
			@Override
			public void completed(ProgressEvent event) {
				browser.removeProgressListener(this);
				if (!indicator.isDisposed()) {
					indicator.done();
				}
			}
		});
		if (!browser.setUrl(url)) {
			logger.error(NLS.bind(Messages.LookupViewRemoteSearchSupport_3, url));
			indicator.done();
		}
	}
}
