/*
 * On click, starts TaskerActivity through an explicit intent built from the held main activity;
 * the clicked view is not used.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evrelix.miui.activity.MainActivity;
import com.evrelix.miui.activity.TaskerActivity;

/**
 * Opens the help on controlling the panel from Tasker and other automation apps.
 */
public final class TaskerClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public TaskerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, TaskerActivity.class));
    }
}
