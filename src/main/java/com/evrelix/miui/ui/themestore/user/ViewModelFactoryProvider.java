/*
 * Zero-argument function that ViewModelLazy calls to get the ViewModel factory. It returns the
 * hosting activity's default factory, so view models are created the same way the activity would
 * create them.
 */
package com.evrelix.miui.ui.themestore.user;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final Fragment fragment;

    public ViewModelFactoryProvider(Fragment fragment) {
        // The arity passed to Lambda is zero, which matches Function0.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // This runs only when the view model is first requested, and requireActivity throws if the
        // fragment is not attached at that moment.
        ComponentActivity requireActivity = this.fragment.requireActivity();
        ViewModelProvider.Factory defaultViewModelProviderFactory = requireActivity.getDefaultViewModelProviderFactory();
        return defaultViewModelProviderFactory;
    }
}
