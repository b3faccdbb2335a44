package com.ibm.pdtools.common.component.lookup.view;

import com.ibm.pdtools.common.component.lookup.view.node.Node;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * The Lookup tree's content: the input RootNode's elements are its Types, and each node's children
 * are the values of its children map.
 */
public class LookupContentProvider implements ITreeContentProvider {

	@Override
	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		return ((Node<?>) parentElement).getChildren().values().toArray();
	}

	/**
	 * The tree walks up from here to reveal a code selected in the results table.
	 */
	@Override
	public Object getParent(Object element) {
		return ((Node<?>) element).getParent();
	}

	@Override
	public boolean hasChildren(Object element) {
		return ((Node<?>) element).hasChildren();
	}
}
