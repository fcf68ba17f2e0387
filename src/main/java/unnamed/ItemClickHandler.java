/*
 * Handles item clicks for two kinds of list, selected by kind. Kind 0 forwards the clicked index
 * to a dialog's click listener and then dismisses the dialog unless keepOpen is set. Any other
 * kind toggles the row's checkbox, stores the new state on the AppList item, and adds or removes
 * that item's name in the activity's selected set before saving.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.BlacklistActivity;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
  /**
   * kind decides how owner and data are cast: 0 expects AlertParams and DialogHolder, while any
   * other value expects a BlacklistAdapter and an AppList.
   */
  public final int kind;
  public final Object owner;
  public final Object data;

  public ItemClickHandler(int versionOneDown, Object colorStateList, Object itemNameList){
    this.kind = versionOneDown;
    this.owner = colorStateList;
    this.data = itemNameList;
  }

  @Override
  public final void onItemClick(AdapterView parent,  View view,  int itemIndex, long id) {
    switch (this.kind) {
      case 0:
        AlertParams alertParams = (AlertParams) this.owner;
        DialogInterface.OnClickListener onClickListener = alertParams.onClickListener;
        DialogHolder holder = (DialogHolder) this.data;
        onClickListener.onClick(holder.dialog, itemIndex);
        if (!alertParams.keepOpen) {
          holder.dialog.dismiss();
          return;
        }
        return;
      default:
        View view2 = view;
        CheckBox checkBox = (CheckBox) view2.findViewById(R.id.checkbox);
        // isChecked is the state before the toggle and z is the new state. Clicking a checked row
        // unchecks it, and its name is then removed.
        boolean isChecked = checkBox.isChecked();
        boolean z = !isChecked;
        checkBox.setChecked(z);
        // The name is read from the parent adapter, but the selection is stored in AppList.items
        // at the same index, so both lists must keep the same order.
        String str = ((BlacklistItem) parent.getItemAtPosition(itemIndex)).name;
        ((BlacklistItem) ((AppList) this.data).items.get(itemIndex)).selected = z;
        BlacklistAdapter adapter = (BlacklistAdapter) this.owner;
        String packageName = str;
        // A row that was unchecked is now checked, so its name is added.
        if (!isChecked) {
          BlacklistActivity activity = (BlacklistActivity) adapter.activity;
          activity.selectedApps.add(packageName);
          activity.saveBlacklist();
          return;
        }
        BlacklistActivity activity2 = (BlacklistActivity) adapter.activity;
        activity2.selectedApps.remove(packageName);
        activity2.saveBlacklist();
        return;
    }
  }
}
