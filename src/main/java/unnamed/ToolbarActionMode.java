/*
 * Action mode displayed in the DecorActionBar's context view. Title, subtitle and custom view
 * calls are forwarded to that view. A MenuModel built in the constructor has this mode as its
 * callback for item selection and mode changes. finish and invalidate act only while the action
 * bar's actionMode field is this instance.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ToolbarActionMode extends ActionModeBase implements MenuCallback {
    public ActionModeCallbackHolder callback;
    public WeakReference<View> mCustomView;
    public final Context mContext;
    public final MenuModel mMenu;

    /**
     * Owning action bar; its contextView and actionMode fields are read by nearly every method.
     */
    public final DecorActionBar actionBar;

    @Override
    public final MenuInflater getMenuInflater() {
        return new CompatMenuInflater(this.mContext);
    }

    public ToolbarActionMode(DecorActionBar actionBar, Context context, ActionModeCallbackHolder callbackHolder) {
        this.actionBar = actionBar;
        this.mContext = context;
        this.callback = callbackHolder;
        MenuModel menu = new MenuModel(context);
        menu.showAsActionMode = 1;
        this.mMenu = menu;
        menu.callback = this;
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.actionBar.contextView.setTitle(charSequence);
    }

    /**
     * The resource-id overloads resolve the string through the action bar's context and then reuse
     * the CharSequence versions.
     */
    @Override
    public final void setTitle(int i2) {
        setTitle(this.actionBar.context.getResources().getString(i2));
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.actionBar.contextView.setSubtitle(charSequence);
    }

    @Override
    public final void setSubtitle(int i2) {
        setSubtitle(this.actionBar.context.getResources().getString(i2));
    }

    @Override
    public final void setCustomView(View view) {
        this.actionBar.contextView.setCustomView(view);
        // Only a weak reference is kept, so getCustomView can return null once the view is garbage
        // collected.
        this.mCustomView = new WeakReference<>(view);
    }

    @Override
    public final MenuModel getMenu() {
        return this.mMenu;
    }

    @Override
    public final void finish() {
        DecorActionBar decorActionBar = this.actionBar;
        // Finishing a mode that is no longer current does nothing, so a second finish call is
        // harmless.
        if (decorActionBar.actionMode == this) {
            // When destruction is deferred, this mode and its callback are parked on the action
            // bar instead of running onDestroy now.
            if (!decorActionBar.deferDestroyMode) {
                this.callback.onDestroy(this);
            } else {
                decorActionBar.deferredMode = this;
                decorActionBar.deferredCallback = this.callback;
            }
            // Clearing the callback makes onMenuItemSelected return false and onMenuModeChange do
            // nothing after finish.
            this.callback = null;
            decorActionBar.animateToMode(false);
            ActionBarContextView actionBarContextView = decorActionBar.contextView;
            if (actionBarContextView.t == null) {
                actionBarContextView.e();
            }
            // Hide-on-content-scroll is restored to the action bar's stored setting before
            // actionMode is cleared.
            decorActionBar.overlayLayout.setHideOnContentScrollEnabled(decorActionBar.hideOnContentScroll);
            decorActionBar.actionMode = null;
        }
    }

    @Override
    public final void invalidate() {
        if (this.actionBar.actionMode == this) {
            MenuModel menu = this.mMenu;
            // Dispatching is paused while onPrepare edits the menu and resumed in finally, so it
            // restarts even if the callback throws.
            menu.stopDispatching();
            try {
                this.callback.onPrepare(this, menu);
            } finally {
                menu.startDispatching();
            }
        }
    }

    @Override
    public final boolean isTitleOptional() {
        return this.actionBar.contextView.B;
    }

    @Override
    public final void setTitleOptional(boolean z) {
        // The hint is stored on this mode and also pushed to the context view.
        this.titleOptionalHint = z;
        this.actionBar.contextView.setTitleOptional(z);
    }

    @Override
    public final View getCustomView() {
        WeakReference<View> weakReference = this.mCustomView;
        if (weakReference != null) {
            return (View) weakReference.get();
        }
        return null;
    }

    @Override
    public final CharSequence getTitle() {
        return this.actionBar.contextView.getTitle();
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.actionBar.contextView.getSubtitle();
    }

    @Override
    public final boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        ActionModeCallbackHolder callbackHolder = this.callback;
        if (callbackHolder != null) {
            // The holder's delegate must be a ModeItemCallback; once finished, every selection
            // returns false.
            return ((ModeItemCallback) callbackHolder.delegate).onItemClicked(this, menuItem);
        }
        return false;
    }

    @Override
    public final void onMenuModeChange(MenuModel menu) {
        if (this.callback != null) {
            // While the mode is active, a menu mode change re-prepares the menu through invalidate
            // and then opens the context view's overflow menu if one is present.
            invalidate();
            OverflowMenuPresenter presenter = this.actionBar.contextView.m;
            if (presenter != null) {
                presenter.showOverflowMenu();
            }
        }
    }
}
