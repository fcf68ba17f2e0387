/*
 * Page listener that keeps the panel's indicator in step with the selected page.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * Moves the page indicator with the tile pager.
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final QsPanelController panel;

    public PageChangeListener(QsPanelController panel) {
        this.panel = panel;
    }

    @Override
    public void onPageSelected(int position) {
        // The indicator may be null; page changes are then ignored.
        if (panel.pageIndicator != null) {
            panel.pageIndicator.setSelection(position);
        }
    }
}
