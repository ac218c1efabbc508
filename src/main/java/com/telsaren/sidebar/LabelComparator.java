/*
 * Orders launcher activities by label, ignoring case, for sorting the list AppListLoader loads.
 */
package com.telsaren.sidebar;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Comparator;
import java.util.Locale;

class LabelComparator implements Comparator<ResolveInfo>{
	final AppListLoader loader;

	private final PackageManager packageManager;
	
	LabelComparator(AppListLoader loader,PackageManager packageManager){
		this.loader = loader;
		this.packageManager=packageManager;
	}
	/**
	 * Both labels are loaded from the PackageManager on each comparison, so a sort loads each
	 * label several times.
	 */
	public int compareLabels(ResolveInfo ri1, ResolveInfo ri2) {

		String s1 = ri1.loadLabel(packageManager).toString();

		String s2 = ri2.loadLabel(packageManager).toString();

		// Lowercasing with Locale.US keeps the order independent of the device locale; "apple"
		// sorts before "Banana".
		return s1.toLowerCase(Locale.US).compareTo(s2.toLowerCase(Locale.US));

		}
	@Override
	public int compare(ResolveInfo lhs, ResolveInfo rhs) {
		return compareLabels(lhs, rhs);
	}
	
}
