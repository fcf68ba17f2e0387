/*
 * Holds the theme store feed's views. The layout's root is itself the swipe-to-refresh container,
 * so bind stores that one view twice, as root and as swipeRefreshLayout, next to the recycler it
 * finds by id.
 */
package com.evrelix.miui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evrelix.miui.R;

/** View binding of layout fragment_theme_store_feed. */
public final class FragmentThemeStoreFeedBinding {
    private final SwipeRefreshLayout rootView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    private FragmentThemeStoreFeedBinding(SwipeRefreshLayout rootView, RecyclerView recyclerView,
                                          SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    public static FragmentThemeStoreFeedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentThemeStoreFeedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind always gets the layout root; a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_theme_store_feed, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentThemeStoreFeedBinding bind(View root) {
        // Fails with a ClassCastException if the layout root is not a SwipeRefreshLayout.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) root;
        return new FragmentThemeStoreFeedBinding(swipeRefreshLayout,
                root.findViewById(R.id.recycler_view), swipeRefreshLayout);
    }
}
