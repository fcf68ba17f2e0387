/*
 * On every ringer change, reads the slider's stream volume from its AudioManager and pushes it
 * into the seek bar and the icon. The volume is read fresh from the stream, so the slider matches
 * the stream's actual level.
 */
package unnamed;

/**
 * Follows the ringer mode for a ring (kind 2) or notification (kind 1) volume slider: the slider
 * and its icon show the stream's volume after each ringer change.
 */
public final class VolumeListener implements RingerListener {
    public final int kind;
    public final VolumeTile slider;

    public VolumeListener(int kind, VolumeTile slider) {
        this.kind = kind;
        this.slider = slider;
    }

    @Override
    public void onRingerStateChanged(TileRegistry state) {
        int volume = slider.audioManager.getStreamVolume(slider.streamType);
        // The seek bar may not exist yet; the icon is updated either way.
        if (slider.seekBar != null) {
            slider.seekBar.setProgress(volume);
        }
        slider.updateIcon(volume);
    }
}
