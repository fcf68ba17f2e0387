/*
 * Updates the panel footer's alarm icon and text from an icon event and from AlarmManager's next
 * alarm clock.
 */
package unnamed;

import android.app.AlarmManager;
import android.content.Context;
import android.text.format.DateFormat;

import java.util.Locale;

/**
 * Shows the next alarm in the panel's footer, told by the alarm state (DisplayStateManager kind
 * 9): its icon, and its time as "E HH:mm" or "E h:mm a". No alarm leaves the text empty.
 */
public final class ScreenStateListener implements IconListener {
    public final QsPanelController panel;

    public ScreenStateListener(QsPanelController panel) {
        this.panel = panel;
    }

    @Override
    public void onIconChanged(IconEvent event) {
        QsPanelController panel = this.panel;
        // Without the alarm text view nothing is updated, not even the icon.
        if (panel.alarmText == null) {
            return;
        }
        if (event.drawable != null && panel.alarmIcon != null) {
            panel.alarmIcon.setImageDrawable(event.drawable);
        }
        AlarmManager alarmManager = (AlarmManager) panel.context.getSystemService(Context.ALARM_SERVICE);
        // A missing alarm service is treated the same as having no alarm set.
        AlarmManager.AlarmClockInfo next = alarmManager == null ? null : alarmManager.getNextAlarmClock();
        if (!event.active || next == null) {
            panel.alarmText.setText("");
            return;
        }
        // getBestDateTimePattern fits the skeleton to the locale; for example, EHm may give "Tue
        // 07:30" and Ehma "Tue 7:30 AM".
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), panel.useTwentyFourHour ? "EHm" : "Ehma");
        panel.alarmText.setText(DateFormat.format(pattern, next.getTriggerTime()));
    }
}
