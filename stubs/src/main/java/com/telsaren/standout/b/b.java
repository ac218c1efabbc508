/*
 * Stand-in for the floating-window library that Sidebar is built on (see StandOutWindow): one
 * window, the root view that StandOutWindow adds to the WindowManager.
 */
package com.telsaren.standout.b;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.telsaren.standout.StandOutWindow;

public class b extends FrameLayout {
    private final StandOutWindow window;
    private final int id;

    public b(StandOutWindow window, int id) {
        super(window);
        this.window = window;
        this.id = id;
        if ((window.b(id) & com.telsaren.standout.a.a.o) != 0) {
            setFocusable(true);
            setFocusableInTouchMode(true);
        }
    }

    /** An editor of this window's place. */
    public Editor a() {
        return new Editor();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
            return window.a(id, this, this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return window.a(id, this, this, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return window.a(id, this, event) || super.dispatchKeyEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        window.a(id, this, hasFocus);
    }

    public class Editor {
        private final StandOutWindow.StandOutLayoutParams params =
                (StandOutWindow.StandOutLayoutParams) getLayoutParams();

        /** Moves the window to x, y under StandOutLayoutParams' edge rules. */
        public Editor a(int x, int y) {
            params.a(getResources().getDisplayMetrics(), x, y);
            return this;
        }

        /** Applies the change. */
        public void a() {
            window.a(id, params);
        }
    }
}
