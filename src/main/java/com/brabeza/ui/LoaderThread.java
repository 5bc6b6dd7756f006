/*
 * A thread whose run passes AppContext.mainFrame and the index fixed at construction to
 * Loader.load.
 */
package com.brabeza.ui;

class LoaderThread extends Thread {

	final int index;

	final AppContext owner;

	LoaderThread(AppContext owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void run() {
		Loader.load(AppContext.mainFrame,index);
	}

}
