/*
 * Schedules and removes one reminder alarm and shows its notification. add and cancelAll build
 * matching broadcast PendingIntents, so a later add replaces the pending alarm and cancel finds
 * it; when the alarm fires, Receiver posts notification 1, which opens AndroidLauncher.
 */
package connect.wordgame.adventure.puzzle;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import connect.wordgame.adventure.puzzle.data.Constants;

/**
 * A come-back reminder: add schedules one a day after the game is left, cancelAll removes it
 * and any shown notification when the game returns.
 */
public class NotificationUtil {

    private static final String CHANNEL = "reminder";
    private static final long DELAY = Constants.MILLIS_PER_DAY;

    public static void add(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake a sleeping device, so the broadcast arrives when the device next
        // wakes; the delay is counted from this call.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + DELAY, alarmIntent(context));
    }

    public static void cancelAll(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(alarmIntent(context));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    private static int flags() {
        // FLAG_IMMUTABLE exists from API 23, and newer releases require a PendingIntent to state
        // its mutability, so the flag is set wherever it is available.
        return PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
    }

    private static PendingIntent alarmIntent(Context context) {
        // Request code 0 and a bare Intent make every call return a matching PendingIntent, which
        // both the alarm replacement and its cancel depend on.
        return PendingIntent.getBroadcast(context, 0, new Intent(context, Receiver.class), flags());
    }

    public static class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // From API 33 posting needs the runtime permission; without it the alarm ends with
            // nothing shown.
            if (Build.VERSION.SDK_INT >= 33 && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL);
            } else {
                builder = new Notification.Builder(context);
            }
            Intent open = new Intent(context, AndroidLauncher.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle("Word puzzles")
                    .setContentText("Your daily puzzles are waiting!")
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, 0, open, flags()));
            // The fixed id replaces any earlier reminder instead of stacking a second one, and
            // auto-cancel removes it once tapped.
            nm.notify(1, builder.build());
        }
    }
}
