/*
 * One shared instance holds three listener lists and the current selection. Each setter can write
 * its value into the TimelineData from getTimelineData(true) and save the whole shadow data file.
 * Save failures are only logged, so listeners are still notified afterwards, in the order they
 * were added. The static stopAfterFirst flag limits that notification to the first listener.
 */
package com.brabeza.ui;

import com.brabeza.SelectionItem;
import com.brabeza.spv.data.shadowData.SPVProjectData;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.spv.data.shadowData.TimelineData;

import java.util.Date;
import java.util.Vector;

/**
 * Keeps the project, timeline range and selection in the shadow data file
 * and notifies the registered listeners of changes.
 */
public class TimelineHub {
	private static final TimelineHub instance = new TimelineHub();
	
	private Vector<ProjectListener> projectListeners;
	private Vector<TimelineListener> timelineListeners;
	private Vector<SelectionListener> selectionListeners;
	/**
	 * Stays null until setSelection is first called; getSelection hands out the same vector object
	 * that was passed in.
	 */
	private Vector<SelectionItem> selection;
	
	private TimelineHub() {
		timelineListeners = new Vector<TimelineListener>();
		projectListeners = new Vector<ProjectListener>();
		selectionListeners = new Vector<SelectionListener>();
	}
	
	public static TimelineHub getInstance() {
		return instance;
	}

	public Vector<SelectionItem> getSelection() {
		return selection;
	}
	
	public void addTimelineListener(TimelineListener listener){timelineListeners.add(listener);}
	public void addProjectListener(ProjectListener listener){projectListeners.add(listener);}
	public void addSelectionListener(SelectionListener listener){selectionListeners.add(listener);}
	
	/**
	 * With save false nothing is written and listeners are told only; with save true the project
	 * is stored before any listener is called.
	 */
	public void updateProject(Project project, boolean save){
		boolean stop = TimelineHub.stopAfterFirst;
		if(save){
			getTimelineData(true).setProject(project);
			try{
				ShadowDataFileManager.getInstance().save();
			}catch(ShadowDataFileException se){Log.error(se.getMessage());}
		}

		for(int i = 0; i < projectListeners.size(); i++){
			projectListeners.elementAt(i).projectChanged(project);
			// When stopAfterFirst is true only the first registered listener hears the change;
			// with no listeners nothing is called.
			if(stop) return;
		}
	}
	public void setTimeline(Date s, Date e, boolean save){
		boolean stop = TimelineHub.stopAfterFirst;
		if(save){
			TimelineData td = getTimelineData(true);
			td.setStart(s);
			td.setEnd(e);
			try{
				ShadowDataFileManager.getInstance().save();
			}catch(ShadowDataFileException se){Log.error(se.getMessage());}
		}
		
		for(int i = 0; i < timelineListeners.size(); i++){
			timelineListeners.elementAt(i).timelineChanged(s, e);
			if(stop) return;
		}
	}
	public void setSelection(Vector<SelectionItem> s, boolean save){
		boolean stop = TimelineHub.stopAfterFirst;
		// Kept in memory even when save is false, so getSelection reflects it either way.
		selection = s;
		
		if(save){
			getTimelineData(true).setSelection(s);
			try{
				ShadowDataFileManager.getInstance().save();
			}catch(ShadowDataFileException se){Log.error(se.getMessage());}
		}
		
		for(int i = 0; i < selectionListeners.size(); i++){
			selectionListeners.elementAt(i).selectionChanged(s);
			if(stop) return;
		}
	}
	
	/**
	 * Always creates and registers an empty SPVProjectData when none exists, but creates
	 * TimelineData only when force is true, so with force false this can return null.
	 */
	public static TimelineData getTimelineData(boolean force){
		SPVProjectData spd = ShadowDataFileManager.getInstance().getProjectData();
		if(spd == null){
			spd = new SPVProjectData();
			ShadowDataFileManager.getInstance().setProjectData(spd);
		}
		TimelineData td = spd.getTimelineData();
		if(td == null && force){
			td = new TimelineData();
			spd.setTimelineData(td);
		}
		return td;
	}
	
	/**
	 * Unlike the other setters this one always saves, and it notifies the project listeners rather
	 * than the timeline listeners.
	 */
	public void setTimelineEnabled(boolean enabled){
		boolean stop = TimelineHub.stopAfterFirst;

		TimelineData td = getTimelineData(true);
		td.setEnabled(enabled);
		try{
			ShadowDataFileManager.getInstance().save();
		}catch(ShadowDataFileException se){Log.error(se.getMessage());}

		for(int i = 0; i < projectListeners.size(); i++){
			projectListeners.elementAt(i).timelineEnabledChanged(enabled);
			if(stop) return;
		}
	}

	/**
	 * Defaults to false, so all listeners are notified unless it is set.
	 */
	public static boolean stopAfterFirst;
}
