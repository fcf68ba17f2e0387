package unnamed;

import com.evrelix.miui.ui.tile.GradientsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Both kinds behave the same way: a true result unlocks the gradient preferences. The return value
 * is always Unit.INSTANCE. A null argument throws NullPointerException when it is unboxed.
 */
public final class GradientsCallback implements Function1<Object, Object> {
    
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
                final Unit unit = Unit.INSTANCE;
                if (enabled) {
                    this.activity.unlockGradientPreferences();
                }
                return unit;
            }
            default: {
                final int requestCode = GradientsActivity.REQUEST_CODE;
                final Unit unit = Unit.INSTANCE;
                if (enabled) {
                    this.activity.unlockGradientPreferences();
                }
                return unit;
            }
        }
    }
}
