/*
 * One observer type serves five screens. The constructor that matched fixes host, and onChanged
 * branches on the host's class. Each value is first reduced by ownership() and then applied the
 * way that screen needs. The colour-customising screen goes through DialogRemovalCallback, and the
 * custom-colours and notifications screens act only on true. The main screen shows or removes the
 * premium bubble. The tiles screen sets or clears a bit in flags it shares with its sibling
 * observer.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import java.util.List;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.CustomColoursActivity;
import com.evrelix.miui.activity.CustomiseColoursActivity;
import com.evrelix.miui.activity.CustomiseTilesActivity;
import com.evrelix.miui.activity.MainActivity;
import com.evrelix.miui.activity.NotificationsActivity;

/**
 * Watches one premium SKU ("premium" or "premium_discount", told apart by kind) for a screen and
 * unlocks the screen once the SKU is owned. A false or missing value leaves the locks in place.
 */
public final class PremiumObserver implements Observer<Object> {
    /**
     * Only the tiles-screen constructor passes flags; every other constructor leaves it null. Only
     * the CustomiseTilesActivity branch reads it.
     */
    public final Object host;
    public final StateFlags flags;
    public final int kind;

    public PremiumObserver(MainActivity activity, int kind) {
        this(activity, null, kind);
    }

    public PremiumObserver(CustomColoursActivity activity, int kind) {
        this(activity, null, kind);
    }

    public PremiumObserver(CustomiseColoursActivity activity, int kind) {
        this(activity, null, kind);
    }

    public PremiumObserver(NotificationsActivity activity, int kind) {
        this(activity, null, kind);
    }

    public PremiumObserver(CustomiseTilesActivity activity, StateFlags flags, int kind) {
        this((Object) activity, flags, kind);
    }

    private PremiumObserver(Object host, StateFlags flags, int kind) {
        this.host = host;
        this.flags = flags;
        this.kind = kind;
    }

    /**
     * A SKU flow gives a boolean; the repository's own state flow gives its SkuState list, null
     * until Play has answered.
     */
    private static Boolean ownership(Object value) {
        // A list counts as owned when any SkuState reports the purchased-and-acknowledged code, so
        // a purchase that is not yet acknowledged does not count. An empty list gives false. A
        // null value fails the instanceof test, passes through the cast below and stays null,
        // meaning no answer yet.
        if (value instanceof List) {
            for (Object state : (List<?>) value) {
                if (((BillingRepository.SkuState) state).getState() == ProductState.PURCHASED_AND_ACKNOWLEDGED.getCode()) {
                    return true;
                }
            }
            return false;
        }
        return (Boolean) value;
    }

    @Override
    public void onChanged(Object value) {
        Boolean ownership = ownership(value);
        // Here an unknown (null) answer is treated as not owned; only the main-screen branch looks
        // at null separately.
        boolean owned = Boolean.TRUE.equals(ownership);
        if (host instanceof CustomiseColoursActivity) {
            // The colour screen's own observer unlocks it and removes its dialog.
            new DialogRemovalCallback((CustomiseColoursActivity) host, kind).onChanged(owned);
        } else if (host instanceof CustomColoursActivity) {
            // A false value does nothing in this branch and the next, so this observer never puts
            // a lock back on.
            if (owned) ((CustomColoursActivity) host).resetColourOverlays();
        } else if (host instanceof NotificationsActivity) {
            if (owned) ((NotificationsActivity) host).unlockTilesAndRemoveDialog();
        } else if (host instanceof MainActivity) {
            // Once Play has answered, unpaid users get the premium bubble; owners never see it.
            if (ownership != null) showPremiumBubble((MainActivity) host, !owned
                    && !SdkLevelChecker.getPurchaseManager(((MainActivity) host).getApplication()).hasPremium());
        } else if (host instanceof CustomiseTilesActivity) {
            // The two observers share the flags: bit 1 is "premium", bit 2 "premium_discount".
            int bit = 2 << kind;
            // Kind 0 uses mask 2 and kind 1 uses mask 4. For example, with flags at 6 and kind 1
            // turning false, 6 & ~4 leaves 2.
            flags.flags = owned ? flags.flags | bit : flags.flags & ~bit;
        }
    }

    /** Adds the main screen's premium bubble (which opens PurchasePro) or takes it away. */
    private static void showPremiumBubble(MainActivity activity, boolean show) {
        // The bubble is found by its id, so at most one is ever added: showing it while it exists
        // returns early, and hiding it removes it only if it is present.
        View bubble = activity.findViewById(R.id.premium_bubble);
        if (!show) {
            if (bubble != null) ((ViewGroup) bubble.getParent()).removeView(bubble);
            return;
        }
        if (bubble != null) return;
        ViewGroup root = activity.findViewById(R.id.root_coord);
        // The root is passed as parent only for the layout params; addView then attaches the view.
        // The StateValue given to the click listener pairs the activity with this inflated view.
        View layout = LayoutInflater.from(activity).inflate(R.layout.premium_bubble, root, false);
        root.addView(layout);
        layout.setOnClickListener(new BubbleCloseClickListener(new StateValue(activity, layout)));
    }
}
