/*
 * Adapter that shows each BackupRestoreOption as a text row with its icon on the left, styled with
 * the given text color and with every compound drawable tinted in the config's accent color.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evrelix.miui.activity.MainActivity;

public final class IconArrayAdapter extends ArrayAdapter {
   public final BackupRestoreManager adapterConfig;
   public final int textColor;

   public IconArrayAdapter(BackupRestoreManager config, MainActivity activity, BackupRestoreOption[] options, int textColor) {
      super(activity, 17367057, 16908308, (Object[])options);
      this.adapterConfig = config;
      this.textColor = textColor;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      View view = super.getView(position, convertView, parent);
      TextView label = (TextView)view.findViewById(16908308);
      label.setTextSize(14.0F);
      label.setTextColor(this.textColor);
      BackupRestoreManager config = this.adapterConfig;
      // config.options must hold an entry for every position shown, in the same order as the
      // options array given to the constructor, because the icon is looked up there rather than
      // from the adapter's own item.
      label.setCompoundDrawablesWithIntrinsicBounds(((BackupRestoreOption[])config.options)[position].iconRes, 0, 0, 0);
      label.setCompoundDrawablePadding(AppUtils.dpToPxRounded((Context)config.context, 14));
      int padding = AppUtils.dpToPxRounded((Context)config.context, 12);
      // Horizontal padding is twice the 12 dp vertical padding, which gives 24 dp at each side.
      label.setPadding(padding * 2, padding, padding * 2, padding);
      int tint = config.accentColor;
      Drawable[] drawables = label.getCompoundDrawables();
      int count = drawables.length;

      for(int i = 0; i < count; ++i) {
         AppUtils.tintDrawable(drawables[i], tint);
      }

      return view;
   }
}
