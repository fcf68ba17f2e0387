/*
 * Runnable run when a fragment transition ends. It logs the completion at verbose level when
 * fragment logging allows it, then completes the operation for the given special effect.
 */
package unnamed;

import android.util.Log;

public final class TransitionCompleteRunnable implements Runnable {

    public final SpecialEffect effect;
    public final FragmentOperation operation;
    public final int kind;

    public TransitionCompleteRunnable(FragmentOperation fragmentOperation, SpecialEffect specialEffect, int kind) {
        this.kind = kind;
        this.operation = fragmentOperation;
        this.effect = specialEffect;
    }

    @Override
    public final void run() {

        int kind = this.kind;

        FragmentOperation op = this.operation;
        SpecialEffect effect = this.effect;

        // Both kind values take identical steps, so kind does not change the outcome.
        switch (kind) {
            case 0:
                // Level 2 equals Log.VERBOSE, the level the message is written at.
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "Transition for operation " + op + " has completed");
                }
                op.complete(effect);
                break;
            default:
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "Transition for operation " + op + " has completed");
                }
                op.complete(effect);
                break;
        }
    }

}
