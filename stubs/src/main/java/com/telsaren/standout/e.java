/*
 * Stand-in for the floating-window library that Sidebar is built on (see StandOutWindow): an entry
 * of a window's popup menu.
 */
package com.telsaren.standout;

public class e {
    /** The action run when the entry is picked. */
    public final Runnable a;
    /** The entry's icon, a drawable id. */
    public final int c;

    public e(StandOutWindow window, int icon, String text, Runnable action) {
        c = icon;
        a = action;
    }
}
