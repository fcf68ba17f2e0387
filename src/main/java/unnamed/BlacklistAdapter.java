/*
 * Binds the AppList's items to list rows, reading them by position from apps.items on each call.
 * Rows are reused, and every bind resets the icon, label and check box, so a recycled row never
 * keeps another app's values. The check box shows item.selected as it was when the row was bound,
 * so a change to the items needs notifyDataSetChanged to show.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.BlacklistActivity;

/**
 * Rows of the blacklist editor: icon, label and a check box that shows whether the app is listed.
 */
public final class BlacklistAdapter extends BaseAdapter {
    public final BlacklistActivity activity;
    public final AppList apps;

    public BlacklistAdapter(BlacklistActivity activity, AppList apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.items.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // parent is passed only for layout params; with false the ListView adds the row itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.blacklist_item, parent, false);
        BlacklistItem item = apps.items.get(position);
        ((ImageView) view.findViewById(R.id.imageView)).setImageDrawable(item.icon);
        ((TextView) view.findViewById(R.id.textView)).setText(item.label);
        ((CheckBox) view.findViewById(R.id.checkbox)).setChecked(item.selected);
        return view;
    }
}
