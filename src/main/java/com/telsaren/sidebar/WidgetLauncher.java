/*
 * Runs the sidebar's performAction for its widget id; WidgetClickListener starts it on a separate
 * thread.
 */
package com.telsaren.sidebar;

class WidgetLauncher implements Runnable {
	final WidgetClickListener clickListener;
	private final int widgetId;
	
	WidgetLauncher(WidgetClickListener clickListener, final int widgetId){
		this.clickListener = clickListener;
		this.widgetId=widgetId;
	}
	@Override
	public void run() {
		clickListener.owner.sidebar.performAction(widgetId);
	}
	
}
