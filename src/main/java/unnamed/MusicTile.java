/*
 * Quick-settings media tile. A click either sends a media key event or, when the key_music_player
 * preference is 0 or unset, opens the TileOptions music-player dialog. The skip variants swap in
 * an active icon and post a TileAction 200 ms later. The play and pause variant flips its title
 * and icon from AudioManager's playback state. A long click opens the system's default music app
 * selector for every variant.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.TileOptions;

/**
 * One class serves three tiles chosen by variant: 0 for next track, 1 for play and pause, and any
 * other value for previous track. Click and refresh read state.payload and state.extra, so state
 * must be assigned first; onTileStartListening does that.
 */
public final class MusicTile extends BaseQsTile {
    public final int variant;
    /**
     * Shared task state: payload is used as the Context for preferences, key events and
     * activities, and extra as the AudioManager. The casts assume those types.
     */
    public TaskResult state;

    /**
     * The variant is fixed at construction and selects the branch in each tile callback.
     */
    public MusicTile(String name, int icon, int drawableResource, Context owner, boolean hasToggle, int variant) {
        super(name, icon, drawableResource, owner, hasToggle);
        this.variant=variant;
    }


    private final void updateLabel() {
    }

    private final void clearPending() {
    }

    private final void cancelPending() {
    }

    @Override
    public final void onTileClick() {
        Context ctx;
        SharedPreferences prefs;

        switch (this.variant) {
            case 0: {
                ctx = (Context) this.state.payload;
                prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
                // A stored value other than 0 means key events are sent. The default 0 sends a
                // local broadcast and then opens the picker dialog instead.
                if (prefs.getInt("key_music_player", 0) != 0) {
                    // media key: next track
                    AndroidHelpers.dispatchMediaKey(ctx, 87);
                } else {
                    AppUtils.dispatchLocalBroadcast(ctx);
                    Intent intent = new Intent(ctx, TileOptions.class);
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is required when starting an
                    // activity from a Context that is not an Activity.
                    intent.setFlags(268435456);
                    intent.putExtra("dialog_activity", true);
                    intent.putExtra("com.example.miui.DIALOG_TYPE", "com.example.miui.MUSIC_PLAYER_DIALOG");
                    ctx.startActivity(intent);
                }

                setIconResource(R.drawable.ic_skip_next, true);
                // new Handler() binds to the calling thread's Looper, so the click must arrive on
                // a Looper thread. TileAction 0 runs 200 ms later.
                new Handler().postDelayed(new TileAction(0, this), 200L);
                return;
            }
            case 1: {
                // The title and icon are set before the key is sent, so they show the result of
                // the toggle: when music is playing now, the tile shows Play because the pause key
                // follows.
                boolean musicActive = ((AudioManager) this.state.extra).isMusicActive();
                Context context = this.context;
                if (musicActive) {
                    this.setTitle(context.getString(R.string.qs_music_play));
                    this.setIconResource(R.drawable.ic_play, false);
                } else {
                    this.setTitle(context.getString(R.string.qs_music_pause));
                    this.setIconResource(R.drawable.ic_pause, true);
                }

                TaskResult state = this.state;
                ctx = (Context) state.payload;
                prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
                if (prefs.getInt("key_music_player", 0) != 0) {
                    // media keys: pause while playing, otherwise play
                    if (((AudioManager) state.extra).isMusicActive()) {
                        // 127 is KEYCODE_MEDIA_PAUSE and 126 is KEYCODE_MEDIA_PLAY; the choice
                        // comes from a second read of the playback state.
                        AndroidHelpers.dispatchMediaKey(ctx, 127);
                    } else {
                        AndroidHelpers.dispatchMediaKey(ctx, 126);
                    }

                    // While success is true no further 5-second DelayedAction is posted, so rapid
                    // clicks schedule only one.
                    if (!state.success) {
                        state.success = true;
                        new Handler().postDelayed(new DelayedAction(15, state), (long) 5000);
                    }
                } else {
                    AppUtils.dispatchLocalBroadcast(ctx);
                    Intent intent = new Intent(ctx, TileOptions.class);
                    intent.setFlags(268435456);
                    intent.putExtra("dialog_activity", true);
                    intent.putExtra("com.example.miui.DIALOG_TYPE", "com.example.miui.MUSIC_PLAYER_DIALOG");
                    ctx.startActivity(intent);
                }
                return;
            }
            default: {
                ctx = (Context) this.state.payload;
                prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
                // Same choice as the next-track branch, with TileAction 1 posted afterwards.
                if (prefs.getInt("key_music_player", 0) != 0) {
                    // media key: previous track
                    AndroidHelpers.dispatchMediaKey(ctx, 88);
                } else {
                    AppUtils.dispatchLocalBroadcast(ctx);
                    Intent intent = new Intent(ctx, TileOptions.class);
                    intent.setFlags(268435456);
                    intent.putExtra("dialog_activity", true);
                    intent.putExtra("com.example.miui.DIALOG_TYPE", "com.example.miui.MUSIC_PLAYER_DIALOG");
                    ctx.startActivity(intent);
                }

                setIconResource(R.drawable.ic_skip_previous, true);
                new Handler().postDelayed(new TileAction(1, this), 200L);
            }
        }
    }

