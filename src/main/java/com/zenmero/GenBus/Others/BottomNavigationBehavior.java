/*
 * Coordinator behavior that slides a bottom navigation bar off screen while content scrolls down
 * and back in while it scrolls up. The coordinator first asks onStartNestedScroll whether to
 * follow a scroll, then passes each pending vertical delta to onNestedPreScroll, which animates
 * the bar.
 */
package com.zenmero.GenBus.Others;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {
    public BottomNavigationBehavior() {
        super();
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationView child, View dependency) {
        // Any FrameLayout sibling is treated as a dependency of the bar.
        return dependency instanceof FrameLayout;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View target, int dx, int dy, int[] consumed) {
        // Negative dy means scrolling toward the top; a zero delta leaves the bar where it is.
        if (dy < 0) {
            showBottomNavigationView(child);
        } else if (dy > 0) {
            hideBottomNavigationView(child);
        }
    }

    private void hideBottomNavigationView(BottomNavigationView view) {
        // Translating by the bar's own height moves it just below its resting spot, out of view.
        view.animate().translationY(view.getHeight());
    }

    private void showBottomNavigationView(BottomNavigationView view) {
        view.animate().translationY(0);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View directTargetChild, View target, int axes) {
        // Only scrolls whose axes equal the vertical axis exactly are followed; any other axes
        // value gets no pre-scroll callbacks.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }
}
