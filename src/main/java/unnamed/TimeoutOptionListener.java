/*
 * Spinner selection listener that stores the chosen position under one of three preference keys
 * picked by optionIndex: 0 for the first key, 1 for the second, and any other value for the third.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

public final class TimeoutOptionListener implements AdapterView.OnItemSelectedListener {
   public final int optionIndex;
   public final SharedPreferences preferences;

   public TimeoutOptionListener(SharedPreferences preferences, int optionIndex) {
      this.optionIndex = optionIndex;
      this.preferences = preferences;
   }

   private final void onOption1Cleared(AdapterView parent) {
   }

   private final void onOption2Cleared(AdapterView parent) {
   }

   private final void onOption3Cleared(AdapterView parent) {
   }

   @Override
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      int optionIndex = this.optionIndex;
      SharedPreferences.Editor editor;
      SharedPreferences preferences;
      // For example, optionIndex 2 with position 4 stores 4 under KEY_TIMEOUT_OPTION_3.
      if (optionIndex != 0) {
         if (optionIndex != 1) {
            preferences = this.preferences;
            editor = preferences.edit();
            editor.putInt("KEY_TIMEOUT_OPTION_3", position);
            // apply updates memory at once and writes to disk in the background, so the UI thread
            // does not wait.
            editor.apply();
         } else {
            preferences = this.preferences;
            editor = preferences.edit();
            editor.putInt("KEY_TIMEOUT_OPTION_2", position);
            editor.apply();
         }
      } else {
         preferences = this.preferences;
         editor = preferences.edit();
         editor.putInt("KEY_TIMEOUT_OPTION_1", position);
         editor.apply();
      }

   }

   @Override
   public final void onNothingSelected(AdapterView parent) {
      int optionIndex = this.optionIndex;
   }
}
