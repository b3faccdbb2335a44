/*
 * Integration tests that open the Lookup view in the running workbench and drive it through
 * performSearch, Enter in the combo, tree selection, table headers, the open-code and job
 * commands, and LookupAPI. They read the view's private fields by reflection to check the tree,
 * the results table and count, the explanation text, the history combo and the Online tab. Before
 * all tests, a small HTTP server on the loopback address is set as the remote-search provider. It
 * records each request line and answers with a page containing found, so the browser's loads can
 * be checked.
 */
package com.ibm.pdtools.common.component.lookup.view;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.pdtools.common.component.core.Messages;
import com.ibm.pdtools.common.component.core.api.PDJob;
import com.ibm.pdtools.common.component.lookup.PDTCClookup;
import com.ibm.pdtools.common.component.lookup.api.LookupAPI;
import com.ibm.pdtools.common.component.lookup.view.node.Message;
import com.ibm.pdtools.common.component.lookup.view.node.RootNode;
import com.ibm.pdtools.common.component.lookup.view.node.Type;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.commands.common.EventManager;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISources;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Lookup view and the commands and API that search in it, inside the workbench. */
public class LookupViewIT {

	/** A job as the plug-ins that list a host's jobs hand it in. */
	record TestJob(boolean isBadCompletion, String getCompletionCode, String getCompletionReason) implements PDJob {
	}

	/**
	 * Request lines received by the server's per-connection threads; the copy-on-write list lets
	 * the UI thread read it while those threads add to it.
	 */
	private static final List<String> requests = new CopyOnWriteArrayList<>();
	/**
	 * The provider address ends in the query parameter, so a term is appended as is.
	 */
	private static String provider;

	/** Points the remote search at a small HTTP server on this machine. */
	@BeforeAll
	static void startProvider() throws Exception {
		// Port 0 lets the system pick a free port; the backlog is 10 and only the loopback address
		// is bound.
		ServerSocket server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
		// accept gives up after two minutes without a connection; that timeout is an IOException,
		// which ends the accept loop.
		server.setSoTimeout(120_000);
		Thread thread = new Thread(() -> {
			// Serves at most 50 connections, each on its own thread so a slow connection does not
			// hold up the next.
			for (int i = 0; i < 50; i++) {
				try {
					Socket socket = server.accept();
					new Thread(() -> answer(socket)).start();
				} catch (IOException e) {
					return;
				}
			}
		});
		// A daemon thread does not keep the JVM running after the tests end.
		thread.setDaemon(true);
		thread.start();
		provider = "http://127.0.0.1:" + server.getLocalPort() + "/search?q=";
		// Sets the current value, not the default, which LookupPluginIT still checks.
		PDTCClookup.getDefault().getPreferenceStore().setValue(LookupPreferencePage.LOOKUP_VIEW_SEARCH_PROVIDER, provider);
	}

	static void answer(Socket socket) {
		// try-with-resources closes the socket after the reply, or when reading fails.
		try (socket) {
			// A stalled connection gives up after 30 seconds.
			socket.setSoTimeout(30_000);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
			// The first line is the request line, for example GET /search?q=S0C4 HTTP/1.1.
			requests.add(in.readLine());
			// The loop body is empty: it consumes the headers up to the blank line that ends them,
			// or up to end of stream.
			for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
			}
			// HTTP/1.0 with no Content-Length, so the body ends when the socket closes.
			socket.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Type: text/html\r\n\r\n<p>found</p>".getBytes(StandardCharsets.US_ASCII));
		} catch (IOException e) {
			// the browser closed the connection
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object view, String name) throws ReflectiveOperationException {
		Field field = LookupView.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(view);
	}

	/**
	 * Must run on the UI thread, because it pumps that display's events while waiting. It sleeps
	 * 10 ms when no event is pending, stops after 30 seconds, then asserts the condition.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		Display display = Display.getCurrent();
		for (long end = System.currentTimeMillis() + 30_000; !condition.getAsBoolean() && System.currentTimeMillis() < end;) {
			if (!display.readAndDispatch()) {
				Thread.sleep(10);
			}
		}
		assertTrue(condition.getAsBoolean());
	}

	static String explanation(LookupView view) throws ReflectiveOperationException {
		return ((Text) field(view, "message")).getText();
	}

	/**
	 * The text of one column for every row, in the order shown.
	 */
	static String[] column(Table table, int column) {
		return Arrays.stream(table.getItems()).map(item -> item.getText(column)).toArray(String[]::new);
	}

	static void enter(Combo combo, String term) {
		// Sets the text, then fires a key-up carrying a carriage return, as pressing Enter would.
		combo.setText(term);
		Event event = new Event();
		event.character = '\r';
		combo.notifyListeners(SWT.KeyUp, event);
	}

