/*
 * Feeds a spinner from two parallel arrays: labels sets the row count and the item, and icons
 * gives each row's start drawable. All five fields must be set before the spinner asks for a view.
 * getView reuses a recycled TextView when it gets one and tints a mutated copy of the icon.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Spinner entries of the backup dialog: a label with its icon, tinted in the accent colour.
 */
public final class IconSpinnerAdapter extends BaseAdapter {

    public Context context;
    public String[] labels;
    public int[] icons;
    public int accentColor;
    public int textColor;

    @Override
    public int getCount() {
        // labels alone sets the count, so icons must be at least as long as labels, or getView
        // throws on the last rows.
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view that is not a TextView is dropped, and a new TextView is made instead.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = AppHelper.pxFromDp(context, 8);
        view.setPadding(padding, padding, padding, padding);
        view.setText(labels[position]);
        view.setTextColor(textColor);
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(icons[position], 0, 0, 0);
        view.setCompoundDrawablePadding(padding * 2);
        for (android.graphics.drawable.Drawable icon : view.getCompoundDrawablesRelative()) {
            if (icon != null) {
                // mutate() makes the tint apply to this row's drawable only, not to the copy
                // shared through the resources.
                icon.mutate().setTint(accentColor);
            }
        }
        return view;
    }
}
