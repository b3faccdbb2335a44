package com.ibm.pdtools.common.component.core;

import java.net.URL;
import java.util.Enumeration;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * The core component's shared resources, taken from the bundle that holds this class.
 */
public class PDTCCcore {

	private static final PDTCCcore instance = new PDTCCcore();

	private ImageRegistry imageRegistry;

	public static PDTCCcore getDefault() {
		return instance;
	}

	/**
	 * Returns the registry of this bundle's icons, each under its path in the bundle, for example
	 * icons/lookup.gif. Call it on the UI thread; the images are disposed with the display.
	 */
	public synchronized ImageRegistry getImageRegistry() {
		if (imageRegistry == null) {
			imageRegistry = new ImageRegistry();
			Bundle bundle = FrameworkUtil.getBundle(PDTCCcore.class);
			Enumeration<URL> icons = bundle.findEntries("icons", "*", false); //$NON-NLS-1$ //$NON-NLS-2$
			while (icons != null && icons.hasMoreElements()) {
				URL icon = icons.nextElement();
				imageRegistry.put(icon.getPath().substring(1), ImageDescriptor.createFromURL(icon));
			}
		}
		return imageRegistry;
	}
}
