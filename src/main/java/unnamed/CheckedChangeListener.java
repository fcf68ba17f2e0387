package unnamed;

import android.widget.CompoundButton;

import com.evrelix.miui.activity.PermissionActivity;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final OwnerDialog owner;

    public CheckedChangeListener(final OwnerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
        final int activityMarker = PermissionActivity.marker;
        if (checked) {
            final Runnable callback = this.owner.callback;
            if (callback != null) {
                callback.run();
            }
        }
    }
}
