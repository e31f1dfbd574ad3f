/*
 * Works SetReminderActivity through its views, then reads SavingData, the alarms Robolectric's
 * AlarmManager recorded and the posted notifications. A saved reminder must give one daily wake-up
 * alarm at the next coming of the picked time whose firing posts a notification opening
 * MainActivity; reopening must show the saved reminder, switching off must cancel the alarm but
 * keep the time, and Cancel must store nothing.
 */
package com.valdafen.dailyabexercise;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abs.workout.R;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.example.data.MyReceiver;
import com.example.data.SavingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SetReminderActivityTest {

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE));
    }

    private static SetReminderActivity open() {
        return Robolectric.buildActivity(SetReminderActivity.class).setup().get();
    }

    /** Sets the switch and the time on a new screen, then presses Save. */
    private static SetReminderActivity save(boolean on, Calendar time) {
        SetReminderActivity activity = open();
        ((ToggleButton) activity.findViewById(R.id.toggleButton)).setChecked(on);
        TimePicker picker = activity.findViewById(R.id.timePicker);
        // setHour takes 0 to 23, hence HOUR_OF_DAY and not HOUR.
        picker.setHour(time.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(time.get(Calendar.MINUTE));
        activity.findViewById(R.id.btnSave).performClick();
        return activity;
    }

    @Test
    public void savedReminderAlarmsDailyAtItsNextComingAndNotifies() {
        ScheduledAlarm alarm = null;
        // Two minutes ahead is later today, two minutes back has passed and goes to tomorrow.
        for (int minutesAhead : new int[] {2, -2}) {
            Calendar picked = Calendar.getInstance();
            picked.add(Calendar.MINUTE, minutesAhead);
            SetReminderActivity activity = save(true, picked);

            assertTrue(activity.isFinishing());
            // Stored as hh:mm a in the US locale, so 18:30 becomes 06:30 PM.
            assertEquals(new SimpleDateFormat("hh:mm a", Locale.US).format(picked.getTime()),
                    SavingData.getReminderTime());
            assertTrue(SavingData.getReminderState());
            List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
            // Still one alarm after the second save, so saving again replaces the earlier alarm
            // instead of adding another.
            assertEquals(1, scheduled.size());
            alarm = scheduled.get(0);
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            // Only hour and minute are compared, since the day differs between the two cases.
            assertEquals(picked.get(Calendar.HOUR_OF_DAY), at.get(Calendar.HOUR_OF_DAY));
            assertEquals(picked.get(Calendar.MINUTE), at.get(Calendar.MINUTE));
            // Above zero rules out a passed time and at most a day rules out skipping a day; with
            // -2 minutes the alarm lies about 23 h 58 min ahead.
            long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
            assertTrue("alarm " + ahead + " ms ahead", ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY);
        }

        // Fires the alarm from the -2 case; idle() then delivers the broadcast on the main looper.
        alarms().fireAlarm(alarm);
        shadowOf(getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        // getSavedIntent gives the intent inside the PendingIntent, whose target is where a tap
        // leads.
        assertEquals(MainActivity.class.getName(), shadowOf(posted.get(0).contentIntent)
                .getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void reopenedScreenShowsTheReminderAndSwitchingOffCancelsIt() {
        Calendar evening = Calendar.getInstance();
        evening.set(Calendar.HOUR_OF_DAY, 18);
        evening.set(Calendar.MINUTE, 30);
        save(true, evening);
        assertEquals("06:30 PM", SavingData.getReminderTime());

        SetReminderActivity again = open();
        // toggleButton and timePicker are read as fields, so they must stay visible to this
        // package.
        assertTrue(again.toggleButton.isChecked());
        assertEquals(18, again.timePicker.getHour());
        assertEquals(30, again.timePicker.getMinute());

        again.toggleButton.setChecked(false);
        again.findViewById(R.id.btnSave).performClick();
        assertFalse(SavingData.getReminderState());
        // Switching off clears only the state and keeps the time text.
        assertEquals("06:30 PM", SavingData.getReminderTime());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void cancelSavesNothing() {
        SetReminderActivity activity = open();
        activity.toggleButton.setChecked(true);
        activity.findViewById(R.id.btnCancel).performClick();

        assertTrue(activity.isFinishing());
        // null shows the time key was never written.
        assertNull(SavingData.getReminderTime());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }
}
