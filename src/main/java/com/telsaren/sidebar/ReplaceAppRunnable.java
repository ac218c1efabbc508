/*
 * Implements a two-tap reorder of the "apps" preference. The first tap marks an entry as pending,
 * and a tap on a different entry swaps the two.
 */
package com.telsaren.sidebar;

import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.regex.Matcher;

class ReplaceAppRunnable implements Runnable{
	final Sidebar owner;
	private final ImageView imageView;
	private final String label;
	
	ReplaceAppRunnable(Sidebar sb, ImageView iv, String l){
		owner = sb;
		imageView = iv;
		label = l;
	}
	public void run() {
		// needsRefresh acts as the state flag. While it is true, a tap selects; while it is false,
		// the next tap either swaps or is refused.
		if (Sidebar.needsRefresh){
			imageView.setBackgroundResource(R.drawable.line_background);
			// The view's tag is set to the same drawable id that was applied as its background.
			imageView.setTag(R.drawable.line_background);
			Sidebar.pendingApp = label;
			Sidebar.needsRefresh = false;
		} else if (!Sidebar.needsRefresh && Sidebar.pendingApp != null && !Sidebar.pendingApp.equals(label)) {
			String apps = owner.prefs.getString("apps", "");
			SharedPreferences.Editor editor = owner.prefs.edit();
			// Whole lines are swapped. The " *****" marker keeps the first name from being swapped
			// back. For example, "A\nB" with pending A and label B becomes "B *****\nB", then
			// "B *****\nA", then "B\nA".
			apps = apps.replaceAll(Sidebar.entryLine(Sidebar.pendingApp), Matcher.quoteReplacement(label + " *****"));
			apps = apps.replaceAll(Sidebar.entryLine(label), Matcher.quoteReplacement(Sidebar.pendingApp));
			apps = apps.replaceAll(Sidebar.entryLine(label + " *****"), Matcher.quoteReplacement(label));
			// Removes any line that holds only spaces or tabs after the replacements.
			apps = apps.replaceAll("(?m)^[ \t]*\r?\n", "");
			editor.putString("apps", apps).commit();
			// Setting needsRefresh back to true returns the flow to selection mode before the list
			// is rebuilt.
			Sidebar.needsRefresh = true;
			owner.refreshApps();
		} else if (!Sidebar.needsRefresh && Sidebar.pendingApp != null && Sidebar.pendingApp.equals(label)) {
			Toast.makeText(owner,
					"Please choose `REPLACE` to another target", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
