/*
 * Screen that hosts the theme store. It holds a theme feed and the user's own themes behind a
 * bottom navigation bar, and swaps one fragment into a single container. onCreate applies the
 * theme, inflates the layout and sets up the toolbar. It then links the shared ThemeViewModel to
 * the activity, checks any account already signed in, and wires the navigation. Sign-in results
 * come back through onActivityResult. Both there and in onCreate, a sign-in the view model rejects
 * leads to a Snackbar with an error.
 */
package com.evrelix.miui.ui.themestore;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelLazy;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.evrelix.miui.R;
import com.evrelix.miui.databinding.ActivityThemesBinding;
import com.evrelix.miui.ui.themestore.feed.ThemeFeedFragment;
import com.evrelix.miui.ui.themestore.user.UserThemesFragment;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import unnamed.CommonHelpers;
import unnamed.ErrorLogger;

public final class ThemesActivity extends AppCompatActivity {

	/**
	 * Set only in onCreate. Any code that reads it earlier throws an uninitialized-property
	 * exception.
	 */
	private ActivityThemesBinding binding;

	/**
	 * The view model is created on first access, not at construction, so ThemesActivity can build
	 * this field before the activity is attached. It lives in the activity's ViewModelStore, so it
	 * outlasts configuration changes.
	 */
	private final Lazy<ThemeViewModel> viewModel;

	static {
		new ThemesActivityCompanion(null);
	}

	public ThemesActivity() {
		DefaultViewModelFactoryProvider defaultViewModelFactoryProvider = new DefaultViewModelFactoryProvider(this);
		// The store provider and the factory provider are both called only when getValue first
		// runs.
		this.viewModel = new ViewModelLazy<>(JvmClassMappingKt.getKotlinClass(ThemeViewModel.class), new ViewModelStoreProvider(this),
				defaultViewModelFactoryProvider);
	}

	private final ThemeViewModel getViewModel() {
		return viewModel.getValue();
	}

	private final void showFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Replace removes whatever fragment is in the container before adding the new one, so only
		// one tab's fragment is shown at a time.
		transaction.replace(R.id.fagment_container, fragment);
		transaction.commit();
	}

	/**
	 * A static entry point the anonymous navigation listener uses to reach the private
	 * showFragment.
	 */
	public static final void showFragmentInActivity(ThemesActivity themesActivity, Fragment fragment) {
		themesActivity.showFragment(fragment);
	}

	private final void showSignInError() {
		ActivityThemesBinding binding = this.binding;
		if (binding != null) {
			// A duration of 0 is Snackbar.LENGTH_LONG.
			Snackbar.make(binding.getRoot(), getString(R.string.error_sign_in_try_again), 0).show();
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			throw null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 is treated as a sign-in result. Any other code just goes to the
		// superclass.
		if (requestCode == 0) {
			Task<GoogleSignInAccount> signedInAccountFromIntent = GoogleSignIn.getSignedInAccountFromIntent(data);
			Intrinsics.checkNotNullExpressionValue(signedInAccountFromIntent, "GoogleSignIn.getSignedInAccountFromIntent(data)");
			GoogleSignInAccount account;
			try {
				// getResult throws ApiException when the sign-in did not succeed. The exception is
				// logged and null is passed on, so handleSignIn still decides whether to show the
				// error.
				account = signedInAccountFromIntent.getResult(ApiException.class);
			} catch (ApiException e) {
				ErrorLogger.logException(e);
				account = null;
			}
			if (!getViewModel().handleSignIn(account)) {
				showSignInError();
			}
		}
	}

	protected void onCreate(Bundle bundle) {
		// The theme has to be set before super.onCreate and before inflating, so that the views
		// pick up its attributes.
		setTheme(CommonHelpers.getThemeResId(this));
		super.onCreate(bundle);
		ActivityThemesBinding inflate = ActivityThemesBinding.inflate(getLayoutInflater());
		Intrinsics.checkNotNullExpressionValue(inflate, "ActivityThemesBinding.inflate(layoutInflater)");
		binding = inflate;
		if (inflate != null) {
			setContentView(inflate.getRoot());
			ActivityThemesBinding activityThemesBinding = this.binding;
			if (activityThemesBinding != null) {
				setSupportActionBar(activityThemesBinding.toolbar);
				ActionBar supportActionBar = getSupportActionBar();
				if (supportActionBar != null) {
					supportActionBar.setDisplayHomeAsUpEnabled(true);
					ActionBar supportActionBar2 = getSupportActionBar();
					if (supportActionBar2 != null) {
						supportActionBar2.setDisplayShowHomeEnabled(true);
						// The activity must be attached before isAccountValid and handleSignIn are
						// called on the view model.
						getViewModel().attachActivity(this);
						GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
						// With no stored account, no error is shown. An error is shown only when
						// an account exists and the view model rejects it.
						if (!(account == null || getViewModel().isAccountValid(account))) {
							showSignInError();
						}
						// The titles and fragments are matched by index: 0 is the feed and 1 is
						// the user's themes. Each tab switch reuses these same instances.
						final List titles = CollectionsKt.listOf(getString(R.string.theme_store_feed), getString(R.string.theme_store_user_themes));
						final ThemeFeedFragment feedFragment = new ThemeFeedFragment(ThemeViewModel.FeedType.NEW);
						final List fragments = CollectionsKt.listOf(feedFragment, new UserThemesFragment());
						ActivityThemesBinding activityThemesBinding2 = this.binding;
						if (activityThemesBinding2 != null) {
							activityThemesBinding2.bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
								@Override
								public final boolean onNavigationItemSelected(MenuItem item) {
									Intrinsics.checkNotNullParameter(item, "item");
									int itemId = item.getItemId();
									// An item id that matches neither tab leaves this null, so the
									// container stays as it is, yet the item is still reported as
									// selected.
									Fragment selectedFragment = null;
									if (itemId == R.id.nav_feed) {
										ActionBar actionBar = ThemesActivity.this.getSupportActionBar();
										if (actionBar == null) {
											Intrinsics.throwNpe();
											throw null;
										}
										Intrinsics.checkNotNullExpressionValue(actionBar, "supportActionBar!!");
										actionBar.setTitle((CharSequence) titles.get(0));
										selectedFragment = (Fragment) fragments.get(0);
									} else if (itemId == R.id.nav_user_themes) {
										ActionBar actionBar = ThemesActivity.this.getSupportActionBar();
										if (actionBar == null) {
											Intrinsics.throwNpe();
											throw null;
										}
										Intrinsics.checkNotNullExpressionValue(actionBar, "supportActionBar!!");
										actionBar.setTitle((CharSequence) titles.get(1));
										selectedFragment = (Fragment) fragments.get(1);
									}
									if (selectedFragment != null) {
										showFragmentInActivity(ThemesActivity.this, selectedFragment);
									}
									// Returning true makes the bottom bar show the tapped item as
									// selected.
									return true;
								}
							});
							// The feed is shown first, so it matches the list entry at index 0.
							// A recreated activity keeps the fragment it restored.
							if (bundle == null) {
								showFragment(feedFragment);
							}
							return;
						}
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					Intrinsics.throwNpe();
					throw null;
				}
				Intrinsics.throwNpe();
				throw null;
			}
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			throw null;
		}
		Intrinsics.throwUninitializedPropertyAccessException("binding");
		throw null;
	}

	/**
	 * The toolbar's up arrow does the same as the back button, so it closes this screen.
	 */
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	public static final class ThemesActivityCompanion {
		private ThemesActivityCompanion() {
		}

		public ThemesActivityCompanion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
