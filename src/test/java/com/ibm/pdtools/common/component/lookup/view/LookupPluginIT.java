/*
 * Integration tests, run in a live workbench, of what the lookup plug-in registers. They cover the
 * preference page and its initializer defaults, the hasAbend and isEmpty property testers as the
 * core expressions framework reaches them, and the data loader sharing one loaded catalogue among
 * workbench windows. Two helpers support them: one finds the first widget of a type in a control
 * tree, the other evaluates a test element built from XML text against a receiver.
 */
package com.ibm.pdtools.common.component.lookup.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.pdtools.common.component.lookup.PDTCClookup;
import com.ibm.pdtools.common.component.lookup.view.LookupViewIT.TestJob;

import java.io.StringReader;
import java.lang.reflect.Proxy;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.core.expressions.EvaluationResult;
import org.eclipse.core.expressions.Expression;
import org.eclipse.core.expressions.ExpressionConverter;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.XMLMemento;
import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

/** The preference page, the property testers and the data loader, as plugin.xml registers them. */
public class LookupPluginIT {

	@Test
	public void preferencePageShowsTheInitializerDefaultsAndRefusesABlankProvider() throws Exception {
		// Reads defaults, not current values, so the check holds even though LookupViewIT changes
		// the provider's current value.
		IPreferenceStore store = PDTCClookup.getDefault().getPreferenceStore();
		assertTrue(store.getDefaultBoolean(LookupPreferencePage.ENABLE_LOOKUP_VIEW_REMOTE_SEARCH));
		assertEquals("https://docs.example/support/knowledgecenter/mobile/?lang=en#!/search/", store.getDefaultString(LookupPreferencePage.LOOKUP_VIEW_SEARCH_PROVIDER));
		// Looks the page up under its registered id and creates it the way the preferences dialog
		// would.
		IPreferenceNode node = PlatformUI.getWorkbench().getPreferenceManager().find("com.ibm.pdtools.common.component.lookup.view.LookupPreferencePage");
		node.createPage();
		PreferencePage page = (PreferencePage) node.getPage();
		// A bare shell hosts the page's controls; the finally block disposes it so no window
		// outlives the test.
		Shell shell = new Shell();
		try {
			page.createControl(shell);
			// The first Text found in the page is taken as the provider field.
			Text provider = find(shell, Text.class);
			assertEquals(LookupPreferencePage.getRemoteSearchURL(), provider.getText());
			assertTrue(page.isValid());
			// A single space must count as blank. setText fires no key events, so the key-down and
			// key-up are sent by hand to drive the page's check.
			provider.setText(" ");
			provider.notifyListeners(SWT.KeyDown, new Event());
			provider.notifyListeners(SWT.KeyUp, new Event());
			assertFalse(page.isValid());
		} finally {
			shell.dispose();
		}
	}

	/**
	 * Depth-first, children in order; the control itself is checked first, and null comes back
	 * when nothing in the tree matches.
	 */
	static <T> T find(Control control, Class<T> type) {
		if (type.isInstance(control)) {
			return type.cast(control);
		}
		if (control instanceof org.eclipse.swt.widgets.Composite) {
			for (Control child : ((org.eclipse.swt.widgets.Composite) control).getChildren()) {
				T found = find(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static EvaluationResult test(String property, Object receiver) throws Exception {
		// The property's full name is the plug-in's namespace followed by the short name passed
		// in.
		String xml = "<test property='com.ibm.pdtools.common.component.lookup." + property + "'/>";
		// Parses the XML text into a DOM element and converts it to an Expression, as test
		// elements in plugin.xml are converted.
		Expression expression = ExpressionConverter.getDefault().perform(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement());
		// The receiver becomes the default variable of a context that has no parent.
		return expression.evaluate(new EvaluationContext(null, receiver));
	}

	@Test
	public void hasAbendAndIsEmptyAnswerThroughTheExpressionFramework() throws Exception {
		// A bad completion with code S0C4 has an abend; a normal completion with reason RC 0004
		// does not.
		assertEquals(EvaluationResult.TRUE, test("hasAbend", new TestJob(true, "S0C4", "")));
		assertEquals(EvaluationResult.FALSE, test("hasAbend", new TestJob(false, "", "RC 0004")));
		// A receiver that is not a job answers FALSE rather than failing.
		assertEquals(EvaluationResult.FALSE, test("hasAbend", "not a job"));
		// A caret at offset 0 with length 0 is empty even though the document holds S0C4;
		// selecting all four characters is not.
		assertEquals(EvaluationResult.TRUE, test("isEmpty", new TextSelection(new Document("S0C4"), 0, 0)));
		assertEquals(EvaluationResult.FALSE, test("isEmpty", new TextSelection(new Document("S0C4"), 0, 4)));
	}

	@Test
	public void dataLoaderKeepsTheDataWhileAWindowUsesItAndDropsItAfterTheLast() {
		IWorkbenchWindow first = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// A second window made by a dynamic proxy. Its hashCode of 1 and identity equals make it a
		// distinct key, and every other method returns null.
		IWorkbenchWindow second = (IWorkbenchWindow) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IWorkbenchWindow.class },
				(proxy, method, args) -> method.getName().equals("hashCode") ? 1 : method.getName().equals("equals") ? proxy == args[0] : null);
		// The first request loads the catalogue, whose root element type is data.
		XMLMemento data = LookupViewDataLoader.getData(first);
		assertEquals("data", data.getType());
		// A second window gets the same object, with no second load.
		assertSame(data, LookupViewDataLoader.getData(second));
		LookupViewDataLoader.unregister(first);
		// Dropping one window keeps the data while another window still uses it.
		assertSame(data, LookupViewDataLoader.getData(second));
		LookupViewDataLoader.unregister(second);
		// Once the last window unregisters, the next request loads a fresh copy; that copy is
		// unregistered again so later tests start clean.
		XMLMemento reloaded = LookupViewDataLoader.getData(first);
		assertNotSame(data, reloaded);
		LookupViewDataLoader.unregister(first);
	}
}
