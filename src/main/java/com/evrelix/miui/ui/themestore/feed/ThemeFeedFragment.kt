/*
 * Shows one feed of themes, picked by feedType, from the ThemeViewModel shared across the
 * activity. In onActivityCreated it restores the feed type and picks the matching LiveData. It
 * then wires swipe-to-refresh and the list, and pushes each emitted list into the adapter. A
 * scroll listener asks the ViewModel for the next page near the end of the list. The listener
 * reads layoutManager, so it is attached only after that field is set.
 */
package com.evrelix.miui.ui.themestore.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.evrelix.miui.R
import com.evrelix.miui.databinding.FragmentThemeStoreFeedBinding
import com.evrelix.miui.theme.model.entity.ThemeEntity
import com.evrelix.miui.ui.themestore.ThemeViewModel
import com.evrelix.miui.ui.themestore.list.ThemeFeedAdapter
import com.evrelix.miui.ui.themestore.list.ThemeItemDecoration
import unnamed.AppUtils
import java.util.LinkedList

/**
 * The constructor value is used only on first creation. After recreation (through the constructor
 * without arguments) the type is read back from saved state.
 */
class ThemeFeedFragment(
        private var feedType: ThemeViewModel.FeedType = ThemeViewModel.FeedType.NEW
) : Fragment(), ThemeFeedAdapter.ThemeFeedListener{

    /**
     * Activity-scoped, so every fragment in the same activity shares one ThemeViewModel, including
     * its loading and last-page flags.
     */
    private val viewModel by activityViewModels<ThemeViewModel>()

    private lateinit var binding: FragmentThemeStoreFeedBinding
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Created with the fragment instance rather than the view, and reports clicks and favorite
     * toggles back through this fragment's listener methods.
     */
    private val adapter = ThemeFeedAdapter(LinkedList(), this)

    private fun showFavoriteError() {
        Snackbar.make(binding.root, getString(R.string.error_favoriting_theme), Snackbar.LENGTH_LONG).show()
    }

    override fun onThemeClick(themeEntity: ThemeEntity) {
        // Currently empty
    }

    override fun onFavoriteChanged(themeEntity: ThemeEntity, favorite: Boolean) {
        // A false result from setFavorite is treated as failure and shown as a long Snackbar.
        if (!viewModel.setFavorite(favorite, themeEntity)) { showFavoriteError() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // After recreation the no-argument constructor leaves the default NEW, so the saved value
        // replaces it here.
        if (savedInstanceState != null) {
            val feedTypeValue = savedInstanceState.getSerializable("feed_type")
            feedType = feedTypeValue as ThemeViewModel.FeedType
        }
        // The LiveData is chosen once, and the refresh handler below reuses the same feedType to
        // decide which load to start.
        val themeLiveData = when (feedType) {
            ThemeViewModel.FeedType.NEW -> viewModel.newThemes()
            ThemeViewModel.FeedType.TOP -> viewModel.topThemes()
            ThemeViewModel.FeedType.FAVORITE -> viewModel.favoriteThemes()
            ThemeViewModel.FeedType.SAVED -> viewModel.savedThemes()
        }
        binding.swipeRefreshLayout.setOnRefreshListener {
            // Empties the shown list before starting the reload for the current feed type.
            themeLiveData.value = LinkedList()
            when (feedType) {
                ThemeViewModel.FeedType.NEW -> viewModel.loadNewThemes()
                ThemeViewModel.FeedType.TOP -> viewModel.loadTopThemes()
                ThemeViewModel.FeedType.FAVORITE -> viewModel.loadFavorites()
                ThemeViewModel.FeedType.SAVED -> viewModel.loadSavedThemes()
            }
        }
        // Spacing of 8 dp converted to pixels for the item decoration.
        val itemDecoration = ThemeItemDecoration(AppUtils.dpToPx(context, 8))
        layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.run {
            adapter = this@ThemeFeedFragment.adapter
            layoutManager = this@ThemeFeedFragment.layoutManager
            addItemDecoration(itemDecoration)
            addOnScrollListener(scrollListener)
        }
        // Bound to viewLifecycleOwner so the observer is dropped when the view is destroyed; each
        // emission also ends the refresh spinner.
        themeLiveData.observe(viewLifecycleOwner) {
            binding.swipeRefreshLayout.isRefreshing = false
            adapter.setThemes(it)
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            when {
                // No new page is requested while a load is running or after the last page.
                viewModel.isLoading() -> return
                viewModel.isLastPage() -> return
            }

            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

            // Example: 5 visible rows starting at position 15 with 20 items gives 20 >= 20, so the
            // end is reached.
            val isAtEndOfList = visibleItemCount + firstVisibleItemPosition >= totalItemCount
            // findFirstVisibleItemPosition returns -1 when nothing is shown, so an empty list
            // never triggers loadMore.
            val biggerThanScreen = firstVisibleItemPosition >= 0

            if (isAtEndOfList && biggerThanScreen) {
                viewModel.loadMore(feedType)
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same key that onActivityCreated reads back.
        outState.putSerializable("feed_type", feedType)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentThemeStoreFeedBinding.inflate(inflater)
        return binding.root
    }

}
