package com.ibm.pdtools.common.component.lookup;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the lookup plug-in. Its preference store holds the Lookup view's settings.
 */
public class PDTCClookup extends AbstractUIPlugin {

	private static PDTCClookup plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * @return the started plug-in, or null when it is not started
	 */
	public static PDTCClookup getDefault() {
		return plugin;
	}
}
