/*
 * A vertical sliding-panel container with exactly two children: child 0 is the main content
 * FrameLayout, and child 1 is a panel that moves between collapsed, anchored and expanded
 * positions according to slideOffset. Touches pass through dispatchTouchEvent,
 * onInterceptTouchEvent and onTouchEvent, which decide whether a gesture scrolls the scrollable
 * view, resizes the expandable area inside the panel, or drags the panel through PanelDragHelper;
 * computeScroll then moves the panel frame by frame while it settles. onMeasure picks the panel
 * and sets slideRange, and onLayout then places both children from slideOffset through
 * computeTopForOffset, so measuring must happen first. The expandable view's height is capped by
 * getAvailableHeight and faded by applyFade. State changes made in setPanelStateInternal are
 * reported to the registered state listeners.
 */
package com.evrelix.miui.SlidingUpPanel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.evrelix.miui.R;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.Asserts;
import unnamed.AnimatorEndListener;
import unnamed.CrashReporter;
import unnamed.ExpandableHeightUpdater;
import unnamed.HeightUpdateListener;
import unnamed.IteratorExhausted;
import unnamed.PanelDragHelper;
import unnamed.PanelDragHelperCallback;
import unnamed.PanelSlideHandler;
import unnamed.PanelState;
import unnamed.PostedTask;
import unnamed.ScrollableViewHelper;
import unnamed.ScrollerHolder;
import unnamed.SlidingLayoutParams;
import unnamed.SlidingPanelTouchHandler;
import unnamed.StepInterpolator;
import unnamed.WallpaperBackground;

public class SlidingUpPanelLayout extends ViewGroup {
    /**
     * A one-element attribute array filled in the static block; the constructor uses it to read
     * the gravity attribute from XML before the layout's own styleable.
     */
    public static final int[] gravityAttrs;
    public static float maxFadeAlpha = 0.76F;
    /**
     * Static, so setGradientColor changes it for every instance; drawChild uses only its red,
     * green and blue channels and computes the alpha itself, and a value of 0 turns the gradient
     * off.
     */
    public static int gradientColor = -16777216;
    /**
     * Set by setExpandableView; its height is driven by applyExpandedHeight, updateAnchorHeight
     * and animatePanelHeight, which cast its layout params to LinearLayout.LayoutParams, so it
     * must sit inside a LinearLayout.
     */
    public ViewGroup expandableView;
    /**
     * Grandchild of expandableView (child 0 of its child 0); getAvailableHeight measures it with
     * no height limit to learn how tall it wants to be.
     */
    public ViewGroup expandableContent;
    /**
     * Also copied into the drag helper by setSkipAnchored; while it is true, animatePanelHeight
     * does not use the drag-following height animation.
     */
    public boolean skipAnchored = false;
    /**
     * Set from gravity by setGravity; true means the panel rises from the bottom edge, and it
     * flips the sign of offsets in computeTopForOffset, parallax, shadow placement and clipping.
     */
    public boolean isBottomAnchored;
    /**
     * Always child 1, reassigned on every onMeasure.
     */
    public View panelContent;
    public View dragView;
    public View scrollableView;
    /**
     * Distance in pixels the finger must move on either axis before a gesture counts as a drag;
     * onTouchEvent also treats a release within this distance as a tap on the header.
     */
    public int moveThreshold = 30;
    /**
     * Fraction of slideRange the panel has opened: 0 is collapsed, anchorPoint is anchored, and
     * expandedHeight is used for expanded. With slideRange 900, an offset of 0.5 places the panel
     * 450 px away from its collapsed position.
     */
    public float slideOffset;
    /**
     * Set by onMeasure as the panel's measured height minus panelHeight, which is the pixel
     * distance the panel can travel.
     */
    public int slideRange;
    public int minFlingVelocity = 300;
    /**
     * A nonzero value lets drawChild drive the wallpaper fade from slideOffset.
     */
    public int coveredFadeColor = -1728053248;
    /**
     * The value -1 means "not set"; the constructor then replaces it with 68dp. This is the part
     * of the panel that stays visible when collapsed.
     */
    public int panelHeight = -1;
    public int shadowHeight = -1;
    public int parallaxOffset = -1;
    public boolean overlayed = false;
    public boolean clipPanel = true;
    public int dragViewId = -1;
    public ScrollableViewHelper scrollableViewHelper = new ScrollableViewHelper();
    public PanelState panelState = PanelState.COLLAPSED;
    public PanelState previousPanelState = PanelState.COLLAPSED;
    /**
     * Slide fraction of the anchored position; setAnchorPoint only accepts values in (0, 1].
     */
    public float anchorPoint = 1.f;
    public final boolean isAnchorEnabled = true;
    /**
     * Raw copy-on-write lists; adding, removing and iterating also lock on the list, so
     * registration never runs during a notification pass.
     */
    public final CopyOnWriteArrayList stateListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList slideListeners = new CopyOnWriteArrayList<>();
    public final PanelDragHelper viewDragHelper;
    /**
     * True until the next onLayout. While it is true, onLayout rebuilds slideOffset from
     * panelState, and setPanelState switches state at once instead of sliding.
     */
    public boolean needsLayout = true;
    public boolean touchEnabled;
    public final Rect clipRect = new Rect();
    public int measuredWidth = 0;
    public int scrollableViewId;
    public boolean dragStarted = false;
    /**
     * Who owns the current gesture: 0 undecided, 1 the panel (events go to onTouchEvent), 2 the
     * scrollable view (the panel stays out), 3 a horizontal gesture left entirely to the children.
     */
    public int touchLockState = 0;
    public final WallpaperBackground fadeHelper;
    public View.OnClickListener fadeClickListener;
    public final Drawable shadowDrawable;
    /**
     * Last alpha computed by applyFade for the expandable view.
     */
    public float fadeAlpha = 0.f;
    /**
     * Cleared when onTouchEvent handles a release; while it is still true, a downward move on the
     * drag view never takes the whole-panel drag path.
     */
    public boolean isClickAllowed = true;
    /**
     * The expandable view's minimum height in pixels (26dp, rounded); the height clamps and the
     * collapse animation fall back to it.
     */
    public float collapsedHeight;
    /**
     * Used as a slide offset, not pixels: onLayout and setPanelState slide to it for EXPANDED, and
     * updateLastState and onConfigurationChanged compare slideOffset against it.
     */
    public float expandedHeight;
    public boolean shouldAnimateFromDrag = false;
    /**
     * The state the panel was in when the current gesture began, taken by updateLastState; the
     * auto-anchor and resize rules in onTouchEvent depend on it.
     */
    public PanelState lastSettledState = PanelState.COLLAPSED;
    public boolean isDraggingDown = false;
    /**
     * Added to notifCardBotMargin and subtracted from the drag view's screen top when the content
     * would not fit on screen (see getAvailableHeight).
     */
    public float notifHeaderHeight = 0;
    public float notifCardBotMargin = 0;
    /**
     * Start point of an upward resize; 0 means "not yet recorded", and resetTouchState clears it
     * after each gesture.
     */
    public float dragStartY = 0;
    public float dragStartHeight = 0;
    /**
     * Raw-screen start point of a downward resize; 0 likewise means "not yet recorded".
     */
    public float rawDragStartY = 0;
    public float rawDragStartHeight = 0;
    public boolean isDragTracking = false;
    /**
     * The last two distinct Y values of the gesture; onTouchEvent compares the new Y with prevY to
     * find the direction, and 0 means "unset".
     */
    public float lastY = 0f;
    public float prevY = 0f;
    public boolean isDragFromScrollable = false;
    public boolean touchOnHeader = false;
    public boolean touchOnDragView = false;
    public boolean touchOnExpandable = false;
    public FrameLayout rootLayout;
    /**
     * Latched to true once slideOffset reaches anchorPoint during a touch that did not start
     * collapsed; it stops the auto-anchor rule from firing again in the same touch.
     */
    public boolean wasAnchored = false;
    /**
     * Together with downTime, lets onTouchEvent detect a new gesture by a changed down time, even
     * when no reset happened between gestures.
     */
    public boolean isTouchSession = false;
    public long downTime = 0;
    public float downX = 0;
    public float downY = 0;
    public float rawDownX = 0;
    public float rawDownY = 0;
    public boolean wasScrolling = false;
    public float lastTouchX;
    public float lastTouchY;
    public float interceptDownX;
    public float interceptDownY;
    /**
     * Pixels above the canvas bottom where the gradient reaches full color; divided by the panel
     * height, it is also the slide fraction where the gradient starts to appear.
     */
    public int gradientOffset = 0;
    /**
     * When false, the gradient starts at the anchor line instead of the panel top.
     */
    public boolean expandGradient = true;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new Paint();

