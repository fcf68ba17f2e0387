/*
 * Gives ViewModelLazy the activity's default ViewModelProvider.Factory as a no-argument Kotlin
 * function. It is paired with ViewModelStoreProvider when ThemesActivity builds its view model.
 */
package com.evrelix.miui.ui.themestore;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
	final ComponentActivity activity;

	public DefaultViewModelFactoryProvider(ComponentActivity componentActivity) {
		// An arity of 0 matches the Function0 interface.
		super(0);
		this.activity = componentActivity;
	}

	@Override
	public final ViewModelProvider.Factory invoke() {
		// The factory is read only when invoke runs, so the activity is not touched while the lazy
		// property is being built.
		ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity.getDefaultViewModelProviderFactory();
		Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
		return defaultViewModelProviderFactory;
	}
}
