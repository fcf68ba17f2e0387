/*
 * Mirrors the current volume of the slider's audio stream onto its seek bar each time the observed
 * content changes. No Handler is passed to the superclass, so delivery is not tied to the main
 * thread.
 */
package unnamed;

import android.database.ContentObserver;

public final class VolumeObserver extends ContentObserver {

    public final VolumeSlider owner;

    public int lastVolume;

    public VolumeObserver(VolumeSlider slider) {
        super(null);
        // The value -1 marks that nothing has been read yet; the first change records the current
        // reading.
        this.lastVolume = -1;
        owner = slider;
    }

    @Override
    public void onChange(boolean selfChange) {
        VolumeSlider tmp = owner;
        super.onChange(selfChange);
        int volume;
        try {
            volume = tmp.audioManager.getStreamVolume(tmp.streamType);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return;
        }
        if (lastVolume == -1) {
            lastVolume = volume;
        }
        // Both directions of change store the new reading, so lastVolume always ends equal to
        // volume.
        int diff = lastVolume - volume;
        if (diff > 0) {
            lastVolume = volume;
        } else if (diff < 0) {
            lastVolume = volume;
        }
        // The seek bar is set on every change, even when the volume is the same.
        tmp.seekBar.setProgress(volume);
    }
}
