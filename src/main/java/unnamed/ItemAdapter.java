/*
 * Builds the drop-down list's tips and the row view for each one. loadItems must run before
 * scheduleItems. setDropDownList must run before scheduleItems or any close click, since both use
 * list. A row shows a button only when its tip has button text.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrelix.miui.DropDownList.DropDownList;
import com.evrelix.miui.R;

import java.util.List;

/**
 * Tips of the drop-down list: builds them, adds those whose delay has passed, and makes each row
 * with its button and its close icon (closing a tip hides it for good).
 */
public final class ItemAdapter {
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000.
     */
    private static final long DAY_MILLIS = 86400000L;

    public final Context context;
    public final SharedPreferences prefs;
    public DropDownList list;
    public List<DropListItem> items;

    public ItemAdapter(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
    }

    public void setDropDownList(DropDownList list) {
        this.list = list;
    }

    public void loadItems() {
        // The context must be an Activity, or this cast throws.
        items = CommonHelpers.buildDropList((Activity) context, 0L);
    }

    /** Adds each tip whose delay in days has passed since startTime (e.g. the install time). */
    public void scheduleItems(long startTime) {
        long now = System.currentTimeMillis();
        for (DropListItem item : items) {
            // Example: a tip with delayDays 3 is added once 259,200,000 ms have passed. A tip with
            // delayDays 0 is added unless startTime lies in the future, because then the
            // difference is negative.
            if (now - startTime >= item.delayDays * DAY_MILLIS) {
                list.addItem(item);
            }
        }
    }

    public View createView(DropListItem item, int id) {
        View view = LayoutInflater.from(context).inflate(R.layout.drop_down_item, null);
        ((TextView) view.findViewById(R.id.title)).setText(item.title);
        ((TextView) view.findViewById(R.id.description)).setText(item.description);
        Button button = view.findViewById(R.id.button);
        if (item.buttonText == null) {
            // Without button text the button takes no space at all.
            button.setVisibility(View.GONE);
        } else {
            button.setText(item.buttonText);
            button.setOnClickListener(item.action);
        }
        // id and prefKey are captured here, so the click removes the tip this row was made for.
        view.findViewById(R.id.close).setOnClickListener(v -> list.removeItem(id, item.prefKey));
        return view;
    }
}
