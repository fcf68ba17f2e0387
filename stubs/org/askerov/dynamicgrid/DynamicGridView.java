/*
 * A small replacement of the DynamicGrid library (org.askerov.dynamicgrid.DynamicGridView, by Alex
 * Askerov), written for this project because that library is not served here. It holds only what
 * the app calls: a GridView with an edit mode in which the item under the finger is dragged (drawn
 * as a floating copy that follows the finger) and, each time it passes over another cell, moved
 * there in the adapter through DynamicGridAdapterInterface.reorderItems. Lifting the finger ends
 * the drag and tells the OnDropListener; edit mode lasts until stopEditMode.
 */
package org.askerov.dynamicgrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

public class DynamicGridView extends GridView {
    private boolean expanded;

    /** Told when a dragged item is let go. */
    public interface OnDropListener {
        void onActionDrop();
    }

    private OnDropListener dropListener;
    private boolean editMode;
    /** Adapter position of the dragged item, or INVALID_POSITION when nothing is dragged. */
    private int mobilePosition = INVALID_POSITION;
    private Bitmap hoverBitmap;
    private float touchX;
    private float touchY;
    /** Finger position inside the dragged cell when the drag started. */
    private float grabX;
    private float grabY;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An expanded grid is as tall as all its rows, for use inside a scrolling parent. The tile
     * loader calls this from its background thread, so only the flag is set: the next layout
     * (the adapter being set) reads it.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnDropListener(OnDropListener listener) {
        dropListener = listener;
    }

    /** The adapter given to setAdapter. */
    public ListAdapter getAdapterInterface() {
        return getAdapter();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** Enters edit mode and picks up the item at position (usually the one long-pressed). */
    public void startEditMode(int position) {
        editMode = true;
        View cell = getChildAt(position - getFirstVisiblePosition());
        if (cell == null) {
            return;
        }
        hoverBitmap = Bitmap.createBitmap(Math.max(cell.getWidth(), 1), Math.max(cell.getHeight(), 1), Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(hoverBitmap));
        mobilePosition = position;
        grabX = touchX - cell.getLeft();
        grabY = touchY - cell.getTop();
        cell.setVisibility(View.INVISIBLE);
        if (getParent() != null) {
            // A scrolling parent must not take the gesture away while the item is dragged.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
    }

    public void stopEditMode() {
        endDrag();
        editMode = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Kept for startEditMode, which is called from a long-click listener with the finger down.
        touchX = event.getX();
        touchY = event.getY();
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While an item is dragged the gesture belongs to the grid, not to the cell under it.
        return mobilePosition != INVALID_POSITION || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mobilePosition == INVALID_POSITION) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) event.getX(), (int) event.getY());
                if (target != INVALID_POSITION && target != mobilePosition
                        && getAdapter() instanceof DynamicGridAdapterInterface) {
                    ((DynamicGridAdapterInterface) getAdapter()).reorderItems(mobilePosition, target);
                    mobilePosition = target;
                    if (getAdapter() instanceof BaseAdapter) {
                        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
                    }
                    requestLayout();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                endDrag();
                if (dropListener != null) {
                    dropListener.onActionDrop();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return true;
        }
    }

    private void endDrag() {
        mobilePosition = INVALID_POSITION;
        hoverBitmap = null;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
        invalidate();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Cells are reused after a reorder, so the hidden one is chosen again by position.
        for (int i = 0; i < getChildCount(); i++) {
            boolean dragged = getFirstVisiblePosition() + i == mobilePosition;
            getChildAt(i).setVisibility(dragged ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (hoverBitmap != null) {
            canvas.drawBitmap(hoverBitmap, touchX - grabX, touchY - grabY, null);
        }
    }
}
