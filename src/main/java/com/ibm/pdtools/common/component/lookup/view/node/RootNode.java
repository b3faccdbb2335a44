package com.ibm.pdtools.common.component.lookup.view.node;

import com.ibm.pdtools.common.component.core.Messages;
import com.ibm.pdtools.common.component.core.logging.PDLogger;
import com.ibm.pdtools.common.component.lookup.view.LookupView;
import com.ibm.pdtools.common.component.lookup.view.sax.LookupDataParser;
import com.ibm.pdtools.common.component.ui.util.PDDialogs;

import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.eclipse.core.runtime.Platform;

/**
 * The root node in the Lookup navigator tree.
 */
public class RootNode implements Node<Type> {

    private static final PDLogger logger = PDLogger.get(RootNode.class);

    /**
     * Construct a new RootNode. This will populate itself with data from the lookup XML file.
     */
    public RootNode() {
        // The locale-specific file is looked for first, relative to LookupView's package. The
        // plain lookup.xml is the fallback.
        String lookup = "nl/" + Platform.getNL() + "/lookup.xml"; //$NON-NLS-1$ //$NON-NLS-2$

        URL resource = LookupView.class.getResource(lookup);

        if (resource == null) {
            resource = LookupView.class.getResource("lookup.xml"); //$NON-NLS-1$
            if (resource == null) {
                // With no file at all, only an error is logged. The tree stays empty and every
                // search returns nothing.
                logger.error("Failed load messages."); //$NON-NLS-1$
            }
        }
        if (resource != null) {
            // types is already created here, because field initializers run before the constructor
            // body whatever their order in the source.
            types.putAll(LookupDataParser.parseLookupData(this, resource));
        }
    }

    /**
     * search reads only the keys "ABENDS", "MESSAGES" and "OTHERS". Types stored under other keys
     * are never searched.
     */
    private final Map<String, Type> types = new HashMap<>(3);

    /**
     * Return null, as this object is not owned by anything.
     */
    @Override
    public Node<?> getParent() {
        // The root has no owner. Code walking up the tree stops at this null.
        return null;
    }

    /**
     * Search for messages as defined by <code>search</code> and return a List of those messages.
     * <p/>
     * This will use a regular expression parser to determine how to search through the datamodel for matches. By default '*' matches 0 or
     * more characters.<br/>
     * Additionally, a wildcard of '%' is also supported, but only matches 0 or 1 characters.
     * 
     * @param search
     *            the search term
     * @param headless
     *            true if no UI elements are to be opened
     * @param quotePatternOnErrors
     *            true if the search term is to be quoted and requeried if the tree cannot be searched as-is because of a java PatternSyntaxException
     * @return a list of Messages matching, if any
     * @throws NullPointerException
     *             if search is null
     * @throws PatternSyntaxException
     *             if the term is not a valid pattern and quotePatternOnErrors is false
     */
    public List<Message> search(String search, boolean headless, boolean quotePatternOnErrors) {
        Objects.requireNonNull(search, "Please provide a non-null search term."); //$NON-NLS-1$
        List<Message> search_results = new ArrayList<>();

        // '*' becomes ".*" and '%' becomes ".?". So "AB%*" becomes "AB.?.*". Other regex
        // characters in the term stay active, e.g. '.' matches any character.
        search = search.replaceAll("\\*", ".*"); //$NON-NLS-1$ //$NON-NLS-2$
        search = search.replaceAll("%", ".?"); //$NON-NLS-1$ //$NON-NLS-2$
        // Parentheses are special characters in regular expressions, so they are stripped
        search = search.replace("(", ""); //$NON-NLS-1$ //$NON-NLS-2$
        search = search.replace(")", ""); //$NON-NLS-1$ //$NON-NLS-2$

        logger.trace(search);

        // matches() must cover the whole label, so "AB" finds a label "ABC" only with a trailing
        // '*'. Matching ignores case.
        Pattern regex = compilePattern(search, headless, quotePatternOnErrors);

        // Results come as abends, then messages, then others. Inside each type the order follows
        // HashMap iteration, so it is not fixed.
        Type abends = types.get("ABENDS"); //$NON-NLS-1$
        if (abends != null) {
            for (Message abend : abends.getAllMessages()) {
                if (regex.matcher(abend.getLabel()).matches()) {
                    search_results.add(abend);
                }
            }
        }
        Type messages = types.get("MESSAGES"); //$NON-NLS-1$
        if (messages != null) {
            for (Message message : messages.getAllMessages()) {
                if (regex.matcher(message.getLabel()).matches()) {
                    search_results.add(message);
                }
            }
        }
        Type others = types.get("OTHERS"); //$NON-NLS-1$
        if (others != null) {
            for (Message other : others.getAllMessages()) {
                if (regex.matcher(other.getLabel()).matches()) {
                    search_results.add(other);
                }
            }
        }

        return search_results;
    }

    /**
     * On a syntax error the term is searched literally instead when quotePatternOnErrors is true,
     * else the PatternSyntaxException is thrown. The error dialog appears only when not headless.
     */
    private static Pattern compilePattern(String search, boolean headless, boolean quotePatternOnErrors) {
        try {
            return Pattern.compile(search, Pattern.CASE_INSENSITIVE);
        } catch (PatternSyntaxException e) {
            if (!quotePatternOnErrors)
                throw e;
            String quoted = Pattern.quote(search);
            logger.error(MessageFormat.format("An invalid regular expression was specified:\n{0}\n Searching for \"{1}\" instead.", e.getMessage(), search));
            if (!headless)
                PDDialogs.openErrorThreadSafe(Messages.RootNode_0, MessageFormat.format(Messages.RootNode_1, e.getMessage(), search));
            return Pattern.compile(quoted, Pattern.CASE_INSENSITIVE);
        }
    }

    /**
     * Returns an unmodifiable view of the children of this object.
     * 
     * @see Node#getChildren()
     */
    @Override
    public Map<String, Type> getChildren() {
        // Only the map is read-only. The Type objects inside can still be changed.
        return Collections.unmodifiableMap(types);
    }

    /**
     * Returns true if the sub-types have been set.
     * 
     * @see Node#hasChildren()
     */
    @Override
    public boolean hasChildren() {
        if (types.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Generates the label for this object.
     * 
     * @see Node#getLabel()
     */
    @Override
    public String getLabel() {
        return "ROOT_NODE"; //$NON-NLS-1$
    }
}
