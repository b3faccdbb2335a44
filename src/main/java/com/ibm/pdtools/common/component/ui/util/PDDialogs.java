/*
 * Opens an error dialog from any thread by running it synchronously on the UI thread, parented to
 * the active shell.
 */
package com.ibm.pdtools.common.component.ui.util;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Dialogs that may be opened from any thread.
 */
public final class PDDialogs {

	private PDDialogs() {
	}

	public static void openErrorThreadSafe(final String title, final String message) {
		PDSafeUIRunner.syncExec(() -> MessageDialog.openError(Display.getDefault().getActiveShell(), title, message));
	}
}
