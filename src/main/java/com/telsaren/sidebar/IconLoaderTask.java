/*
 * Rebuilds the sidebar's column of slots from the newline-separated "apps" preference. An entry
 * that findMatchingResolveInfo matches among the launcher activities becomes an app icon, an entry
 * containing "widget" becomes a widget icon drawn from its resource id, and any other entry longer
 * than five characters is removed from the preference. Each icon gets touch, click and long-click
 * listeners holding this task, through which they reach the sidebar, and is appended to
 * sidebar.slots; addSlot runs after the loop.
 */
package com.telsaren.sidebar;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class IconLoaderTask extends AsyncTask {
	final Sidebar sidebar;
	
	public IconLoaderTask(Sidebar sidebar) {

		this.sidebar = sidebar;
	}

	@Override
	protected Object doInBackground(Object... params) {
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// On first use "apps" is seeded with getLauncherSummary and "used" is set, so later
			// runs keep the stored list.
			if(!sidebar.prefs.getBoolean("used", false)){
	        	sidebar.prefs.edit().putBoolean("used", true).commit();
	        	sidebar.prefs.edit().putString("apps", sidebar.getLauncherSummary()).commit();
	        }
		      // An empty "apps" splits into one empty entry; unless findMatchingResolveInfo
		      // matches it, it is too short to be pruned and is skipped.
		      final String[] usedApps = sidebar.prefs.getString("apps", "").split("\n");
		      List<ResolveInfo> pkgAppsList =
		    		  sidebar.packageManager.queryIntentActivities(mainIntent, 0);
		      LinearLayout ll=(LinearLayout) Sidebar.sidebarView.findViewById(R.id.ll);
		      // Both the layout and slots are cleared so the rebuild does not add to the old
		      // icons; slots keeps the order of the views in ll.
		      ll.removeAllViews();
		      sidebar.slots.clear();
		     for (int i=0; i<usedApps.length; i++){
		      	final String usedApp = usedApps[i];
		      	ResolveInfo ri = sidebar.findMatchingResolveInfo(usedApp, pkgAppsList);
		      	if(ri!=null){
		      		try{
	      	      		ImageView view = new ImageView(sidebar);
	      				int padding=sidebar.dpToPx( 10);
	      				view.setPadding(padding, padding, padding, padding);
	      	      		// The view is added first because getLayoutParams returns null until
	      	      		// addView gives the view default LinearLayout parameters.
	      	      		ll.addView(view);
	      	      		// Each slot is as tall as sidebarWidth dp converted to pixels.
	      	      		view.getLayoutParams().height=sidebar.dpToPx( sidebar.sidebarWidth);
	      				view.setImageDrawable(ri.loadIcon(sidebar.packageManager));
	      				// The three listeners share the sidebar flags dirty and popupShown: touch
	      				// and long click set them, click reads dirty.
	      				view.setOnTouchListener(new AppTouchListener(this,ri));
	      				view.setOnClickListener(new AppClickListener(this,ri));
	      				view.setOnLongClickListener(new AppLongClickListener(this,ri,view));
	      				sidebar.slots.add(view);
	      			} catch (Exception e) {
	      			}
		      	}
		      	else if(usedApp.contains("widget")){
		      		try{
		      			ImageView view = new ImageView(sidebar);
	      				int padding=sidebar.dpToPx( 10);
	      				view.setPadding(padding, padding, padding, padding);
	      	      		ll.addView(view);
	      	      		view.getLayoutParams().height=sidebar.dpToPx( sidebar.sidebarWidth);
	      				// Entries have the form "widget:<id>"; the field after the first colon is
	      				// a drawable resource id, used for the icon, the actions and the popup
	      				// key.
	      				int widgetId = Integer.parseInt(usedApp.split(":")[1]);
		      			view.setImageDrawable(sidebar.getResources().getDrawable(widgetId));
		      			view.setOnTouchListener(new WidgetTouchListener(this,widgetId));
		      			view.setOnClickListener(new WidgetClickListener(this,widgetId));
		      			view.setOnLongClickListener(new WidgetLongClickListener(this,widgetId,view));
	      				sidebar.slots.add(view);
		      		}catch(Exception e){
		      			// Parse or resource errors are printed and the view is not added to slots.
		      			e.printStackTrace();
		      		}
		      	}
		      	else if(usedApp!=null&&usedApp.length()>5){
		      		// drop entries of apps that are no longer installed
		      		String tempApps=sidebar.prefs.getString("apps", "");
		      		// Only entries longer than five characters are pruned. Emptying the entry's line
		      		// leaves an empty line, which the multiline pattern strips along with
		      		// whitespace-only lines.
		      		sidebar.prefs.edit().putString("apps", tempApps.replaceAll(Sidebar.entryLine(usedApp), "").replaceAll( "(?m)^[ \t]*\r?\n", "")).commit();
		      	}
			 }
			 // addSlot is called once, after every entry has been handled.
			 sidebar.addSlot();
	      	return 0;
	}

}
