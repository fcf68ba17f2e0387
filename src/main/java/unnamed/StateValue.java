/*
 * Three constructors fill three groups of fields; any group a screen does not use stays null.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

/**
 * Views and texts held together for one screen part: the texts and buttons of the rate dialog,
 * the views of the adb screen, or the main screen's bubble layout.
 */
public final class StateValue {
    /**
     * Rate dialog texts and listeners; no constructor takes them, so they are set field by field
     * after the no-argument constructor.
     */
    public CharSequence title;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;

    /**
     * Filled by the six-view constructor; commandHolder is typed Object.
     */
    public View rootLayout;
    public Object commandHolder;
    public View specificInfo;
    public View permissionStatus;
    public View messageView;
    public View toolbar;

    /**
     * Filled by the activity-and-layout constructor.
     */
    public Activity activity;
    public View layout;

    public StateValue() {
    }

    public StateValue(View rootLayout, Object commandHolder, View specificInfo, View permissionStatus, View messageView, View toolbar) {
        this.rootLayout = rootLayout;
        this.commandHolder = commandHolder;
        this.specificInfo = specificInfo;
        this.permissionStatus = permissionStatus;
        this.messageView = messageView;
        this.toolbar = toolbar;
    }

    public StateValue(Activity activity, View layout) {
        this.activity = activity;
        this.layout = layout;
    }
}
