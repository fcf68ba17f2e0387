/*
 * Plays a queue of GuideTarget steps. Each showNext removes the head of targets and shows it as a
 * GuideView; that view's callbacks call step, which tells the listener and calls showNext again.
 * This continues until the queue is empty and onSequenceFinish fires. Targets must be added to the
 * list before the first showNext.
 */
package unnamed;

import android.app.Activity;

import java.util.LinkedList;

/**
 * Shows the targets of the guided tour one after the other and tells the listener of each step.
 * With multiShot a cancelled step moves on to the next target instead of ending the tour; with
 * autoAdvance a press on the coloured circle counts as a press on the target.
 */
public final class GuideSequence {

    /** Told how the tour goes. */
    public interface Listener {

        void onSequenceFinish();

        void onSequenceStep(GuideTarget lastTarget, boolean targetClicked);

        void onSequenceCanceled(GuideTarget lastTarget);
    }

    public final Activity activity;
    /**
     * Consumed as the tour runs, so a sequence cannot replay its targets.
     */
    public final LinkedList<GuideTarget> targets = new LinkedList<>();
    public boolean multiShot;
    public boolean autoAdvance;
    public Listener listener;
    public boolean started;

    public GuideSequence(Activity activity) {
        this.activity = activity;
    }

    public void showNext() {
        // poll removes the head, or returns null on an empty list; null is what ends the tour.
        GuideTarget target = targets.poll();
        if (target == null) {
            if (listener != null) {
                listener.onSequenceFinish();
            }
            return;
        }
        GuideView.show(activity, target, new GuideView.Listener() {
            @Override
            public void onTargetClick(GuideView view) {
                // The view is removed before the next one is added, so two guides are never on
                // screen at once.
                view.dismiss(true);
                step(target, true);
            }

            @Override
            public void onOuterCircleClick(GuideView view) {
                // Without autoAdvance, a press on the outer circle is ignored and the step stays
                // shown.
                if (autoAdvance) {
                    onTargetClick(view);
                }
            }

            @Override
            public void onTargetCancel(GuideView view) {
                view.dismiss(false);
                // Without multiShot, the remaining targets stay queued and nothing more is shown;
                // the listener is only told of the cancel.
                if (multiShot) {
                    step(target, false);
                } else if (listener != null) {
                    listener.onSequenceCanceled(target);
                }
            }
        });
    }

    /**
     * The listener hears about a step before the next target is shown, or before onSequenceFinish
     * if none are left.
     */
    private void step(GuideTarget target, boolean clicked) {
        if (listener != null) {
            listener.onSequenceStep(target, clicked);
        }
        showNext();
    }
}
