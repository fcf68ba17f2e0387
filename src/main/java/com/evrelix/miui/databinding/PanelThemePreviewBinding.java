/*
 * Wraps an included panel preview so that other bindings can reach it; bind only casts the given
 * view, and a null view gives a binding whose root is null.
 */
package com.evrelix.miui.databinding;

import android.view.View;

import com.evrelix.miui.ui.widgets.PanelThemePreview;

/** View binding of layout panel_theme_preview (included by the theme screens). */
public final class PanelThemePreviewBinding {
    private final PanelThemePreview rootView;

    private PanelThemePreviewBinding(PanelThemePreview rootView) {
        this.rootView = rootView;
    }

    public PanelThemePreview getRoot() {
        return rootView;
    }

    public static PanelThemePreviewBinding bind(View root) {
        return new PanelThemePreviewBinding((PanelThemePreview) root);
    }
}
