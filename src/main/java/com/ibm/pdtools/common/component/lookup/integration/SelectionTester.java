/*
 * Answers the expression property test "hasAbend" by adapting the receiver to a PDJob and
 * reporting whether that job had a bad completion. Any other property, a null receiver, or a
 * receiver that cannot be adapted yields false, and the last case is traced to the log.
 */
package com.ibm.pdtools.common.component.lookup.integration;

import com.ibm.pdtools.common.component.core.api.PDJob;
import com.ibm.pdtools.common.component.core.logging.PDLogger;

import org.eclipse.core.expressions.PropertyTester;

/**
 * Tester for determining model eligibility for selection
 */
public class SelectionTester extends PropertyTester {

	private static final PDLogger logger = PDLogger.get(SelectionTester.class);

	public SelectionTester() {
		super();
	}

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		boolean isTrue = false;
		if (property != null && property.equals("hasAbend") && receiver != null) { //$NON-NLS-1$
			PDJob p = PDJob.adapt(receiver);
			if (p != null) {
				isTrue = p.isBadCompletion();
			}else{
				logger.trace("p = null; i.e. job could not be adapted."); //$NON-NLS-1$
			}
		}
		return isTrue;
	}
}
