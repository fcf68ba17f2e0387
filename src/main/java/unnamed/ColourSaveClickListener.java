/*
 * Saves a full colour set when the colour is allowed or the shared flag is on. Each colour in the
 * array is written under the preference key named by the matching string resource in
 * ColourSettings' key map, and the edits are applied. Every key is then reported to
 * ConnectivityRegistry, and the activity's selected-theme view is moved into the given container.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evrelix.miui.activity.CustomiseColoursActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ColourSaveClickListener implements View.OnClickListener {
    public final ValueHolder state;
    public final ArrayList allowedIds;
    public final int colourIndex;
    public final CustomiseColoursActivity activity;
    public final int[] colours;
    public final FrameLayout container;

    public ColourSaveClickListener(ValueHolder state, ArrayList allowedIds, int index, CustomiseColoursActivity activity, int[] colors, FrameLayout container) {
        this.state = state;
        this.allowedIds = allowedIds;
        this.colourIndex = index;
        this.activity = activity;
        this.colours = colors;
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        // The index is boxed for the contains check. state.value is read only when the index is
        // not listed, and it must then hold a non-null Boolean or the cast and unboxing throw.
        if (allowedIds.contains(colourIndex) || ((Boolean) state.value))  {
            int defaultColour = CustomiseColoursActivity.defaultValue;

            SharedPreferences.Editor editor = activity.preferences.edit();

            LinkedHashMap idMap = ColourSettings.getColourKeys();
            int index = 0;
            // Colours pair with keys by position in the map's iteration order, so the array needs
            // at least as many entries as the map has keys.
            for (Map.Entry entry: (Set<Map.Entry>) idMap.entrySet()) {
                editor.putInt(activity.getString(((Integer)entry.getKey()).intValue()), colours[index]);
                ++index;
            }
            editor.apply();

            for (Map.Entry entry: (Set<Map.Entry>) idMap.entrySet()) {
                ConnectivityRegistry.onColorChanged(activity, activity.getString(((Integer)entry.getKey()).intValue()));
            }

            ViewGroup parent = (ViewGroup)activity.themeSelectedView.getParent();
            // A View may have only one parent, so it is detached first; otherwise addView would
            // throw IllegalStateException.
            if (parent != null) parent.removeView(activity.themeSelectedView);

            View view1 = activity.themeSelectedView;
            container.addView(view1);
        }
    }


}
