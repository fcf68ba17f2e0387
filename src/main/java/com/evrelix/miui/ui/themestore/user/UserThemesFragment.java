/*
 * Shows the signed-in user's profile above a tabbed pager of three pages: the current theme, a
 * saved-themes feed and a favorites feed. The ThemeViewModel is built lazily through the
 * activity's store and factory providers, so it is the one instance kept in the activity's store
 * rather than a per-fragment copy. onCreateView inflates the binding and connects the sign-in and
 * sign-out clicks and the pager. onActivityCreated runs afterwards and feeds account changes into
 * the profile view, which depends on the binding already being set.
 */
package com.evrelix.miui.ui.themestore.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.tabs.TabLayout;
import com.evrelix.miui.R;
import com.evrelix.miui.databinding.FragmentThemeStoreUserBinding;
import com.evrelix.miui.ui.themestore.ThemeViewModel;
import com.evrelix.miui.ui.themestore.feed.ThemeFeedFragment;
import com.evrelix.miui.ui.themestore.user.current.CurrentThemeFragment;
import com.evrelix.miui.ui.widgets.ProfileView;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmClassMappingKt;

public final class UserThemesFragment extends Fragment {

    // View model shared with the hosting activity
    private final Lazy<ThemeViewModel> viewModel = new ViewModelLazy<>(JvmClassMappingKt.getKotlinClass(ThemeViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));
    private FragmentThemeStoreUserBinding binding;

    /**
     * The first getValue call creates or fetches the view model through the providers, and they
     * call requireActivity, so this must only run while the fragment is attached.
     */
    private final ThemeViewModel getViewModel() {
        return this.viewModel.getValue();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Observing with the view lifecycle owner stops updates once the view is destroyed. Each
        // emitted account, which may be null when signed out, is passed straight to the profile
        // view.
        getViewModel().getAccount().observe(getViewLifecycleOwner(), new Observer<GoogleSignInAccount>() {
            @Override
            public final void onChanged(GoogleSignInAccount googleSignInAccount) {
                UserThemesFragment.this.binding.profileView.updateAccount(googleSignInAccount);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentThemeStoreUserBinding inflate = FragmentThemeStoreUserBinding.inflate(inflater);
        this.binding = inflate;

        ProfileView profileView = inflate.profileView;
        profileView.setSignInClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Sign-in needs the activity, while sign-out below only needs the view model.
                ThemeViewModel viewModel = UserThemesFragment.this.getViewModel();
                FragmentActivity requireActivity = UserThemesFragment.this.requireActivity();
                viewModel.signIn(requireActivity);
            }
        });
        profileView.setSignOutClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserThemesFragment.this.getViewModel().signOut();
            }
        });
        // The child manager nests the page fragments under this fragment, so their lifecycle
        // follows it.
        FragmentManager childFragmentManager = getChildFragmentManager();
        // Titles and fragments are paired by index: title i labels page i, three of each. The two
        // feed pages differ only by their FeedType.
        ThemesPagerAdapter themesPagerAdapter = new ThemesPagerAdapter(childFragmentManager, CollectionsKt.listOf(new String[]{getString(R.string.current_theme), getString(R.string.saved_themes), getString(R.string.favorites)}), CollectionsKt.listOf(new Fragment[]{new CurrentThemeFragment(), new ThemeFeedFragment(ThemeViewModel.FeedType.SAVED), new ThemeFeedFragment(ThemeViewModel.FeedType.FAVORITE)}));
        FragmentThemeStoreUserBinding fragmentThemeStoreUserBinding = this.binding;
        ViewPager viewPager = fragmentThemeStoreUserBinding.viewpager;
        viewPager.setAdapter(themesPagerAdapter);
        FragmentThemeStoreUserBinding fragmentThemeStoreUserBinding2 = this.binding;
        TabLayout tabLayout = fragmentThemeStoreUserBinding2.tabLayout;
        // The tabs are built from and kept in step with the pager, so tapping a tab and swiping
        // stay in sync.
        tabLayout.setupWithViewPager(fragmentThemeStoreUserBinding2.viewpager);
        FragmentThemeStoreUserBinding fragmentThemeStoreUserBinding3 = this.binding;
        return fragmentThemeStoreUserBinding3.getRoot();
    }
}
