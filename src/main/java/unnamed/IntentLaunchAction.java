/*
 * Launch action holding an Intent. verifyIntent throws a NullPointerException when the intent is
 * null, and the constructor does not keep the callback argument.
 */
package unnamed;

import android.content.Intent;

public final class IntentLaunchAction extends LaunchAction {

    public final Intent intent;

    public IntentLaunchAction(Intent intent2, ResultCallback callback) {
        this.intent = intent2;
    }

    @Override
    public final void verifyIntent() {
        if (intent == null) {
            throw null;
        }
    }
}
