/*
 * Runs the application: main sets up the look and feel, builds this window, checks the licence and
 * opens a project named on the command line. The window and most UI parts are static fields, which
 * other classes reach through static getters. openProject pushes a newly read Project into the
 * configuration, the shadow data, the timeline hub and every panel. performAction is the single
 * switch that re-renders views, closes the project, exits or refreshes the table filter. The panel
 * fields stay null until the constructor runs.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.brabeza.Configuration;
import com.brabeza.ReportTarget;
import com.brabeza.SelectionItem;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.spv.data.shadowData.TimelineData;

/**
 * The main window and the static hub of the application.
 */
public class AppContext extends JFrame implements FilterHost {
	/**
	 * Product number handed to the licence check in main.
	 */
	static final int PRODUCT = 1;

	/**
	 * Both window fields are set to the same frame in the constructor, so a second AppContext
	 * would replace them.
	 */
	public static AppContext mainFrame = null;
	public static AppContext mainWindow = null;
	/**
	 * Created on the first showPrintPreview call and reused after that.
	 */
	static PrintPreview printPreview = null;
	static TablePanel tableView = null;
	static SelectorPanel selector = null;
	static FilterPanel filterPanel = null;
	static DateFilterToolBar toolbar = null;
	/**
	 * Kept in step with the selected tab by the listener set up in the constructor.
	 */
	static Component currentView = null;
	/**
	 * Cleared by the constructor; only index 0 is ever added, and getCurrent always returns it.
	 */
	static List<ViewPanel> views = new ArrayList<ViewPanel>();
	static int checkCounter = 0;

	private static Project document = null;
	/**
	 * Starts empty so getConfiguration never returns null before a project opens; openProject
	 * replaces it.
	 */
	private static Configuration configuration = new Configuration(new ArrayList<ReportTarget>());
	private static final FilterConfig filterConfig = new FilterConfig();
	/**
	 * A UiConfig acting as the exclusion source; it is given each opened project's config.
	 */
	private static final ExclusionSource exclusions = new UiConfig();
	/**
	 * Daemon timer, so its thread does not keep the JVM alive after the window closes.
	 */
	private static final Timer timer = new Timer(true);
	private static String filePath = null;
	private static boolean saved = true;

	final JLabel statusLine = new JLabel(" ");
	final ActionOwner menus;
	final JTabbedPane tabs = new JTabbedPane();
	private JDialog transactionDialog = null;

