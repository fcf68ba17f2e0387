/*
 * Volume slider tile for either the notification or the ring volume, chosen by variant.
 * startListening subscribes a VolumeListener to the shared RingerModeManager, and stopListening
 * removes it. The two must come in pairs, and startListening must run before stopListening or the
 * non-zero branch of updateIcon. setState and updateIcon choose between bell icons and ringer-mode
 * icons.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrelix.miui.R;

public final class VolumeTile extends VolumeSlider {
    public RingerModeManager broadcastManager;
    public RingerListener volumeReceiver;
    public final int variant;

    public VolumeTile(Context context, SharedPreferences sharedPreferences, int i) {
        // Variant 1 passes 2 and the ring_volume key to the slider; every other variant passes 5
        // and notif_volume. The methods below split on 0 instead, so variant 0 gets bell icons
        // with notif_volume, and variant 1 gets ringer icons with ring_volume.
        super(i == 1 ? 2 : 5, context, sharedPreferences, i == 1 ? "ring_volume" : "notif_volume");
        this.variant = i;
    }

    @Override
    public final int getIconResource() {
        switch (this.variant) {
            case 0:
                return R.drawable.ic_bell;
            default:
                return R.drawable.ic_ring_volume;
        }
    }

    @Override
    public final int getIconResourceAlt() {
        switch (this.variant) {
            case 0:
                return R.drawable.ic_bell;
            default:
                return R.drawable.ic_ring_volume;
        }
    }

    @Override
    public final void stopListening() {
        switch (this.variant) {
            case 0:
                super.stopListening();
                // broadcastManager and volumeReceiver are only set in startListening, which must
                // have run first.
                this.broadcastManager.removeListener((VolumeListener) this.volumeReceiver);
                return;
            default:
                super.stopListening();
                this.broadcastManager.removeListener((VolumeListener) this.volumeReceiver);
                return;
        }
    }

    @Override
    public void setState(int i, boolean z) {
        switch (this.variant) {
            case 0:
                // Variant 0 updates the volume and the icon itself, skips the slider's own
                // setState, and ignores z.
                updateVolume(i);
                updateIcon(i);
                return;
            default:
                super.setState(i, z);
                return;
        }
    }

    @Override
    public final void startListening() {
        switch (this.variant) {
            case 0:
                RingerModeManager ringerModeManager = RingerModeManager.getInstance(this.context);
                this.broadcastManager = ringerModeManager;
                // The listener is tagged 1 for variant 0 and 2 otherwise. It is kept in
                // volumeReceiver so stopListening removes the same object, and it is registered
                // before the slider starts listening.
                VolumeListener volumeListener = new VolumeListener(1, this);
                this.volumeReceiver = volumeListener;
                ringerModeManager.addListener(volumeListener);
                super.startListening();
                return;
            default:
                RingerModeManager ringerModeManager2 = RingerModeManager.getInstance(this.context);
                this.broadcastManager = ringerModeManager2;
                VolumeListener volumeListener2 = new VolumeListener(2, this);
                this.volumeReceiver = volumeListener2;
                ringerModeManager2.addListener(volumeListener2);
                super.startListening();
                return;
        }
    }

    @Override
    public final void openDetails() {
        switch (this.variant) {
            case 0:
                new InfoDialog(this.context, 9).show();
                return;
            default:
                new InfoDialog(this.context, 9).show();
                return;
        }
    }

    @Override
    public final boolean isAvailable() {
        switch (this.variant) {
            case 0:
                return AdbStatus.check(this.context);
            default:
                return AdbStatus.check(this.context);
        }
    }

    @Override
    public final void updateIcon(int i) {
        switch (this.variant) {
            case 0:
                // A level of 0 shows the crossed-out bell. The icon is set only when it differs
                // from the cached iconResource, which is then updated.
                int i2 = i == 0 ? R.drawable.ic_bell_off : R.drawable.ic_bell;
                if (this.iconResource != i2) {
                    setIconResource(i2);
                }
                this.iconResource = i2;
                return;
            default:
                // Uses the ringer mode, not the level i: 0 shows the call-end icon, 1 the
                // vibration icon, and any other value the ring-volume icon. iconResource is not
                // updated on this path.
                int i3 = this.broadcastManager.ringerMode;
                if (i3 == 0) {
                    setIconResource(R.drawable.ic_call_end);
                    return;
                }
                if (i3 != 1) {
                    setIconResource(R.drawable.ic_ring_volume);
                    return;
                }
                setIconResource(R.drawable.ic_vibration);
                return;
        }
    }
}
