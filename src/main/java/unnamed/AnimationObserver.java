/*
 * Serves three screens through one class, with each constructor setting only the fields its screen
 * uses. These are guide targets for the tour, params for the rate dialog, and progress and list
 * views for a loading list. run requires the third constructor, since only that one sets progress
 * and list.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

/**
 * Watches a screen's step, by constructor: the main screen's guided tour (each guide seen is not
 * shown again), the rate dialog (its texts and buttons in {@link #params}), or the load of a list
 * (the progress bar makes way for the list).
 */
public final class AnimationObserver implements GuideSequence.Listener, Runnable {
    public final Activity activity;
    public GuideTarget switchGuide;
    public GuideTarget handleGuide;
    /**
     * Filled in by the caller before create, which copies its title and the texts and listeners of
     * the two buttons.
     */
    public final StateValue params = new StateValue();
    public View progress;
    public View list;

    public AnimationObserver(Activity activity, GuideTarget switchGuide, GuideTarget handleGuide) {
        this.activity = activity;
        this.switchGuide = switchGuide;
        this.handleGuide = handleGuide;
    }

    /** The rate dialog; root, the screen's layout, is not needed by it. */
    public AnimationObserver(Activity activity, ViewGroup root) {
        this.activity = activity;
    }

    public AnimationObserver(Activity activity, View progress, View list) {
        this.activity = activity;
        this.progress = progress;
        this.list = list;
    }

    /** A holder of the activity only (the customise tiles screen, kind 20). */
    public AnimationObserver(Activity activity, int kind) {
        this.activity = activity;
    }

    /**
     * Writes false under the matching guide's key, which marks that guide as seen. A null target,
     * or one that is neither guide, writes nothing.
     */
    private void markSeen(GuideTarget target) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (target != null && target == switchGuide) {
            prefs.edit().putBoolean("miui_guide_switch_key", false).apply();
        } else if (target != null && target == handleGuide) {
            prefs.edit().putBoolean("miui_guide_cust_handle_key", false).apply();
        }
    }

    @Override
    public void onSequenceFinish() {
        // At the end both guides are marked, which covers any guide whose step callback never
        // arrived.
        markSeen(switchGuide);
        markSeen(handleGuide);
    }

    @Override
    public void onSequenceStep(GuideTarget lastTarget, boolean targetClicked) {
        // Each completed step marks only the target shown last.
        markSeen(lastTarget);
    }

    @Override
    public void onSequenceCanceled(GuideTarget lastTarget) {
        // Cancelling still marks the target the user has already seen.
        markSeen(lastTarget);
    }

    /** The rate dialog built from params. */
    public AppDialog create() {
        // Only the title and the positive and negative buttons are taken from params; nothing else
        // is set on the builder.
        DialogBuilder builder = new DialogBuilder(activity);
        builder.params.title = params.title;
        builder.setPositiveButton(params.positiveText, params.positiveListener);
        builder.setNegativeButton(params.negativeText, params.negativeListener);
        return builder.create();
    }

    /** The list finished loading: it fades in where the progress bar was. */
    @Override
    public void run() {
        // The list is made visible before the animation starts, then fades from alpha 0 to 1 over
        // 300 ms in the space the progress bar left.
        progress.setVisibility(View.GONE);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        list.setVisibility(View.VISIBLE);
        list.startAnimation(fadeIn);
    }
}
