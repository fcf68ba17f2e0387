/*
 * Shows one status-bar notification as a swipeable card by inflating the notification's own
 * RemoteViews, or views rebuilt from the notification on API 24 and above. setNotification stores
 * the StatusBarNotification, sets the layout params, elevation, corner radius and touch handling,
 * and then calls bindNotification, which every later step depends on. bindNotification picks the
 * expanded or collapsed layout, adds an expand button when both exist, measures the height,
 * colours the card and, when an action accepts free-form text, adds an inline reply view to the
 * expanded layout. Static helpers settle or fling swipes and launch the content intent, and a
 * failure to build any view is reported by broadcast. The static tintColor, padding and margin
 * values are shared by every card.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.app.ActivityOptions;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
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
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.evrelix.miui.Notifications.Views.SmartReplyView;
import com.evrelix.miui.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationCardView extends CardView implements Serializable {
    /**
     * Computed once from 6dp by the first setNotification call and then shared by all cards.
     */
    public static int smallPadding;
    /**
     * Zero means not yet read; the first constructor call loads it from resources and later cards
     * reuse that value.
     */
    public static int expandButtonRightMargin;

    /**
     * Shared by every card: setNotification resets it to -123, and setNotificationBackgroundColor
     * compares it against that value before deciding how to tint.
     */
    public static int tintColor;
    /**
     * Elevation in pixels, set by setNotification and restored by setNotificationBackgroundColor
     * whenever the background is fully opaque.
     */
    public int elevation;

    public final Context context;
    public StatusBarNotification statusBarNotification = null;

    /**
     * Starts from the registry's auto-expand setting when the card is created; bindNotification
     * shows the big layout when true, and expand and collapse keep it in step with the layout on
     * screen.
     */
    public boolean expanded = NotificationRegistry.autoExpandNotifs;
    /**
     * Height of the layout added by bindNotification, measured at the card width or, before
     * layout, at the screen width.
     */
    public int notificationHeight = 0;

    public boolean pendingSwipe = false;

    /**
     * Inflated expanded layout; null when the notification has none or inflating it failed.
     */
    public ViewGroup bigContentView;
    /**
     * Inflated collapsed layout; null under the same conditions as bigContentView.
     */
    public ViewGroup contentView;

    public boolean isAttached = false;

    //Gesture detector for tap
    public GestureDetector gestureDetector;

    public ExpandButton expandButton;
    /**
     * Holds the inline reply widgets and target; bindNotification leaves it null unless it finds a
     * free-form reply action and that action's button view.
     */
    public SearchViewHolder replyState;

    public final long longPressTimeout = ViewConfiguration.getLongPressTimeout();
    public long lastTouchTime = 0;

    public float downX = 0, downY = 0;
    public final TouchHandler touchListener = new TouchHandler(2, this);

    //Swipe dismiss values
    public float swipeStartX = 0, swipeStartY = 0;
    public float swipeLastX = 0;
    public boolean swipeHandled = false;
    public boolean isSwiping = false;

    public NotificationCardView(Context context) {
        super(context, null, R.attr.cardViewStyle);
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);

        //Only read this from XML if we need to
        if (expandButtonRightMargin == 0) {
            expandButtonRightMargin = (int) context.getResources().getDimension(R.dimen.notif_expand_btn_right_margin);
        }

        //Add smooth animation when the layout changes
        LayoutTransition layoutTransition = new LayoutTransition();
        // Newly added children appear at once, while removals and size changes still animate over
        // 300 ms, so swapping the collapsed and expanded layouts resizes smoothly.
        layoutTransition.disableTransitionType(LayoutTransition.APPEARING);
        layoutTransition.setDuration(300);
        layoutTransition.addTransitionListener(new LayoutTransitionListener(context));
        setLayoutTransition(layoutTransition);
    }

    public void onExpandChanged() { /* Placeholder listener for whenever we expand/collapse this notification */ }

    /**
     * Sends the notification's content intent and, only if sending succeeds, broadcasts a local
     * update and then a request to remove the source notification by key. Does nothing when there
     * is no content intent. On API 34 and above the intent carries an ActivityOptions bundle
     * prepared by a helper chosen by API level; older versions send it without options. A
     * CanceledException is printed and both broadcasts are skipped.
     */
    public static void launchContentIntent(NotificationCardView v) {
        PendingIntent pendingIntent = v.statusBarNotification.getNotification().contentIntent;
        if (pendingIntent != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BAKLAVA) {
                    ActivityOptions opts = ActivityOptions.makeBasic();
                    Bundle bundle = ActivityOptionsHelper.prepareForApi36(opts).toBundle();
                    pendingIntent.send(bundle);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    ActivityOptions opts = ActivityOptions.makeBasic();
                    Bundle bundle = ActivityOptionsHelper.prepareForApi34(opts).toBundle();
                    pendingIntent.send(bundle);
                } else {
                    pendingIntent.send();
                }
                AppUtils.dispatchLocalBroadcast(v.getContext());

                //Tell the original notification to be dismissed
                Context ctx = v.getContext();
                String key = v.getKey();
                Intent intent = new Intent("com.evrelix.miui.REMOVE_NOTIFICATION_ORIGINAL");
                intent.putExtra("com.evrelix.miui.EXTRA", key);
                AppUtils.sendBroadcastSafely(ctx, intent);
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles a fling: the card leaves the screen only if the notification is clearable and the
     * fling points the same way the card is already offset; otherwise it slides back to 0.
     * Example: translationX 40 with velocityX -500 has opposite signs, so the card returns to its
     * place. isSwiping is set here and is not cleared in this method.
     */
    public static void animateSwipeDismiss(final NotificationCardView v, float velocityX) {
        // Determine target offscreen X
        v.isSwiping = true;

        boolean canOpenNotification = v.statusBarNotification.isClearable();
        if (canOpenNotification &&
                (velocityX > 0 && v.getTranslationX() > 0 || velocityX < 0 && v.getTranslationX() < 0)) {

            // The full width in the fling direction moves the card entirely off screen;
            // AnimatorEndListener is attached to run when that animation ends.
            float targetX = velocityX > 0 ? v.getWidth() : -v.getWidth();
            v.animate()
                    .translationX(targetX)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new AnimatorEndListener(v, 0));
        } else {
            v.animate()
                    .translationX(0)
                    .setInterpolator(new DecelerateInterpolator());
        }
    }

    public final double clearThreshold = 0.65;

    /**
     * Handles a drag released without a fling. With a 1000 px wide card the offset must exceed 650
     * px either way: at -700 a clearable card animates to -1000, while at 600 it springs back to
     * 0.
     */
    public static void settleSwipe(final NotificationCardView v) {
        boolean canOpenNotification = v.statusBarNotification.isClearable();
        boolean isPastThreshold = Math.abs(v.getTranslationX()) > v.getWidth() * v.clearThreshold;

        if (canOpenNotification && isPastThreshold) {
            float targetX = v.getSwipeTranslateTo();
            v.animate()
                    .translationX(targetX)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new AnimatorEndListener(v, 0));
        } else {
            v.animate()
                    .translationX(0)
                    .setInterpolator(new DecelerateInterpolator());
        }
    }

    /**
     * Reads the panel corner radius preference in dp, falling back to the integer resource
     * default, and converts it to whole pixels.
     */
    private int getCornerRadius() {
        return AppUtils.dpToPxRounded(getContext(),
                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .getInt(context.getString(R.string.key_panel_corner_radius),
                                context.getResources().getInteger(R.integer.default_panel_corner_radius)));
    }

    /**
     * Picks the off-screen end on the side the card already leans to; an offset of exactly 0 goes
     * left.
     */
    private float getSwipeTranslateTo() {
        float currX = getTranslationX();
        int measuredW = getWidth();
        return currX > 0 ? measuredW : -measuredW;
    }

    /**
     * Gives the headers of both layouts the same listener so that tapping a header behaves like
     * the expand button; either layout may be absent.
     */
    private void setNotifHeaderClickListener(View.OnClickListener listener) {
        if (contentView != null) {
            View headerView = AppUtils.findNotificationHeader(context, contentView);
            if (headerView != null) headerView.setOnClickListener(listener);
        }

        if (bigContentView != null) {
            View headerView = AppUtils.findNotificationHeader(context, bigContentView);
            if (headerView != null) headerView.setOnClickListener(listener);
        }
    }

    /**
     * Rebuilds all children from statusBarNotification, which must already be set.
     */
    public void bindNotification() {
        // Clearing the children and both fields first means a rebind never keeps views from an
        // earlier notification.
        removeAllViews();
        bigContentView = null;
        contentView = null;

        Notification notification = statusBarNotification.getNotification();

        RemoteViews expandedView = null;
        if (notification.bigContentView != null) {
            expandedView = notification.bigContentView;

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                expandedView = LocaleHelper.bigContentViewFrom(LocaleHelper.builderFor(context, notification));
            } catch (Resources.NotFoundException | SecurityException | NullPointerException e) {
                ErrorLogger.log(e);
            }
        }

        RemoteViews collapsedView = null;
        if (notification.contentView != null) {
            collapsedView = notification.contentView;

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                collapsedView = LocaleHelper.contentViewFrom(LocaleHelper.builderFor(context, notification));
            } catch (Resources.NotFoundException | SecurityException | IllegalArgumentException e) {
                ErrorLogger.log(e);
            }
        }

        // With neither view available nothing can be shown, so a removal broadcast is sent and the
        // card stays empty.
        if (expandedView == null && collapsedView == null) {
            //Failed to create both views, so remove the notification and stop
            removeNotificationOnFail();

            return;

        } else {
            // applyRemoteViews returns null on failure, so either field can still end up null
            // here.
            if (expandedView != null) {
                bigContentView = applyRemoteViews(expandedView);
            }

            if (collapsedView != null) {
                contentView = applyRemoteViews(collapsedView);
            }
        }

        View viewToAdd = null;
        // Only when both layouts exist is there something to toggle, so only then is a button
        // created; any earlier button is detached first so a rebind never stacks two.
        if (bigContentView != null && contentView != null) {
            if (expandButton != null) {
                expandButton.setOnClickListener(null);
                removeView(expandButton);
            }

            ExpandButton button = new ExpandButton(context);
            Context buttonContext = button.context = button.getContext();
            // The size is static and read from resources once for all buttons.
            if (ExpandButton.buttonSize == 0.0F) {
                ExpandButton.buttonSize = buttonContext.getResources().getDimension(R.dimen.notif_expand_btn_size);
            }
            int padding = AppUtils.dpToPxRounded(button.context, 12);
            button.setPadding(padding, padding, padding, padding);
            expandButton = button;
            addView(button);

            expandButton.setTranslationZ(20);
            expandButton.setElevation(20);
            // Down arrow while expanded and up arrow while collapsed; expand and collapse switch
            // it the same way.
            if (expanded) {
                expandButton.setImageDrawable(expandButton.context.getDrawable(R.drawable.ic_arrow_down));
            } else {
                expandButton.setImageDrawable(expandButton.context.getDrawable(R.drawable.ic_arrow_up));
            }

            // addView gave the button this card's own LayoutParams type, which is cast here to set
            // the gravity, the size and the right margin.
            LayoutParams params = (LayoutParams) expandButton.getLayoutParams();

            params.gravity = Gravity.TOP | Gravity.RIGHT;
            params.width = expandButton.getSize();
            params.height = expandButton.getSize();

            params.rightMargin = expandButtonRightMargin;
            expandButton.setLayoutParams(params);

            ExpandClickListener listener = new ExpandClickListener(this);
            expandButton.setOnClickListener(listener);
            setNotifHeaderClickListener(listener);

            // The visible layout follows the expanded flag; the other stays detached until expand
            // or collapse swaps them.
            if (expanded) {
                viewToAdd = bigContentView;
            } else {
                viewToAdd = contentView;
            }
        } else if (bigContentView != null) {
            viewToAdd = bigContentView;

        } else {
            viewToAdd = contentView;
        }

        // Null only when both inflations failed, in which case the card is reported for removal.
        if (viewToAdd == null) {
            //Failed to find a view to use, so remove this notification
            removeNotificationOnFail();

            return;
        } else {
            // For BigTextStyle notifications with non-empty text, the big text view is capped at 8
            // lines and then fixed to the height it measures at the card width, or at the screen
            // width before the card has been laid out.
            if (bigContentView != null) {
                CharSequence bigText = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
                String bigTextString = bigText != null ? bigText.toString() : null;
                if (bigTextString != null && !bigTextString.isEmpty() &&
                        NotificationRegistry.getTemplate(statusBarNotification).equals("android.app.Notification$BigTextStyle")) {
                    View viewElement = ViewFinder.findByIdName(bigContentView, "android:id/big_text");
                    if (viewElement instanceof TextView) {
                        TextView textView = (TextView) viewElement;
                        textView.setMaxLines(8);
                        int width = getWidth() > 0 ? getWidth() : context.getResources().getDisplayMetrics().widthPixels;
                        bigContentView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        textView.setHeight(textView.getMeasuredHeight());
                    }
                }
            }

            // Forcing wrap_content makes the measurement below reflect the content rather than a
            // fixed height from the notification layout.
            viewToAdd.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            addView(viewToAdd);
            viewToAdd.measure(View.MeasureSpec.makeMeasureSpec(getWidth() > 0 ? getWidth() : context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Measured with unlimited height at an exact width, so this is the natural content
            // height that getNotificationHeight reports.
            notificationHeight = viewToAdd.getMeasuredHeight();
            updateBackgroundColor();
        }

        // replyState collects what the reply listeners share: the key, both layouts, the chosen
        // remote input and its intent.
        String key = getKey();
        replyState = new SearchViewHolder();
        replyState.context = context;
        replyState.key = key;
        replyState.bigContentView = bigContentView;
        replyState.contentView = contentView;
        int replyActionIndex = 0;
        boolean supportsReply = false;

        Notification.Action[] allActions = getNotification().actions;
        if (allActions != null) {
            // Every action is scanned: a later action with a free-form input replaces the index,
            // input and intent taken from an earlier one, and remoteInputs keeps the inputs of the
            // last action that had any. Example: actions [Mark read, Reply] where only Reply
            // accepts free text give replyActionIndex 1.
            for (int i = 0, allActionsLength = allActions.length; i < allActionsLength; i++) {
                Notification.Action ni = allActions[i];
                if (ni.getRemoteInputs() != null) {
                    replyState.remoteInputs = ni.getRemoteInputs();
                    for (RemoteInput ri : replyState.remoteInputs) {
                        boolean hasChoices = ri.getChoices() != null && ri.getChoices().length > 0;
                        if (ri.getAllowFreeFormInput()) {
                            supportsReply = true;
                            replyActionIndex = i;
                        }
                        if (ri.getAllowFreeFormInput()) {
                            replyState.freeFormInput = ri;
                            replyState.replyIntent = ni.actionIntent;
                        }
                        // Stops at the first input that offers choices or once a free-form input
                        // has been seen, so after that each later action checks only its first
                        // input.
                        if (supportsReply || hasChoices) break;
                    }
                }
            }
        }

        if (supportsReply) {
            int smartReplyHeight = 0;

            Context context = replyState.context;

            // The reply icon is looked up in the collapsed layout and the action buttons in the
            // expanded one.
            View replyView = ViewFinder.findByIdName(replyState.contentView, "android:id/reply_icon_action");
            View actionsContainer = ViewFinder.findByIdName(replyState.bigContentView, "android:id/actions");
            ViewGroup spActions = null;
            View replyActionView = null;

            if (actionsContainer instanceof ViewGroup) {
                spActions = (ViewGroup) actionsContainer;
                replyState.actionsView = spActions;
                // The button is taken at the same position as the action in the notification's
                // action array.
                replyActionView = spActions.getChildAt(replyActionIndex);
            }

            if (replyActionView != null) {
                // The actions row reports 0 before it has been measured, so the dimension resource
                // is used as the fallback height.
                smartReplyHeight = replyState.actionsView.getMeasuredHeight();
                int defaultHeight = (int) context.getResources().getDimension(R.dimen.smart_reply_default_height);
                if (smartReplyHeight == 0) smartReplyHeight = defaultHeight;

                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated without a parent, then given FrameLayout params that anchor it to the
                // bottom of the expanded layout at the actions row height.
                SmartReplyView smartReplyView = (SmartReplyView) inflater.inflate(R.layout.notification_smart_reply, null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        smartReplyHeight
                );
                params.gravity = Gravity.BOTTOM;

                smartReplyView.setLayoutParams(params);
                smartReplyView.setTranslationZ(10);
                // Starts hidden and raised to Z 10 above the rest of the layout.
                smartReplyView.setVisibility(View.INVISIBLE);
                smartReplyView.setFocusable(true);

                SharedPreferences prefs = Prefs.getPreferences(context, Context.MODE_PRIVATE);
                int replyBackgroundColor = prefs.getInt(context
                        .getString(R.string.key_reply_view_color), context
                        .getColor(R.color.default_reply_view_color));
                smartReplyView.setBackgroundColor(replyBackgroundColor);

                int textColor = context.getColor(R.color.smart_reply_text_color);
                int disabledTextColor = context.getColor(R.color.smart_reply_text_color_disabled);

                replyState.editText = smartReplyView.findViewById(R.id.editText);
                replyState.progressBar = smartReplyView.findViewById(R.id.progressBar);
                replyState.sendButton = smartReplyView.findViewById(R.id.send_btn);
                replyState.sendHolder = smartReplyView.findViewById(R.id.send_holder);
                // Sending starts disabled, with the send button dimmed to 0.46 alpha.
                replyState.sendHolder.setEnabled(false);
                replyState.sendButton.setAlpha(0.46f);
                replyState.smartReplyView = smartReplyView;

                replyState.bigContentView.addView(smartReplyView);

                // The keyboard's action key sends through ReplyEditorActionListener, and the
                // fullscreen landscape editor is turned off.
                replyState.editText.setImeOptions(EditorInfo.IME_ACTION_SEND | EditorInfo.IME_FLAG_NO_FULLSCREEN);
                replyState.editText.setOnFocusChangeListener(new ReplyFocusListener(replyState, replyActionView));
                replyState.editText.setOnEditorActionListener(new ReplyEditorActionListener(replyState));

                SearchTextWatcher textWatcher = new SearchTextWatcher(1, replyState);
                replyState.editText.addTextChangedListener(textWatcher);

                replyActionView.setOnClickListener(new ReplyOpenClickListener(replyState));

                if (replyView != null) {
                    replyView.setOnClickListener(new ReplyIconClickListener(replyState, this));
                }

                replyState.sendHolder.setOnClickListener(new ReplySendClickListener(replyState));
                replyState.sendHolder.setEnabled(false);
                // Returning keeps replyState; every other path falls through and clears it.
                return;
            }
        }

        //Turn off reply
        replyState = null;
    }

    /**
     * Swaps to the collapsed layout; does nothing when already collapsed or when either layout is
     * missing, and with both present bindNotification has created expandButton.
     */
    public final void collapse() {
        if (!expanded) return;
        if (contentView == null || bigContentView == null) {
            return;
        }

        // Removed only if it is actually this card's child, so a detached view is not removed
        // again.
        if (bigContentView.getParent() == this) {
            removeView(bigContentView);
        }

        addView(contentView);

        expandButton.setImageDrawable(expandButton.context.getDrawable(R.drawable.ic_arrow_up));
        expanded = false;

        onExpandChanged();
    }

    /**
     * Mirror of collapse that swaps in the expanded layout and shows the down arrow.
     */
    public final void expand() {
        if (expanded) return;
        if (contentView == null || bigContentView == null) {
            return;
        }

        if (contentView.getParent() == this) {
            removeView(contentView);
        }

        addView(bigContentView);

        expandButton.setImageDrawable(expandButton.context.getDrawable(R.drawable.ic_arrow_down));
        expanded = true;

        onExpandChanged();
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
     * Inflates with this card as the parent for layout params without attaching the result; any
     * listed failure, including a root that is not a ViewGroup, is logged and yields null.
     */
    public final ViewGroup applyRemoteViews(RemoteViews remoteViews) {
        try {
            return (ViewGroup) remoteViews.apply(context, this);
        } catch (RemoteViews.ActionException
                | Resources.NotFoundException
                | SecurityException
                | InflateException
                | UnsupportedOperationException | ClassCastException | StringIndexOutOfBoundsException e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    /**
     * Entry point for a new notification. It must run before setHideSpacing, which casts the
     * layout params set here, and it ends by binding the views.
     */
    public final void setNotification(StatusBarNotification sbN) {
        statusBarNotification = sbN;
        // Reset on every call because the field is static and shared by all cards.
        tintColor = -123;

        if (smallPadding == 0) {
            smallPadding = AppUtils.dpToPxRounded(getContext(), 6);
        }

        Context context = getContext();
        LinearLayout.LayoutParams notifParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Top margin from the panel spacing in dp, converted to pixels.
        notifParams.topMargin = AppUtils.dpToPxRounded(context, QuickSettingsPanel2.notifSpacing);

        setLayoutParams(notifParams);
        // Also stored in elevation so that the shadow can be restored after a translucent
        // background removes it.
        setElevation(elevation = AppUtils.dpToPxRounded(context, 2));

        setHideSpacing(QuickSettingsPanel2.hideNotifSpacing);

        //Setup tap gesture detector
        gestureDetector = new GestureDetector(
                context,
                new SwipeGestureListener(this)
        );

        setOnTouchListener(touchListener);
        // Runs last because it reads statusBarNotification and relies on the layout params set
        // above.
        bindNotification();
    }

    /**
     * Recolours every TextView under the group, tints the reminder action icons for one launcher
     * package, and makes the actions and main column backgrounds transparent so that the card
     * colour shows through.
     */
    public final void applyColorToGroup(ViewGroup viewGroup,
                                        int textColor) {
        // Change text
        ArrayList<View> childViews = AppUtils.flattenChildViews(viewGroup);
        for (final View v : childViews) {
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(textColor);
            }
        }

        // MICROSOFT LAUNCHER
        //  Completed and snooze buttons of the reminder
        List<ImageView> imageViews = new ArrayList<>();
        // For keys containing this launcher package, the reminder buttons are looked up by
        // resource name in the package of the first child's context.
        if (getKey().contains("com.microsoft.launcher")) {
            ViewGroup lastActionHolder = null;

            final String[] SNOOZE_ID_NAMES = {
                    "notification_reminder_completed_button",
                    "notification_reminder_snooze_button"
            };

            final Context launcherContext = viewGroup.getChildAt(0).getContext();
            final Resources res = launcherContext.getResources();
            final String pack = launcherContext.getPackageName();
            for (int i = 0; i < SNOOZE_ID_NAMES.length; i++) {
                try {
                    int resourceId = res.getIdentifier(SNOOZE_ID_NAMES[i], "id", pack);
                    if (resourceId == 0) continue;
                    // findViewById searches the whole card, not only viewGroup, and the first name
                    // found supplies the holder.
                    View v = findViewById(resourceId);
                    if (v != null) {
                        lastActionHolder = (ViewGroup) v.getParent();
                        break;
                    }
                } catch (Resources.NotFoundException ignored) { }
            }

            if (lastActionHolder != null) {
                // Icons are collected from the holder's grandchildren, one level below each child
                // group.
                for (int i = 0; i < lastActionHolder.getChildCount(); i++) {
                    View v = lastActionHolder.getChildAt(i);
                    if (v instanceof ViewGroup) {
                        ViewGroup child = (ViewGroup) v;
                        for (int j = 0; j < child.getChildCount(); j++) {
                            View img = child.getChildAt(j);
                            if (img instanceof ImageView) {
                                imageViews.add((ImageView) img);
                            }
                        }
                    }
                }
            }
        }

        for (ImageView imageView : imageViews) {
            AppUtils.tintImageView(imageView, textColor);
        }

        // Change background
        List<View> childBgViews = new ArrayList<>();
        View child0 = viewGroup.getChildAt(0);
        if (child0 instanceof ViewGroup) {
            Context c = child0.getContext();
            final Resources res = c.getResources();
            final String pack = c.getPackageName();
            // Names with the android: prefix are fully qualified, so getIdentifier resolves them
            // in the framework package rather than in pack.
            for (int i = 0; i < idNames.length; i++) {
                try {
                    int resourceId = res.getIdentifier(idNames[i], "id", pack);
                    if (resourceId == 0) continue;
                    View v = findViewById(resourceId);
                    if (v != null) {
                        childBgViews.add(v);
                    }
                } catch (Resources.NotFoundException ignored) { }
            }

            if (getKey().contains("com.microsoft.launcher")) {
                View actionsContainerPlusActionsView = viewGroup.getChildAt(0);
                if (actionsContainerPlusActionsView != null) {
                    childBgViews.add(actionsContainerPlusActionsView);
                }
            }
        }

        // Only view groups are cleared; a matched view that is not a group keeps its background.
        for (View v : childBgViews) {
            if (v instanceof ViewGroup) {
                v.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Framework view names whose backgrounds applyColorToGroup clears.
     */
    public static final String[] idNames = {
            "android:id/actions",
            "android:id/notification_main_column"
    };

    public static int counter = 0;

    /**
     * With dynamic colours on, the colour comes asynchronously from the app icon palette;
     * otherwise the registry's single colour is applied at once.
     */
    public void updateBackgroundColor() {
        NotificationRegistry registry = NotificationRegistry.getInstance(context);
        if (NotificationRegistry.dynamicColours) {
            updateAppIconBackground();
        } else {
            setNotificationBackgroundColor(registry.colour);
        }
    }

    /**
     * Logs the failure and broadcasts this notification's key; bindNotification returns right
     * after calling it.
     */
    public final void removeNotificationOnFail() {

        //Remove the whole notification cell
        ErrorLogger.log(new Exception("Notification - removeOnFail"));
        Intent cancelIntent = new Intent("com.evrelix.miui.REMOVE_NOTIFICATION_ON_FAIL");
        cancelIntent.putExtra("com.evrelix.miui.EXTRA", statusBarNotification.getKey());
        AppUtils.sendBroadcastSafely(context, cancelIntent);
    }

    /**
     * Without a notification the card falls back to white. Otherwise the posting app's icon
     * becomes a bitmap and a palette is computed on the shared thread pool, so the colour is
     * applied later through PaletteCallback and not before this method returns.
     */
    public final void updateAppIconBackground() {
        if (statusBarNotification == null) {
            setNotificationBackgroundColor(Color.WHITE);
            return;
        }

        String packageName = statusBarNotification.getPackageName();

        Drawable appIcon = null;
        try {
            PackageManager packageManager = getContext().getPackageManager();

            appIcon = packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Bitmap image = AppUtils.drawableToBitmap(appIcon);
        // If no bitmap results, the method returns and the current background stays.
        if (image == null) return;

        PaletteGenerator p = new PaletteGenerator(image);
        PaletteCallback callback = new PaletteCallback(16, this);
        new PaletteTask(p, callback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Bitmap[]{p.bitmap});
    }

    /**
     * Both targets ignore a card that is already in the requested state or lacks either layout.
     */
    public void setAutoExpand(boolean autoExpand) {
        if (autoExpand) {
            expand();
        } else {
            collapse();
        }
    }

    /**
     * The cast needs the LinearLayout params set by setNotification. Hidden spacing gives square
     * corners; otherwise the corner radius preference applies.
     */
    public void setHideSpacing(boolean hideSpacing) {
        LinearLayout.LayoutParams notifParams = (LinearLayout.LayoutParams) getLayoutParams();
        notifParams.topMargin = QuickSettingsPanel2.notifSpacing;
        if (hideSpacing) {
            setRadius(0);
        } else {
            setRadius(getCornerRadius());
        }
    }

    /**
     * Hides or shows the framework header in both layouts; INVISIBLE keeps the header's space, so
     * the layout height does not change.
     */
    public void setMiuiNotifFix(boolean hideMiuiNotifHeader) {
        String headerResName = "android:id/notification_header";

        View headerView = null;
        if (hideMiuiNotifHeader) {
            if ((headerView = ViewFinder.findByIdName(bigContentView, headerResName)) != null) {
                headerView.setVisibility(INVISIBLE);
            }

            if ((headerView = ViewFinder.findByIdName(contentView, headerResName)) != null) {
                headerView.setVisibility(INVISIBLE);
            }
        } else {
            if ((headerView = ViewFinder.findByIdName(bigContentView, headerResName)) != null) {
                headerView.setVisibility(VISIBLE);
            }

            if ((headerView = ViewFinder.findByIdName(contentView, headerResName)) != null) {
                headerView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Applies the card colour, chooses the elevation, and recolours the expand button and the text
     * so that they contrast with the card.
     */
    public void setNotificationBackgroundColor(int backgroundColor) {
        setCardBackgroundColor(backgroundColor);
        // Any alpha below 255, such as 0x80, drops the elevation to 0; a fully opaque colour
        // restores the stored elevation.
        if (Color.alpha(backgroundColor) != 255) {
            setCardElevation(0);
        } else {
            setCardElevation(elevation);
        }

        // From API 29 tintColor is replaced here, before the lightness check compares it with
        // -123.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            tintColor = DrawableUtils.contrastColorFor(backgroundColor);
        }

        if (bigContentView != null) {
            // This local array shadows the static idNames and also targets the actions container.
            String[] idNames = {
                    "android:id/actions_container",
                    "android:id/actions"
            };
            Context c = bigContentView.getContext();
            final Resources res = c.getResources();
            final String pack = c.getPackageName();
            for (int i = 0; i < idNames.length; i++) {
                try {
                    int resourceId = res.getIdentifier(idNames[i], "id", pack);
                    if (resourceId == 0) continue;
                    View v = findViewById(resourceId);
                    if (v != null) {
                        v.setBackgroundColor(Color.TRANSPARENT);
                    }
                } catch (Resources.NotFoundException ignored) { }
            }
        }

        float[] hsl = DrawableUtils.colorToHsl(backgroundColor);
        // The third HSL component is the lightness; white at 1.0, or any colour at 0.9 or above,
        // counts as very light.
        final boolean veryLightColoredBackground = hsl[2] >= 0.9f;

        //If the notification background is white or very light, use black instead
        if (veryLightColoredBackground && tintColor == -123 && !NotificationRegistry.dynamicColours) {
            if (expandButton != null) {
                expandButton.setColor(Color.BLACK);
            }

        } else {
            // Up to API 28 the contrast tint is computed only here, after the lightness check.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                tintColor = DrawableUtils.contrastColorFor(backgroundColor);
            }

            if (expandButton != null) {
                expandButton.setColor(tintColor);
            }

            if (contentView != null) {
                applyColorToGroup(contentView, tintColor);
            }

            if (bigContentView != null) {
                applyColorToGroup(bigContentView, tintColor);
            }
        }
    }

    /**
     * Does nothing when bindNotification found no inline reply.
     */
    public void setReplyViewColor(int color) {
        if (replyState == null) return;

        replyState.smartReplyView.setBackgroundColor(color);
    }

}
