package com.ibm.pdtools.common.component.core.logging;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

/**
 * Writes to the Eclipse log of the plug-in that holds the logging class. Each entry names that
 * class; trace entries are written only when the platform runs in debug mode.
 */
public class PDLogger {

	private final Class<?> owner;

	private PDLogger(Class<?> owner) {
		this.owner = owner;
	}

	public static PDLogger get(Class<?> owner) {
		return new PDLogger(owner);
	}

	public void trace(String message) {
		if (Platform.inDebugMode()) {
			log(IStatus.INFO, message, null);
		}
	}

	public void info(String message) {
		log(IStatus.INFO, message, null);
	}

	public void error(String message) {
		log(IStatus.ERROR, message, null);
	}

	public void error(String message, Throwable exception) {
		log(IStatus.ERROR, message, exception);
	}

	private void log(int severity, String message, Throwable exception) {
		ILog.of(owner).log(new Status(severity, owner, owner.getSimpleName() + ": " + message, exception)); //$NON-NLS-1$
	}
}
