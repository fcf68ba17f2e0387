package com.evrelix.miui.ui.themestore;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import i.w.d.h_2;
import i.w.d.i_2;

/**
 * Hands ViewModelLazy the activity's ViewModelStore on demand, scoping the model to this activity.
 */
public final class ViewModelStoreProvider extends i_2 implements i.w.c.a<ViewModelStore> {
	final ComponentActivity activity;

	public ViewModelStoreProvider(ComponentActivity componentActivity) {
		super(0);
		this.activity = componentActivity;
	}

	@Override
	public final ViewModelStore invoke() {
		ViewModelStore viewModelStore = this.activity.getViewModelStore();
		h_2.a(viewModelStore, "viewModelStore");
		return viewModelStore;
	}
}
