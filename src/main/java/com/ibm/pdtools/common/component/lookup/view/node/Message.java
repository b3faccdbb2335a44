package com.ibm.pdtools.common.component.lookup.view.node;

import com.ibm.pdtools.common.component.lookup.view.sax.LookupAttributeTagNames;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * A leaf node in the Lookup message navigator tree.
 */
@SuppressWarnings("WeakerAccess")
public class Message implements Node<String> {

	private static final String SEPARATOR = "_";

	private final Category parent;

	private final String id;
	private final String text;
	private final LookupAttributeTagNames type;

	/**
	 * Create a new Message with the given parent Category.
	 * 
	 * @param parent
	 *            this Message's parent category
	 * @param type
	 *            the type of this Message
	 * @param id
	 *            the message id
	 * @param text
	 *            the lookup text for this Message.
	 * @throws NullPointerException
	 *             if parent, type, id or text is null
	 * @throws IllegalArgumentException
	 *             if id or text is empty
	 */
	public Message(Category parent, LookupAttributeTagNames type, String id, String text) throws NullPointerException, IllegalArgumentException {
        this.parent = Objects.requireNonNull(parent, "Must provide a non-null parent");
        this.id = Objects.requireNonNull(id, "Must provide a non-null id");
		if (id.isEmpty()) {
			throw new IllegalArgumentException("Must provide an id");
		}

        this.text = Objects.requireNonNull(text, "Must provide a non-null text");
		if (text.isEmpty()) {
			throw new IllegalArgumentException("Must provide an text");
		}

        this.type = Objects.requireNonNull(type, "Must provide a non-null type");
	}

	/**
	 * @see Class#getSimpleName()
	 */
	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + getId();
	}

	/**
	 * @see Node#getParent()
	 */
	@Override
	public Category getParent() {
		return parent;
	}

	/**
	 * @see Node#getLabel()
	 */
	@Override
	public String getLabel() {
		String tempId = id;
		// The "_RC_" form needs at least one character before it. "A_B_RC_04" becomes "A_B-X'04'"
		// and is then split as "A" and "B-X'04'".
		if (tempId.matches(".+_RC_.*")) { //$NON-NLS-1$
			tempId = id.replace("_RC_", "-X'") + "'";
		}

		String[] split = tempId.split(SEPARATOR);

		switch (type) {
		case MESSAGE:
			// The label drops the three-character prefix that Category.getCategoryFromId uses as
			// the category. "A_BCDEF" shows as "EF" under category "BCD".
			return split[1].substring(3);
		case ABEND:
			// Joins the segments after the second, each with a leading space, so the label starts
			// with a space. It is empty when there are only two segments. "A_B_C_D" gives " C D".
			String abendLabel = "";
			for (int segment = 2; segment < split.length; segment++) {
				abendLabel += " " + split[segment];
			}
			return abendLabel;
		case OTHER:
			// The last segment only, e.g. "TRLE_N*_N06" gives "N06". The whole id is returned when
			// there is no underscore.
			return tempId.substring(tempId.lastIndexOf(SEPARATOR) + 1);
		default:
			return tempId;
		}
	}

	/**
	 * Message leaf nodes have no children.
	 * 
	 * @see Node#getChildren()
	 */
	@Override
	public Map<String, String> getChildren() {
		return Collections.emptyMap();
	}

	/**
	 * Message leaf nodes have no children.
	 * 
	 * @see Node#hasChildren()
	 */
	@Override
	public boolean hasChildren() {
		return false;
	}

	/**
	 * Returns the message info. Guaranteed to be non-null and non-empty.
	 * 
	 * @return a string containing the lookup text associated with this message code
	 */
	public String getText() {
		return text;
	}

	/**
	 * Returns the raw msg id
	 * 
	 * @return msg id
	 */
	public String getId() {
		return id;
	}
}