    @Override
    public final void onTileStopListening() {
    }

    @Override
    public final void onTileLongClick() {
        // Every branch makes the same call: an ACTION_MAIN selector for CATEGORY_APP_MUSIC,
        // started as a new task through launchIntentSafely.
        switch (this.variant) {
            case 0: {
                Context context = this.context;
                Intent intent = Intent.makeMainSelectorActivity("android.intent.action.MAIN", "android.intent.category.APP_MUSIC");
                intent.addFlags(268435456);
                AppUtils.launchIntentSafely(context, intent);
                return;
            }
            case 1: {
                Context context = this.context;
                Intent intent = Intent.makeMainSelectorActivity("android.intent.action.MAIN", "android.intent.category.APP_MUSIC");
                intent.addFlags(268435456);
                AppUtils.launchIntentSafely(context, intent);
                return;
            }
            default: {
                Context context = this.context;
                Intent intent = Intent.makeMainSelectorActivity("android.intent.action.MAIN", "android.intent.category.APP_MUSIC");
                intent.addFlags(268435456);
                AppUtils.launchIntentSafely(context, intent);
                return;
            }
        }
    }

    @Override
    public final void onTileRefresh() {
        switch (this.variant) {
            case 0:
                // Refresh puts the skip icon back in its inactive form.
                setIconResource(R.drawable.ic_skip_next, false);
                break;
            case 1:
                // Refresh shows the current state, the reverse of a click's forecast: music active
                // gives Pause with an active icon, otherwise Play with an inactive one.
                AudioManager manager = (AudioManager) this.state.extra;
                int nextIcon;
                if (manager.isMusicActive()) {
                    this.setTitle(this.context.getString(R.string.qs_music_pause));
                    nextIcon = R.drawable.ic_pause;
                    this.setIconResource(nextIcon, true);
                } else {
                    this.setTitle(this.context.getString(R.string.qs_music_play));
                    nextIcon = R.drawable.ic_play;
                    this.setIconResource(nextIcon, false);
                }
                break;
            default:
                setIconResource(R.drawable.ic_skip_previous, false);
                break;
        }
    }

    @Override
    public final void onTileStartListening() {
        // All three branches fetch the same TaskResult from the tile's context.
        switch (this.variant) {
            case 0:
                this.state = TaskResult.getInstance(this.context);
                break;
            case 1:
                this.state = TaskResult.getInstance(this.context);
                break;
            default:
                this.state = TaskResult.getInstance(this.context);
                break;
        }
    }
}
