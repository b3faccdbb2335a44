package com.ibm.pdtools.common.component.lookup.view.node;

import com.ibm.pdtools.common.component.lookup.view.sax.LookupAttributeTagNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Represents a type of {@link Message}s, grouping the {@link Category}s of that type.
 */
public class Type implements Node<Category> {

	@SuppressWarnings("javadoc")
	private final RootNode parent;

	@SuppressWarnings("javadoc")
	private final LookupAttributeTagNames type;

	/**
	 * Keyed by category label. addOrGetCategory keeps one Category per label, which is the
	 * uniqueness Category requires.
	 */
	@SuppressWarnings("javadoc")
	private final Map<String, Category> categories = new HashMap<>();

	/**
	 * Create a new root-level Type in the Lookup tree out of <code>type</code>.
	 * 
	 * @param parent
	 *            the root of the tree
	 * @param type
	 *            identifying information of this type. e.g. ABENDs
	 * @throws NullPointerException
	 *             if <code>type</code> or <code>parent</code> is null
	 */
    public Type(RootNode parent, LookupAttributeTagNames type) {
        this.type = Objects.requireNonNull(type, "Must provide a non-null type."); //$NON-NLS-1$
        this.parent = Objects.requireNonNull(parent, "Must provide a non-null parent."); //$NON-NLS-1$
	}

	/**
	 * Create or get a Category with <code>category</code> as its nodal label. If category is already in categories, that Category will be
	 * returned.
	 * 
	 * @param category
	 *            the node label in the tree to be used as a category label
	 * @return either a new Category or the Category for <code>category</code> that already exists
	 * @throws NullPointerException
	 *             if category is null
	 */
	public Category addOrGetCategory(String category) {
		Objects.requireNonNull(category, "Must provide a non-null Category."); //$NON-NLS-1$

		Category c = categories.get(category);
		if (c == null) {
			// An empty label makes the Category constructor throw IllegalArgumentException, so
			// nothing is stored for it.
			c = new Category(this, category);
			categories.put(category, c);
		}

		return c;
	}

	/**
	 * Determines if this object has any categories.
	 * 
	 * @see Node#hasChildren()
	 */
	@Override
	public boolean hasChildren() {
		// Goes through getChildren, so a subclass overriding getChildren also changes this result.
		if (getChildren().size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * The label for this object is simply the value of <code>LookupAttributeTagNames.toString()</code>.
	 * 
	 * @see LookupAttributeTagNames#toString()
	 * @see Node#getLabel()
	 */
	@Override
	public String getLabel() {
		// The label is whatever LookupAttributeTagNames.toString returns, so changing that changes
		// the tree text.
		return type.toString();
	}

	/**
	 * @see Node#getParent()
	 */
	@Override
	public RootNode getParent() {
		return parent;
	}

	/**
	 * @see Node#getChildren()
	 */
	@Override
	public Map<String, Category> getChildren() {
		// Returns the live map, so changes by callers alter this Type.
		return categories;
	}

	/**
	 * Get a list of all {@link Message}s that have been registered to this type, such as for search functionality.
	 * 
	 * @return all messages cataloged at a leaf node in this tree
	 */
	public List<Message> getAllMessages() {
		// A new list on each call, holding the same Message objects. Its order follows HashMap
		// iteration. Equal ids in different categories both appear.
		List<Message> all = new ArrayList<>();
		for (Category c : categories.values()) {
			all.addAll(c.getChildren().values());
		}

		return all;
	}

	/**
	 * @see Class#getSimpleName()
	 */
	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + getLabel();
	}
}
