/*
 * On a tab click, calls selector.setupAppList for the slot and container. It then makes the
 * clicked button bold on the tabselected background and returns widgetsButton to the nothing
 * background with normal type.
 */
package com.telsaren.sidebar;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;

class AppSelectorTabClickListener implements View.OnClickListener {
	final AppSelector selector;
	private final int slot;
	private final View container;

	AppSelectorTabClickListener(AppSelector selector, int slot, View container) {
		this.selector = selector;
		this.slot = slot;
		this.container = container;
	}

	@Override
	public void onClick(View view) {
		this.selector.setupAppList(this.slot, container);
		((Button) view).setTypeface(null, Typeface.BOLD);
		view.setBackgroundDrawable(this.selector.getResources().getDrawable(R.drawable.tabselected));
		this.container.findViewById(R.id.widgetsButton).setBackgroundDrawable(this.selector.getResources().getDrawable(R.drawable.nothing));
		((Button) this.container.findViewById(R.id.widgetsButton)).setTypeface(null, Typeface.NORMAL);
	}
}
