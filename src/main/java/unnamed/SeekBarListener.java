/*
 * Only onProgressChanged does anything: the progress and whether the user made the move go
 * straight to the slider's onValueChanged, while touch start and stop are ignored.
 */
package unnamed;

import android.widget.SeekBar;

/**
 * Hands each slider move to the slider (kind 2: a panel slider).
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final BaseSliderView slider;

    public SeekBarListener(int kind, BaseSliderView slider) {
        this.kind = kind;
        this.slider = slider;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        slider.onValueChanged(progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
