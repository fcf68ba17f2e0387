/*
 * Click handler that opens the chosen app's shortcut-creation activity for a result, then
 * dismisses the shared dialog. The explicit CREATE_SHORTCUT intent targets the package and
 * activity named by the ResolveInfo.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.WindowManager;

import com.evrelix.miui.R;

public final class ShortcutClickListener implements View.OnClickListener {
   public final ShortcutDialogHolder owner;
   public final ResolveInfo resolveInfo;
   public final Activity activity;

   public ShortcutClickListener(ShortcutDialogHolder owner, ResolveInfo resolveInfo, Activity activity) {
      super();
      this.owner = owner;
      this.resolveInfo = resolveInfo;
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      Intent intentCreateShortcut = new Intent("android.intent.action.CREATE_SHORTCUT");
      ComponentName cn = new ComponentName(this.resolveInfo.activityInfo.applicationInfo.packageName, this.resolveInfo.activityInfo.name);
      intentCreateShortcut.setComponent(cn);

      try {
         // 9546 comes back as the request code in the activity's onActivityResult.
         this.activity.startActivityForResult(intentCreateShortcut, 9546);
      } catch (SecurityException | ActivityNotFoundException e) {
         AppUtils.showToast(1, this.owner.context, this.owner.context.getString(R.string.error_message_action_message));
         CrashReporter.record(e);
      }

      // The dialog is dismissed whether or not the launch worked. A dismiss that fails because the
      // window is gone is only printed.
      if (ShortcutDialogHolder.dialog != null) {
         try {
            ShortcutDialogHolder.dialog.dismiss();
         } catch (IllegalArgumentException | WindowManager.BadTokenException e) {
            e.printStackTrace();
         }
      }

   }
}