	@Test
	public void viewOpensWithItsTreeFilledFromTheCatalogue() throws Exception {
		LookupView view = LookupView.showView();
		TreeViewer tree = field(view, "tree");
		// The catalogue gives the tree three top-level types, ABENDS first.
		assertEquals(3, tree.getTree().getItemCount());
		assertEquals("ABENDS", tree.getTree().getItem(0).getText());
		Combo combo = field(view, "combo");
		// The combo's parent holds the search button as its third child, and that button must
		// carry an image.
		assertNotNull(((Button) combo.getParent().getChildren()[2]).getImage());
	}

	@Test
	public void closingTheViewWithoutABrowserLeavesOtherJobsAndDropsItsListeners() throws Exception {
		LookupView view = LookupView.showView();
		view.addPropertyListener((source, id) -> {});
		// Clears the browser so the view closes without one.
		Field browser = LookupView.class.getDeclaredField("browser");
		browser.setAccessible(true);
		browser.set(view, null);
		Job other = Job.create("other", monitor -> Status.OK_STATUS);
		// Scheduled a minute ahead, so it is still sleeping when the view closes and must stay
		// that way.
		other.schedule(60_000);
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().hideView(view);
		assertEquals(Job.SLEEPING, other.getState());
		other.cancel();
		// The part's listeners live in EventManager, read here through its private getListeners.
		Method listeners = EventManager.class.getDeclaredMethod("getListeners");
		listeners.setAccessible(true);
		assertEquals(0, ((Object[]) listeners.invoke(view)).length);
	}

	@Test
	public void enterInTheComboSearchesAndKeepsTheTermInTheHistory() throws Exception {
		LookupView view = LookupView.showView();
		Combo combo = field(view, "combo");
		// Entering S0C4, S0C1 and S0C4 leaves S0C4 first and S0C1 second in the history, with no
		// repeat.
		enter(combo, "S0C4");
		enter(combo, "S0C1");
		enter(combo, "S0C4");
		Table table = ((TableViewer) field(view, "table")).getTable();
		// The last search, S0C4, has three matches, shown in the table and as the count.
		assertEquals(3, table.getItemCount());
		assertEquals("3", ((Text) field(view, "resultCount")).getText());
		assertEquals(List.of("S0C4", "S0C1"), Arrays.asList(combo.getItems()).subList(0, 2));
		// The history must survive closing and reopening the view.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().hideView(view);
		combo = field(LookupView.showView(), "combo");
		assertEquals(List.of("S0C4", "S0C1"), Arrays.asList(combo.getItems()).subList(0, 2));
	}

	@Test
	public void oneMatchOpensItsExplanationAndABlankTermFindsNothing() throws Exception {
		LookupView view = LookupView.showView();
		Map<String, String> result = view.performSearch("S0C7");
		// The single match's key keeps its leading space, as in the catalogue.
		assertEquals(Set.of(" S0C7"), result.keySet());
		assertEquals(result.get(" S0C7"), explanation(view));
		TabFolder folder = field(view, "folder");
		// A single match switches the folder to the explanation tab.
		assertEquals(field(view, "explanation"), folder.getSelection()[0]);
		// A blank term returns an empty map and leaves the combo's text as it was.
		assertEquals(Map.of(), view.performSearch("  "));
		assertEquals("S0C7", ((Combo) field(view, "combo")).getText());
	}

	@Test
	public void headersSortTheResultsAndFlipTheDirectionAndCodesShowTheirExplanationAsTooltip() throws Exception {
		LookupView view = LookupView.showView();
		view.performSearch("S0C4");
		TableViewer viewer = field(view, "table");
		Table table = viewer.getTable();
		// Results first appear in this order.
		assertArrayEquals(new String[] { " S0C4-X'04'", " S0C4-X'11'", " S0C4" }, column(table, 0));
		Message first = (Message) viewer.getElementAt(0);
		// The second column's tooltip is the code's explanation.
		assertEquals(first.getText(), ((CellLabelProvider) viewer.getLabelProvider(1)).getToolTipText(first));
		// Clicking the first header sorts DOWN and reverses the order; clicking the second header
		// makes it the sort column, sorted UP.
		table.getColumn(0).notifyListeners(SWT.Selection, new Event());
		assertEquals(SWT.DOWN, table.getSortDirection());
		assertArrayEquals(new String[] { " S0C4", " S0C4-X'11'", " S0C4-X'04'" }, column(table, 0));
		table.getColumn(1).notifyListeners(SWT.Selection, new Event());
		assertEquals(table.getColumn(1), table.getSortColumn());
		assertEquals(SWT.UP, table.getSortDirection());
		assertEquals(" S0C4", column(table, 0)[0]);
	}

	@Test
	public void openingATreeNodeExpandsItAndACodeShowsItsExplanation() throws Exception {
		LookupView view = LookupView.showView();
		TreeViewer tree = field(view, "tree");
		// rootNode is static, hence the null view.
		Type abends = ((RootNode) field(null, "rootNode")).getChildren().get("ABENDS");
		tree.collapseAll();
		tree.setSelection(new StructuredSelection(abends));
		// DefaultSelection is what a double-click or Enter fires; on a type it expands the node.
		tree.getTree().notifyListeners(SWT.DefaultSelection, new Event());
		assertTrue(tree.getExpandedState(abends));
		Message code = abends.getChildren().get("CICS").getChildren().get("ABEND_CICS_ASRA");
		// reveal is true so the code's parent nodes expand before it is selected.
		tree.setSelection(new StructuredSelection(code), true);
		tree.getTree().notifyListeners(SWT.DefaultSelection, new Event());
		assertEquals(code.getText(), explanation(view));
	}

