/*
 * An Eclipse view for looking up message codes. The left side holds a search combo and a tree
 * built from one static root node; the right side holds a tab folder with an explanation text, a
 * results table and, when it can be created, an embedded browser for online search. A search runs
 * through searchInternal against that root and fills the table; one hit also shows its explanation
 * and selects it in the tree, while other counts point the browser at the remote search address. A
 * link above the browser keeps the current address and opens it in an external browser.
 * createPartControl must run before performSearch, because it assigns the combo, table, folder and
 * tree that performSearch uses; performSearchHeadless needs only the static root.
 */
package com.ibm.pdtools.common.component.lookup.view;

import com.ibm.pdtools.common.component.core.Messages;
import com.ibm.pdtools.common.component.core.PDTCCcore;
import com.ibm.pdtools.common.component.core.logging.PDLogger;
import com.ibm.pdtools.common.component.core.util.ComboValueSaver;
import com.ibm.pdtools.common.component.core.util.GUI;
import com.ibm.pdtools.common.component.lookup.view.node.Message;
import com.ibm.pdtools.common.component.lookup.view.node.Node;
import com.ibm.pdtools.common.component.lookup.view.node.RootNode;
import com.ibm.pdtools.common.component.ui.util.PDPlatformUIUtils;
import com.ibm.pdtools.common.component.ui.util.PDSafeUIRunner;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.ProgressIndicator;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.IOpenListener;
import org.eclipse.jface.viewers.OpenEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class LookupView extends ViewPart {

	public static final String IBM_COPYRIGHT_STATEMENT_DO_NOT_REMOVE = "(C) Copyright IBM Corp. 2013. All rights reserved."; //$NON-NLS-1$

	public static final String ID = "com.ibm.pdtools.common.component.lookup.view.LookupView"; //$NON-NLS-1$
	
	public static final String LOOKUP_ICON = "icons/lookup.gif";
	private TabFolder folder;
	private TabItem explanation;
	private Text message;
	private TabItem results;
	private TableViewer table;
	private TreeViewer tree;
	private TableViewerColumn value_column;
	private TableViewerColumn type_column;

	private static String VALUE_COLUMN = "Value";
	private static String TYPE_COLUMN = "Type";
	private static final PDLogger logger = PDLogger.get(LookupView.class);

	/**
	 * Static, so performSearchHeadless and every view instance search the same node set, and the
	 * headless path can run before any view has been created.
	 */
	private static final RootNode rootNode = new RootNode();

	private Text resultCount;
	private TabItem browseOnline;
	private Browser browser;
	/**
	 * Shows the current remote address as link markup and keeps the plain address in its data,
	 * which the click handler opens.
	 */
	private Link fallbackUrl;
	private ProgressIndicator indicator;
	private Combo combo;

	
	public void dispose() {
		// Cancels jobs that report the browser as their family, so pending online lookups stop
		// when the view closes. Without a browser there are none, and a null family would cancel
		// every job.
		if (browser != null) {
			Job.getJobManager().cancel(browser);
		}
		super.dispose();
	}
	
	
	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 */
	
	public void createPartControl(Composite parent) {
		
		// Splits the view horizontally: the search side gets 40 parts and the tabs get 60.
		SashForm composite = new SashForm(parent, SWT.HORIZONTAL);
		composite.setLayoutData(GUI.grid.d.fillAll());
		Composite left = GUI.composite(composite, GUI.grid.l.noMargins(1, false), GUI.grid.d.fillAll());
		Composite right = GUI.composite(composite, GUI.grid.l.noMargins(1, false), GUI.grid.d.fillAll());
		composite.setWeights(new int[] { 40, 60 });

		Composite search = GUI.composite(left, GUI.grid.l.margins(3,false), GUI.grid.d.fillH(1));
		GUI.label.left(search, Messages.LookupView_2, GUI.grid.d.left1());
		
		combo = GUI.combo.editable(search, GUI.grid.d.fillH(1));
		// Registers a saver for the combo under the class name plus "search"; the search listener
		// later fetches it again through getInstance(combo).
		new ComboValueSaver(combo, getClass().getCanonicalName() + "search");
		
		final Button searchButton = GUI.button.push(search, PDTCCcore.getDefault().getImageRegistry().get(LOOKUP_ICON), Messages.LookupView_0,  GUI.grid.d.left1());
		combo.setToolTipText(Messages.LookupView_6);

		createTree(left);
		
		folder = new TabFolder(right, SWT.TOP);
		folder.setLayoutData(GUI.grid.d.fillAll());
		
		// The tabs are inserted at explicit indices 0, 1 and 2, so this creation order is
		// required: each index must already be in range when its TabItem is built.
		createExplanationTabItem();
		createResultsTabItem();
		createRemoteSearchTabItem();
		
		final SelectionListener search_listener = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Trims the term, runs the view search, saves the combo value and starts an online
				// search when a browser exists. performSearch may also start an online search,
				// through set_selection or its own branch.
				String term = combo.getText().trim();
				performSearch(term);
				ComboValueSaver.getInstance(combo).forceSaveCurrentValue();
				ComboValueSaver.getInstance(combo).setCustomItems(new String[0], false, false);
				combo.select(0);
				setAddressBarText(term);
				if (browser != null) {
					LookupViewRemoteSearchSupport.searchFromStringInBrowser(browser,indicator, term);
				}
				
			}
		};
		combo.addSelectionListener(search_listener);
		combo.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				// Enter or Return runs the same listener as the button; a null event is fine
				// because widgetSelected never reads it. Focus then moves to the results table.
				if (e.character == '\r' || e.character == '\n') {
					search_listener.widgetSelected(null);
					table.getTable().setFocus();
				}
			}
		});
		searchButton.addSelectionListener(search_listener);
		
		// Publishes the tree's selection to the workbench; with no site only an error is logged
		// and the view still works.
		if (getSite() != null) {
			getSite().setSelectionProvider(tree);
		} else {
			logger.error("Failed to set selection provider since site was null during initialization.");
		}
	}


	private void createResultsTabItem() {
		
		results = new TabItem(folder, SWT.NONE, 1);
		results.setText(Messages.LookupView_5);
		
		Composite resultsComposite = GUI.composite(folder, GUI.grid.l.noMargins(1,false),GUI.grid.d.fillAll());
		
		final Composite resultsCount = GUI.composite(resultsComposite, GUI.grid.l.noMargins(2, false), GUI.grid.d.fillH(1));
		GUI.label(resultsCount, Messages.LookupView_1, GUI.grid.d.left1(), SWT.LEFT);
		resultCount = GUI.text(resultsCount, GUI.grid.d.fillH(1), SWT.READ_ONLY);
		
		// The table must exist before its columns, and createValueColumn also makes the Value
		// column the initial sort column that the comparator relies on.
		createTable(resultsComposite);
		createValueColumn();
		createTypeColumn();
		results.setControl(resultsComposite);
	}


	private void createExplanationTabItem() {
		explanation = new TabItem(folder, SWT.NONE, 0);
		explanation.setText(Messages.LookupView_4);
		message = new Text(folder, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.READ_ONLY);
		message.setLayoutData(GUI.grid.d.fillAll());
		message.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		explanation.setControl(message);
	}

	private void createRemoteSearchTabItem() {
		
		Composite browseComposite = GUI.composite(folder, GUI.grid.l.noMargins(1, false),GUI.grid.d.fillAll());
		browseOnline = new TabItem(folder, SWT.NONE, 2);
		browseOnline.setControl(browseComposite);
		
		browseOnline.setText(Messages.LookupView_3);

		// The indicator is handed to every remote search call so that it can show browser loading
		// progress.
		indicator = new ProgressIndicator(browseComposite);
		indicator.setLayoutData(GUI.grid.d.fillH(1));
		
		Composite addressbar = new Composite(browseComposite, SWT.BORDER);
		addressbar.setLayout(GUI.grid.l.noMargins(2,false));
		addressbar.setLayoutData(GUI.grid.d.fillH(1));
		addressbar.setFont(browseComposite.getFont());
		
		
		fallbackUrl = new Link(addressbar, SWT.NONE);
		GridData gd = GUI.grid.d.fillH(1);
		gd.grabExcessHorizontalSpace = true;
		fallbackUrl.setLayoutData(gd);
		fallbackUrl.addSelectionListener(new SelectionListener() {
			
			
			public void widgetSelected(SelectionEvent e) {
				go();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				go();
			}

			private void go() {
				// Reads the data, not the link text, because the text is wrapped in anchor markup
				// by setAddressbarUrl.
				final String text = fallbackUrl.getData().toString();
				if (text != null) {
					logger.trace("Launching " + text);
					PDSafeUIRunner.syncExec(new Callable<Void>() {
						
						public Void call() throws PartInitException,
								MalformedURLException {
							// Opens the address in the workbench's external browser on the UI
							// thread; the URI is built from the stored string as it is.
							PlatformUI.getWorkbench().getBrowserSupport().getExternalBrowser().openURL(URI.create(text).toURL());
							return null;
						}
					});
				}
			}
		});
		
		// Creating an embedded browser throws SWTError when the platform has none. browser then
		// stays null, and every later browser use checks for that.
		try {
			browser = new Browser(browseComposite, SWT.NONE);
			
			BrowserSupport.initialize(PlatformUI.getWorkbench().getDisplay(), browser);
			
			browser.addLocationListener(new LocationListener() {
				
				public void changing(LocationEvent event) {
					
				}
				
				// Keeps the address link in step with wherever the embedded browser has navigated.
				public void changed(LocationEvent event) {
					setAddressbarUrl(event.location);
					
				}
			});
			
			GridData browserLayout = GUI.grid.d.fillAll();
			browserLayout.heightHint = 500;
			browser.setLayoutData(browserLayout);
			
		} catch (SWTError ex) {
			logger.info("The Eclipse embedded web browser could not be created.");
			// On GTK only, a wrapped notice replaces the browser, and the address bar gets an
			// installation hint that is encoded and appended to the remote search URL like any
			// term.
			if ("gtk".equals(SWT.getPlatform())){
				StyledText styledText = new StyledText(browseComposite, SWT.WRAP | SWT.READ_ONLY);
				styledText.setText(Messages.LookupView_CantCreateEmbeddedBrowser);
				styledText.setLayoutData(GUI.grid.d.fillAll());
				setAddressBarText(Messages.LookupView_InstallRegsForBrowserOnLinux);
			}
		}
	}


	private void createTable(Composite resultsComposite) {
		// Single selection, so an open event has one first element; full-row selection lets a
		// click on either column select the message.
		table = new TableViewer(resultsComposite, SWT.SINGLE | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		ColumnViewerToolTipSupport.enableFor(table);	
		table.setUseHashlookup(true);
		table.getTable().setLayoutData(GUI.grid.d.fillAll());
		table.getTable().setHeaderVisible(true);
		table.getTable().setLinesVisible(true);
		// Starts ascending; each header click flips this, and search_selection resets it for every
		// new result set.
		table.getTable().setSortDirection(SWT.UP);
		table.setContentProvider(new ArrayContentProvider());
		table.setComparator(new ViewerComparator(){
						
			@Override
			public int compare(Viewer viewer, Object e1, Object e2) {
				
				String left_id = ((Message) e1).getId();
				String right_id = ((Message) e2).getId();
				
				
				// Descending order is produced by swapping the two ids before the same ascending
				// comparison.
				if (table.getTable().getSortDirection() == SWT.DOWN) {
					String temp = left_id;
					left_id = right_id;
					right_id = temp;					
				}
				
				if (table.getTable().getSortColumn().equals(value_column.getColumn())) {
					// The Value column sorts on the part of the id after the last underscore, and
					// the Type column on the part before it. For "FOO_BAR_12" the keys are "12"
					// and "FOO_BAR". An id without an underscore has an empty Type key.
					return left_id.substring(left_id.lastIndexOf("_")+1).compareTo(right_id.substring(right_id.lastIndexOf("_")+1));
				} else if (table.getTable().getSortColumn().equals(type_column.getColumn())) {
					return left_id.substring(0, Math.max(0, left_id.lastIndexOf("_"))).compareTo(right_id.substring(0, Math.max(0, right_id.lastIndexOf("_"))));
				}
				// Returns 0 when the sort column is neither column, leaving the content provider's
				// order.
				return 0;
			}
		});
			
		table.addOpenListener(new IOpenListener() {
			
			public void open(OpenEvent event) {
				// Opening a row (double click or Enter) shows that message's explanation through
				// set_selection.
				Object element = ((StructuredSelection) event.getSelection()).getFirstElement();
				if (element instanceof Message) {
					set_selection((Message) element);
				}
			}
		});		
	}


	private void createTypeColumn() {
		type_column = new TableViewerColumn (table, SWT.BORDER);
		type_column.getColumn().setText(TYPE_COLUMN);
		type_column.getColumn().setWidth(400);
		type_column.setLabelProvider(new LookupViewToolTipColumnLabelProvider ()  {
			@Override
			public String getText(Object element) {
				if (element instanceof Message) {
					// The Type column shows the label of the message's parent node, not a part of
					// the id.
					return ((Message) element).getParent().getLabel();
				} else {
					return super.getText(element);
				}
			}				
		});
		// A header click makes this the sort column and flips the shared direction, even when
		// switching from the other column. With Value sorted ascending, a first click on Type
		// sorts Type descending.
		type_column.getColumn().addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				table.getTable().setSortColumn((TableColumn)e.widget);
				if (table.getTable().getSortDirection() == SWT.UP) {
					table.getTable().setSortDirection(SWT.DOWN);
				} else {
					table.getTable().setSortDirection(SWT.UP);
				}
				table.refresh();
			}
		});
	}


	private void createValueColumn() {
		value_column = new TableViewerColumn (table, SWT.BORDER);
		value_column.getColumn().setText(VALUE_COLUMN);
		value_column.getColumn().setWidth(200);	
		value_column.setLabelProvider(new LookupViewToolTipColumnLabelProvider  () {
			@Override
			public String getText(Object element) {
				if (element instanceof Message) {
					return ((Message) element).getLabel();
				} else {
					return super.getText(element);
				}
			}		
		});
		value_column.getColumn().addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				table.getTable().setSortColumn((TableColumn)e.widget);
				if (table.getTable().getSortDirection() == SWT.UP) {
					table.getTable().setSortDirection(SWT.DOWN);
				} else {
					table.getTable().setSortDirection(SWT.UP);
				}
				table.refresh();
			}
		});
		// Value is the default sort column, so the comparator's getSortColumn has a value before
		// any header click.
		table.getTable().setSortColumn(value_column.getColumn());
	}


	private void createTree(Composite left) {
		// VIRTUAL lets the tree create items only as they become visible, through the content
		// provider.
		tree = new TreeViewer (left, SWT.VIRTUAL | SWT.SINGLE | SWT.BORDER);
		ColumnViewerToolTipSupport.enableFor(tree);
		tree.getTree().setLayoutData(GUI.grid.d.fillAll());
		
		tree.setLabelProvider(new LookupViewToolTipColumnLabelProvider ()  {
			
			@Override
			public void update(ViewerCell cell) {
				// Sets the cell text directly; Nodes show their label and other elements fall back
				// to toString.
				cell.setText((cell.getElement() instanceof Node)? ((Node) cell.getElement()).getLabel(): cell.getElement().toString());
			}
			
			@Override
			public String getText(Object element) {
			    if (element instanceof Node) {
			        return ((Node) element).getLabel();
			    } else {
			        return super.getText(element);
			    }
			}
		});
		
		tree.setUseHashlookup(true);
		tree.setContentProvider(new LookupContentProvider());
		tree.setComparator(new ViewerComparator() {
			@Override
			public int compare(Viewer viewer, Object e1, Object e2) {
				// When e1 is a Node, e2 is cast to Node too, so the tree's children are compared
				// by label only.
				if (e1 instanceof Node) {
					return ((Node) e1).getLabel().compareTo(((Node) e2).getLabel());
				} else {
					return super.compare(viewer, e1, e2);
				}				
			}
		});
		
		tree.addOpenListener(new IOpenListener() {			
			// Opening any node toggles it open or closed by one level. A Message also gets its
			// explanation shown and is selected in the tree.
			public void open(OpenEvent event) {
				Object element = ((TreeSelection) event.getSelection()).getFirstElement();
				if (element instanceof Message) {
					set_selection((Message) element);
				}	
				final TreeViewer treeViewer = (TreeViewer)event.getViewer();
				if (treeViewer.getExpandedState(element)) {
					treeViewer.collapseToLevel(element, 1);
				} else {
					treeViewer.expandToLevel(element, 1);	
				}
			}
		});
		// The shared static root is the tree input, so the tree and headless searches see the same
		// nodes.
		tree.setInput(rootNode);
	}
	
	/**
	 *
	 * Simple search without updating the view.
	 * @param messageCode
	 * @return a {@link Map} that maps each message code to its explanation.
	 */
	public static Map<String, String> performSearchHeadless(String messageCode) {
		return messagesToStringMap(searchInternal(messageCode, /*headless*/true, /*quotePatternOnErrors*/true));
	}
	

	/**
	 * Searches in up to three widening passes, stopping at the first that finds anything: the
	 * exact term, then the term between wildcards, then the part before the first hyphen, when the
	 * term does not start with one, between wildcards. For example, "ABC-123" tries "ABC-123", then
	 * "*ABC-123*", then "*ABC*".
	 */
	private static List<Message> searchInternal(String  messageCode, boolean headless, boolean quotePatternsOnErrors) {
		// Only null is rejected here; performSearch screens out blank terms, but the headless path
		// passes them through.
		Objects.requireNonNull( messageCode, "Please provide a non-null search term.");

		List<Message> search_results = new ArrayList<Message> ();
		// The headless and quote flags go unchanged to every pass; a later pass runs only while
		// the list is still empty.
		search_results.addAll(LookupView.rootNode.search(messageCode, headless, quotePatternsOnErrors));
		if (search_results.isEmpty()) {
			search_results.addAll(LookupView.rootNode.search("*" +  messageCode + "*", headless, quotePatternsOnErrors)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (search_results.isEmpty() &&  messageCode.indexOf("-") > 0) {
			search_results.addAll(LookupView.rootNode.search("*" +  messageCode.split("-")[0] + "*", headless, quotePatternsOnErrors)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		return search_results;
	}

	/**
	 *
	 * Searches for the given message code in the view and quotes patterns on errors.
	 * 
	 * @param messageCode
	 * @return a {@link Map} that maps each message code to its explanation.
	 */
	public Map<String, String> performSearch(String messageCode) {
		return performSearch(messageCode, /*quotePatternOnErrors*/true);
	}

	public Map<String,String> performSearch(final String messageCode, final  boolean quotePatternOnErrors) {
		
		Objects.requireNonNull(messageCode, "Please provide a non-null messageCode to search for.");
		// A blank term returns an empty map at once, before any widget is touched.
		if (messageCode.trim().isEmpty()) {
			logger.info("Sorry Can't search for an empty string. No Matches found.");
			return Collections.emptyMap();
		}
		
		// Sets the combo text on the display thread so that callers on other threads can use this
		// method.
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
			public void run() {
				combo.setText(messageCode);
			}
		});
		
		

		final List<Message> search_results = searchInternal(messageCode, /*headless*/false, quotePatternOnErrors);

		// Exactly one hit fills the table and then switches to its explanation. Zero or several
		// hits update the address bar and online search, then show the table.
		if (search_results.size() == 1) {
			search_selection(search_results);
			set_selection(search_results.get(0));
		} else {
			PDSafeUIRunner.syncExec(new Runnable() {
				public void run() {
					setAddressBarText(messageCode);
					if (browser != null) {
						LookupViewRemoteSearchSupport.searchFromStringInBrowser(browser,indicator, messageCode);
					}
				}
			});
			search_selection(search_results);
		}

		// Keys the result by message label, so messages with equal labels collapse into one entry.
		return  messagesToStringMap(search_results);
	}

	/**
	 * HashMap keeps no result order; for duplicate labels the text of the later message in the
	 * list wins.
	 */
	private static  Map<String, String> messagesToStringMap(final List<Message> search_results) {
		final  Map<String, String> searchResultMap = new HashMap<String, String>();
		for (  Message result : search_results ) {
			final  String resultMessageCode = result.getLabel();
			final  String resultDescription = result.getText();
			searchResultMap.put(resultMessageCode, resultDescription);
		}
		return searchResultMap;
	}

	public void setFocus() {
	}
	
	private void set_selection(final Message m) {
		PDSafeUIRunner.syncExec(new Runnable() {
			public void run() {
				// Shows the text, switches to the explanation tab and selects and reveals the
				// message in the tree.
				message.setText(m.getText());
				folder.setSelection(explanation);
				tree.setSelection(new StructuredSelection(m), /*reveal*/true);
				final String searchTerm = 
					m.getId().replace("_", " ").replace("-", " ").trim();
				setAddressBarText(searchTerm);
				if (browser != null) {
					LookupViewRemoteSearchSupport.searchFromStringInBrowser(browser, indicator, searchTerm);
				}
				
			}
		});		
	}
	
	private void search_selection(final List<Message> messages) {
		PDSafeUIRunner.syncExec(new Runnable() {
			public void run() {
				// Each new result set is sorted by Value ascending, whatever the user chose
				// before.
				table.getTable().setSortDirection(SWT.UP);
				table.getTable().setSortColumn(value_column.getColumn());
				// Throws NullPointerException when the table or folder has not been built, meaning
				// the view has no part control yet.
				if (table != null) {
					table.setInput(messages);
					resultCount.setText(String.valueOf(messages.size()));
					if (folder != null) {
						folder.setSelection(results);
						// An empty result jumps to the browse tab, but only when remote search is
						// enabled and the tab exists.
						if (messages.isEmpty() && LookupPreferencePage.isRemoteSearchEnabled() && browseOnline != null) {
							folder.setSelection(browseOnline);
						}
					} else {
						throw new NullPointerException("folder has not been created yet.");
					}
				} else {
					throw new NullPointerException("table has not been created yet.");
				}
			}
			
		});
	}
	

	public static LookupView showView() {
		// Opens or reveals the view by its ID and returns the instance.
		return PDPlatformUIUtils.view.showView(LookupView.ID, LookupView.class, null, PDPlatformUIUtils.view.ViewMode.VIEW_VISIBLE);
	}
	
	private void setAddressBarText(String searchTerm) {
		// The address is the configured remote search prefix followed by the encoded term.
		final String url = LookupPreferencePage.getRemoteSearchURL() + encode(searchTerm);
		setAddressbarUrl(url);
	}

	/**
	 * Percent-encodes a search term for the remote-search address.
	 */
	static String encode(String searchTerm) {
		try {
			// URLEncoder uses form encoding, so its "+" for a space becomes "%20", and !, ', (, )
			// and ~ are put back literally. For example, "a b(1)" becomes "a+b%281%29" and then
			// "a%20b(1)". A literal plus was already encoded as "%2B" and is left alone.
			searchTerm = 
					URLEncoder.encode(searchTerm, StandardCharsets.UTF_8.toString())
					.replaceAll("\\+", "%20")
					.replaceAll("\\%21", "!")
					.replaceAll("\\%27", "'")
					.replaceAll("\\%28", "(")
					.replaceAll("\\%29", ")")
					.replaceAll("\\%7E", "~");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always available.
		}
		// If encoding fails, the term is returned unchanged.
		return searchTerm;
	}
	
	private void setAddressbarUrl(String url) {
		// The link shows the address as markup, the data keeps the plain address for opening, and
		// pack resizes the link to the new text.
		fallbackUrl.setText("<a>" + url + "</a>");
		fallbackUrl.setData(url);
		fallbackUrl.pack();
	}
	
}
