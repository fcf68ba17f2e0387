/*
 * Holds the theme store user screen's views: the profile header, the tab strip and the pager, all
 * found by id under a LinearLayout root when bind runs.
 */
package com.evrelix.miui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.evrelix.miui.R;
import com.evrelix.miui.ui.widgets.ProfileView;
import com.google.android.material.tabs.TabLayout;

/** View binding of layout fragment_theme_store_user. */
public final class FragmentThemeStoreUserBinding {
    private final LinearLayout rootView;
    public final ProfileView profileView;
    public final TabLayout tabLayout;
    public final ViewPager viewpager;

    private FragmentThemeStoreUserBinding(LinearLayout rootView, ProfileView profileView, TabLayout tabLayout,
                                          ViewPager viewpager) {
        this.rootView = rootView;
        this.profileView = profileView;
        this.tabLayout = tabLayout;
        this.viewpager = viewpager;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentThemeStoreUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentThemeStoreUserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching and added by hand, so bind sees the layout root
        // in both cases; inflate(inflater) passes no parent.
        View root = inflater.inflate(R.layout.fragment_theme_store_user, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentThemeStoreUserBinding bind(View root) {
        // The LinearLayout cast fails on any other root, and a missing id leaves its field null.
        return new FragmentThemeStoreUserBinding((LinearLayout) root,
                root.findViewById(R.id.profile_view),
                root.findViewById(R.id.tab_layout),
                root.findViewById(R.id.viewpager));
    }
}
