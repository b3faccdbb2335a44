package com.ibm.pdtools.common.component.lookup.view.node;

import com.ibm.pdtools.common.component.lookup.view.sax.LookupAttributeTagNames;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Represents a category of {@link Message}s.
 * <p/>
 * For {@link Message}s of type {@link LookupAttributeTagNames#MESSAGE}, the category is the first three characters of
 * the second section of the message code.
 * <p/>
 * For {@link Message}s of type {@link LookupAttributeTagNames#ABEND}, the category is the second section of the
 * message code.
 * <p/>
 * For {@link Message}s of type {@link LookupAttributeTagNames#OTHER}, the category is everything before the last
 * segment of the message code, e.g. <code>TRLE_N*_N06</code> becomes <code>TRLE_N*</code>.
 */
@SuppressWarnings("WeakerAccess")
public class Category implements Node<Message> {

	/**
	 * Used with String.split, which takes a regular expression. Underscore has no special meaning
	 * there, so it splits literally.
	 */
	private static final String SEPARATOR = "_";

	private final Type parent;
	private final String type;
	/**
	 * Keyed by message id, so adding an id that is already present replaces the earlier Message.
	 */
	private final Map<String, Message> messages = new HashMap<>();

	/**
	 * Construct a new Category out of <code>type</code>, which must be unique for all Category objects owned by
	 * <code>parent</code>.
	 * 
	 * @param parent
	 *            this Category's parent {@link Type}
	 * @param type
	 *            the type of this Category
	 * @throws NullPointerException
	 *             if parent or type is null
	 * @throws IllegalArgumentException
	 *             if type is empty
	 */
    public Category(Type parent, String type) throws IllegalArgumentException {
	    // Uniqueness of the label within the parent is kept by Type.addOrGetCategory, not checked
	    // here.
	    this.parent = Objects.requireNonNull(parent);
		this.type = Objects.requireNonNull(type);

		if (type.isEmpty()) {
			throw new IllegalArgumentException("Type must be specified. (parent: " + parent);
		}
	}

	/**
	 * @see Class#getSimpleName()
	 */
	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + getLabel();
	}

	/**
	 * Parse a message code to determine its category.
	 * <p/>
	 * A message code's Category is:
	 * <ul>
	 * <li>for {@link Message}s of type {@link LookupAttributeTagNames#MESSAGE}, the first three characters of the second
	 * segment</li>
	 * <li>for {@link Message}s of type {@link LookupAttributeTagNames#ABEND}, the second segment</li>
	 * <li>for {@link Message}s of type {@link LookupAttributeTagNames#OTHER}, everything before the last segment, e.g.
	 * TRLE_N*_N06 becomes TRLE_N*</li>
	 * </ul>
	 * 
	 * @param type
	 *            the type of the message to categorize
	 * @param id
	 *            the id of the message to categorize
	 * @return the label of this Category as determined by the ID
	 * @throws NullPointerException
	 *             if type or id is null
	 * @throws IllegalArgumentException
	 *             if id is empty or if the type cannot be handled
	 */
	public static String getCategoryFromId(LookupAttributeTagNames type, String id) throws IllegalArgumentException, NullPointerException {
		Objects.requireNonNull(type, "Must provide non-null type.");
		Objects.requireNonNull(id, "Must provide non-null id.");

		if (id.isEmpty()) {
			throw new IllegalArgumentException(MessageFormat.format("id must be specified. (type: {0} id: {1}", type, id));
		}

		switch (type) {
		case MESSAGE:
			// The id needs at least two segments and a second segment of at least three
			// characters, or indexing throws. "A_BCDEF" gives "BCD"; Message.getLabel shows the
			// rest, "EF".
			return id.split(SEPARATOR)[1].substring(0, 3);
		case ABEND:
			// Here the id needs at least two segments. "A_B_C" gives "B".
			return id.split(SEPARATOR)[1];
		case OTHER:
			// An id with no underscore gives lastIndexOf of -1, and substring throws.
			// "TRLE_N*_N06" gives "TRLE_N*".
			return id.substring(0, id.lastIndexOf(SEPARATOR));
		default:
			throw new IllegalArgumentException("TODO: implement handling of " + type);
		}
	}

	/**
	 * Register a Message with this Category.
	 * 
	 * @param id
	 *            the msg id
	 * @param message
	 *            object representing msg information (from xml)
	 */
	public void addMessage(String id, Message message) {
		messages.put(id, message);
	}

	/**
	 * @see Node#hasChildren()
	 */
	@Override
	public boolean hasChildren() {
		if (messages.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * @see Node#getChildren()
	 */
	@Override
	public Map<String, Message> getChildren() {
		// Returns the live map, so changes by callers alter this Category.
		return messages;
	}

	/**
	 * @see Node#getLabel()
	 */
	@Override
	public String getLabel() {
		return type;
	}

	/**
	 * @see Node#getParent()
	 */
	@Override
	public Type getParent() {
		return parent;
	}
}
