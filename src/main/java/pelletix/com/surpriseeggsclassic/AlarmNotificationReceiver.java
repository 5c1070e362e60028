/*
 * Turns each received broadcast into a notification that opens MainActivity when tapped. onReceive
 * picks a random text through pickMessage and builds a PendingIntent whose flags depend on the SDK
 * level. It then takes one of two branches: on Android O and later it posts through the "default"
 * channel, creating that channel first, and on older versions it posts a notification without a
 * channel. The two branches use different notification ids, 1100 and 1, and share the same title.
 */
package pelletix.com.surpriseeggsclassic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Random;

import app.media.DrawableRes;

public class AlarmNotificationReceiver extends BroadcastReceiver
{
    /**
     * nextInt(6) yields 0 to 5. A 0 falls out of the switch to the closing default text, and 1 and
     * 2 share a case, so "What's hidden inside?" comes up in 2 of 6 draws while each other message
     * comes up in 1 of 6.
     */
    private String pickMessage() {
        Random random = new Random();
        int re = random.nextInt(6);
        switch(re) {
            case 1:
            case 2: return "What's hidden inside?";
            case 3: return "Eggs with a surprise!";
            case 4: return "Get ready for fun!";
            case 5: return "Who like to open eggs?";
        }

        return "Get new surprise toy today!";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int flags;
        // Android 12 (S) and later require a PendingIntent to state its mutability, so
        // FLAG_IMMUTABLE is used there; older versions get FLAG_ONE_SHOT instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        } else flags = PendingIntent.FLAG_ONE_SHOT;

        String message = pickMessage();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Intent i = new Intent(context, MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, flags);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "default")
                    .setContentTitle("Surprise Eggs")
                    .setContentText(message)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(DrawableRes.notificationIcon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), DrawableRes.notificationLogoItem))
                    .setColor(Color.MAGENTA)
                    .setColorized(true)
                    .setDefaults(5)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true);

            // The channel id matches the "default" id given to the builder, and the channel is
            // registered before notify so the notification has a channel to post into.
            NotificationChannel notificationChannel = new NotificationChannel("default", "Primary chanel", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            manager.notify(1100, notificationBuilder.build());
        } else {
            // This builder form takes no channel id and is used only below O, where notifications
            // need no channel.
            NotificationCompat.Builder mNotification = new NotificationCompat.Builder(context);
            Intent resultIntent = new Intent(context, MainActivity.class);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, flags);
            mNotification.setAutoCancel(true)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(DrawableRes.notificationIcon)
                    .setContentTitle("Surprise Eggs")
                    .setContentIntent(resultPendingIntent)
                    .setContentText(message)
                    .setDefaults(5)
                    .setContentInfo("Info");

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(1, mNotification.build());
         }

    }
}