	@Test
	public void onlineTabLinksAndLoadsTheProviderPageForTheTerm() throws Exception {
		LookupView view = LookupView.showView();
		view.performSearch("S0C7");
		// A single match searches online for ABEND SYS before the code, URL-encoded, while several
		// matches send the term alone, as S0C4 below shows.
		assertEquals(provider + "ABEND%20SYS%20S0C7", ((Link) field(view, "fallbackUrl")).getData());
		Browser browser = field(view, "browser");
		waitFor(() -> requests.contains("GET /search?q=ABEND%20SYS%20S0C7 HTTP/1.1") && browser.getText().contains("found"));
		// Calls performSearch off the UI thread; waitFor keeps the display pumping so the view's
		// UI work can run meanwhile.
		CompletableFuture<Map<String, String>> several = CompletableFuture.supplyAsync(() -> view.performSearch("S0C4"));
		waitFor(several::isDone);
		assertEquals(3, several.get().size());
		assertEquals(provider + "S0C4", ((Link) field(view, "fallbackUrl")).getData());
	}

	@Test
	public void aBadPatternInTheViewShowsAnErrorAndIsSearchedAsText() throws Exception {
		Display display = Display.getCurrent();
		String[] shown = new String[1];
		// Polls every 100 ms for the error dialog titled RootNode_0 and closes it, because the
		// dialog blocks the search until closed.
		Runnable closer = new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					if (Messages.RootNode_0.equals(shell.getText())) {
						shown[0] = shell.getText();
						shell.close();
						return;
					}
				}
				display.timerExec(100, this);
			}
		};
		display.timerExec(100, closer);
		// The bad pattern +100 is still found when searched as plain text.
		assertEquals(Set.of("+100"), LookupView.showView().performSearch("+100").keySet());
		assertEquals(Messages.RootNode_0, shown[0]);
	}

	@Test
	public void openCodeCommandShowsTheCodeAndReturnsTheMatches() throws Exception {
		ICommandService commands = PlatformUI.getWorkbench().getService(ICommandService.class);
		// The code -805 goes in as the command's parameter, and the command returns the matches
		// map.
		ParameterizedCommand command = ParameterizedCommand.generateCommand(commands.getCommand(OpenCodeHandler.ID), Map.of(OpenCodeHandler.PARAM_CODE, "-805"));
		Object result = PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand(command, null);
		LookupView view = LookupView.showView();
		assertEquals(Set.of("-805"), ((Map<?, ?>) result).keySet());
		assertEquals(((Map<?, ?>) result).get("-805"), explanation(view));
	}

	@Test
	public void jobCommandLooksUpTheCodeOfABadCompletionElseTheReason() throws Exception {
		ICommandService commands = PlatformUI.getWorkbench().getService(ICommandService.class);
		IHandlerService handlers = PlatformUI.getWorkbench().getService(IHandlerService.class);
		ParameterizedCommand command = new ParameterizedCommand(commands.getCommand("com.ibm.pdtools.common.component.lookup.integration.JobCompletionCodeLookup"), null);
		// A bad completion looks up its code, SB37; a normal one looks up its reason, U4038.
		for (TestJob job : List.of(new TestJob(true, "SB37", "CC 0000"), new TestJob(false, "CC 0012", "U4038"))) {
			// A context snapshot with the job as the current selection lets the command see that
			// job.
			IEvaluationContext context = handlers.createContextSnapshot(false);
			context.addVariable(ISources.ACTIVE_CURRENT_SELECTION_NAME, new StructuredSelection(job));
			handlers.executeCommandInContext(command, null, context);
			assertEquals(job.isBadCompletion() ? "SB37" : "U4038", ((Combo) field(LookupView.showView(), "combo")).getText());
		}
	}

	@Test
	public void lookupApiSearchesInTheViewOrHeadlessAndRefusesNull() throws Exception {
		LookupAPI api = new LookupAPI();
		// lookupText shows the term in the view's combo, while lookupTextHeadless leaves it
		// untouched, so the combo still holds 2035.
		assertEquals(Set.of("2035"), api.lookupText("2035").keySet());
		assertEquals(Set.of("-811"), api.lookupTextHeadless("-811").keySet());
		assertEquals("2035", ((Combo) field(LookupView.showView(), "combo")).getText());
		// A null term throws instead of returning an empty map.
		assertThrows(NullPointerException.class, () -> api.lookupText(null));
		assertThrows(NullPointerException.class, () -> api.lookupTextHeadless(null));
	}
}
