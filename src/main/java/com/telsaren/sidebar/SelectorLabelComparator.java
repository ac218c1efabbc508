/*
 * Sorts the selector's launcher activities by label without regard to case, for SelectorAppLoader.
 */
package com.telsaren.sidebar;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Comparator;
import java.util.Locale;

class SelectorLabelComparator implements Comparator<ResolveInfo>{
	final SelectorAppLoader loader;

	private final PackageManager packageManager;
	
	SelectorLabelComparator(SelectorAppLoader loader,PackageManager packageManager){
		this.loader = loader;
		this.packageManager=packageManager;
	}
	public int compareLabels(ResolveInfo ri1, ResolveInfo ri2) {

		// loadLabel runs for both items on every call; nothing is cached.
		String s1 = ri1.loadLabel(packageManager).toString();

		String s2 = ri2.loadLabel(packageManager).toString();

		// Locale.US lowercasing gives the same order on every device; "Camera" and "camera"
		// compare equal.
		return s1.toLowerCase(Locale.US).compareTo(s2.toLowerCase(Locale.US));

		}
	@Override
	public int compare(ResolveInfo lhs, ResolveInfo rhs) {
		return compareLabels(lhs, rhs);
	}
	
}
