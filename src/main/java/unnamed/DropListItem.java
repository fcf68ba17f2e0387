/*
 * The constructor fixes the texts and the action, and setup adds the timing and the dismissal key
 * later, so those stay 0, 0 and null until setup runs.
 */
package unnamed;

import android.view.View;

/**
 * One tip of the tips drop-down list: its texts, the optional button with its action, and when the
 * tip may be shown.
 */
public final class DropListItem {

    public final String title;
    public final String description;
    public final String buttonText;
    public final View.OnClickListener action;

    /** Days after the list's start time before the tip is shown. */
    public int delayDays;
    /** The list's start time, in milliseconds. */
    public long startTime;
    /** Preference key that is set once the tip has been dismissed. */
    public String prefKey;

    public DropListItem(String title, String description, String buttonText, View.OnClickListener action) {
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.action = action;
    }

    /**
     * May be called again to replace all three values; nothing is checked, so a negative delay or
     * a null key is stored as given.
     */
    public void setup(int delayDays, long startTime, String prefKey) {
        this.delayDays = delayDays;
        this.startTime = startTime;
        this.prefKey = prefKey;
    }
}
