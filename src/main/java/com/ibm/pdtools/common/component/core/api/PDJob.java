package com.ibm.pdtools.common.component.core.api;

import org.eclipse.core.runtime.Adapters;

/**
 * A job of a mainframe, as the plug-ins that list a host's jobs hand it in.
 */
public interface PDJob {

	/**
	 * @return true when the job ended abnormally, so that its completion code is an abend code
	 */
	boolean isBadCompletion();

	String getCompletionCode();

	String getCompletionReason();

	/**
	 * @return the object itself when it is a PDJob, else its adapter to PDJob (IAdaptable, then the
	 *         platform's adapter manager), else null
	 */
	static PDJob adapt(Object object) {
		return Adapters.adapt(object, PDJob.class);
	}
}
