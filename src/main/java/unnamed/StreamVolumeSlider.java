/*
 * Picks the audio stream and its preference key from variant once, in the super call, then uses
 * the same variant to choose the normal and alternate icons; any variant other than 0 or 1 falls
 * through to the media stream.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import com.evrelix.miui.R;

/**
 * Volume slider of the media (variant 2), alarm (0) or voice-call (1) stream.
 */
public final class StreamVolumeSlider extends VolumeSlider {
    public final int variant;

    public StreamVolumeSlider(Context context, SharedPreferences sharedPreferences, int variant) {
        // Stream and key must stay paired: 0 gives STREAM_ALARM with "alarm_volume", 1 gives
        // STREAM_VOICE_CALL with "voice_call_volume", and any other value gives STREAM_MUSIC with
        // "volume".
        super(variant == 0 ? AudioManager.STREAM_ALARM : variant == 1 ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC,
                context, sharedPreferences, variant == 0 ? "alarm_volume" : variant == 1 ? "voice_call_volume" : "volume");
        this.variant = variant;
    }

    @Override
    public int getIconResource() {
        switch (variant) {
            case 0:
                return R.drawable.ic_alarm;
            case 1:
                return R.drawable.ic_call;
            default:
                return R.drawable.ic_volume_up;
        }
    }

    @Override
    public int getIconResourceAlt() {
        switch (variant) {
            case 0:
                return R.drawable.ic_alarm_off;
            case 1:
                // The voice-call slider uses the same icon in both states.
                return R.drawable.ic_call;
            default:
                return R.drawable.ic_volume_off;
        }
    }
}
