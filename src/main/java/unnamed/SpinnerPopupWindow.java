/*
 * Drives a spinner's drop-down as a modal, focusable popup anchored to the spinner. setPromptText,
 * setExtraHorizontalOffset and setAdapter store values that showWithDirection uses later. That
 * method computes the popup's width and horizontal offset from the spinner's padding and width and
 * from the popup background's padding, shows the popup, and then puts the list into choice mode
 * and selects and checks the spinner's current item. Only when the popup was hidden beforehand
 * does it register a global layout listener on the spinner and hand that listener to the popup's
 * dismiss listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

public final class SpinnerPopupWindow extends PopupHost implements SpinnerPopupController {
    public final AppCompatSpinner spinner;
    public CharSequence prompt;
    /**
     * Set by setAdapter through a cast, so an adapter of another type throws ClassCastException
     * there; passed to the spinner when measuring content width.
     */
    public SpinnerListAdapter spinnerAdapter;
    /**
     * Added to the offset in left-to-right layout and subtracted in right-to-left layout.
     */
    public int dropDownHorizontalOffset;
    public final Rect popupPadding = new Rect();

    public SpinnerPopupWindow(AppCompatSpinner appCompatSpinner, Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr, 0);
        this.spinner = appCompatSpinner;
        this.anchorView = appCompatSpinner;
        this.modal = true;
        this.popup.setFocusable(true);
        this.itemClickListener = new PopupClickListener(0, this);
    }

    @Override // unnamed.SpinnerPopupController
    public final void setPromptText(CharSequence charSequence) {
        this.prompt = charSequence;
    }

    @Override // unnamed.SpinnerPopupController
    public final void setExtraHorizontalOffset(int offset) {
        this.dropDownHorizontalOffset = offset;
    }

    @Override // unnamed.SpinnerPopupController
    public final void showWithDirection(int textDirection, int textAlignment) {
        // Read before show, so the layout listener below is added only when the popup was hidden
        // and not on each re-show.
        boolean isShowing = this.popup.isShowing();
        // Must run before show so the popup opens with the new width and offset.
        computePopupWidthAndOffset();
        this.popup.setInputMethodMode(2);
        show();
        PopupListView list = this.dropDownList;
        list.setChoiceMode(1);
        list.setTextDirection(textDirection);
        list.setTextAlignment(textAlignment);
        int selectedItemPosition = this.spinner.getSelectedItemPosition();
        PopupListView listView = this.dropDownList;
        // The selection is applied only when show left the popup visible with a list.
        if (this.popup.isShowing() && listView != null) {
            listView.setListSelectionHidden(false);
            listView.setSelection(selectedItemPosition);
            if (listView.getChoiceMode() != 0) {
                listView.setItemChecked(selectedItemPosition, true);
            }
        }
        if (!isShowing) {
            ViewTreeObserver viewTreeObserver = this.spinner.getViewTreeObserver();
            if (viewTreeObserver != null) {
                LayoutChangeListener layoutListener = new LayoutChangeListener(1, this);
                viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
                this.popup.setOnDismissListener(new PopupDismissListener(this, layoutListener));
            }
        }
    }

    @Override // unnamed.SpinnerPopupController
    public final CharSequence getPromptText() {
        return this.prompt;
    }

    @Override // unnamed.PopupHost, unnamed.SpinnerPopupController
    public final void setAdapter(ListAdapter listAdapter) {
        super.setAdapter(listAdapter);
        this.spinnerAdapter = (SpinnerListAdapter) listAdapter;
    }

    /**
     * Writes the popup width through setContentWidth and sets horizontalOffset; the background
     * padding is stored in the spinner's rect, which the width clamp below reads.
     */
    public final void computePopupWidthAndOffset() {
        int landscapeWide;
        Drawable background = this.popup.getBackground();
        AppCompatSpinner appCompatSpinner = this.spinner;
        Rect rect = appCompatSpinner.q;
        // landscapeWide becomes the background's right padding in right-to-left layout, or its
        // negated left padding otherwise, and is added to horizontalOffset at the end.
        if (background != null) {
            background.getPadding(rect);
            // layout direction 1 is right-to-left
            landscapeWide = appCompatSpinner.getLayoutDirection() == 1 ? rect.right : -rect.left;
        } else {
            // With no background, the rect's side padding is zeroed, so the width clamp below
            // subtracts nothing.
            rect.right = 0;
            rect.left = 0;
            landscapeWide = 0;
        }
        int paddingLeft = appCompatSpinner.getPaddingLeft();
        int paddingRight = appCompatSpinner.getPaddingRight();
        int width = appCompatSpinner.getWidth();
        int dropDownWidth = appCompatSpinner.p;
        // -2 measures the content, clamps it to the display width minus background padding, and
        // never goes below the spinner's inner width. Example: display 1080 and padding 16 per
        // side give 1048; content 1200 becomes 1048; content 100 with an inner width of 360
        // becomes 360.
        if (dropDownWidth == -2) {
            int contentWidth = appCompatSpinner.a(this.spinnerAdapter, this.popup.getBackground());
            DisplayMetrics displayMetrics = appCompatSpinner.getContext().getResources().getDisplayMetrics();
            int maxWidth = (displayMetrics.widthPixels - rect.left) - rect.right;
            if (contentWidth > maxWidth) {
                contentWidth = maxWidth;
            }
            setContentWidth(Math.max(contentWidth, (width - paddingLeft) - paddingRight));
        } else if (dropDownWidth == -1) {
            setContentWidth((width - paddingLeft) - paddingRight);
        } else {
            setContentWidth(dropDownWidth);
        }
        // Example in right-to-left: width 400, paddingRight 20, popupWidth 300, extra offset 0 and
        // landscapeWide 8 give 88; left-to-right with paddingLeft 20 and landscapeWide -8 gives
        // 12.
        if (appCompatSpinner.getLayoutDirection() == 1) {
            this.horizontalOffset = (((width - paddingRight) - this.popupWidth) - this.dropDownHorizontalOffset) + landscapeWide;
        } else {
            this.horizontalOffset = paddingLeft + this.dropDownHorizontalOffset + landscapeWide;
        }
    }
}
