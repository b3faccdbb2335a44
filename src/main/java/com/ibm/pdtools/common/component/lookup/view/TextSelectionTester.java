package com.ibm.pdtools.common.component.lookup.view;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.jface.text.ITextSelection;

/**
 * A basic property tester that checks, for the "isEmpty" property, whether a text selection contains any text.
 */
public class TextSelectionTester extends PropertyTester {

	/**
	 * Only the "isEmpty" property on a text selection is really tested. Any other receiver or
	 * property answers true, as if empty.
	 */
	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {

		if (receiver != null && receiver instanceof ITextSelection) {
			ITextSelection textSelection = (ITextSelection) receiver;

			if (property != null && property.equals("isEmpty")) {
				String text = textSelection.getText();

				if (text == null || text.isEmpty()) {
					return true;
				} else {
					return false;
				}
			}
		}

		return true;
	}
}
