/*
 * Mutable cursor for filling a list layout: position, direction, offsets, and an optional list of
 * scrap views. When the scrap list is set, nextView takes the view whose position matches, then
 * moves the cursor to the nearest remaining scrap item. Otherwise it asks the recycler for the
 * view at the current position and steps one item in the item direction.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class LayoutState {
    public int available;
    public int currentPosition;
    public int itemDirection;
    public int layoutDirection;
    public int offset;
    public int extraFill;
    public int itemCount;
    public int scrollingOffset;
    public boolean isPreLayout;
    public int scrollDistance;
    public List scrapViews;
    public boolean hasPendingScroll;

    /**
     * Moves the current position to the closest scrap view ahead in the item direction,
     * skipping the given view, or to -1 if there is none.
     */
    public final void assignOffsetFromView(View consumedBounds) {
        final int scrapCount = this.scrapViews.size();
        View closest = null;
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0; i < scrapCount; i++) {
            View check = ((ChildHolder) this.scrapViews.get(i)).itemView;
            LayoutParams lp = (LayoutParams) check.getLayoutParams();
            // Skipping the view just taken and removed items keeps the cursor from landing on them
            // again.
            if (check == consumedBounds || lp.holder.isRemoved()) {
                continue;
            }
            // Multiplying by itemDirection makes items ahead positive in either direction; for
            // example, position 3, current 5 and direction -1 give 2.
            int distance = (lp.holder.getPosition() - this.currentPosition) * this.itemDirection;
            if (distance < 0) {
                continue; // item is not visible.
            }
            if (distance < minDistance) {
                minDistance = distance;
                closest = check;
                // Zero is the smallest possible distance, so the scan can stop early.
                if (distance == 0) {
                    break;
                }
            }
        }
        if (closest == null) {
            // -1 means no scrap item remains ahead.
            this.currentPosition = -1;
        } else {
            this.currentPosition = ((LayoutParams) closest.getLayoutParams()).holder.getPosition();
        }
    }


    public final View nextView(RecyclerPool recycler) {
        if (this.scrapViews != null) {
            int scrapCount = this.scrapViews.size();
            for (int i = 0; i < scrapCount; i++) {
                View view = ((ChildHolder) this.scrapViews.get(i)).itemView;
                LayoutParams lp = (LayoutParams) view.getLayoutParams();
                if (!lp.holder.isRemoved() && this.currentPosition == lp.holder.getPosition()) {
                    // Moves the cursor before returning, so the next call finds the following
                    // scrap item.
                    assignOffsetFromView(view);
                    return view;
                }
            }
            // With a scrap list set, a position missing from it yields null; the recycler is not
            // consulted.
            return null;
        } else {
            View view = recycler.getViewForPosition(this.currentPosition);
            // Steps by itemDirection, +1 or -1 for forward or backward filling.
            this.currentPosition += this.itemDirection;
            return view;
        }
    }
}
