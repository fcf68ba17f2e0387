/*
 * Holds the current-theme screen's views; bind looks up the save button and wraps the included
 * preview in a PanelThemePreviewBinding of its own.
 */
package com.evrelix.miui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evrelix.miui.R;

/** View binding of layout fragment_current_theme. */
public final class FragmentCurrentThemeBinding {
    private final LinearLayout rootView;
    public final PanelThemePreviewBinding panelThemePreview;
    public final Button saveButton;

    private FragmentCurrentThemeBinding(LinearLayout rootView, PanelThemePreviewBinding panelThemePreview,
                                        Button saveButton) {
        this.rootView = rootView;
        this.panelThemePreview = panelThemePreview;
        this.saveButton = saveButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentCurrentThemeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCurrentThemeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With no parent, the root's layout attributes are not resolved against one, and the view
        // is added only when attachToParent is set.
        View root = inflater.inflate(R.layout.fragment_current_theme, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentCurrentThemeBinding bind(View root) {
        // The preview is found by its include id and handed to the nested binding, whose cast
        // requires that view to be a PanelThemePreview.
        return new FragmentCurrentThemeBinding((LinearLayout) root,
                PanelThemePreviewBinding.bind(root.findViewById(R.id.panel_theme_preview)),
                root.findViewById(R.id.save_button));
    }
}
