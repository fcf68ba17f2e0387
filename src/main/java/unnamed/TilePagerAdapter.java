/*
 * Serves page views that were built elsewhere to a ViewPager: pages is assigned from outside, each
 * page view is its own key object, and pages are attached and detached as the pager asks.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The pages of tiles of the pager, built by the panel.
 */
public final class TilePagerAdapter extends PagerAdapter {
    public List<ViewGroup> pages;

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager can be bound before pages is set.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so identity is the test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup page = pages.get(position);
        // A view can have only one parent; detaching it first avoids the IllegalStateException
        // addView throws while the page is still attached elsewhere.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