	/**
	 * Panels are created before the tabs that show them, and the toolbar gets this window as its
	 * FilterHost, so filter changes arrive in filterChanged.
	 */
	public AppContext() {
		mainFrame = this;
		mainWindow = this;
		views.clear();
		views.add(new ViewPanel());
		tableView = new TablePanel();
		selector = new SelectorPanel();
		filterPanel = new FilterPanel();
		tabs.addTab("Chart", views.get(0));
		tabs.addTab("Table", tableView);
		tabs.addTab("Items", selector);
		tabs.addTab("Quick Filter", filterPanel);
		// The chart is the first tab, so it is current until the selection changes.
		currentView = views.get(0);
		tabs.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				currentView = tabs.getSelectedComponent();
			}
		});
		toolbar = new DateFilterToolBar("Filter", this);
		// The menus are built after the panels, since the Item and Print actions read them through
		// static getters.
		menus = new ActionOwner(this);
		setJMenuBar(menus);
		add(toolbar, BorderLayout.NORTH);
		add(tabs, BorderLayout.CENTER);
		add(statusLine, BorderLayout.SOUTH);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(new Dimension(900, 600));
	}

	public static void main(String[] args) {
		// The look and feel is set before the frame is built, so its components pick it up.
		UiConfig.initLookAndFeel();
		AppContext ac = new AppContext();
		UiConfig.applyFonts(ac);
		// The licence is checked after the frame exists but before it is shown; a failure exits
		// with status 1.
		if (!UiConfig.isLicenseValid(false, PRODUCT, true))
			System.exit(1);
		// A change to any preference key re-renders every view through code 0.
		for (String key : PrefStore.keys) {
			PrefStore.addListener(key, new PropertyListener() {
				public void propertyChanged(String key, String newValue, String oldValue) {
					performAction(0, null);
				}
			});
		}
		ac.setVisible(true);
		TransactionPanel.checkRegistration();
		// A command-line path is opened only after the window is visible.
		if (args.length > 0)
			ac.open(args[0]);
	}

	/** Reads the project file and shows it; a file that cannot be read opens nothing. */
	void open(String path) {
		try {
			openProject(Project.read(path));
		} catch (IOException e) {
			Log.error("Cannot open " + e.getMessage());
		}
	}

	/** Shows the project (null closes the open one) in every view and restores its shadow data. */
	void openProject(Project project) {
		document = project;
		// A null project gives an empty item list, so the configuration still works after a close.
		configuration = new Configuration(project == null ? new ArrayList<ReportTarget>() : project.getItems());
		if (project == null) {
			ShadowDataFileManager.getInstance().close();
		} else {
			// The shadow file is opened before the saved timeline data is requested below.
			ShadowDataFileManager.getInstance().open(project.getPath());
			exclusions.loadExclusions(project.getConfig());
			// Kept after a close as well, so openFile can open the last path again.
			filePath = project.getPath();
		}
		// No saved state when closing.
		TimelineData td = project == null ? null : TimelineHub.getTimelineData(false);
		TimelineHub hub = TimelineHub.getInstance();
		hub.updateProject(project, false);
		// A saved start takes priority over the project's own start and end.
		if (td != null && td.getStart() != null)
			hub.setTimeline(td.getStart(), td.getEnd(), false);
		else
			hub.setTimeline(project == null ? null : project.getStart(), project == null ? null : project.getEnd(), false);
		// Falls back to an empty selection when none was saved.
		hub.setSelection(td != null && td.getSelection() != null ? td.getSelection() : new Vector<SelectionItem>(), false);
		// The Show Timeline toggle is on unless saved data turned it off.
		menus.timeline.setSelected(td == null || td.isEnabled());
		tableView.setProject(project);
		selector.setProject(project);
		filterPanel.setProject(project);
		// The highest numeric level decides which level options the toolbar offers; 0 when there
		// are none.
		toolbar.populateOptions(maxLevel(project));
		toolbar.resetFilters();
		// Only real projects enter Open Recent.
		if (project != null)
			menus.addRecent(project.getPath());
		setTitle(project == null ? "" : project.getPath());
	}

	/**
	 * Level texts " 3", "x" and "5" give 5: values are trimmed, non-numbers are skipped, and no
	 * items give 0.
	 */
	private static int maxLevel(Project project) {
		int max = 0;
		for (ReportTarget item : project == null ? new ArrayList<ReportTarget>() : project.getItems()) {
			try {
				max = Math.max(max, Integer.parseInt(item.getValue(ReportTarget.LEVEL).trim()));
			} catch (NumberFormatException e) {
			}
		}
		return max;
	}

	/** The one dispatcher: 0 re-renders the views, 3 closes the project, 4 exits, 10 refreshes the table's filter view. */
	static void performAction(int code, Object arg) {
		switch (code) {
		case 0:
			for (ViewPanel view : views) {
				view.getRenderer().update();
				view.getCanvas().repaint();
			}
			break;
		case 3:
			// Closing goes through openProject(null), which empties every panel and forgets the
			// shadow data.
			mainWindow.openProject(null);
			break;
		case 4:
			// Exits immediately; nothing is saved here.
			System.exit(0);
			break;
		case 10:
			TablePanel.updateFilterView(tableView);
			break;
		}
	}

	void refresh() {
		performAction(0, null);
	}

	/**
	 * Opens the project file at filePath again; it is null until a project has been opened or
	 * setFilePath is called.
	 */
	void openFile() {
		if (filePath == null)
			Log.error("No file to open");
		else
			open(filePath);
	}

	/**
	 * Returns the canonical path of an existing file, or null when the file is missing or cannot
	 * be resolved.
	 */
	String resolvePath(String path) {
		try {
			File file = new File(path);
			return file.exists() ? file.getCanonicalPath() : null;
		} catch (IOException e) {
			return null;
		}
	}

	void showPrintPreview() {
		if (printPreview == null)
			printPreview = new PrintPreview(this);
		// Every showing starts at page 0 with freshly reloaded content.
		printPreview.setPage(0);
		printPreview.reload();
		printPreview.setVisible(true);
	}

	void showTransaction(ReportTarget item) {
		// The dialog is built once and reused; each call only changes what it shows.
		if (transactionDialog == null) {
			transactionDialog = new JDialog(this, "Transaction");
			transactionDialog.add(new TransactionPanel(new Dimension(700, 200), 5, 5));
			transactionDialog.pack();
		}
		// The transaction panel's context and form are static, so they are set anew before each
		// showing.
		TransactionPanel.setContext(item);
		TransactionPanel.resetForm();
		transactionDialog.setVisible(true);
	}

	/**
	 * Both arguments are ignored; every filter change refreshes the table's filter view through
	 * code 10.
	 */
	public void filterChanged(boolean all, DateFilterToolBar bar) {
		performAction(10, null);
	}

	static Project getDocument() {
		return document;
	}

	/**
	 * Same object as getDocument.
	 */
	static Project getTargetRegistry() {
		return document;
	}

	static Configuration getConfiguration() {
		return configuration;
	}

	/**
	 * Same object as getConfiguration.
	 */
	static Configuration getFilterCodec() {
		return configuration;
	}

	static FilterConfig getFilterConfig() {
		return filterConfig;
	}

	/**
	 * True while a project is open.
	 */
	static boolean isOnline() {
		return document != null;
	}

	static void send(UnsubscribeRequest request) {
		// Applied only when a project is open and its id equals the request's id; other requests
		// are ignored.
		if (document != null && document.getId().equals(request.getId()))
			tableView.applyToolbarFilter(request.getState());
	}

	/**
	 * Always the first view, whichever tab is selected.
	 */
	static ViewPanel getCurrent() {
		return views.get(0);
	}

	static Collection<ReportTarget> getSelection() {
		// Reads the selector panel's model; the panel must already exist.
		return SelectorPanel.modelOf(selector).selectedTargets;
	}

	static ReportTarget currentItem() {
		return SelectorPanel.modelOf(selector).focused;
	}

	static TablePanel getTableFilter() {
		return tableView;
	}

	static ExtensionFilter getPathFilter(AppContext owner) {
		// Picks the file filter by the feature flag that UiConfig reports.
		return isExtendedMode() ? new ExtendedFileFilter() : new StandardFileFilter();
	}

	static boolean isExtendedMode() {
		return UiConfig.hasFeatureFlag();
	}

	static boolean isViewAvailable() {
		return document != null;
	}

	static void setFilePath(String path) {
		filePath = path;
	}

	static String getFilePath() {
		return filePath;
	}

	static Timer getTimer() {
		return timer;
	}

	static String getBaseDirectory() {
		return System.getProperty("user.dir");
	}

	static String getLookAndFeel() {
		return UIManager.getSystemLookAndFeelClassName();
	}

	/** Writes the shadow data before the document is saved. */
	static void prepareSave() {
		try {
			// Failures are logged instead of thrown, so the document save that follows still goes
			// ahead.
			ShadowDataFileManager.getInstance().save();
		} catch (ShadowDataFileException e) {
			Log.error(e.getMessage());
		}
	}

	static void setSaved(boolean value) {
		saved = value;
	}

	static void beginAction() {
		// Pairs with endAction, which restores the normal cursor; without it the wait cursor
		// stays.
		mainWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	static void endAction() {
		mainWindow.setCursor(Cursor.getDefaultCursor());
	}

	static void logMessage(String message) {
		Log.info(message);
	}
}
