/*
 * Shows one StatusBarNotification inside a card by inflating its RemoteViews, swapping between
 * collapsed and expanded layouts, tinting content to contrast with the card color, and wiring
 * swipe, tap and inline reply handling. bind() stores the notification and sets layout, elevation,
 * corner radius and touch handling, then calls rebuild(); sendContentIntent, tintChildren and the
 * swipe methods read the notification that bind() stored. rebuild() keeps a ReplyState only when a
 * free-form reply action maps to a button in the expanded layout's actions row. backgroundColor,
 * rightMargin and notifMarginA are static, so every instance shares them.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.app.ActivityOptions;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.palette.graphics.Palette;

import com.evrelix.miui.Notifications.Views.SmartReplyEditText;
import com.evrelix.miui.Notifications.Views.SmartReplyView;
import com.evrelix.miui.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationView extends CardView implements Serializable {

    public final Context context;
    /**
     * Created in bind() around a PanelGestureListener for this card.
     */
    public GestureDetector gestureDetector;
    /**
     * Inflated in rebuild() from the notification's content views; either may be null, and at most
     * one of the two is attached as a child at a time.
     */
    public ViewGroup collapsedView;
    public ViewGroup expandedView;
    public StatusBarNotification statusBarNotification = null;
    /**
     * Exists only when both layouts inflated; rebuild() replaces it on every pass.
     */
    public ExpandButton expandButton;
    /**
     * Read once when the view is created, so later changes to NotificationCenter.autoExpand
     * affect only new views.
     */
    public boolean expanded = NotificationCenter.autoExpand;
    /**
     * Natural height of the layout that rebuild() attached, measured at full display width.
     */
    public int notificationHeight = 0;
    public boolean swiping = false;
    public boolean animating = false;

    /**
     * Full resource names whose views get a transparent background in tintChildren when they are
     * ViewGroups.
     */
    public static final String[] idsToClear = new String[] {
            "android:id/actions",
            "android:id/notification_main_column"
    };

    /**
     * Card elevation in pixels (2 dp), set in bind() and restored whenever an opaque background
     * color is applied.
     */
    public int cornerElevation;

    /**
     * Static and shared by all cards; despite its name, it ends up holding the contrasting text
     * and icon tint, and bind() resets it to -123, the value the light-color branch of
     * setNotificationBackgroundColor checks for.
     */
    public static int backgroundColor;
    public static int notifMarginA;
    /**
     * Cached from a dimension resource by the first instance constructed, then reused by every
     * card for the expand button margin.
     */
    public static int rightMargin;
    public static int sequence = 0;
    /**
     * Null whenever rebuild() found no usable free-form reply action.
     */
    public ReplyState replyState;

    public NotificationView(Context context, int padding) {
        super(context, null, R.attr.cardViewStyle);

        this.context = context;

        LayoutInflater.from(context);

        // The zero check means only the first card reads the resource.
        if (rightMargin == 0) {
            rightMargin = (int) context.getResources().getDimension(R.dimen.notif_expand_btn_right_margin);
        }

        LayoutTransition layoutTransition = new LayoutTransition();
        // New children appear without animation, while the transitions left enabled run for 300
        // ms.
        layoutTransition.disableTransitionType(LayoutTransition.APPEARING);

        layoutTransition.setDuration(300);

        layoutTransition.addTransitionListener(new LayoutTransitionListener(context));
        setLayoutTransition(layoutTransition);
    }

    /**
     * Reads the radius in dp from default preferences, falling back to the integer resource, and
     * converts it to pixels.
     */
    private int getCornerRadius() {
        return AppHelper.pxFromDp(this.getContext(), PreferenceManager.getDefaultSharedPreferences(context).getInt(context.getString(R.string.key_panel_corner_radius), context.getResources().getInteger(R.integer.default_panel_corner_radius)));
    }

    /**
     * Discards all children and reinflates from the bound notification; if nothing can be
     * inflated, it asks for removal through removeOnFail() and leaves the card empty.
     */
    public void rebuild() {
        removeAllViews();

        // Cleared first so a failed inflation cannot leave views from the previous notification in
        // use.
        expandedView = collapsedView = null;

        Notification notif = statusBarNotification.getNotification();

        // Get bigContentView and contentView (at least one must not be null)
        RemoteViews expand = notif.bigContentView;
        // When the app set no big view, a recovered builder generates the standard one; any caught
        // exception is logged and the layout is treated as absent.
        if (expand == null) {
            try {
                expand = Notification.Builder.recoverBuilder(context, notif).createBigContentView();
            } catch (Resources.NotFoundException | SecurityException | NullPointerException e) {
                ErrorLogger.log(e);
                expand = null;
            }
        }
        RemoteViews collapse = notif.contentView;
        if (collapse == null) {
            try {
                collapse = Notification.Builder.recoverBuilder(context, notif).createContentView();
            } catch (Resources.NotFoundException | SecurityException | IllegalArgumentException e) {
                ErrorLogger.log(e);
                collapse = null;
            }
        }

        // Neither view exists, and removeAllViews already ran, so the card stays empty after the
        // removal request.
        if (expand == null && collapse == null) {
            removeOnFail();
            return;
        }

        // Turn RemoteViews into views
        if (expand != null)
            expandedView = inflateRemoteViews(expand);
        if (collapse != null)
            collapsedView = inflateRemoteViews(collapse);

        // Add expand button if necessary
        ViewGroup viewToAdd = null;
        // The toggle button is needed only when there is something to switch between; the old
        // button is detached first so repeated rebuilds do not stack buttons.
        if (expandedView != null && collapsedView != null) {
            if (expandButton != null) {
                expandButton.setOnClickListener(null);
                removeView(expandButton);
            }
            ExpandButton expandButton = new ExpandButton(context);
            this.expandButton = expandButton;
            expandButton.context = this.expandButton.getContext();
            // Size is static and read from resources only once.
            if (ExpandButton.size == 0) {
                ExpandButton.size = this.expandButton.context.getResources().getDimension(R.dimen.notif_expand_btn_size);
            }
            int px = AppHelper.pxFromDp(this.expandButton.context, 12);
            expandButton.setPadding(px,px,px,px);
            addView(expandButton);
            this.expandButton.setTranslationZ(20);
            this.expandButton.setElevation(20);
            // Down arrow while expanded, up arrow while collapsed; expand() and collapse() keep
            // the same pairing.
            if (expanded) {
                this.expandButton.setImageDrawable(this.expandButton.context.getDrawable(R.drawable.ic_arrow_down));
            } else {
                this.expandButton.setImageDrawable(this.expandButton.context.getDrawable(R.drawable.ic_arrow_up));
            }
            // addView just gave the button default FrameLayout params (CardView is a FrameLayout),
            // so this cast holds.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.expandButton.getLayoutParams();
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            params.width = this.expandButton.getSize();
            params.height = this.expandButton.getSize();
            params.rightMargin = NotificationView.rightMargin;
            this.expandButton.setLayoutParams(params);
            ExpandClickListener listener = new ExpandClickListener(this);
            this.expandButton.setOnClickListener(listener);
            // The same listener goes on the notification header of both layouts, so tapping the
            // header acts like tapping the button.
            setNotifHeaderClickListener(listener);

            if (expanded) {
                viewToAdd = expandedView;
            } else {
                viewToAdd = collapsedView;
            }
        } else if (expandedView != null) {
            viewToAdd = expandedView;
        } else if (collapsedView != null) {
            viewToAdd = collapsedView;
        }

        // Happens when inflation failed for every RemoteViews that was present.
        if (viewToAdd == null) {
            removeOnFail();
            return;
        }

        if (expandedView != null) {
            CharSequence bigText = notif.extras.getCharSequence(Notification.EXTRA_TEXT);
            String string = bigText == null ? null : bigText.toString();
            // Only for BigTextStyle with non-empty text: big_text is capped at 8 lines and its
            // height is fixed to what those lines measure at full display width.
            if (string != null && !string.isEmpty() && NotificationCenter.getNotificationStyle(statusBarNotification).equals(Notification.BigTextStyle.class.getName())) {
                View bigTextView = CompatUtils.findViewByIdName(expandedView, "android:id/big_text");
                if (bigTextView instanceof TextView) {
                    TextView tv = (TextView) bigTextView;
                    tv.setMaxLines(8);
                    tv.measure(View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    tv.setHeight(tv.getMeasuredHeight());
                }
            }
        }

        // Wrap-content height lets the measurement below report the content's natural height.
        viewToAdd.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        addView(viewToAdd);

        // Exact display width with unspecified height; on a 1080-px-wide display the view is laid
        // out 1080 px wide, and its measured height becomes notificationHeight.
        viewToAdd.measure(View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        notificationHeight = viewToAdd.getMeasuredHeight();

        updateBackground();

        // If there is a reply action, setup the custom reply view
        String key = getKey();
        // Built for every rebuild, but kept only if a reply view is actually attached below.
        ReplyState state = new ReplyState();
        state.context = context;
        state.key = key;
        state.expandedView = expandedView;
        state.collapsedView = collapsedView;
        replyState = state;

        Notification.Action[] actions = getNotification().actions;
        boolean hasFreeFormInput = false;
        int replyActionIndex = 0;
        if (actions != null) {
            int actionIndex = 0;
            // Within one action, the scan stops at the first input that allows free form or has
            // choices. Once a free-form input has been found, each later action with inputs stops
            // after its first input, which still takes over the selection if it is free-form.
            // Example: actions [A with choices only, B free-form] give replyActionIndex 1 and B's
            // intent. state.remoteInputs ends up holding the inputs of the last action that has
            // any.
            for (Notification.Action action : actions) {
                if (action.getRemoteInputs() != null) {
                    RemoteInput[] remoteInputs = action.getRemoteInputs();
                    state.remoteInputs = remoteInputs;
                    for (RemoteInput input : remoteInputs) {
                        boolean hasChoices = input.getChoices() != null && input.getChoices().length > 0;
                        if (input.getAllowFreeFormInput()) {
                            replyActionIndex = actionIndex;
                            hasFreeFormInput = true;
                        }
                        if (input.getAllowFreeFormInput()) {
                            state.freeFormInput = input;
                            state.replyIntent = action.actionIntent;
                        }
                        if (hasFreeFormInput || hasChoices) {
                            break;
                        }
                    }
                }
                actionIndex++;
            }
        }

        // The reply UI needs the action button at replyActionIndex inside the expanded layout's
        // actions row; without that button, control falls through and replyState becomes null.
        if (hasFreeFormInput) {
            Context replyContext = state.context;
            View replyIcon = CompatUtils.findViewByIdName(state.collapsedView, "android:id/reply_icon_action");
            ViewGroup container = state.expandedView;
            View actionsView = CompatUtils.findViewByIdName(container, "android:id/actions");
            View replyAction = null;
            if (actionsView instanceof ViewGroup) {
                state.actionsView = (ViewGroup) actionsView;
                replyAction = state.actionsView.getChildAt(replyActionIndex);
            }
            if (replyAction != null) {
                replyContext.getColor(R.color.smart_reply_text_color);
                replyContext.getColor(R.color.smart_reply_text_color_disabled);
                SmartReplyView replyView = (SmartReplyView) LayoutInflater.from(replyContext).inflate(R.layout.notification_smart_reply, null);

                // Match the height of the actions row, falling back to the default height
                int replyHeight;
                if (state.actionsView == null) {
                    replyHeight = (int) state.context.getResources().getDimension(R.dimen.smart_reply_default_height);
                } else {
                    replyHeight = state.actionsView.getMeasuredHeight();
                    if (replyHeight == 0) {
                        replyHeight = (int) state.context.getResources().getDimension(R.dimen.smart_reply_default_height);
                    }
                }
                FrameLayout.LayoutParams replyParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, replyHeight);
                replyParams.gravity = Gravity.BOTTOM;
                replyView.setLayoutParams(replyParams);
                replyView.setTranslationZ(10);
                // Starts hidden at z 10, pinned to the bottom of the expanded layout, so it can
                // cover the actions row.
                replyView.setVisibility(View.INVISIBLE);
                replyView.setFocusable(true);
                replyView.setBackgroundColor(Prefs.getPreferences(replyContext, 0).getInt(replyContext.getString(R.string.key_reply_view_color), replyContext.getColor(R.color.default_reply_view_color)));
                state.editText = (SmartReplyEditText) replyView.findViewById(R.id.editText);
                state.progressBar = (ProgressBar) replyView.findViewById(R.id.progressBar);
                state.sendButton = (ImageView) replyView.findViewById(R.id.send_btn);
                state.sendHolder = (ViewGroup) replyView.findViewById(R.id.send_holder);
                // Send starts disabled and dimmed to 46% opacity.
                state.sendHolder.setEnabled(false);
                state.sendButton.setAlpha(0.46f);
                state.replyView = replyView;
                container.addView(replyView);
                state.editText.setImeOptions(33554436);
                state.editText.setOnFocusChangeListener(new ReplyFocusChangeListener(state, replyAction));
                state.editText.setOnEditorActionListener(new ReplyEditorActionListener(state));
                state.editText.addTextChangedListener(new ReplyTextWatcher(1, state));
                replyAction.setOnClickListener(new ReplyActionClickListener(state));
                if (replyIcon != null) {
                    replyIcon.setOnClickListener(new ReplyIconClickListener(state, this));
                }
                state.sendHolder.setOnClickListener(new SendClickListener(state));
                state.sendHolder.setEnabled(false);
                // Returning here keeps replyState; every other path reaches the null assignment.
                return;
            }
        }
        replyState = null;
    }

    public final void collapse() {
        // Requiring both layouts guarantees rebuild() created expandButton, so the dereference
        // below cannot meet null.
        if (!expanded || collapsedView == null || expandedView == null) return;

        // The parent check avoids removing a layout that is not currently attached.
        if (expandedView.getParent() == this) removeView(expandedView);
        addView(collapsedView);
        expandButton.setImageDrawable(expandButton.context.getDrawable(R.drawable.ic_arrow_up));
        expanded = false;

        onExpansionChanged();
    }

    public final void expand() {
        if (expanded || collapsedView == null || expandedView == null) return;

        if (collapsedView.getParent() == this) removeView(collapsedView);
        addView(expandedView);
        expandButton.setImageDrawable(expandButton.context.getDrawable(R.drawable.ic_arrow_down));
        expanded = true;

        onExpansionChanged();
    }

    /**
     * Applies the RemoteViews with this card as parent; each listed exception is logged and yields
     * null, which rebuild() treats as a missing layout.
     */
    public final ViewGroup inflateRemoteViews(RemoteViews inflate) {
        try {
            return (ViewGroup) inflate.apply(context, this);
        } catch (RemoteViews.ActionException | Resources.NotFoundException | SecurityException | InflateException | UnsupportedOperationException | ClassCastException | StringIndexOutOfBoundsException e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    /**
     * Hook called after every expand or collapse; empty here.
     */
    public void onExpansionChanged() {}

    public final void bind(StatusBarNotification sbn) {
        statusBarNotification = sbn;

        // Resets the shared tint to the value the light-background check in
        // setNotificationBackgroundColor looks for.
        backgroundColor = -123;

        if (notifMarginA == 0) {
            notifMarginA = AppHelper.pxFromDp(getContext(), 6);
        }

        Context context = getContext();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Must run before setHideSpacing, which casts the layout params to
        // LinearLayout.LayoutParams.
        layoutParams.topMargin = AppHelper.pxFromDp(context, QsPanelController.notifSpacing);
        setLayoutParams(layoutParams);

        cornerElevation = AppHelper.pxFromDp(context, 2);
        setElevation(cornerElevation);
        setHideSpacing(QsPanelController.hideSpacing);

        GestureDetector gestureDetector2 = new GestureDetector(context, new PanelGestureListener(this));
        gestureDetector = gestureDetector2;
        setOnTouchListener(touchListener);

        // Last, because rebuild() reads the notification stored above.
        rebuild();
    }

    /**
     * Applies the click listener to whichever layouts have a header that AppHelper can find.
     */
    private void setNotifHeaderClickListener(OnClickListener onClickListener) {
        if (collapsedView != null) {
            View findNotificationHeader = AppHelper.findNotificationHeader(context, collapsedView);
            if (findNotificationHeader != null) {
                findNotificationHeader.setOnClickListener(onClickListener);
            }
        }
        if (expandedView != null) {
            View findNotificationHeader = AppHelper.findNotificationHeader(context, expandedView);
            if (findNotificationHeader != null) {
                findNotificationHeader.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * Uses the app icon's palette when that mode is on, otherwise the center's configured color.
     */
    public void updateBackground() {
        NotificationCenter center = NotificationCenter.getInstance(context);

        if (NotificationCenter.useAppIconBackground) {
            applyAppIconBackground();
        } else {
            setNotificationBackgroundColor(center.backgroundColor);
        }
    }

    /**
     * Fraction of the card width a drag must pass to dismiss; with a 1000-px card, more than 650
     * px.
     */
    public final double clearThreshold = 0.65D;

    public boolean clearing = false;
    public boolean swiped = false;

    public final long longPressTimeout = ViewConfiguration.getLongPressTimeout();
    public long pressTime = 0;
    public float touchDownX = 0;
    public float touchDownY = 0;

    public final TouchHandler touchListener = new TouchHandler(2, this);
    public float swipeStartX = 0;
    public float swipeStartY = 0;
    public float swipeOffset = 0;

    /**
     * Does nothing without a content intent. On SDK 34 and above, the send carries an
     * ActivityOptions bundle configured for that level. After a successful send, it closes the
     * panel and broadcasts this key for removal; a CanceledException is printed and both
     * broadcasts are skipped.
     */
    public final void sendContentIntent() {
        PendingIntent contentIntent = statusBarNotification.getNotification().contentIntent;
        if (contentIntent == null) {
            return;
        }

        try {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 36) {
                contentIntent.send(ActivityOptionsApi.configureForApi36(ActivityOptions.makeBasic()).toBundle());
            } else if (sdkInt >= 34) {
                contentIntent.send(ActivityOptionsApi.configureForApi34(ActivityOptions.makeBasic()).toBundle());
            } else {
                contentIntent.send();
            }
            AppHelper.broadcastClosePanel(getContext());

            Context context = getContext();
            String key = getKey();
            Intent intent = new Intent("com.example.miui.REMOVE_NOTIFICATION_ORIGINAL");
            intent.putExtra("com.example.miui.EXTRA", key);
            AppHelper.sendBroadcastSafely(context, intent);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * A fling dismisses only a clearable notification whose velocity has the same sign as its
     * current offset. Example: offset +120 with velocity +800 slides to +width and removes the
     * card, while velocity -800 or 0 springs back to 0.
     */
    public final void animateSwipe(float xVelocity) {
        swiped = true;

        boolean clearable = statusBarNotification.isClearable();
        boolean sameDirection = xVelocity > 0.0f && getTranslationX() > 0.0f;
        boolean negativeSign = xVelocity < 0.0f && getTranslationX() < 0.0f;
        if (!clearable || (!sameDirection && !negativeSign)) {
            animate().translationX(0.0f).setInterpolator(new DecelerateInterpolator());
            return;
        }

        float translationX;
        if (xVelocity > 0.0f) {
            translationX = (float) (getWidth());
        } else {
            translationX = (float) (-getWidth());
        }
        animate().translationX(translationX).setInterpolator(new DecelerateInterpolator()).setListener(new NotificationRemovalListener(this, 0));
    }

    /**
     * On release without a fling, a clearable card dismisses once |translationX| is more than 0.65
     * of its width. Example: width 1000 and translationX -700 animate to -1000; -600 springs back.
     */
    public final void finishSwipe() {

        boolean clearable = statusBarNotification.isClearable();
        boolean exceedClearThreshold = Math.abs(getTranslationX()) > (float) getWidth() * clearThreshold;

        if (!clearable || !exceedClearThreshold) {
            animate().translationX(0.0f).setInterpolator(new DecelerateInterpolator());
        } else {
            float translationTo = getSwipeTranslateTo();

            animate().translationX(translationTo).setInterpolator(new DecelerateInterpolator()).setListener(new NotificationRemovalListener(this, 0));
        }
    }

    /**
     * A positive offset goes off the right edge, and anything else goes off the left.
     */
    private float getSwipeTranslateTo() {
        float translationX = getTranslationX();
        int width = getWidth();
        if (translationX > 0.0f) {
            return (float) width;
        } else {
            return (float) (-width);
        }
    }

    /**
     * Logs and broadcasts the key so this notification is removed instead of showing an empty
     * card.
     */
    public final void removeOnFail() {
        ErrorLogger.log(new Exception("Notification - removeOnFail"));
        Intent intent = new Intent("com.example.miui.REMOVE_NOTIFICATION_ON_FAIL");
        intent.putExtra("com.example.miui.EXTRA", statusBarNotification.getKey());
        AppHelper.sendBroadcastSafely(context, intent);
    }

    public String getKey() {
        return statusBarNotification.getKey();
    }

    public Notification getNotification() {
        return statusBarNotification.getNotification();
    }

    public int getNotificationHeight() {
        return notificationHeight;
    }

    public StatusBarNotification getStatusBarNotification() {
        return statusBarNotification;
    }

    /**
     * Sets every TextView's color to i. For keys containing one particular package, it tints the
     * ImageViews nested one level inside the parent of that package's first reminder button it
     * finds. It then makes the cleared containers transparent. Lookups use this.findViewById, so
     * they search the whole card rather than only viewGroup.
     */
    public final void tintChildren(ViewGroup viewGroup, int i) {

        ArrayList<View> allChildren = AppHelper.getAllChildViews(viewGroup);
        for (View child : allChildren) {
            if (child instanceof TextView) ((TextView) child).setTextColor(i);
        }

        List<ImageView> viewsToChange = new ArrayList<>();
        if (getKey().contains("com.microsoft.launcher")) {
            String[] ids = new String[] {
                    "notification_reminder_completed_button",
                    "notification_reminder_snooze_button"
            };
            Context context = viewGroup.getChildAt(0).getContext();
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            ViewGroup outerFrame = null;

            outerLoop:
            for (String id : ids) {
                try {
                    // Unqualified names resolve in the layout's own package; names that carry
                    // their own package and type, as in idsToClear, resolve there instead.
                    int viewId = resources.getIdentifier(id, "id", packageName);
                    if (viewId != 0) {
                        View view = this.findViewById(viewId);
                        if (view != null) {
                            outerFrame = (ViewGroup) view.getParent();
                            break outerLoop;
                        }
                    }
                } catch (Resources.NotFoundException e) {}
            }
            if (outerFrame != null) {
                // Only grandchildren are scanned: ImageViews inside each child ViewGroup of the
                // frame.
                for (int index = 0; index < outerFrame.getChildCount(); index++) {
                    View inner = outerFrame.getChildAt(index);
                    if (inner instanceof ViewGroup) {
                        ViewGroup view2 = (ViewGroup) inner;
                        for (int j = 0; j < view2.getChildCount(); j++) {
                            View view3 = view2.getChildAt(j);
                            if (view3 instanceof ImageView) viewsToChange.add((ImageView) view3);
                        }
                    }
                }
            }
        }

        for (ImageView imageView : viewsToChange) {
            AppHelper.tintImageView(imageView, i);
        }


        List<View> viewsToClear = new ArrayList<>();

        View firstChild = viewGroup.getChildAt(0);
        if (firstChild instanceof ViewGroup) {
            Context context = firstChild.getContext();
            Resources resources = context.getResources();
            String packageName = context.getPackageName();

            for (String id : idsToClear) {
                try {
                    int viewId = resources.getIdentifier(id, "id", packageName);
                    if (viewId != 0) {
                        View view = this.findViewById(viewId);
                        if (view != null) {
                            viewsToClear.add(view);
                        }
                    }
                } catch (Resources.NotFoundException e) {}
            }

            // For that same package, the layout's first child also loses its background if it is a
            // ViewGroup.
            if (getKey().contains("com.microsoft.launcher")) {
                View launcherChild = viewGroup.getChildAt(0);
                if (launcherChild != null) viewsToClear.add(launcherChild);
            }
        }

        for (View view : viewsToClear) {
            if (view instanceof ViewGroup) {
                view.setBackgroundColor(0);
            }
        }
    }

    /**
     * Without a notification the card turns white. If the icon cannot be loaded or converted, the
     * color is left unchanged.
     */
    public final void applyAppIconBackground() {
        if (statusBarNotification == null) {
            setNotificationBackgroundColor(Color.WHITE);
            return;
        }

        String packageName = statusBarNotification.getPackageName();
        Drawable drawable = null;

        try {
            drawable = this.getContext().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Bitmap iconBitmap = AppHelper.drawableToBitmap(drawable);
        if (iconBitmap == null) return;

        Palette.Builder bitmapHolder = new Palette.Builder(iconBitmap);
        PaletteCallback callback = new PaletteCallback(16, this);
        // Palette generation with a listener runs asynchronously, so the result reaches
        // PaletteCallback later.
        bitmapHolder.generate(callback);
    }

    public void setAutoExpand(boolean z) {
        if (z) {
            expand();
        } else {
            collapse();
        }
    }

    /**
     * Square corners when spacing is hidden, otherwise the radius from preferences.
     */
    public void setHideSpacing(boolean z) {
        ((LinearLayout.LayoutParams) getLayoutParams()).topMargin = QsPanelController.notifSpacing;
        if (z) {
            setRadius(0f);
        } else {
            setRadius((float) getCornerRadius());
        }
    }

    public void setMiuiNotifFix(boolean z) {
        String[] strArr = {"android:id/notification_header"};
        String str = strArr[0];
        View view = CompatUtils.findViewByIdName(this.expandedView, str);
        if (view != null) {
            // INVISIBLE keeps the header's space in the layout, so content below it does not
            // shift.
            view.setVisibility(z ? 4 : 0);
        }
        View view2 = CompatUtils.findViewByIdName(this.collapsedView, str);
        if (view2 != null) {
            view2.setVisibility(z ? 4 : 0);
        }
    }

    public void setNotificationBackgroundColor(int i) {
        setCardBackgroundColor(i);

        // Translucent colors get no elevation so no shadow is drawn under the card; opaque colors
        // restore cornerElevation.
        if (Color.alpha(i) != 255) {
            setCardElevation(0f);
        } else {
            setCardElevation((float) this.cornerElevation);
        }

        // On SDK 29 and above, the tint is computed before the light-color check below; on 28 and
        // below, it is computed only in the else branch.
        if (Build.VERSION.SDK_INT >= 29) {
            backgroundColor = AppHelper.contrastingTextColor(i);
        }

        if (expandedView != null) {
            // Makes the action containers transparent so the card color shows behind the buttons.
            String[] strArr = {"android:id/actions_container", "android:id/actions"};
            Context context3 = expandedView.getContext();
            Resources resources = context3.getResources();
            String packageName = context3.getPackageName();

            for (int i4 = 0; i4 < 2; i4++) {
                String str = strArr[i4];
                try {
                    int identifier = resources.getIdentifier(str, "id", packageName);
                    if (identifier != 0) {
                        View findViewById = this.findViewById(identifier);
                        if (findViewById != null) {
                            findViewById.setBackgroundColor(0);
                        }
                    }
                } catch (Resources.NotFoundException e) {}
            }

        }
        // A light color (HSV value of at least 0.9, for example white at 1.0) keeps the default
        // content colors and only turns the expand button black, and only while the tint still
        // holds the -123 value from bind() and app-icon mode is off.
        if (AppHelper.colorToHsv(i)[2] >= 0.9f && backgroundColor == -123 && !NotificationCenter.useAppIconBackground) {

            if (expandButton != null) {
                expandButton.setColor(Color.BLACK);
            }
        } else {
            if (Build.VERSION.SDK_INT <= 28)
            backgroundColor = AppHelper.contrastingTextColor(i);

            if (expandButton != null) {
                expandButton.setColor(backgroundColor);
            }
            if (collapsedView != null) tintChildren(
                    collapsedView,
                    backgroundColor
            );
            if (expandedView != null) tintChildren(expandedView, backgroundColor);
        }
    }

    /**
     * Ignored when rebuild() attached no reply view.
     */
    public void setReplyViewColor(int i) {
        if (replyState == null) {
            return;
        }
        replyState.replyView.setBackgroundColor(i);
    }
}
