/*
 * Applies a bulk choice to the blacklist editor. It resets every item's flag and rebuilds
 * selectedApps from scratch, then redraws the list and saves.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.BlacklistActivity;

/**
 * Confirm button of the blacklist editor's menu dialogs: kind 0 lists every app, kind 1 empties
 * the list. The new list is stored at once.
 */
public final class BlacklistDialogListener implements DialogInterface.OnClickListener {
    public final BlacklistActivity activity;
    public final int kind;

    public BlacklistDialogListener(BlacklistActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any kind but 0 clears, so kind 1 ends with no item selected and selectedApps empty.
        boolean selectAll = kind == 0;
        activity.selectedApps.clear();
        for (Object o : activity.appList) {
            BlacklistItem item = (BlacklistItem) o;
            item.selected = selectAll;
            if (selectAll) activity.selectedApps.add(item.name);
        }
        // The flags change before the redraw so rows bind the new values, and the save comes last,
        // with selectedApps already rebuilt.
        ListView list = activity.findViewById(R.id.app_list);
        if (list.getAdapter() != null) {
            ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        }
        activity.saveBlacklist();
    }
}
