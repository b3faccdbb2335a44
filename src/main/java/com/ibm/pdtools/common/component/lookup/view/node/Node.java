package com.ibm.pdtools.common.component.lookup.view.node;

import java.util.Map;

/**
 * A basic node in the Lookup navigator tree.
 */
public interface Node<T> {

	/**
	 * Return the parent object of this Node.
	 * 
	 * @return the object that owns this Node.
	 */
	public Node<?> getParent();

	/**
	 * Returns the child members of this Node.
	 * 
	 * @return a map of children objects
	 */
	public Map<String, T> getChildren();

	/**
	 * Determines if any child objects are present within this node.
	 * 
	 * @return true if this node has any children
	 */
	public boolean hasChildren();

	/**
	 * Return the label for this Node in the tree.
	 * 
	 * @return a label to be rendered by the tree node that represents this object.
	 */
	public String getLabel();
}
