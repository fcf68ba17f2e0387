/*
 * Shows store themes as cards and turns taps on each card into listener calls or panel changes.
 * The theme is always looked up by the holder's current adapter position, not the position it was
 * bound at. The list passed to the constructor is the adapter's backing list: setThemes clears and
 * refills it, and favourite toggles replace entries in it.
 */
package com.evrelix.miui.ui.themestore.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evrelix.miui.R
import com.evrelix.miui.theme.CurrentThemeColorsProvider
import com.evrelix.miui.theme.model.entity.ThemeEntity
import com.evrelix.miui.ui.themestore.PanelThemeDetailPreview
import com.like.LikeButton
import com.like.OnLikeListener
import java.util.LinkedList

/**
 * A feed of store themes, each shown as a PanelThemeDetailPreview card. A card's heart tells the
 * listener of the new favourite state; its apply button makes the theme's colours the panel's.
 */
class ThemeFeedAdapter(
    private val themes: LinkedList<ThemeEntity>,
    private val listener: ThemeFeedListener
) : RecyclerView.Adapter<ThemeFeedAdapter.ViewHolder>() {

    interface ThemeFeedListener {
        fun onThemeClick(themeEntity: ThemeEntity)
        fun onFavoriteChanged(themeEntity: ThemeEntity, favorite: Boolean)
    }

    class ViewHolder(val preview: PanelThemeDetailPreview) : RecyclerView.ViewHolder(preview)

    /**
     * Every change redraws all rows, since no item diff is computed.
     */
    fun setThemes(newThemes: List<ThemeEntity>) {
        themes.clear()
        themes.addAll(newThemes)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = themes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_theme, parent, false) as PanelThemeDetailPreview
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val preview = holder.preview
        val theme = themes[position]
        preview.bindThemeEntity(theme)
        preview.setOnClickListener {
            // NO_POSITION while the holder is not tied to an item, for example during removal;
            // such clicks are dropped.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) listener.onThemeClick(themes[position])
        }
        val favoriteButton = preview.favoriteButton
        favoriteButton.setOnFavoriteListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton) = favoriteChanged(holder, true)
            override fun unLiked(likeButton: LikeButton) = favoriteChanged(holder, false)
        })
        val applyButton = preview.applyBtn
        applyButton.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            // Writes the colours as the panel's current theme, then marks the button as applied.
            CurrentThemeColorsProvider.setColors(it.context, themes[position].colors)
            applyButton.showApplied()
        }
    }

    private fun favoriteChanged(holder: ViewHolder, favorite: Boolean) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val theme = themes[position]
        // The local count follows the heart without waiting for the store and never goes below
        // zero: unliking at a count of 0 gives -1, which is stored as 0.
        val count = theme.numberOfFavorites + if (favorite) 1 else -1
        themes[position] = theme.copy(isFavorited = favorite, numberOfFavorites = maxOf(count, 0))
        if (favorite) holder.preview.favoriteButton.increment() else holder.preview.favoriteButton.decrement()
        // The listener receives the entity as it was before this toggle, with the new state passed
        // separately.
        listener.onFavoriteChanged(theme, favorite)
    }
}
