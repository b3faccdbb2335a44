package com.ibm.pdtools.common.component.lookup.view;

import com.ibm.pdtools.common.component.lookup.view.node.Message;

import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * Labels of the Lookup tree and results table, whose ColumnViewerToolTipSupport shows a code's
 * explanation as its tooltip.
 */
public class LookupViewToolTipColumnLabelProvider extends ColumnLabelProvider {

	@Override
	public String getToolTipText(Object element) {
		return element instanceof Message ? ((Message) element).getText() : null;
	}
}
