/*
 * A collapsible list of items under a clickable header: init binds child views by id, hands header
 * clicks to a listener and passes item loading and scheduling to an adapter. addItem and
 * removeItem keep a map from element ids to their current child position, refresh the header title
 * and item count, and, when animate is set, run a height animation between measurements taken
 * before and after the change. Items whose preference key is true are not added. expand and
 * collapse always animate between zero and the measured list height.
 */
package com.evrelix.miui.DropDownList;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.evrelix.miui.R;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.DropListItem;
import unnamed.HeaderClickListener;
import unnamed.HeightUpdateListener;
import unnamed.ItemAdapter;

public class DropDownList extends LinearLayout {

    protected TextView headerTitlePrefix, headerTitle, numTips;
    protected ImageView arrow;
    protected ViewGroup listContainer;
    protected ViewGroup header;
    protected ItemAdapter adapter;
    protected Context context;
    protected SharedPreferences prefs;

    //<ID, View Index> - Not which specific view is being displayed, but rather the index of the view in the layout (0 being top)
    protected LinkedHashMap<Integer, Integer> viewIndexes = new LinkedHashMap<>();

    protected int nextId = 0; // use this for new element ID so that they always have a different value. Can't use size as elements are deleted as well as added.
    /**
     * When false, adding or removing changes the container without a height animation; collapse
     * and expand ignore this flag.
     */
    protected boolean animate = false;


    public DropDownList(Context context) {
        this(context, null);
    }

    public DropDownList(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public DropDownList(Context context, AttributeSet attr, int defStyle) {
        this(context, attr, defStyle, 0);
    }

    public DropDownList(Context context, AttributeSet attr, int defStyle, int defStyleRes) {
        super(context, attr, defStyle, defStyleRes);
        this.context = context;
    }

    /**
     * Must run after the child views exist, since every view is found by id here, and before
     * addItem or removeItem, which use prefs and listContainer.
     */
    public void init(SharedPreferences prefs, long idler) {
        this.prefs = prefs;

        listContainer = findViewById(R.id.list_container);
        arrow = findViewById(R.id.arrow);
        headerTitlePrefix = findViewById(R.id.header_title_prefix);
        headerTitle = findViewById(R.id.header_title);
        numTips = findViewById(R.id.num_tips);
        header = findViewById(R.id.header);

        // TextView needs the selected state for marquee scrolling of a long title.
        headerTitle.setSelected(true);

        findViewById(R.id.header).setOnClickListener(new HeaderClickListener(this));

        adapter = new ItemAdapter(context, prefs);
        adapter.setDropDownList(this);
        adapter.loadItems();
        adapter.scheduleItems(idler);
    }

    public int addItem(DropListItem itemInfo) {
        // Returns -1 without touching nextId or the views.
        if (prefs.getBoolean(itemInfo.prefKey, false)) {
            return -1;
        }

        // Incremented before use, so the first id is 1 and ids are never reused; createView gets
        // the same value.
        nextId++;
        final int elementId = nextId;
        // Taken before addView, so with 2 children the new item gets position 2.
        final int viewIndex = listContainer.getChildCount(); // this is the index on the view! Don't use this for anything else
        viewIndexes.put(elementId, viewIndex);

        if (listContainer.getChildCount() == 0) {
            //Only change header text for first element
            headerTitle.setText(itemInfo.title);
        }

        // The child is not yet added, so the shown count is one more than the current children.
        numTips.setText(String.valueOf(listContainer.getChildCount() + 1));
        setVisibility(View.VISIBLE);

        header.setVisibility(View.VISIBLE); //show header in case it was hidden as no elements previously

        // Heights are measured on either side of addView to give the animation its start and end.
        int oldHeight = getListMeasuredHeight();
        View inflatedView = adapter.createView(itemInfo, nextId);
        listContainer.addView(inflatedView);
        int newHeight = getListMeasuredHeight();

        if (animate) animateHeight(oldHeight, newHeight);
        return elementId;
    }

    public boolean removeItem(int id, String otherId) {
        // Written, and the header and count updated, even when the id is not in the map.
        prefs.edit().putBoolean(otherId, true).apply();

        // Count after the removal takes effect.
        int numItems = listContainer.getChildCount()-1;
        if (numItems == 1) {
            // Shows the title of the item that stays: if the removed id is at position 1, the
            // survivor is child 0, otherwise child 1.
            String newText = ((TextView) listContainer.getChildAt(Integer.valueOf(1).equals(viewIndexes.get(id)) ? 0 : 1).findViewById(R.id.title)).getText().toString();
            headerTitle.setText(newText);
        }

        numTips.setText(String.valueOf(numItems));

        // INVISIBLE keeps the header's space in the layout, unlike GONE.
        if (numItems <= 0) header.setVisibility(View.INVISIBLE);

        int oldHeight = getListMeasuredHeight();

        if (viewIndexes.containsKey(id)) {
            int viewIndex = viewIndexes.remove(id);
            listContainer.removeViewAt(viewIndex);

            updateViewIndexes(viewIndex);

            int newHeight = getListMeasuredHeight();
            if (animate) animateHeight(oldHeight, newHeight);
            return true;
        }

        return false;
    }

    /**
     * Example: {1:0, 2:1, 3:2} with position 1 removed becomes {1:0, 3:1}, matching the
     * container's shifted children.
     */
    protected void updateViewIndexes(int pivotViewIndex) {
        if (listContainer.getChildCount() == 0) return;

        //Update view indexes here now a view has been removed at pivotViewIndex.
        //Every index at or after the pivot index is decremented by one.
        for (Map.Entry<Integer, Integer> entry : viewIndexes.entrySet()) {
            int index = entry.getValue();
            if (index >= pivotViewIndex) entry.setValue(index-1);
        }
    }

    protected void animateHeight(int oldHeight, int newHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(oldHeight, newHeight);
        valueAnimator.addUpdateListener(new HeightUpdateListener(this));
        // Duration in milliseconds.
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new FastOutSlowInInterpolator());
        valueAnimator.start();
    }

    public void collapse() {
        headerTitle.setVisibility(View.VISIBLE);
        animateHeight(getListMeasuredHeight(), 0);
        arrow.setImageResource(R.drawable.ic_arrow_down);
    }

    public void expand() {
        headerTitle.setVisibility(View.GONE);
        animateHeight(0, getListMeasuredHeight());
        arrow.setImageResource(R.drawable.ic_arrow_up);
    }

    /**
     * Exact current width with unspecified height yields the full content height, whatever height
     * the container is currently laid out at.
     */
    protected int getListMeasuredHeight() {
        listContainer.measure(MeasureSpec.makeMeasureSpec(listContainer.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return listContainer.getMeasuredHeight();
    }

}
