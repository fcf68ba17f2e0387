package unnamed;

import com.evrelix.miui.ui.tile.GradientsActivity;

/**
 * Both kinds behave the same way: a true result unlocks the gradient preferences. The return value
 * is always UnitValue.INSTANCE. A null argument throws NullPointerException when it is unboxed.
 */
public final class GradientsCallback implements ResultCallback3 {
    
    public final int kind;
    public final GradientsActivity activity;
    
    public GradientsCallback(final GradientsActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    
    @Override
    public final Object invoke(final Object obj) {
        final Boolean enabled = (Boolean) obj;
        switch (this.kind) {
            case 0: {
                final int requestCode = GradientsActivity.REQUEST_CODE;
                final UnitValue unit = UnitValue.INSTANCE;
                if (enabled) {
                    this.activity.unlockGradientPreferences();
                }
                return unit;
            }
            default: {
                final int requestCode = GradientsActivity.REQUEST_CODE;
                final UnitValue unit = UnitValue.INSTANCE;
                if (enabled) {
                    this.activity.unlockGradientPreferences();
                }
                return unit;
            }
        }
    }
}
