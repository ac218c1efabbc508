/*
 * Stand-in for the floating-window library that Sidebar is built on (see StandOutWindow): the
 * flags a window asks for from StandOutWindow.b(int).
 */
package com.telsaren.standout.a;

public class a {
    /** The window hears touches outside itself (ACTION_OUTSIDE). */
    public static final int m = 1;
    /** The window never takes the key focus from the app under it. */
    public static final int n = 1 << 1;
    /** The window takes the focus, and with it key events. */
    public static final int o = 1 << 2;
}
