/*
 * Posts and removes one ongoing notification that opens MainActivity when tapped. On Android 8.0
 * and later a notification needs a channel, so showNotification creates the channel first on every
 * call; creating a channel that already exists only updates its name. Show and cancel use the same
 * id, so showing again replaces the notification and cancelling removes it.
 */
package solmenia.app.translatez.ads;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import solmenia.app.translatez.R;
import solmenia.app.translatez.activity.MainActivity;

/**
 * The quick-open notification: it stays in the shade and opens MainActivity.
 */
public class NotificationHelper {
    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "quick_open";

    public static void showNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.quick_open_channel), NotificationManager.IMPORTANCE_LOW));
        }

        Intent intent = new Intent(context, MainActivity.class);
        // Request code 0 with no extras. Android 12 and later require an explicit mutability flag,
        // and FLAG_IMMUTABLE stops the receiver from filling in the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        // setOngoing(true) stops the user from swiping the notification away; it stays until this
        // id is cancelled.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentIntent(pendingIntent)
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public static void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }
}
