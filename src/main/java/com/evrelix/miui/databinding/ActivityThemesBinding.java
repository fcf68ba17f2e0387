/*
 * Holds the views of the themes screen's layout: inflate builds the layout and hands its root to
 * bind, which looks up each child by id once. The fields are final, so a rebuilt layout needs a
 * new binding.
 */
package com.evrelix.miui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.evrelix.miui.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** View binding of layout activity_themes. */
public final class ActivityThemesBinding {
    private final LinearLayout rootView;
    public final BottomNavigationView bottomNavigation;
    public final FrameLayout fagmentContainer;
    public final Toolbar toolbar;

    private ActivityThemesBinding(LinearLayout rootView, BottomNavigationView bottomNavigation,
                                  FrameLayout fagmentContainer, Toolbar toolbar) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.fagmentContainer = fagmentContainer;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityThemesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityThemesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding the view afterwards lets bind run on the layout's own
        // root; a true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_themes, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityThemesBinding bind(View root) {
        // A child id absent from the layout leaves its field null, and the root must be a
        // LinearLayout or the cast fails.
        return new ActivityThemesBinding((LinearLayout) root,
                root.findViewById(R.id.bottom_navigation),
                root.findViewById(R.id.fagment_container),
                root.findViewById(R.id.toolbar));
    }
}
