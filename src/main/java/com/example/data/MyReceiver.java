/*
 * Each onReceive repeats the same steps and reads nothing from the incoming intent, so every
 * delivery posts an identical notification.
 */
package com.example.data;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valdafen.dailyabexercise.MainActivity;

/**
 * Receives the daily reminder alarm set by SetReminderActivity and posts a notification whose tap
 * opens the start screen.
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "daily_reminder";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating an existing channel again with the same values has no effect, so doing it on
        // every alarm is allowed; it must come before notify on Android 8 and later.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Daily reminder",
                NotificationManager.IMPORTANCE_DEFAULT));

        Intent mainIntent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP drops any
        // screens above an existing MainActivity.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, mainIntent,
                PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle("Time for your ab workout")
                .setContentText("Your daily workout is waiting.")
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        // The fixed ID makes a new reminder replace an unread earlier one rather than adding a
        // second.
        manager.notify(NOTIFICATION_ID, notification);
    }
}
