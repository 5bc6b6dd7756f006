/*
 * Subscribes itself to TimelineHub for project, range and selection events, and answers each by
 * storing the value and calling update. update builds a fresh DrawCommandList with one row per
 * shown item: a colored bar whose width grows with the item's date within the range, the item's
 * name, and any annotation icon. The canvas paints that list over white. annotate edits an item's
 * annotation in the shadow data, saves it, then calls AppContext.performAction.
 */
package com.brabeza.ui;

import com.brabeza.ProjectConfig;
import com.brabeza.ReportTarget;
import com.brabeza.SelectionItem;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.SPVProjectData;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.spv.data.shadowData.TimelineData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Date;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** The chart: one bar and name per item of the timeline range, recorded into a DrawCommandList. */
class ViewPanel extends JPanel implements ViewportOwner, ProjectListener, TimelineListener, SelectionListener {
	static final Color BAR = new Color(70, 130, 180), SELECTED = Color.ORANGE;
	/**
	 * LEFT is the bars' x, SPAN the most a bar grows past its 4-unit stub, and ROW the row pitch.
	 */
	static final int LEFT = 160, SPAN = 400, ROW = 20;

	/**
	 * Swapped for a new list on each update; painted by the canvas.
	 */
	DrawCommandList commands = new DrawCommandList();
	private Project project;
	private Date start, end;
	private boolean enabled = true, modified;

	/**
	 * Shown in a SafeViewport inside the scroll pane; the preferred size that update sets drives
	 * the scrolling.
	 */
	private final JComponent canvas = new JComponent() {
		protected void paintComponent(Graphics g) {
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, getWidth(), getHeight());
			commands.paint((Graphics2D) g);
		}
	};

	ViewPanel() {
		super(new BorderLayout());
		SafeViewport viewport = new SafeViewport(this);
		viewport.setView(canvas);
		JScrollPane scroll = new JScrollPane();
		scroll.setViewport(viewport);
		add(scroll);
		TimelineHub hub = TimelineHub.getInstance();
		hub.addProjectListener(this);
		hub.addTimelineListener(this);
		// Once registered, every later hub event rebuilds the chart.
		hub.addSelectionListener(this);
	}

	Project getData() {
		return project;
	}

	void setModified(boolean modified) {
		this.modified = modified;
	}

	ViewPanel getRenderer() {
		return this;
	}

	JComponent getCanvas() {
		return canvas;
	}

	Date getStart() {
		return start;
	}

	Date getEnd() {
		return end;
	}

	/** Records the chart of the open project. */
	void update() {
		DrawCommandList list = new DrawCommandList();
		int row = 0;
		if (project != null) {
			// Ids in the hub's current selection; their bars are drawn in SELECTED.
			HashSet<Integer> selected = new HashSet<Integer>();
			Vector<SelectionItem> sel = TimelineHub.getInstance().getSelection();
			if (sel != null) for (SelectionItem si : sel) selected.add(si.getId());
			SPVProjectData data = ShadowDataFileManager.getInstance().getProjectData();
			// With the timeline on, bars scale to the hub's range and items outside it are
			// skipped; with it off, all items show, scaled to the project's own start and end.
			Date lo = enabled ? start : project.getStart(), hi = enabled ? end : project.getEnd();
			Font font = new Font(ProjectConfig.getFontName(), Font.PLAIN, 12);
			for (ReportTarget t : project.getItems()) {
				Date d = t.getDate();
				// Items without a date are hidden while the timeline is on; a null start or end
				// leaves that side open.
				if (enabled && (d == null || start != null && d.before(start) || end != null && d.after(end))) continue;
				// y advances only for drawn items, so skipped items leave no gap.
				float y = 10 + row++ * ROW, w = 4;
				// For a range of 0 to 100 ms and a date of 25, w = 4 + 400 * 25 / 100 = 104; an
				// empty or reversed range, or a missing date, keeps the 4-unit stub.
				if (d != null && lo != null && hi != null && hi.after(lo))
					w += SPAN * (d.getTime() - lo.getTime()) / (float) (hi.getTime() - lo.getTime());
				list.addColor(false, selected.contains(t.getId()) ? SELECTED : BAR);
				// ROW - 6 leaves a 6-unit gap between bars.
				list.addRect(false, LEFT, y, w, ROW - 6);
				list.addColor(false, Color.BLACK);
				list.addFont(false, font);
				// Names start at x 5 in the left margin, with the baseline 12 below the row's top.
				list.addString(false, t.getName(), 5, y + 12);
				Annotation a = data == null ? null : data.findAnnotation(t.getId());
				ImageIcon icon = a == null ? null : AnnotationDialog.findIcon(a.getIconName());
				// Drawn 20 units left of the bar, only when an icon with an image is found for the
				// annotation.
				if (icon != null && icon.getImage() != null) list.addImage(false, icon.getImage(), LEFT - 20, y, canvas);
			}
		}
		commands = list;
		// The width fits the margin, the full span and 20 spare; the height fits the drawn rows
		// plus 20.
		canvas.setPreferredSize(new Dimension(LEFT + SPAN + 20, 20 + row * ROW));
		canvas.revalidate();
		canvas.repaint();
	}

	/** Puts the timeline back to the project's first and last dates. */
	void reset() {
		// Leaves the range alone when no project is open.
		if (project != null) TimelineHub.getInstance().setTimeline(project.getStart(), project.getEnd(), true);
	}

	/** Item > Annotate…: creates, updates or deletes the annotation of an item. */
	static void annotate(ReportTarget t) {
		if (t == null) return;
		TimelineHub.getTimelineData(false); // makes sure the project data exists
		SPVProjectData data = ShadowDataFileManager.getInstance().getProjectData();
		Annotation a = data.findAnnotation(t.getId());
		AnnotationDialog.show(t, a);
		// Results other than 1 and 3 leave the annotation untouched; 3 deletes it and 1 replaces
		// it.
		if (AnnotationDialog.result != 1 && AnnotationDialog.result != 3) return;
		// Removing first means an edit replaces the old entry instead of adding a second one.
		data.getAnnotations().remove(a);
		// An edit keeps the old id; a new annotation takes the current time in milliseconds as its
		// id.
		if (AnnotationDialog.result == 1)
			data.getAnnotations().add(new Annotation(a == null ? System.currentTimeMillis() : a.getId(), t.getId(),
					AnnotationDialog.getSelectedChoice(), AnnotationDialog.getNote()));
		try {
			// A failed save is only logged; the change stays in memory and performAction still
			// runs.
			ShadowDataFileManager.getInstance().save();
		} catch (ShadowDataFileException e) {
			Log.error(e.getMessage());
		}
		AppContext.performAction(0, null);
	}

	public void projectChanged(Project project) {
		this.project = project;
		TimelineData td = project == null ? null : TimelineHub.getTimelineData(false);
		// The timeline counts as on when there is no project or no timeline data; otherwise it
		// follows the stored flag.
		enabled = td == null || td.isEnabled();
		update();
	}

	public void timelineEnabledChanged(boolean enabled) {
		this.enabled = enabled;
		update();
	}

	public void timelineChanged(Date start, Date end) {
		this.start = start;
		this.end = end;
		update();
	}

	public void selectionChanged(Vector<SelectionItem> selection) {
		// update reads the selection back from TimelineHub itself.
		update();
	}
}
