/*
 * Click listener that only forwards to the TileOptions screen's showMusicPlayerDialog; the clicked
 * view is ignored.
 */
package unnamed;

import android.view.View;

import com.evrelix.miui.activity.TileOptions;

/**
 * The music player row of the tile options: opens the music player choice.
 */
public final class MusicPlayerClickListener implements View.OnClickListener {
    public final TileOptions activity;

    public MusicPlayerClickListener(TileOptions activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showMusicPlayerDialog();
    }
}
