package com.evrelix.miui.ui.themestore;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import i.w.d.h_2;
import i.w.d.i_2;

/**
 * Hands ViewModelLazy the activity's default ViewModel factory, read only when invoked, so it can
 * be created before the activity is attached.
 */
public final class DefaultViewModelFactoryProvider extends i_2 implements i.w.c.a<ViewModelProvider.Factory> {
	final ComponentActivity activity;

	public DefaultViewModelFactoryProvider(ComponentActivity componentActivity) {
		super(0);
		this.activity = componentActivity;
	}

	@Override
	public final ViewModelProvider.Factory invoke() {
		ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity.getDefaultViewModelProviderFactory();
		h_2.a(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
		return defaultViewModelProviderFactory;
	}
}
