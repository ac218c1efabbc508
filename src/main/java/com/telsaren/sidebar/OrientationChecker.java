package com.telsaren.sidebar;

import android.os.Bundle;

/**
 * Compares the current orientation with the one kept in sidebar.lastOrientation from the previous run.
 */
class OrientationChecker  implements Runnable{
	final Sidebar sidebar;
	OrientationChecker(Sidebar sidebar){
		this.sidebar = sidebar;
	}

	@Override
	public void run() {
		int current = sidebar.getResources().getConfiguration().orientation;
		try{
			// Message 0x07 goes to Sidebar only when the orientation has changed since that run.
			if (sidebar.lastOrientation != current ){
				sidebar.a(1, Sidebar.class, 1, 0x07, new Bundle());
			}
			Thread.sleep(500);
		}catch(Exception e){
			e.printStackTrace();
		}
		sidebar.lastOrientation = current;
	}
	
}
