/*
 * Posts and removes the ongoing torch notification. showNotification always uses id 0, and tapping
 * the notification sends a broadcast to NotificationReceiver through a PendingIntent instead of
 * opening an activity. cancelNotification removes whatever id it is given, so passing 0 clears
 * this notification.
 */
package ahsan.my.lytish;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class NotificationProvider {

	public static void showNotification(Context ctx) {

		Intent intent = new Intent(ctx, NotificationReceiver.class);

		PendingIntent pIntent = PendingIntent.getBroadcast(ctx, 0, intent, 0);

		// Marked ongoing, so the user cannot swipe it away; only a cancel with the same id removes
		// it.
		Notification mNotification = new NotificationCompat.Builder(ctx)
				.setContentTitle("Lytish is on")
				.setTicker("Lytish turned on").setContentText("Tap to Off Lytish")
				.setSmallIcon(R.drawable.notifi).setOngoing(true)
				.setContentIntent(pIntent).build();

		NotificationManager notificationManager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Posting again with id 0 replaces the earlier notification instead of adding a second
		// one.
		notificationManager.notify(0, mNotification);
	}

	public static void cancelNotification(Context ctx, int notificationId) {

		if (Context.NOTIFICATION_SERVICE != null) {
			NotificationManager nMgr = (NotificationManager) ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);
			nMgr.cancel(notificationId);
		}
	}

}
