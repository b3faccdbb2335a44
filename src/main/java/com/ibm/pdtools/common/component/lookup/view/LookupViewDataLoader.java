package com.ibm.pdtools.common.component.lookup.view;

import com.ibm.pdtools.common.component.core.logging.PDLogger;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;

/**
 * Singleton that loads the lookup view data from lookup.xml and keeps it
 * cached while at least one workbench window is registered.
 */
public enum LookupViewDataLoader {

	INSTANCE;

	private static final PDLogger logger = PDLogger.get(LookupViewDataLoader.class);
	private static XMLMemento lookup_data = null;
	/**
	 * A set, so a window that asks twice is counted once and one unregister removes it.
	 */
	private static Set<IWorkbenchWindow> consumers = new HashSet<IWorkbenchWindow>();

	/**
	 * Registers the given window as a consumer and returns the lookup data,
	 * loading it on first access.
	 *
	 * @param iWorkbenchWindow the window requesting the data
	 * @return the loaded data, or null if it could not be loaded
	 */
	public static synchronized XMLMemento getData(IWorkbenchWindow iWorkbenchWindow) {
		if (iWorkbenchWindow == null) {
			throw new NullPointerException("Must specify a workbench window when opening lookup view");
		}
		// The window is registered even if loading then fails, so a matching unregister is still
		// needed.
		register(iWorkbenchWindow);
		if (lookup_data == null) {
		// With locale de_DE this names nl/de_DE/lookup.xml, resolved relative to this class's
		// package.
		String langPath = "nl/" + Platform.getNL() + "/lookup.xml";
		
		URL url = LookupViewDataLoader.class.getResource(langPath);
		if (url == null) {
			// fall back to the locale-independent file
			url = LookupViewDataLoader.class.getResource("lookup.xml");
			if (url == null) {
				logger.error("Failed load messages.");
				return null;
			}
		}
		InputStreamReader reader = null;
		try {

			reader = new InputStreamReader(url.openStream(), "UTF-8");
			lookup_data = XMLMemento.createReadRoot(reader);
			reader.close();
		} catch (IOException e) {
			// On failure lookup_data stays null, so the next call tries loading again.
			logLoadingError(e);
		} catch (WorkbenchException e) {
			logLoadingError(e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e2) {
					logLoadingError(e2);
				}
			}
		}
		}
		return lookup_data;
	}
	
	private static void logLoadingError(Exception e) {
		logger.error("Exception thrown while loading Lookup view. See log for further details.", e);
	}

	private static synchronized void register(IWorkbenchWindow window) {
		consumers.add(window);
	}

	// drops the cached data once the last consumer is gone
	public static synchronized void unregister(IWorkbenchWindow iWorkbenchWindow) {
		consumers.remove(iWorkbenchWindow);
		// Once cleared, the next getData reads the file again.
		if (consumers.isEmpty()) {
			lookup_data = null;
		}
	}
}
