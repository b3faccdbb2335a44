package com.ibm.pdtools.common.component.ui.util;

import com.ibm.pdtools.common.component.core.logging.PDLogger;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.swt.widgets.Display;

/**
 * Runs code on the display's thread from any thread, directly when already on it. What the code
 * throws is logged, not passed on.
 */
public final class PDSafeUIRunner {

	private static final PDLogger logger = PDLogger.get(PDSafeUIRunner.class);

	private PDSafeUIRunner() {
	}

	public static void syncExec(final Runnable runnable) {
		syncExec(() -> {
			runnable.run();
			return null;
		});
	}

	/**
	 * @return what callable returns, or null when it throws
	 */
	public static <T> T syncExec(final Callable<T> callable) {
		final AtomicReference<T> result = new AtomicReference<>();
		Display.getDefault().syncExec(() -> {
			try {
				result.set(callable.call());
			} catch (Exception e) {
				logger.error("Exception thrown while running on the UI thread", e); //$NON-NLS-1$
			}
		});
		return result.get();
	}
}
