/*
 * Lets the user choose a daily reminder time and turn it on or off. onCreate fills the picker and
 * toggle from the time string and state stored in SavingData, parsing the "hh:mm a" text back into
 * hour and minute. Saving either stores the picked time as enabled and schedules a repeating daily
 * broadcast to MyReceiver, or stores it as disabled and cancels that broadcast, and both paths
 * close the screen. Both paths build their PendingIntent the same way, so the cancel matches the
 * alarm that was set.
 */
package com.valdafen.dailyabexercise;

import abs.workout.R;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.example.data.MyReceiver;
import com.example.data.SavingData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SetReminderActivity extends Activity {
    TimePicker timePicker;
    ToggleButton toggleButton;
    private PendingIntent pendingIntent;
    private AlarmManager alarmManager;

    /**
     * 12-hour text with an AM/PM marker, formatted and parsed with Locale.US, so 19:30 is stored
     * as "07:30 PM".
     */
    public static final String TIME_FORMAT = "hh:mm a";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_reminder);
        timePicker = findViewById(R.id.timePicker);

        toggleButton = findViewById(R.id.toggleButton);

        // Only the 24-hour case sets the picker to the current hour; a saved time below replaces
        // it.
        if (DateFormat.is24HourFormat(this)) {
            timePicker.setIs24HourView(true);

            Calendar now = Calendar.getInstance();
            int currentHour = now.get(Calendar.HOUR_OF_DAY);
            timePicker.setCurrentHour(currentHour);
        }

        String time = SavingData.getReminderTime();
        boolean state = SavingData.getReminderState();
        // With no saved time, only the toggle state is restored and the picker keeps its current
        // values.
        if(time == null)
            toggleButton.setChecked(state);
        else {

            SimpleDateFormat df = new SimpleDateFormat(TIME_FORMAT, Locale.US);

            try {
                Date timeD = df.parse(time);
                Calendar cal = Calendar.getInstance();//creating calendar instance
                cal.setTime(timeD);
                // HOUR_OF_DAY turns the parsed 12-hour text back into the 0 to 23 range, so "07:30
                // PM" gives 19 and 30.
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int minute = cal.get(Calendar.MINUTE);

                toggleButton.setChecked(state);
                timePicker.setCurrentHour(hour);
                timePicker.setCurrentMinute(minute);
            } catch (ParseException e) {
                // A string that fails to parse leaves both the toggle and the picker untouched.
                e.printStackTrace();
            }
        }
    }

    public void cancelSettings(View view) {
        finish();
    }

    public void saveSettings(View view) {
        if(toggleButton.isChecked()){
            setReminder();
            finish();
        } else{
            cancelReminder();
            finish();
        }

    }

    private void setReminder(){
        // Both calendars start at the current instant; only hour and minute are replaced, so
        // seconds and milliseconds come from now.
        Calendar calendar = Calendar.getInstance();
        Calendar nowDate = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
        calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());

        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.US);
        String dateString = sdf.format(calendar.getTime());
        SavingData.setReminder(dateString, true);

///////////////////////Alarm Part
        long dateTime = calendar.getTimeInMillis();
        long nowMillis = nowDate.getTimeInMillis();
        Context context = this.getBaseContext();

        // Set the alarm here.
        Intent alarmintent = new Intent(context, MyReceiver.class);
        // Request code 0 and the same receiver intent let cancelReminder find this same
        // PendingIntent.
        pendingIntent = PendingIntent.getBroadcast(this, 0, alarmintent, 0);
        alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);

        long interval = AlarmManager.INTERVAL_DAY;

        //if time is before now, set for next day.
        if (dateTime < nowMillis) {
            // 1 day
            calendar.add(Calendar.DATE, 1);
            // At 18:00, a pick of 07:30 is already past today, so the first alarm rings tomorrow
            // at 07:30 and then repeats every day.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    interval, pendingIntent);
        } else{
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, dateTime,
                    interval, pendingIntent);
        }
/////////////////////////////////////////////////////////////////////
    }

    private void cancelReminder(){

        Calendar calendar = Calendar.getInstance();
        // The picked time is stored even when the reminder is turned off, so reopening shows the
        // same time with the toggle off.
        calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
        calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());

        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.US);
        String dateString = sdf.format(calendar.getTime());
        SavingData.setReminder(dateString, false);

        // Cancel the pending alarm.
        Context context = this.getBaseContext();
        Intent alarmintent = new Intent(context,MyReceiver.class);
        // Uses the same request code, receiver and flags as setReminder, so cancel removes the
        // alarm that setReminder scheduled.
        pendingIntent = PendingIntent.getBroadcast(this, 0,
                alarmintent,0);
        alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        if(alarmManager != null){
            alarmManager.cancel(pendingIntent);
        }
    }
}
