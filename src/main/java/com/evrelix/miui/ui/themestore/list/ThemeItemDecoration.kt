/*
 * Sets the spacing around each theme card in a RecyclerView.
 */
package com.evrelix.miui.ui.themestore.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the theme cards: the given gap around each card, not doubled between two cards. */
class ThemeItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the first card gets a top gap, while every card gets one below. With space 16, card
        // 0 sits 16 from the top and each later card sits 16 under the one before.
        val first = parent.getChildAdapterPosition(view) == 0
        outRect.set(space, if (first) space else 0, space, space)
    }
}
