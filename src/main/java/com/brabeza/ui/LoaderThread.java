package com.brabeza.ui;

class LoaderThread extends Thread {

	final int index;

	final AppContext owner;

	LoaderThread(AppContext arg0, int arg1) {
		this.owner = arg0;
		this.index = arg1;
	}

	@Override
	public void run() {
		Loader.load(AppContext.mainFrame,index);
	}

}
