package com.ibm.pdtools.common.component.lookup.view;

import com.ibm.pdtools.common.component.core.logging.PDLogger;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * A basic event handler that can receive an execution event from the eclipse command framework. Upon receiving the
 * event, this will look for the message code specified by an event parameter and search for it in the lookup viewer.
 * <p/>
 * This handler accepts an event parameter identified by the command parameter ID {@link #PARAM_CODE} that consists of
 * the message code to search for.
 * <p/>
 * The deprecated {@value #PARAM_TYPE} and {@value #PARAM_SUBTYPE} parameters are not used by this handler.
 */
public class OpenCodeHandler extends AbstractHandler {

    public static final String IBM_COPYRIGHT_STATEMENT_DO_NOT_REMOVE = "(C) Copyright IBM Corp. 2013. All rights reserved.";
    private static final PDLogger logger = PDLogger.get(OpenCodeHandler.class);

    /**
     * ID is the prefix of every PARAM_* key, so changing it also changes the parameter keys.
     */
    @SuppressWarnings("javadoc")
    public static final String ID = "com.ibm.pdtools.common.component.lookup.view.OpenCodeHandler";

    /** The {@link ExecutionEvent} param type for the {@value #ID} handler. */
    @Deprecated
    public static final String PARAM_TYPE = ID + ".param.type";
    /** The {@link ExecutionEvent} param subtype for the {@value #ID} handler. */
    @Deprecated
    public static final String PARAM_SUBTYPE = ID + ".param.subtype";
    /** The {@link ExecutionEvent} param code for the {@value #ID} handler. */
    public static final String PARAM_CODE = ID + ".param.code";

    @SuppressWarnings("javadoc")
    public static final String TYPE_ABEND = "ABEND";
    @SuppressWarnings("javadoc")
    public static final String TYPE_MESSAGE = "MESSAGE";
    @SuppressWarnings("javadoc")
    public static final String TYPE_OTHER = "OTHER";

    @SuppressWarnings("javadoc")
    public static final String SUBTYPE_LE = "CEE";
    @SuppressWarnings("javadoc")
    public static final String SUBTYPE_CICS = "CICS";
    @SuppressWarnings("javadoc")
    public static final String SUBTYPE_IMS = "DFS";
    @SuppressWarnings("javadoc")
    public static final String SUBTYPE_MVS = "SYS";

    @SuppressWarnings("javadoc")
    public static final String SUBTYPE_COBOL_FILE_STATUS = "COBOL_FILE_STATUS";
    @SuppressWarnings("javadoc")
    public static final String SUBTYPE_IMS_AIB = "IMS_AIB";
    @SuppressWarnings("javadoc")
    public static final String SUBTYPE_IMS_DIB_STATUS = "IMS_DIB_STATUS";
    @SuppressWarnings("javadoc")
    public static final String SUBTYPE_IMS_STATUS = "IMS_STATUS";
    @SuppressWarnings("javadoc")
    public static final String SUBTYPE_IMS_UIB_STATUS = "IMS_UIB_STATUS";
    @SuppressWarnings("javadoc")
    public static final String SUBTYPE_MQS = "MQS";
    @SuppressWarnings("javadoc")
    public static final String SUBTYPE_MQSERIES_REASON = "MQSERIES_REASON";
    @SuppressWarnings("javadoc")
    public static final String SUBTYPE_PIC = "PIC";
    @SuppressWarnings("javadoc")
    public static final String SUBTYPE_SQLCODE = "SQLCODE";
    @SuppressWarnings("javadoc")
    public static final String SUBTYPE_SQLREAS = "SQLREAS";
    @SuppressWarnings("javadoc")
    public static final String SUBTYPE_SQLSTATE = "SQLSTATE";
    @SuppressWarnings("javadoc")
    public static final String SUBTYPE_VSAM_FEEDBACK = "VSAM_FEEDBACK";

    /**
     * Search for <code>messageCode</code> in the lookup viewer, which will be opened if necessary. If the view cannot
     * be opened, fall back to a headless search.
     * <p>
     * 
     * @param messageCode
     *            the message code to search for
     * @return the search results, or an empty map if the search failed
     * @throws NullPointerException
     *             if messageCode is null
     */
    public static Map<String, String> openCode(String messageCode) {
        // The null check sits outside the try block so a null code reaches the caller as a
        // NullPointerException instead of being logged and turned into an empty map.
        Objects.requireNonNull(messageCode, "Please provide a non-null messageCode to search for.");

        // Any exception from opening the view or from either search is logged and ends in an empty
        // map, so callers never see a failure from here.
        try {
            LookupView view = LookupView.showView();
            // A null view means the lookup view could not be shown, so the search runs without any
            // UI.
            if (view != null) {
                return view.performSearch(messageCode);
            } else {
                logger.info("The lookupView didn't / couldn't open. searching headlessly...");
                // The headless path gives the same kind of result map, so callers need not know
                // which path ran.
                return LookupView.performSearchHeadless(messageCode);
            }
        } catch (Exception e) {
            logger.error("Exception thrown while searching in lookup view", e);
        }
        return Collections.emptyMap();

    }

    /**
     * Execute the command
     * 
     * @param event
     *            {@link ExecutionEvent} object describing event context
     * @throws NullPointerException
     *             if <code>event</code> is null
     */
    @Override
    public Map<String, String> execute(ExecutionEvent event) throws ExecutionException {
        Objects.requireNonNull(event, "Must provide a non-null executionEvent.");

        Map<String, String> parameters = event.getParameters();

        // A missing or empty code parameter still runs a search, with the empty string as the
        // term.
        String arg = "";
        if (parameters.get(PARAM_CODE) != null && !parameters.get(PARAM_CODE).isEmpty()) {
            arg = parameters.get(PARAM_CODE);
        }

        // The search result map becomes the command result, so programmatic callers of the command
        // can read the matches.
        return openCode(arg);

    }
}
