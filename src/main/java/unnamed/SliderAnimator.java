/*
 * start posts the first run and each run reposts itself; cancel both clears the flag and removes
 * the pending post.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * While the panel is shown and the user has not moved the brightness slider yet, keeps the slider
 * and its icon on the system brightness (which automatic brightness may change), checking twice a
 * second until cancelled.
 */
public final class SliderAnimator implements Runnable {
    public final BrightnessTile slider;
    /**
     * Uses the main looper, so the slider views are touched on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean running;

    public SliderAnimator(BrightnessTile slider) {
        this.slider = slider;
    }

    public void start() {
        running = true;
        handler.post(this);
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // A run already under way when cancel is called sees the cleared flag and stops without
        // reposting.
        if (!running) {
            return;
        }
        slider.seekBar.setProgress(ApiLevelChecker.toSliderValue(slider.brightness, slider.context, slider.smoothBrightness));
        slider.refreshSlider();
        handler.postDelayed(this, 500L);
    }
}
