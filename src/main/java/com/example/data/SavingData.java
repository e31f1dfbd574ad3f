/*
 * All accessors are static over one private file named settings, so onCreate must run first; until
 * then preferences is null and every call throws NullPointerException. Each setter writes its two
 * keys in one apply(), which updates memory at once and writes to disk in the background.
 */
package com.example.data;

import abs.workout.R;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * The app's Application: keeps the chosen program, the rest time and the reminder in its
 * SharedPreferences.
 */
public class SavingData extends Application {
    private static final String DIFFICULTY = "difficulty";
    private static final String REST_TIME = "restTime";
    private static final String REMINDER_TIME = "reminderTime";
    private static final String REMINDER_STATE = "reminderState";

    private static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("settings", MODE_PRIVATE);
    }

    /** Rest between exercises in seconds, 0 for none. */
    public static int getRestTime() {
        // 30 seconds until a workout has been saved.
        return preferences.getInt(REST_TIME, 30);
    }

    /** The R.id of the chosen program's radio button. */
    public static int getDifficulty() {
        // The easy program's button until a choice has been saved.
        return preferences.getInt(DIFFICULTY, R.id.radio_easy);
    }

    public static void setWorkout(int difficulty, int restTime) {
        preferences.edit().putInt(DIFFICULTY, difficulty).putInt(REST_TIME, restTime).apply();
    }

    /** The reminder's time as "hh:mm a", or null when none was saved. */
    public static String getReminderTime() {
        return preferences.getString(REMINDER_TIME, null);
    }

    public static boolean getReminderState() {
        return preferences.getBoolean(REMINDER_STATE, false);
    }

    public static void setReminder(String time, boolean state) {
        // Keeps the time even when state is false, so a switched-off reminder still remembers its
        // time.
        preferences.edit().putString(REMINDER_TIME, time).putBoolean(REMINDER_STATE, state).apply();
    }
}
