/*
 * Resets a settings screen when the positive button of its reset dialog is pressed. The tiles
 * activity is recognised by its type and handled first: both stored tile lists are removed, the
 * keys of the tile map are broadcast to the panel, and the activity is recreated. For any other
 * owner, kind picks the activity and its preference fragment. removeKeys then walks that
 * fragment's preference screen and removes every leaf key through one editor, which is applied
 * before recreate.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.evrelix.miui.activity.CustomColoursActivity;
import com.evrelix.miui.activity.CustomiseHandleActivity;
import com.evrelix.miui.activity.CustomiseLayoutActivity;
import com.evrelix.miui.activity.CustomiseSlidersActivity;
import com.evrelix.miui.activity.CustomiseTilesActivity;
import com.evrelix.miui.ui.tile.GradientsActivity;

import java.util.ArrayList;

/**
 * Positive button of a screen's reset dialog. The settings screens (kind 1 custom colours, 2
 * layout, 3 sliders, 4 handles, 5 tile style) drop every value their preference screen stores, so
 * each falls back to its default; the screen's change listener tells the panel, and the activity
 * is recreated to show the defaults. The tiles screen drops both tile lists and sends the default
 * tiles to the panel.
 */
public final class ResetClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;

    /**
     * owner is typed as Object so that one listener serves every screen; its class must match
     * kind, or the cast in onClick throws.
     */
    public ResetClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Constructor for the tiles screen; onClick recognises this owner by its type before kind is
     * looked at.
     */
    public ResetClickListener(CustomiseTilesActivity activity, int kind) {
        this(kind, (Object) activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner instanceof CustomiseTilesActivity) {
            CustomiseTilesActivity activity = (CustomiseTilesActivity) owner;
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .remove("qs_active_tiles2asd1")
                    .remove("qs_inactive_tiles2asd1")
                    .apply();
            // The keys of the map that CompatUtils.loadTiles returns with false become the list
            // sent to the panel, in the map's iteration order.
            ArrayList<String> tileKeys = new ArrayList<>(CompatUtils.loadTiles(activity, false).keySet());
            Intent intent = new Intent("com.example.miui.QS_TILES");
            intent.putStringArrayListExtra("com.example.miui.QS_UPDATE", tileKeys);
            AppHelper.sendBroadcast(activity, intent);
            activity.recreate();
            return;
        }
        // Kind 3 and any kind not listed fall to the default case, which expects a sliders
        // activity.
        PreferenceFragmentCompat fragment;
        switch (kind) {
            case 1:
                fragment = ((CustomColoursActivity) owner).coloursFragment;
                break;
            case 2:
                fragment = ((CustomiseLayoutActivity) owner).layoutFragment;
                break;
            case 4:
                fragment = ((CustomiseHandleActivity) owner).handlesFragment;
                break;
            case 5:
                fragment = ((GradientsActivity) owner).gradientsFragment;
                break;
            default:
                fragment = ((CustomiseSlidersActivity) owner).slidersFragment;
                break;
        }
        // The editor comes from the fragment's own preference manager, so keys are removed from
        // the store that this screen writes to.
        SharedPreferences.Editor editor = fragment.getPreferenceManager().getSharedPreferences().edit();
        // All removals go into one editor and are applied together before the recreate. apply
        // updates memory at once, so the new activity reads the defaults.
        removeKeys(fragment.getPreferenceScreen(), editor);
        editor.apply();
        ((Activity) owner).recreate();
    }

    /**
     * Recurses into categories and nested screens, so keys at any depth are removed. The groups
     * themselves are kept, and preferences without a key are skipped; for example, a category
     * holding two keyed switches loses both keys.
     */
    public static void removeKeys(PreferenceGroup group, SharedPreferences.Editor editor) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (preference instanceof PreferenceGroup) {
                removeKeys((PreferenceGroup) preference, editor);
            } else if (preference.getKey() != null) {
                editor.remove(preference.getKey());
            }
        }
    }
}