        // Obtained before the edit-mode return, so the fade helper exists even in the layout
        // preview.
        fadeHelper = WallpaperBackground.getInstance(context);

        // In the layout editor, the shadow and drag helper stay null; computeScroll checks for
        // this null.
        if (isInEditMode()) {
            shadowDrawable = null;
            viewDragHelper = null;
            return;
        }

        Interpolator interpolator = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, gravityAttrs);
            if (a != null) {
                // The gravity must include TOP or BOTTOM, or setGravity reports an illegal
                // argument and keeps the default orientation.
                final int gravity = a.getInt(0, Gravity.NO_GRAVITY);
                setGravity(gravity);
                a.recycle();
            }
            a = context.obtainStyledAttributes(attrs, R.styleable.SlidingUpPanelLayout);
            if (a != null) {
                // The -1 defaults mark attributes the XML left out, so the density-based defaults
                // below can fill them.
                panelHeight = a.getDimensionPixelSize(7, -1);
                shadowHeight = a.getDimensionPixelSize(11, -1);
                parallaxOffset = a.getDimensionPixelSize(8, -1);
                minFlingVelocity = a.getInt(4, 300);
                coveredFadeColor = a.getColor(3, 0x99000000);
                dragViewId = a.getResourceId(2, -1);
                scrollableViewId = a.getResourceId(10, -1);
                overlayed = a.getBoolean(6, false);
                clipPanel = a.getBoolean(1, true);
                anchorPoint = a.getFloat(0, 1.f);
                // The stored integer is an ordinal of PanelState; a value outside the enum's range
                // throws.
                panelState = PanelState.values()[a.getInt(5, 1)];
                final int interpolatorResId = a.getResourceId(9, -1);
                if (interpolatorResId != -1) {
                    interpolator = AnimationUtils
                            .loadInterpolator(context, interpolatorResId);
                }
                a.recycle();
            }
        }

        final float density = context.getResources().getDisplayMetrics().density;
        if (panelHeight == -1) {
            // Adding 0.5 before the int cast rounds to the nearest pixel; at density 1.5 this
            // gives 68 × 1.5 + 0.5 = 102.5, so 102 px.
            panelHeight = (int) (68 * density + 0.5f);
        }
        if (shadowHeight == -1) {
            shadowHeight = (int) (10 * density + 0.5f);
        }
        if (parallaxOffset == -1) {
            // The default is 0, so updateParallax does nothing until a parallax offset is set.
            parallaxOffset = (int) (0 * density);
        }
        // The drawable follows isBottomAnchored, which only the gravity attribute read above can
        // have set at this point; a shadow height of 0 leaves no drawable for draw to use.
        if (shadowHeight > 0) {
            if (isBottomAnchored) {
                shadowDrawable = getResources().getDrawable(R.drawable.above_shadow);
            } else {
                shadowDrawable = getResources().getDrawable(R.drawable.below_shadow);
            }
        } else {
            shadowDrawable = null;
        }

        setWillNotDraw(false);

        final PanelDragHelperCallback dragHelperCallback = new PanelDragHelperCallback(20, this);

        viewDragHelper = new PanelDragHelper(getContext(), this, interpolator, dragHelperCallback);
        // The touch slop is doubled, so the helper waits for more movement before capturing, and a
        // tap may wander further in onInterceptTouchEvent.
        viewDragHelper.touchSlop = (int) (2.0F * viewDragHelper.touchSlop);
        // The attribute is in dp per second; at density 3 the default of 300 becomes 900 px/s.
        viewDragHelper.minFlingVelocity = minFlingVelocity * density;
        touchEnabled = true;
        // Converts 26dp to pixels and rounds; at density 2.5 this is 65 px.
        collapsedHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26.f, getContext().getResources().getDisplayMetrics()));

        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displaymetrics);

    }

    /**
     * Content height as laid out now, plus the header and bottom margin that sit around it.
     */
    private float getAllNotificationAreaHeight() {
        return expandableContent.getHeight() + notifHeaderHeight + notifCardBotMargin;
    }

    /**
     * The list is copy-on-write, and the lock also keeps registration out of a notification pass
     * in setPanelStateInternal.
     */
    public final void addStateListener(PanelSlideHandler listener) {
        synchronized (stateListeners) {
            stateListeners.add(listener);
        }
    }

    public final void addSlideListener(IteratorExhausted listener) {
        synchronized (slideListeners) {
            slideListeners.add(listener);
        }
    }

    /**
     * Animates expandableView's layout height from its current measured height to the target over
     * 500 ms. When the user is dragging down past the anchor, the height follows the drag through
     * HeightUpdateListener, using the available height captured at the start; otherwise
     * ExpandableHeightUpdater applies each value. The end listener receives this layout and
     * variant 1.
     */
    public final void animatePanelHeight(float height) {
        if (expandableView == null) {
            return;
        }

        // Check whether animation should be done from dragging or not
        shouldAnimateFromDrag = isDraggingDown && slideOffset > anchorPoint && !skipAnchored && !SlidingPanelTouchHandler.isSwipeActive();
        expandableView.clearAnimation();
        // The target is truncated to int; the start value is the measured height, not the
        // layout-params height.
        final ValueAnimator animator = ValueAnimator.ofInt(expandableView.getMeasuredHeight(), (int) height);
        if (shouldAnimateFromDrag) {
            float availableHeight = getAvailableHeight(false);
            animator.addUpdateListener(new HeightUpdateListener(this, availableHeight));
        } else {
            animator.addUpdateListener(new ExpandableHeightUpdater(11, this));
        }

        animator.addListener(new AnimatorEndListener(this,1));
        animator.setDuration(500);
        animator.setInterpolator(new StepInterpolator(1));
        animator.start();
    }

    @Override
    public final boolean checkLayoutParams(final ViewGroup.LayoutParams p) {
        return p instanceof SlidingLayoutParams && super.checkLayoutParams(p);
    }

    @Override
    public final void computeScroll() {
        if (viewDragHelper == null) {
            return;
        }
        final ScrollerHolder scrollerHolder = viewDragHelper.scroller;
        boolean continueSettling = false;

        final View child = viewDragHelper.capturedView;
        if (child != null) {
            // state 2: the captured view is settling
            if (viewDragHelper.state == 2) {
                final OverScroller scroller = (OverScroller) scrollerHolder.value;
                boolean keepGoing = scroller.computeScrollOffset();
                final int currentX = scroller.getCurrX();
                final int currentY = scroller.getCurrY();
                int deltaX;
                int deltaY;
                deltaX = currentX - viewDragHelper.capturedView.getLeft();
                deltaY = currentY - viewDragHelper.capturedView.getTop();

                if (!keepGoing && deltaY != 0) {
                    viewDragHelper.capturedView.setTop(0);
                    continueSettling = true;
                } else {
                    if (deltaX != 0) {
                        viewDragHelper.capturedView.offsetLeftAndRight(deltaX);
                    }
                    if (deltaY != 0) {
                        viewDragHelper.capturedView.offsetTopAndBottom(deltaY);
                    }
                    if (deltaX != 0 || deltaY != 0) {
                        viewDragHelper.callback.onPositionChanged(currentY);
                    }
                    if (keepGoing && currentX == scroller.getFinalX() && currentY == scroller.getFinalY()) {
                        ((OverScroller) scrollerHolder.value).abortAnimation();
                        keepGoing = scroller.isFinished();
                    }
                    if (!keepGoing) {
                        viewDragHelper.panelLayout.post(viewDragHelper.dragCallbackHelper);
                    }
                    // Another frame is needed only while the helper still reports settling (state
                    // 2).
                    continueSettling = viewDragHelper.state == 2;
                }
            }
        }

        if (continueSettling) {
            // A disabled layout stops the settle instead of scheduling more frames.
            if (!isEnabled()) {
                viewDragHelper.abort();
                return;
            }
            // Requests the next frame, which calls computeScroll again.
            postInvalidateOnAnimation();
        }
    }

    /**
     * Shifts the main content by slideOffset × parallaxOffset; with parallaxOffset 40 and offset
     * 0.5 it moves 20 px, upward for a bottom-anchored panel because getCurrentParallaxOffset
     * negates it.
     */
    public final void updateParallax() {
        if (parallaxOffset > 0) {
            final int mainViewOffset = getCurrentParallaxOffset();
            rootLayout.setTranslationY(mainViewOffset);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }

        // While the drag helper holds a touch lock, events go to the children with no panel
        // handling.
        if (viewDragHelper.touchLocked) {
            return super.dispatchTouchEvent(event);
        }

        int action = event.getActionMasked();

        float x = event.getX();
        float y = event.getY();
        float dx;
        float dy;

        // The down position is kept in local and raw coordinates; the raw pair is used by
        // onTouchEvent's header-tap test.
        if (action == MotionEvent.ACTION_DOWN) {
            touchLockState = 0;
            lastTouchX = x;
            lastTouchY = y;
            downX = x;
            downY = y;
            rawDownX = event.getRawX();
            rawDownY = event.getRawY();
        }

        // Until the finger moves moveThreshold on one axis, events pass to the children. The
        // vertical test runs first, so a diagonal move past both limits counts as vertical. With a
        // threshold of 30, a move of 12 px across and 35 px down is vertical, and the panel takes
        // it unless the touch started on the scrollable view.
        if (!dragStarted) {
            if (Math.abs(downY - event.getY()) >= moveThreshold) {
                dragStarted = true;
                if (!isViewUnder(scrollableView, (int) downX, (int) downY)) {
                    touchLockState = 1;
                }
            } else if (Math.abs(downX - event.getX()) >= moveThreshold) {
                touchLockState = 3;
                dragStarted = true;
            }
            return super.dispatchTouchEvent(event);
        }

        // A gesture judged horizontal stays with the children until touchLockState is reset on a
        // later down.
        if (touchLockState == 3) {
            return super.dispatchTouchEvent(event);
        }

        // When the panel cannot slide, any drag in progress is aborted and the event goes only to
        // the children.
        if (!isEnabled() || !canSlide()) {
            viewDragHelper.abort();
            return super.dispatchTouchEvent(event);
        }

        if (action == MotionEvent.ACTION_DOWN) {
            touchLockState = 0;
            dragStarted = false;
            lastTouchX = x;
            lastTouchY = y;
            downX = x;
            downY = y;
            wasScrolling = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // dx and dy are per-event steps, not distances from the down point.
            dx = x - lastTouchX;
            dy = y - lastTouchY;
            lastTouchX = x;
            lastTouchY = y;

            // A step that is mostly horizontal goes to the children, even inside a vertical
            // gesture.
            if (Math.abs(dx) > Math.abs(dy)) {
                return super.dispatchTouchEvent(event);
            }

            // swyp × dy > 0 means the finger moves toward the panel's collapsed edge (down for a
            // bottom panel, up for a top one); the else branch covers movement in the opening
            // direction.
            int swyp = isBottomAnchored ? 1 : -1;
            if (swyp * dy > 0) {

                // detect if user is trying to touch scrollableView
                // if so, make panel react to scrollableView
                if (touchLockState == 0 && isViewUnder(scrollableView, (int) downX, (int) downY)) {
                    // If the scrollable view can still scroll back toward its start, it owns the
                    // gesture; if it is already at its start, the panel does.
                    if (scrollableView.canScrollVertically(-1)) {
                        touchLockState = 2;
                        wasScrolling = true;
                    } else {
                        touchLockState = 1;
                    }
                }

                // How far the scrollable view is scrolled away from the panel's edge
                int scrollPosition = 0;
                if (scrollableView != null) {
                    if (scrollableView instanceof ScrollView) {
                        if (isBottomAnchored) {
                            scrollPosition = scrollableView.getScrollY();
                        } else {
                            ScrollView scrollView = (ScrollView) scrollableView;
                            scrollPosition = scrollView.getChildAt(0).getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
                        }
                    } else if (scrollableView instanceof ListView && ((ListView) scrollableView).getChildCount() > 0) {
                        ListView listView = (ListView) scrollableView;
                        if (listView.getAdapter() == null) {
                            scrollPosition = 0;
                        } else if (isBottomAnchored) {
                            View firstChild = listView.getChildAt(0);
                            // Assumes every row is as tall as the first visible one: with rows of
                            // 100 px, first visible position 3 and a first-child top of -20, the
                            // estimate is 300 + 20 = 320.
                            scrollPosition = firstChild.getHeight() * listView.getFirstVisiblePosition() - firstChild.getTop();
                        } else {
                            View lastChild = listView.getChildAt(listView.getChildCount() - 1);
                            int itemsBelow = listView.getAdapter().getCount() - listView.getLastVisiblePosition() - 1;
                            // For a top panel, the estimate is the pixels still hidden below the
                            // list's bottom, again assuming uniform row heights.
                            scrollPosition = lastChild.getBottom() + lastChild.getHeight() * itemsBelow - listView.getBottom();
                        }
                    } else if (scrollableView instanceof RecyclerView) {
                        RecyclerView recyclerView = (RecyclerView) scrollableView;
                        if (recyclerView.getChildCount() <= 0 || recyclerView.getAdapter() == null) {
                            scrollPosition = 0;
                        } else if (isBottomAnchored) {
                            View firstChild = recyclerView.getChildAt(0);
                            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(firstChild);
                            // A missing holder gives position -1, which makes the estimate
                            // negative, so the panel is not blocked.
                            int position = holder != null ? holder.getLayoutPosition() : -1;
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            scrollPosition = layoutManager.getDecoratedMeasuredHeight(firstChild) * position - layoutManager.getDecoratedTop(firstChild);
                        } else {
                            View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                            int itemsBelow = recyclerView.getAdapter().getItemCount() - recyclerView.getChildLayoutPosition(lastChild) - 1;
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            scrollPosition = layoutManager.getDecoratedBottom(lastChild) + layoutManager.getDecoratedMeasuredHeight(lastChild) * itemsBelow - recyclerView.getBottom();
                        }
                    }
                }
                // While the content is scrolled away from the edge, the event goes to the
                // children, and wasScrolling latches so the panel does not take over later in the
                // same gesture.
                if (scrollPosition > 0) {
                    wasScrolling = true;
                    return super.dispatchTouchEvent(event);
                }
                if (wasScrolling) {
                    return super.dispatchTouchEvent(event);
                }
                // The children receive a cancel copy of the event, and the event itself is
                // rewritten as a down, so later handling starts from this point.
                if (touchLockState == 2) {
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                    event.setAction(MotionEvent.ACTION_DOWN);
                }
                // When the panel owns the gesture, onTouchEvent handles the event and the children
                // do not see it.
                if (touchLockState == 1) {
                    return onTouchEvent(event);
                }

            } else if (swyp * dy < 0) {

                if (touchLockState == 0 && isViewUnder(scrollableView, (int) downX, (int) downY)) {
                    if (scrollableView.canScrollVertically(1)) {
                        touchLockState = 2;
                        wasScrolling = true;
                    } else {
                        touchLockState = 1;
                    }
                }

                // When moving in the opening direction and the panel is not fully open, the panel
                // takes the gesture unless the touch is on a scrollable view that can still scroll
                // that way or that scrolled earlier in this gesture.
                if (slideOffset < 1.0f && (!isViewUnder(scrollableView, (int) downX, (int) downY) || !scrollableView.canScrollVertically(1) || touchLockState == 1) && !wasScrolling) {
                    touchLockState = 1;
                    return onTouchEvent(event);

                } else if (touchLockState == 1 && viewDragHelper.state == 1 && !wasScrolling) {
                    // The helper is already dragging: its motion history is cleared and the event
                    // becomes a down, so tracking restarts from this position.
                    viewDragHelper.clearMotionHistory();
                    event.setAction(MotionEvent.ACTION_DOWN);
                }
                if (touchLockState == 1) {
                    return onTouchEvent(event);
                }
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // Every release is sent to the drag helper, with the auto-anchor flag, before it also
            // reaches the children.
            viewDragHelper.processTouchEvent(event, shouldAutoAnchor(), false);
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void draw(final Canvas c) {
        super.draw(c);
        if (shadowDrawable != null && panelContent != null) {
            final int right = panelContent.getRight();
            final int top;
            final int bottom;
            if (isBottomAnchored) {
                top = panelContent.getTop() - shadowHeight;
                bottom = panelContent.getTop();
            } else {
                top = panelContent.getBottom();
                bottom = panelContent.getBottom() + shadowHeight;
            }
            final int left = panelContent.getLeft();
            shadowDrawable.setBounds(left, top, right, bottom);
            shadowDrawable.draw(c);
        }
    }

    @Override
    public final boolean drawChild(final Canvas c, final View child, final long drawingTime) {
        boolean vr;

        // Draw the panel-related content.

        final int save = c.save();

        if (panelContent == null || panelContent == child) {
            // No need to attempt to clip the panel
            vr = super.drawChild(c, child, drawingTime);
        } else {
            c.getClipBounds(clipRect);
            final int height = c.getHeight();
            final int panelTop = panelContent.getTop();
            final int panelRight = panelContent.getRight();
            if (!overlayed) {
                if (isBottomAnchored) {
                    clipRect.bottom = panelContent.getBottom();
                } else {
                    clipRect.top = panelTop;
                }
            }
            if (clipPanel) {
                c.clipRect(clipRect);
            }
            vr = super.drawChild(c, child, drawingTime);
            // The fade ramps linearly up to the anchor: with anchorPoint 0.6 and slideOffset 0.3
            // the fade is 0.5, and any offset past the anchor gives 1.
            if (coveredFadeColor != 0 && slideOffset > 0) {
                final float fadeAlpha;
                if (slideOffset <= 0) {
                    fadeAlpha = 0;
                } else if (slideOffset > anchorPoint) {
                    fadeAlpha = 1;
                } else {
                    fadeAlpha = slideOffset / anchorPoint;
                }
                fadeHelper.onSlide(fadeAlpha);
            }
            if (gradientColor != 0) {
                // The gradient alpha runs from 0 to 100 between gradientOffset / panel height and
                // anchorPoint. With gradientOffset 0, anchor 0.5 and slideOffset 0.25, alpha is
                // 50; past the anchor it stays 100.
                float gradientStartAlpha = gradientOffset / (float)panelContent.getHeight();
                float gradientEndAlpha = anchorPoint;
                int alpha = 100;
                if (slideOffset < gradientStartAlpha)
                    alpha = 0;
                else if (slideOffset <= gradientEndAlpha)
                    alpha = (int) (((slideOffset - gradientStartAlpha) / (gradientEndAlpha - gradientStartAlpha)) * 100);

                // The gradient starts at the panel top. Without expandGradient it starts at the
                // anchor line but never above the panel top: with a canvas height of 2000 and
                // anchor 0.6 the line is at 800, and a panel top of 1000 moves it to 1000.
                int offset = panelTop;
                if (!expandGradient) {
                    offset = height - (int) (anchorPoint * height);
                    if (offset < panelTop)
                        offset = panelTop;
                }

                // A vertical gradient from fully transparent at the start line to the tinted color
                // at gradientOffset above the bottom, clamped beyond both ends, painted over the
                // area from the panel top to the canvas bottom.
                Shader shader = new LinearGradient(0, offset, 0,  height - gradientOffset, 0, Color.argb(alpha, Color.red(gradientColor), Color.green(gradientColor), Color.blue(gradientColor)), Shader.TileMode.CLAMP);

                Paint shaderPaint = new Paint();
                shaderPaint.setShader(shader);

                RectF shaderRect = new RectF(0,panelTop,panelRight,height);
                c.drawRect(shaderRect, shaderPaint);
            }
        }

        // Restoring to the saved count removes the clip before the next child is drawn.
        c.restoreToCount(save);

        return vr;
    }

    /**
     * Converts a slide fraction into the panel's top coordinate. For a bottom panel with a
     * measured height of 2000, no padding, panelHeight 187, slideRange 900 and offset 0.5, the top
     * is 2000 − 187 − 450 = 1363. For a top panel at offset 0, only panelHeight of the panel shows
     * below the top padding.
     */
    public final int computeTopForOffset(float offset) {
        final int topBoundary;
        final int panelOffset;
        if (panelContent != null) {
            panelOffset = panelContent.getMeasuredHeight();
        } else {
            panelOffset = 0;
        }
        // The cast truncates, so small offsets can round down to the same pixel row.
        final int range = (int) (offset * slideRange);
        if (isBottomAnchored) {
            topBoundary = getMeasuredHeight() - getPaddingBottom() - panelHeight - range;
        } else {
            topBoundary = getPaddingTop() - panelOffset + panelHeight + range;
        }
        return topBoundary;
    }

    /**
     * Records whether the drag came from the scrollable area, then forwards the event to the
     * helper; any exception from the helper is dropped, so the touch handling continues.
     */
    public final void dispatchDragEvent(MotionEvent event, boolean draggingUp, boolean draggingScrollable) {
        isDragFromScrollable = draggingScrollable;
        try {
            viewDragHelper.processTouchEvent(event, draggingUp, draggingScrollable);
        } catch (Exception e) {
        }
    }

    /**
     * Returns how tall the expandable view may be: the content's full wanted height (or its
     * current height when usePerceivedHeight is set), unless the drag view's screen top is above
     * the header-plus-content total. In that case the limit becomes the drag view's top minus the
     * header and margin. With header 100, margin 20 and content 900 the total is 1020; a drag-view
     * top of 700 gives 580. A screen top of 0 skips this check, and the result is never negative.
     */
    public final float getAvailableHeight(boolean usePerceivedHeight) {

        // Measure the content without a height limit to get the full height it wants
        try {
            expandableContent.measure(
                    MeasureSpec.makeMeasureSpec(expandableContent.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        } catch (ClassCastException | NullPointerException e) {
            CrashReporter.report(e);
        }

        float availableHeight = usePerceivedHeight ? expandableContent.getHeight() : expandableContent.getMeasuredHeight();

        int[] locations = new int[2];
        dragView.getLocationOnScreen(locations);
        final float headerHeight = getAllNotificationAreaHeight();
        if (headerHeight > locations[1] && locations[1] != 0)
            availableHeight = locations[1] - (notifHeaderHeight + notifCardBotMargin);
        if (availableHeight < 0)
            availableHeight = 0;
        return availableHeight;
    }

    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Default params fill the parent and carry no weight.
        final SlidingLayoutParams lp = new SlidingLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 0.f;
        return lp;
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(final AttributeSet attrs) {
        final Context context = getContext();
        final SlidingLayoutParams lp = new SlidingLayoutParams(context, attrs);
        lp.weight = 0.f;
        // Reads the weight attribute; onMeasure uses a weight strictly between 0 and 1 as a
        // fraction of the available height.
        final TypedArray a = context.obtainStyledAttributes(attrs, SlidingLayoutParams.ATTRS);
        if (a != null) {
            lp.weight = a.getFloat(0, 0.f);
            a.recycle();
        }
        return lp;
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams p) {
        // Margin params keep their margins through the copy constructor; weight is always reset to
        // 0.
        final SlidingLayoutParams lp = p instanceof MarginLayoutParams
                ? new SlidingLayoutParams((MarginLayoutParams) p)
                : new SlidingLayoutParams(p);
        lp.weight = 0.f;
        return lp;
    }

    public float getAnchorPoint() {
        return anchorPoint;
    }

    public float getCollapsedExpandabledViewHeight() {
        return collapsedHeight;
    }

    public int getCoveredFadeColor() {
        return coveredFadeColor;
    }

    public int getCurrentParallaxOffset() {
        // A negative slideOffset counts as 0, so the main content never shifts the other way.
        final int offset = (int) (parallaxOffset * Math.max(slideOffset, 0));
        if (isBottomAnchored) {
            return -offset;
        }
        return offset;
    }

    public int getMinFlingVelocity() {
        return minFlingVelocity;
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public int getShadowHeight() {
        return shadowHeight;
    }

    public PanelDragHelper getViewDragHelper() {
        return viewDragHelper;
    }

    public float getmSlideOffset() {
        return slideOffset;
    }

    /**
     * Returns the width spec size recorded by the last onMeasure.
     */
    public int getwidthtest() {
        return measuredWidth;
    }

    public final boolean isTouchInHeader(float x, float y) {
        // True for points inside the root layout but outside both its child 1 and the drag view;
        // the root layout must therefore have at least two children.
        return isViewUnder(rootLayout, (int) x, (int) y) && !isViewUnder(rootLayout.getChildAt(1), (int) x, (int) y) && !isViewUnder(dragView, (int) x, (int) y);
    }

    public final boolean canSlide() {
        // The panel cannot slide when touch is off, before onMeasure has picked a panel, or when
        // it is hidden and the drag view is gone.
        return touchEnabled && panelContent != null && !(panelState == PanelState.HIDDEN && dragView.getVisibility() == GONE);
    }

    /**
     * Works for any descendant, not only direct children: the local point is shifted by this
     * layout's screen position and compared with the view's screen rectangle, excluding its right
     * and bottom edges. With this layout at (0,100), the point (50,200) becomes (50,300), which is
     * inside a view at (0,250) that is 100 px tall. A null view gives false.
     */
    public final boolean isViewUnder(View view, int x, int y) {
        if (view == null) {
            return false;
        }

        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int viewX = viewLocation[0];
        int viewY = viewLocation[1];

        int[] parentLocation = new int[2];
        this.getLocationOnScreen(parentLocation);
        int parentX = parentLocation[0];
        int parentY = parentLocation[1];

        return ((x = x + parentX) >= viewX && x < (viewX + view.getWidth())
                && (y = y + parentY) >= viewY && y < (viewY + view.getHeight()));
    }

    public final void removeStateListener(PanelSlideHandler listener) {
        synchronized (stateListeners) {
            stateListeners.remove(listener);
        }
    }

    public final void removeSlideListener(IteratorExhausted listener) {
        synchronized (slideListeners) {
            slideListeners.remove(listener);
        }
    }

    /**
     * Clears all per-gesture tracking, records the settled state for the next gesture, and snaps a
     * collapsed panel's expandable view back to its minimum height.
     */
    public final void resetTouchState() {
        dragStarted = false;
        isTouchSession = false;
        prevY = 0;
        lastY = 0;
        dragStartY = 0;
        dragStartHeight = 0;
        rawDragStartHeight = 0;
        rawDragStartY = 0;
        isDragTracking = false;
        isDragFromScrollable = false;
        isDraggingDown = false;
        wasAnchored = false;
        updateLastState();
        if (getPanelState() == PanelState.COLLAPSED) {
            setExactExpandableViewHeight(collapsedHeight);
        }
    }

    public void setExactExpandableViewHeight(float expandedHeight) {
        // Goes through the same clamps, using measured rather than perceived content height.
        applyExpandedHeight(expandedHeight, false);
    }

    /**
     * Set expandable view's height
     *
     * @param newExpandedHeight height we want it to be
     * @param usePerceivedHeight Should use the MeasuredHeight or a perceived one
     */
    public final void applyExpandedHeight(float newExpandedHeight, boolean usePerceivedHeight) {

        // A drag view that is gone leaves the height unchanged.
        if (dragView.getVisibility() == GONE)
            return;

        float availableExpandableHeight = getAvailableHeight(usePerceivedHeight);

        // The order of the clamps matters: the cap comes first and the floor second, so when the
        // available height is below collapsedHeight, collapsedHeight wins. With 50 available,
        // collapsedHeight 65 and a request of 200, the result is 65.
        if (newExpandedHeight > availableExpandableHeight) {
            newExpandedHeight = availableExpandableHeight;
        }

        if (newExpandedHeight < collapsedHeight) {
            newExpandedHeight = collapsedHeight;
        }

        // Empty content overrides both clamps with 0.
        if (expandableContent.getChildCount() == 0)
            newExpandedHeight = 0;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) expandableView.getLayoutParams();
        params.height = (int) newExpandedHeight;
        expandableView.setLayoutParams(params);
        expandableView.requestLayout();
        expandableContent.requestLayout();

        // The fade uses the same available height that capped the request.
        applyFade(availableExpandableHeight);
    }

    /**
     * End of the height animation (NotificationRemovalListener variant 1): the drag no longer
     * steers the height, and the expandable view takes the height its content now wants.
     */
    public final void finishPanelAnimation() {
        shouldAnimateFromDrag = false;
        updateAnchorHeight();
    }

    /**
     * Updates the expandable view's height after a change in the children views that causes a change
     * in the measured height
     */
    public final void updateAnchorHeight() {
        // No refitting while the panel is being dragged, so the gesture's own resizing is not
        // overwritten.
        if (dragView.getVisibility() == GONE || panelState == PanelState.DRAGGING)
            return;

        float availableHeight = getAvailableHeight(false);

        int wantedHeight;
        // Content that fits, in a panel that is not collapsed, wraps its content; otherwise the
        // height is pinned to the available space.
        if (expandableContent.getMeasuredHeight() <= availableHeight && getPanelState() != PanelState.COLLAPSED)
            wantedHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
        else
            wantedHeight = (int) availableHeight;

        // The non-negative test keeps WRAP_CONTENT, a negative constant, from being replaced by
        // collapsedHeight.
        if (wantedHeight < collapsedHeight && wantedHeight >= 0)
            wantedHeight = (int) collapsedHeight;

        // A panel almost closed (offset below 0.04) keeps only collapsedHeight, whether the
        // content would wrap or be pinned; the int is compared exactly with the float available
        // height.
        if ((wantedHeight == availableHeight || wantedHeight == LinearLayout.LayoutParams.WRAP_CONTENT) && slideOffset < 0.04f)
            wantedHeight = (int) collapsedHeight;

        if (expandableContent.getChildCount() == 0)
            wantedHeight = 0;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) expandableView.getLayoutParams();
        params.height = wantedHeight;
        expandableView.setLayoutParams(params);
        expandableView.requestLayout();
        expandableContent.requestLayout();

        applyFade(availableHeight);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Forces the next layout to rebuild slideOffset from panelState.
        needsLayout = true;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int newOrientation = getResources().getConfiguration().orientation;
        // EXPANDED is chosen only when the previous state was not collapsed and slideOffset
        // exactly equals expandedHeight; every other case anchors. The chosen state is applied and
        // then posted again as a PostedTask, so it also runs after the new configuration's layout.
        PanelState stateToBeSet = previousPanelState != PanelState.COLLAPSED && slideOffset == expandedHeight ? PanelState.EXPANDED : PanelState.ANCHORED;
        setPanelState(stateToBeSet);
        post(new PostedTask(this, stateToBeSet, 6, false));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Forces the next layout to rebuild slideOffset from panelState.
        needsLayout = true;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        if (dragViewId != -1) {
            setDragView(findViewById(dragViewId));
        }
        if (scrollableViewId != -1) {
            setScrollableView(findViewById(scrollableViewId));
        }

        rootLayout = (FrameLayout) getChildAt(0);
        fadeHelper.container = rootLayout;
        fadeHelper.imageView = (ImageView) rootLayout.findViewById(R.id.bg_image);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // On down, per-gesture state is reset, and the flags onTouchEvent relies on are recorded:
        // header touches count only when the panel is open beyond 0.01, plus whether the touch
        // landed on the drag view or the expandable view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragStarted = false;
            touchLockState = 0;
            downX = event.getX();
            downY = event.getY();
            touchOnHeader = isTouchInHeader(event.getX(), event.getY()) && slideOffset > 0.01F;
            touchOnDragView = isViewUnder(dragView, (int) event.getX(), (int) event.getY());
            touchOnExpandable = isViewUnder(expandableView, (int) event.getX(), (int) event.getY());
        }

        if (viewDragHelper.touchLocked) {
            return super.onInterceptTouchEvent(event);
        }

        // A gesture owned by the scrollable view, or a panel that cannot slide, is never
        // intercepted, and wasScrolling latches. A horizontal gesture gets the default ViewGroup
        // answer.
        if (touchLockState != 3) {
            if (touchLockState == 2 || !canSlide()) {
                wasScrolling = true;
                viewDragHelper.abort();
                return false;
            }
        } else {
            return super.onInterceptTouchEvent(event);
        }

        final int action = event.getActionMasked();
        final float x = event.getX();
        final float y = event.getY();
        // Distances from the intercepted down point, used to tell a tap from a drag on release.
        final float dx = Math.abs(x - interceptDownX);
        final float dy = Math.abs(y - interceptDownY);
        final float touchSlop = viewDragHelper.touchSlop;

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                interceptDownX = x;
                interceptDownY = y;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // state 1: a view is being dragged
                if (viewDragHelper.state == 1) {
                    viewDragHelper.processTouchEvent(event, false, false);
                    return true;
                }

                // A release counts as a tap on the covered area only if it stayed within the
                // (doubled) touch slop, the panel is open, and the down point was outside the
                // panel; only then is the fade click listener called and the event consumed.
                if (dy > touchSlop || dx > touchSlop || slideOffset <= 0 || isViewUnder(panelContent, (int) interceptDownX, (int) interceptDownY)) {
                    break;
                }

                if (fadeClickListener == null) {
                    break;
                }

                fadeClickListener.onClick(this);
                return true;
            }
        }

        // Repeats the drag helper's intercept logic: each event feeds the velocity tracker,
        // initial motion is saved per pointer, a settling panel is recaptured on down, and on move
        // the view under a pointer's initial point is captured once that pointer has moved
        // vertically beyond the slop and slideRange is positive.
        final int iaction = event.getActionMasked();
        final int pointerIndex = event.getActionIndex();

        if (iaction == MotionEvent.ACTION_DOWN) {
            viewDragHelper.clearMotionHistory();
        }

        if (viewDragHelper.velocityTracker == null) {
            viewDragHelper.velocityTracker = VelocityTracker.obtain();
        }
        viewDragHelper.velocityTracker.addMovement(event);

        switch (iaction) {
            case MotionEvent.ACTION_DOWN: {
                final float x1 = event.getX();
                final float y1 = event.getY();
                final int pointerId = event.getPointerId(0);
                viewDragHelper.saveInitialMotion(x1, y1, pointerId);
                final View toCapture = viewDragHelper.findTopChildUnder((int) x1, (int) y1);
                if (toCapture == viewDragHelper.capturedView && viewDragHelper.state == 2) {
                    viewDragHelper.tryCaptureViewForPointer(toCapture, pointerId);
                }
                final int edgesTouched = viewDragHelper.edgeTouched[pointerId];
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                final int pointerId = event.getPointerId(pointerIndex);
                final float x1 = event.getX(pointerIndex);
                final float y1 = event.getY(pointerIndex);
                viewDragHelper.saveInitialMotion(x1, y1, pointerId);

                if (viewDragHelper.state == 0) {
                    final int edgesTouched = viewDragHelper.edgeTouched[pointerId];
                } else if (viewDragHelper.state == 2) {
                    final View toCapture = viewDragHelper.findTopChildUnder((int) x1, (int) y1);
                    if (toCapture == viewDragHelper.capturedView) {
                        viewDragHelper.tryCaptureViewForPointer(toCapture, pointerId);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int pointerCount = event.getPointerCount();
                // Pointers whose ids fall outside the saved initial-motion arrays are skipped.
                for (int i = 0; i < pointerCount && viewDragHelper.initialX != null && viewDragHelper.initialY != null; i++) {
                    final int pointerId = event.getPointerId(i);
                    if (pointerId >= viewDragHelper.initialX.length || pointerId >= viewDragHelper.initialY.length) {
                        continue;
                    }
                    final float x1 = event.getX(i);
                    final float y1 = event.getY(i);
                    final float dx1 = x1 - viewDragHelper.initialX[pointerId];
                    final float dy1 = y1 - viewDragHelper.initialY[pointerId];

                    Math.abs(dx1);
                    Math.abs(dy1);
                    final int edgesTouched = viewDragHelper.edgeTouched[pointerId];

                    Math.abs(dy1);
                    Math.abs(dx1);
                    final int edgesTouched2 = viewDragHelper.edgeTouched[pointerId];
                    Math.abs(dx1);
                    Math.abs(dy1);
                    final int edgesTouched3 = viewDragHelper.edgeTouched[pointerId];
                    Math.abs(dy1);
                    Math.abs(dx1);
                    final int edgesTouched4 = viewDragHelper.edgeTouched[pointerId];

                    // Once a drag has started, the remaining pointers are not checked.
                    if (viewDragHelper.state == 1) {
                        break;
                    }

                    final View toCapture = viewDragHelper.findTopChildUnder((int) viewDragHelper.initialX[pointerId], (int) viewDragHelper.initialY[pointerId]);
                    if (toCapture != null && ((SlidingUpPanelLayout) viewDragHelper.callback.panel).slideRange > 0 && Math.abs(dy1) > viewDragHelper.touchSlop && viewDragHelper.tryCaptureViewForPointer(toCapture, pointerId)) {
                        break;
                    }
                }
                viewDragHelper.saveLastMotion(event);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerId = event.getPointerId(pointerIndex);
                viewDragHelper.clearMotionHistory(pointerId);
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                viewDragHelper.clearMotionHistory();
                break;
            }
        }

        // Interception happens only while the helper is dragging, so a capture made during this
        // call steals the rest of the gesture.
        return viewDragHelper.state == 1;
    }

    @Override
    public final void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        final int childCount = getChildCount();

        if (needsLayout) {
            switch (panelState) {
                case EXPANDED: {
                    slideOffset = expandedHeight;
                    break;
                }
                case ANCHORED: {
                    slideOffset = anchorPoint;
                    break;
                }
                default:
                    slideOffset = 0.f;
            }
        }

        for (int i = 0; i < 2; i++) {
            final View child = getChildAt(i);
            final SlidingLayoutParams lp = (SlidingLayoutParams) child.getLayoutParams();
            // A gone main child is always skipped; a gone panel is skipped only on a forced
            // layout.
            boolean skipLayout = child.getVisibility() == GONE && (i == 0 || needsLayout);
            if (skipLayout) {
                continue;
            }
            final int measuredWidth = child.getMeasuredWidth();
            final int measuredHeight = child.getMeasuredHeight();
            int childTop = paddingTop;

            if (child == panelContent) {
                childTop = computeTopForOffset(slideOffset);
            }

            if (!isBottomAnchored && child == rootLayout && !overlayed) {
                childTop = computeTopForOffset(slideOffset) + panelContent.getMeasuredHeight();
            }

            final int childBottom = childTop + measuredHeight;
            final int childLeft = paddingLeft + lp.leftMargin;
            final int childRight = childLeft + measuredWidth;
            child.layout(childLeft, childTop, childRight, childBottom);
        }
        if (needsLayout) {
            updateChildVisibility();
        }
        updateParallax();

        needsLayout = false;
    }

    @Override
    public final void onMeasure(final int widthSpecification, final int heightSpecification) {
        final int widthSpecMode = MeasureSpec.getMode(widthSpecification);
        final int widthSpecSize = MeasureSpec.getSize(widthSpecification);
        measuredWidth = widthSpecSize;
        final int heightSpecMode = MeasureSpec.getMode(heightSpecification);
        final int heightSpecSize = MeasureSpec.getSize(heightSpecification);
        if (widthSpecMode != MeasureSpec.EXACTLY && widthSpecMode != MeasureSpec.AT_MOST) {
            Asserts.illegalState("Width must have an exact value or MATCH_PARENT");
            return;
        } else if (heightSpecMode != MeasureSpec.EXACTLY && heightSpecMode != MeasureSpec.AT_MOST) {
            Asserts.illegalState("Height must have an exact value or MATCH_PARENT");
            return;
        }
        final int childCount = getChildCount();
        if (childCount != 2) {
            Asserts.illegalState("Sliding up panel layout must have exactly 2 children!");
            return;
        }
        panelContent = getChildAt(1);
        if (dragView == null) {
            setDragView(panelContent);
        }

        int layoutHeight = heightSpecSize - getPaddingTop() - getPaddingBottom();
        int layoutWidth = widthSpecSize - getPaddingLeft() - getPaddingRight();

        for (int i = 0; i < 2; i++) {
            final View child = getChildAt(i);
            final SlidingLayoutParams lp;

            try {
                lp = (SlidingLayoutParams) child.getLayoutParams();
            } catch (ClassCastException e) {
                CrashReporter.report(e);
                continue;
            }

            boolean skippedLayout = child.getVisibility() == GONE && i == 0;
            if (skippedLayout) {
                continue;
            }
            int height = layoutHeight;
            int width = layoutWidth;
            if (child == rootLayout) {
                // The main content loses panelHeight so the collapsed panel does not cover it,
                // unless the panel is overlayed or hidden.
                if (!overlayed && panelState != PanelState.HIDDEN) {
                    height -= panelHeight;
                }
                width -= lp.leftMargin + lp.rightMargin;
            } else if (child == panelContent) {
                height -= lp.topMargin;
            }
            int childWidthSpec;
            if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            } else if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            } else {
                childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            }
            int childHeightSpec;
            if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            } else {
                // A weight strictly between 0 and 1 sizes the child as a fraction of the space:
                // 2000 px at weight 0.6 gives 1200. Otherwise an explicit height is used, and
                // MATCH_PARENT takes all the space.
                if (lp.weight > 0.f && lp.weight < 1.f) {
                    height = (int) (height * lp.weight);
                } else if (lp.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                    height = lp.height;
                }
                childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
            try {
                child.measure(childWidthSpec, childHeightSpec);
            } catch (ClassCastException | NullPointerException e) {
                CrashReporter.report(e);
                continue;
            }


            if (child != panelContent) {
                continue;
            }

            // With a panel measured at 1087 px and panelHeight 187, the panel can slide 900 px.
            slideRange = panelContent.getMeasuredHeight() - panelHeight;
        }
        // The layout always takes the spec sizes, whatever its children measured.
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    @Override
    public final void onRestoreInstanceState(final Parcelable state) {
        Parcelable superState = state;
        if (superState instanceof Bundle) {
            final Bundle bundle = (Bundle) superState;
            // A bundle without a saved state falls back to COLLAPSED.
            panelState = (PanelState) bundle.getSerializable("sliding_state");
            if (panelState == null) {
                panelState = PanelState.COLLAPSED;
            }
            superState = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(superState);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        // A transient DRAGGING state is never saved; the previous settled state is stored in its
        // place.
        bundle.putSerializable("sliding_state", panelState == PanelState.DRAGGING ? previousPanelState : panelState);
        return bundle;
    }

    @Override
    public final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only height changes force slideOffset to be rebuilt from panelState.
        if (h != oldh) {
            needsLayout = true;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        final float mAnchoredHeight = collapsedHeight;

        // A changed down time marks a new gesture even without a reset in between. When collapsed,
        // the expandable view shrinks to its minimum and its inner NestedScrollView (which must be
        // expandableView's child 0) jumps to its bottom.
        if (!isTouchSession || event.getDownTime() != downTime) {
            resetTouchState();
            downTime = event.getDownTime();
            isTouchSession = true;
            if (getPanelState() == PanelState.COLLAPSED) {
                setExactExpandableViewHeight(collapsedHeight);
                ((NestedScrollView) expandableView.getChildAt(0)).fullScroll(ScrollView.FOCUS_DOWN);
            }
        }

        final int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_POINTER_UP) {
            // The settled state is recorded once, at the first move of the gesture.
            if (action == MotionEvent.ACTION_MOVE && !isDragTracking) {
                isDragTracking = true;
                updateLastState();
            }

            if (!wasAnchored && lastSettledState != PanelState.COLLAPSED) {
                wasAnchored = slideOffset >= anchorPoint;
            }

            // 0 means "unset", so the first event seeds both values and the first comparison sees
            // no direction.
            if (prevY == 0)
                prevY = lastY;
            if (lastY == 0)
                lastY = event.getY();

            // Finger moving down. On the drag view, off the expandable view, above the anchor and
            // after a first release, the expandable view is set to its full available height and
            // the whole panel is dragged.
            if (event.getY() > prevY) {
                if (!isClickAllowed && touchOnDragView && !touchOnExpandable && slideOffset > anchorPoint) {
                    isDraggingDown = true;

                    setExactExpandableViewHeight(getAvailableHeight(false));

                    dispatchDragEvent(event, false, false);
                } else {
                    boolean resized = false;

                    if (touchOnExpandable) {
                        // A touch on the expandable view captures the drag view with pointer id 0,
                        // so the panel can move with it.
                        viewDragHelper.tryCaptureView(dragView, 0);
                    }

                    // Otherwise the expandable view shrinks by the raw travel since the first
                    // move, unless the panel is past the anchor on the drag view or already at its
                    // minimum. With a start height of 600, a start raw Y of 800 and a current raw
                    // Y of 900, the new height is 500.
                    if (!((slideOffset > anchorPoint) && touchOnDragView) && !(expandableView.getHeight() == mAnchoredHeight)) {

                        if ((rawDragStartY == 0) || (rawDragStartHeight == 0)) {
                            rawDragStartY = event.getRawY();
                            rawDragStartHeight = expandableView.getHeight();
                        }

                        float dY = (rawDragStartY - event.getRawY());
                        float newHeight = (rawDragStartHeight + dY);

                        if (newHeight <= mAnchoredHeight) {
                            setExactExpandableViewHeight(mAnchoredHeight);
                        } else {
                            applyExpandedHeight(newHeight, true);
                            resized = true;
                        }
                    }

                    // Tells the helper whether this move resized the expandable view and whether
                    // it started on it.
                    dispatchDragEvent(event, resized, touchOnExpandable);
                }

            } else if (event.getY() < prevY) {
                // Finger moving up. Auto-anchoring applies only to gestures that did not start
                // expanded. Otherwise the height is kept when the panel is below the anchor and
                // did not start anchored, when a collapsed gesture started on the drag view, or
                // when the view's height equals WRAP_CONTENT.
                final boolean autoAnchor = shouldAutoAnchor() && lastSettledState != PanelState.EXPANDED;
                boolean draggingUp = autoAnchor;
                final boolean keepHeight = !autoAnchor
                        && (slideOffset < anchorPoint && lastSettledState != PanelState.ANCHORED
                        || lastSettledState == PanelState.COLLAPSED && touchOnDragView
                        || expandableView.getHeight() == LinearLayout.LayoutParams.WRAP_CONTENT);

                if (!keepHeight) {
                    if (dragStartY == 0 || dragStartHeight == 0) {
                        dragStartY = event.getY();
                        dragStartHeight = expandableView.getHeight();
                    }

                    // The height grows by the upward travel: with a start height of 300, a start Y
                    // of 1000 and a current Y of 900, it becomes 400.
                    float newHeight = dragStartHeight - (event.getY() - dragStartY);

                    applyExpandedHeight(newHeight, true);

                    // Growing counts as dragging up unless the panel reached the anchor earlier in
                    // this touch.
                    if (!wasAnchored) {
                        draggingUp = true;
                    }
                }
                dispatchDragEvent(event, draggingUp, false);
            }
            // prevY only moves when Y actually changes, so repeated events at the same Y keep the
            // last direction.
            if (lastY != event.getY()) {
                prevY = lastY;
                lastY = event.getY();
            }
            return true; // Ensure we receive the rest of the move/up events
        }

        // Release, cancel or pointer-up. A header tap with less than moveThreshold of raw travel
        // on both axes collapses the panel. A release with no drag started is reset, forwarded and
        // then given to the default View handling, and that result is returned.
        isClickAllowed = false;
        if (Math.abs(rawDownY - event.getRawY()) < moveThreshold && Math.abs(rawDownX - event.getRawX()) < moveThreshold && isTouchInHeader(event.getX(), event.getY())) {
            collapsePanel();
        } else {
            if (!dragStarted) {
                resetTouchState();
                dispatchDragEvent(event, false, false);
                return super.onTouchEvent(event);
            }
            dispatchDragEvent(event, false, false);
        }

        // After a handled release, the gesture state is cleared and the event is not reported as
        // consumed.
        resetTouchState();
        return false;
    }

    /**
     * Whether the panel has been dragged up to the anchor point starting from the collapsed state
     * without having been anchored during this touch.
     */
    public final boolean shouldAutoAnchor() {
        return isAnchorEnabled && lastSettledState == PanelState.COLLAPSED && slideOffset >= anchorPoint && !wasAnchored;
    }

    public final void smoothSlideTo(float slideOffset) {
        // Before onMeasure has picked a panel, or while disabled, no slide starts.
        if (!isEnabled() || panelContent == null) {
            // Nothing to do.
            return;
        }
        final int topBound = computeTopForOffset(slideOffset);
        final int x = panelContent.getLeft();
        final int y = topBound;
        // The helper's first argument is true only for a slide to fully collapsed.
        final boolean shouldInvalidate = slideOffset == 0;
        viewDragHelper.capturedView = panelContent;
        viewDragHelper.activePointerId = -1;
        // Sets the panel as the helper's captured view with no active pointer, then asks for a
        // settle to the target top at zero velocity. If it starts, children hidden by
        // updateChildVisibility are shown again so they are visible while the panel moves, and the
        // first computeScroll frame is requested.
        if (viewDragHelper.settleCapturedViewAt(shouldInvalidate, x, y, 0, 0)) {
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() == INVISIBLE) {
                    child.setVisibility(VISIBLE);
                }
            }
            postInvalidateOnAnimation();
        }
    }

    public final void collapsePanel() {
        // The panel slides and the expandable view animates to its minimum height at the same
        // time.
        smoothSlideTo(0.f);
        animateToState(PanelState.COLLAPSED);
    }

    /**
     * With r = height / available height, alpha = r − (1 − r) × collapsedHeight / height. For
     * available 1000, height 500 and collapsedHeight 65, alpha is 0.5 − 0.5 × 0.13 = 0.435, and
     * the scale is 0.9 + 0.1 × 0.435 ≈ 0.944. A wrapping view gets 1. A zero height or zero
     * available height gives NaN or infinity, which becomes 0.
     */
    public final void applyFade(final float availableHeight) {
        final int expandedHeight = expandableView.getMeasuredHeight();
        if (expandableView.getLayoutParams().height == LinearLayout.LayoutParams.WRAP_CONTENT)
            fadeAlpha = 1.0f;
        else
            fadeAlpha = (expandedHeight / availableHeight) - ((1 - (expandedHeight / availableHeight)) * (collapsedHeight / expandedHeight));
        if (Float.isNaN(fadeAlpha) || Float.isInfinite(fadeAlpha))
            fadeAlpha = 0f;
        expandableView.setAlpha(fadeAlpha);
        expandableView.setScaleX(fadeAlpha * (1.0f - 0.9f) + 0.9f);
        expandableView.setScaleY(fadeAlpha * (1.0f - 0.9f) + 0.9f);
    }

    public void setAnchorPoint(float anchorPoint) {
        // Values outside (0, 1] are ignored; a valid one forces slideOffset to be rebuilt on the
        // next layout.
        if (anchorPoint > 0.f && anchorPoint <= 1.f) {
            this.anchorPoint = anchorPoint;
            needsLayout = true;
            requestLayout();
        }
    }

    public void setClipPanel(boolean clip) {
        clipPanel = clip;
    }

    public void setCoveredFadeColor(int color) {
        coveredFadeColor = color;
        requestLayout();
    }

    public void setDragView(final View dragView) {
        // The old drag view loses its click listener; the new one is made clickable and not
        // focusable, so it takes touches without stealing focus.
        if (this.dragView != null) {
            this.dragView.setOnClickListener(null);
        }
        this.dragView = dragView;
        if (this.dragView != null) {
            this.dragView.setClickable(true);
            this.dragView.setFocusable(false);
            this.dragView.setFocusableInTouchMode(false);
        }
    }

    public void setExpandGradient(boolean expandGradient) {
        this.expandGradient = expandGradient;
    }

    public void setExpandableView(ViewGroup expandableView) {
        this.expandableView = expandableView;
        // The expandable view must have a ViewGroup child whose first child is the content
        // ViewGroup; both casts throw otherwise.
        expandableContent = (ViewGroup) ((ViewGroup) expandableView.getChildAt(0)).getChildAt(0);
    }

    public void setExpandedHeight(float expandedHeight) {
        // A slide fraction, not pixels (see the field).
        this.expandedHeight = expandedHeight;
    }

    public void setFadeHidden(final boolean hidden) {
        // Only background type 0 is handled: the container's background becomes fully transparent
        // when hidden and the helper's color when shown.
        if (fadeHelper.backgroundType == 0) {
            View rootLy = fadeHelper.container;
            if (rootLy != null) {
                rootLy.setBackgroundColor(hidden ? 0 : fadeHelper.color);
            }
        }
    }

    public void setFadeOnClickListener(final View.OnClickListener listener) {
        fadeClickListener = listener;
    }

    public void setGradientColor(int gradientColor) {
        // Writes the static field, so every instance's gradient changes.
        SlidingUpPanelLayout.gradientColor = gradientColor;
    }

    public void setGravity(int gravity) {
        // At least one of the TOP or BOTTOM bit sets must match. When both match, as with
        // FILL_VERTICAL, bottom wins. Before the first layout no layout request is needed.
        if ((gravity & Gravity.TOP) != Gravity.TOP && (gravity & Gravity.BOTTOM) != Gravity.BOTTOM) {
            Asserts.illegalArgument("gravity must be set to either top or bottom");
            return;
        }
        isBottomAnchored = (gravity & Gravity.BOTTOM) == Gravity.BOTTOM;
        if (!needsLayout) {
            requestLayout();
        }
    }

    public void setMinFlingVelocity(int val) {
        minFlingVelocity = val;
    }

    public void setMoveThreshold(int threshold) {
        moveThreshold = threshold;
    }

    public void setNotifCardBotMargin(float notifCardBotMargin) {
        this.notifCardBotMargin = notifCardBotMargin;
    }

    public void setNotifHeaderHeight(float notifHeaderHeight) {
        this.notifHeaderHeight = notifHeaderHeight;
    }

    public void setOverlayed(boolean overlayed) {
        this.overlayed = overlayed;
    }

    public void setPanelHeight(int val) {
        // When collapsed, the panel is slid back to collapsed so it settles at the new visible
        // height.
        if (getPanelHeight() == val) {
            return;
        }
        panelHeight = val;
        if (!needsLayout) {
            requestLayout();
        }
        if (getPanelState() == PanelState.COLLAPSED) {
            collapsePanel();
            invalidate();
        }
    }

    public void setPanelState(PanelState state) {
        // null and DRAGGING are rejected. The call is ignored while disabled, before a panel
        // exists after the first layout, when the state is unchanged, or mid-drag.
        if (state == null || state == PanelState.DRAGGING) {
            Asserts.illegalArgument("Panel state cannot be null or DRAGGING.");
            return;
        }

        if (!isEnabled() || !needsLayout && panelContent == null || state == panelState || panelState == PanelState.DRAGGING) {
            return;
        }

        // Before the first layout the state switches at once; afterwards the panel slides to the
        // matching offset. HIDDEN has no case here, so it does nothing.
        if (needsLayout) {
            setPanelStateInternal(state);
        } else {
            switch (state) {
                case EXPANDED: {
                    smoothSlideTo(expandedHeight);
                    break;
                }
                case COLLAPSED: {
                    smoothSlideTo(0);
                    break;
                }
                case ANCHORED: {
                    smoothSlideTo(anchorPoint);
                    break;
                }
            }
        }
    }

    public void setPanelStateInternal(PanelState state) {
        // Repeating the current state neither re-animates nor notifies listeners.
        if (panelState == state) {
            return;
        }

        PanelState oldState = panelState;
        panelState = state;
        // The expandable view's height animation starts before listeners hear of the change;
        // expanded and anchored states also refit the height at once.
        animateToState(state);

        if (state == PanelState.EXPANDED || state == PanelState.ANCHORED) {
            updateAnchorHeight();
        }
        synchronized (stateListeners) {
            // Listeners are told in registration order, with the old and new states.
            for (PanelSlideHandler listener : (CopyOnWriteArrayList<PanelSlideHandler>) stateListeners) {
                listener.onStateChanged(oldState, state);
            }
        }
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    public void setParallaxOffset(final int val) {
        parallaxOffset = val;
        // Before the first layout, onLayout applies parallax anyway.
        if (!needsLayout) {
            requestLayout();
        }
    }

    /**
     * The state a released drag settles into; it is kept as the previous state while the panel
     * is DRAGGING.
     */
    public void setTargetState(PanelState state) {
        previousPanelState = state;
    }

    public void setScrollableView(View v) {
        scrollableView = v;
    }

    public void setScrollableViewHelper(ScrollableViewHelper helper) {
        scrollableViewHelper = helper;
    }

    public void setShadowHeight(final int val) {
        shadowHeight = val;
        // Only redraws; draw uses the new height only if the constructor created a shadow
        // drawable.
        if (!needsLayout) {
            invalidate();
        }
    }

    /**
     * Mirrored into the drag helper as suppressOverscrollExpand.
     */
    public void setSkipAnchored(boolean skipAnchored) {
        this.skipAnchored = skipAnchored;
        viewDragHelper.suppressOverscrollExpand = skipAnchored;
    }

    public void setThresholdTouch(boolean thresholdTouch) {
    }

    public void setTouchEnabled(final boolean val) {
        // Read by canSlide, so turning it off stops both interception and dragging.
        touchEnabled = val;
    }

    public void setWasScrolling(boolean wasScrolling) {
        this.wasScrolling = wasScrolling;
    }

    public final void animateToState(PanelState state) {
        // ANCHORED and EXPANDED both grow the expandable view to its full perceived available
        // height. COLLAPSED first clears isDraggingDown, so the drag-following animation is not
        // chosen. Other states leave the height alone.
        switch (state) {
            case ANCHORED:
            case EXPANDED: {
                animatePanelHeight(getAvailableHeight(true));
                break;
            }
            case COLLAPSED: {
                isDraggingDown = false;
                animatePanelHeight(collapsedHeight);
                break;
            }
        }
    }

    /**
     * Hides the main child when its visible part lies entirely inside an opaque panel. If the
     * panel's background is not opaque, the panel rectangle stays at all zeros, so the main child
     * is effectively always visible.
     */
    public final void updateChildVisibility() {
        final int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();

        int panelLeft = 0;
        int panelTop = 0;
        int panelRight = 0;
        int panelBottom = 0;

        if (panelContent != null) {
            final Drawable background = panelContent.getBackground();
            if (background != null && background.getOpacity() == PixelFormat.OPAQUE) {
                panelLeft = panelContent.getLeft();
                panelTop = panelContent.getTop();
                panelRight = panelContent.getRight();
                panelBottom = panelContent.getBottom();
            }

        }
        final View child = getChildAt(0);
        final int clampedChildLeft = Math.max(left, child.getLeft());
        final int clampedChildTop = Math.max(top, child.getTop());
        final int clampedChildRight = Math.min(right, child.getRight());
        final int clampedChildBottom = Math.min(bottom, child.getBottom());
        final int vis = clampedChildLeft >= panelLeft && clampedChildTop >= panelTop && clampedChildRight <= panelRight && clampedChildBottom <= panelBottom ? INVISIBLE : VISIBLE;
        child.setVisibility(vis);
    }

    public final void updateLastState() {
        // A settled state is copied as is. While dragging, the offset is classified instead: with
        // expandedHeight 1, an offset of 0.995 passes the 99% test and counts as EXPANDED, while
        // an offset between anchorPoint and that limit counts as ANCHORED.
        if (getPanelState() != PanelState.DRAGGING) {
            lastSettledState = getPanelState();
            return;
        }
        if (slideOffset >= expandedHeight * 0.99) {
            lastSettledState = PanelState.EXPANDED;
        } else if (slideOffset >= anchorPoint) {
            lastSettledState = PanelState.ANCHORED;
        } else {
            lastSettledState = PanelState.COLLAPSED;
        }
    }

    public void setDragView(final int dragViewId) {
        // Resolves the id at once among this layout's descendants; an id with no match leaves no
        // drag view, and onMeasure then falls back to the panel.
        this.dragViewId = dragViewId;
        setDragView(findViewById(dragViewId));
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }


    static {
        // Lets the constructor read the gravity attribute separately from the layout's own
        // attributes.
        gravityAttrs = new int[]{android.R.attr.gravity};
    }
}
