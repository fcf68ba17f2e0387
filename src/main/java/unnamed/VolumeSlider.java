/*
 * Base slider tying a seek bar to one AudioManager stream. Its range and start position come from
 * the stream's maximum and current volume at construction. onResume registers the VolumeObserver
 * and re-syncs, onPause unregisters it, so the two calls must be paired. User moves go through
 * onValueChanged to setState, which calls updateVolume and updateIcon; onStart toggles mute and
 * uses lastVolume as the restore point.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.provider.Settings;

/**
 * Slider for the volume of one audio stream (streamType). Dragging sets the stream volume; while
 * the panel is shown (startListening), a VolumeObserver moves the slider with volume changes made
 * elsewhere. A tap on the icon mutes the stream or brings the volume back, a long press opens the
 * sound settings. Subclasses give the icons: getIconResource for a sounding stream,
 * getIconResourceAlt for a silent one.
 */
public abstract class VolumeSlider extends BaseSliderView {
    public final int streamType;
    public final AudioManager audioManager;
    public final VolumeObserver observer;
    /**
     * The icon last set, compared in updateIcon to skip redundant sets; it starts at 0, so the
     * first call always sets one.
     */
    public int iconResource;
    /**
     * The volume before the last mute made here; 0 until the first mute.
     */
    public int lastVolume;

    public VolumeSlider(int streamType, Context context, SharedPreferences sharedPreferences, String key) {
        super(context, key, sharedPreferences);
        this.streamType = streamType;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.observer = new VolumeObserver(this);
        // For example, a maximum of 15 and a current volume of 7 put the slider at 7 of 15.
        setupSlider(audioManager.getStreamMaxVolume(streamType), audioManager.getStreamVolume(streamType));
    }

    public abstract int getIconResource();

    public abstract int getIconResourceAlt();

    public void startListening() {
        // With true, every URI under Settings.System is watched, so the observer fires on any
        // change there and not only on volume changes.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, observer);
    }

    public void stopListening() {
        context.getContentResolver().unregisterContentObserver(observer);
    }

    /**
     * Where the stream can't be changed (isAvailable false), what the user is shown instead.
     */
    public void openDetails() {
        AppUtils.launchActionSafely(context, Settings.ACTION_SOUND_SETTINGS);
    }

    public boolean isAvailable() {
        return true;
    }

    /**
     * A volume the user chose: set on the stream, or, where the stream can't be changed, the
     * slider goes back and openDetails runs.
     */
    public void setState(int volume, boolean fromUser) {
        // Only user moves check availability; the base isAvailable is always true, so this branch
        // runs only where a subclass overrides it.
        if (fromUser && !isAvailable()) {
            openDetails();
            // The slider snaps back to the stream's real volume.
            seekBar.setProgress(audioManager.getStreamVolume(streamType));
            return;
        }
        updateVolume(volume);
        updateIcon(volume);
    }

    public void updateVolume(int volume) {
        try {
            // Flag 0 shows no system volume UI. A SecurityException, thrown for example when the
            // change would alter Do Not Disturb, is logged and the slider keeps the moved
            // position.
            audioManager.setStreamVolume(streamType, volume, 0);
        } catch (SecurityException e) {
            ErrorLogger.logException(e);
        }
    }

    public void updateIcon(int volume) {
        // Volume 0 picks the silent icon; any other volume picks the sounding one.
        int res = volume == 0 ? getIconResourceAlt() : getIconResource();
        if (iconResource != res) {
            setIconResource(res);
        }
        iconResource = res;
    }

    public final void setIconResource(int res) {
        setIconDrawable(res);
    }

    @Override
    public final int getLeftIconRes() {
        // Both side icons use the sounding icon resource.
        return getIconResource();
    }

    @Override
    public final int getRightIconRes() {
        return getIconResource();
    }

    @Override
    public final void onValueChanged(int value, boolean fromUser) {
        // Programmatic setProgress calls, such as the sync from the observer, arrive with fromUser
        // false and are not written back to the stream, so they cause no loop.
        if (fromUser) {
            setState(value, true);
        }
    }

    @Override
    public final void refreshSlider() {
        // Only the icon is corrected; the seek bar position is left as it is.
        updateIcon(audioManager.getStreamVolume(streamType));
    }

    @Override
    public final void onLeftIconClick() {
        AppUtils.launchActionSafely(context, Settings.ACTION_SOUND_SETTINGS);
    }

    @Override
    public final void onRightIconClick() {
        // Re-syncs the seek bar and icon to the stream's actual volume; onResume uses it the same
        // way.
        int volume = audioManager.getStreamVolume(streamType);
        seekBar.setProgress(volume);
        updateIcon(volume);
    }

    /**
     * Mutes the stream, or brings back the volume it had before.
     */
    @Override
    public final void onStart() {
        int volume = audioManager.getStreamVolume(streamType);
        int target;
        // For example, volume 6 stores lastVolume 6 and targets 0. The next call then sees 0 and
        // targets 6. If lastVolume is still 0, for example when the stream was muted elsewhere,
        // the target is 1.
        if (volume > 0) {
            lastVolume = volume;
            target = 0;
        } else {
            target = lastVolume > 0 ? lastVolume : 1;
        }
        // fromUser true so the availability check in setState applies.
        setState(target, true);
        // Reads the volume back because setState may not have applied the target, for example when
        // the stream is unavailable or a SecurityException occurred.
        seekBar.setProgress(audioManager.getStreamVolume(streamType));
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onResume() {
        // Registers before syncing, so a change made between the two steps still reaches the
        // observer.
        startListening();
        onRightIconClick();
    }

    @Override
    public final void onPause() {
        stopListening();
    }
}
