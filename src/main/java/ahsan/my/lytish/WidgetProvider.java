/*
 * Turns a home-screen widget tap into a start or stop of TorchService. onUpdate binds the button
 * to a broadcast addressed back to this provider, and onReceive then reads FlashLight.WAS_LIGHT_ON
 * to choose between stopService and startService. That flag is the shared state that decides what
 * each tap does.
 */
package ahsan.my.lytish;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * Home-screen widget. Its button starts TorchService, or stops it while the service holds the
 * torch; TorchService sets the button's image.
 */
public class WidgetProvider extends AppWidgetProvider {
	private static final String ACTION_TOGGLE = "ahsan.my.lytish.TOGGLE_TORCH";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// The appWidgetIds argument is not used: pushWidgetUpdate sends the same views to every
		// widget of this provider.
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_layout);
		remoteViews.setOnClickPendingIntent(R.id.button, buildButtonPendingIntent(context));
		pushWidgetUpdate(context, remoteViews);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Keeps the base class dispatching standard widget broadcasts such as updates, which would
		// otherwise never reach onUpdate.
		super.onReceive(context, intent);
		if (ACTION_TOGGLE.equals(intent.getAction())) {
			Intent i = new Intent(context, TorchService.class);
			if (FlashLight.WAS_LIGHT_ON) {
				context.stopService(i);
			} else {
				context.startService(i);
			}
		}
	}

	public static PendingIntent buildButtonPendingIntent(Context context) {
		Intent intent = new Intent(context, WidgetProvider.class);
		intent.setAction(ACTION_TOGGLE);
		return PendingIntent.getBroadcast(context, 0, intent, 0);
	}

	// Hands the views to every placed widget of this provider.
	public static void pushWidgetUpdate(Context context, RemoteViews remoteViews) {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(manager.getAppWidgetIds(
				new ComponentName(context, WidgetProvider.class)), remoteViews);
	}
}
