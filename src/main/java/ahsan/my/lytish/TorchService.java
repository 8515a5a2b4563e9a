package ahsan.my.lytish;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RemoteViews;

public class TorchService extends Service {

	public TorchService() {

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// The feature check runs first, so a device without a flash never has its camera opened
		// here.
		if (getApplicationContext().getPackageManager()
						.hasSystemFeature(
								PackageManager.FEATURE_CAMERA_FLASH)
				&& FlashLight.getCamera()) {
			FlashLight.turnOnLight();
			updateWidgetPictureAndButtonListener(getApplicationContext());
			FlashLight.WAS_LIGHT_ON = true;
			NotificationProvider.showNotification(getApplicationContext());
			// If the system kills the service while the light is on, it is restarted with a null
			// intent.
			return START_STICKY;
		} else {
			LayoutInflater inflater = LayoutInflater
					.from(getApplicationContext());
			View view = inflater.inflate(R.layout.failed_camera_dialog, null);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			alertDialogBuilder.setView(view);
			final AlertDialog alert = alertDialogBuilder.create();
			// Shown from a service, so the dialog needs a system window type
			alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			alert.show();
			Button check = (Button) view.findViewById(R.id.dialog_ok_btn);
			check.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Intent intent = new Intent(getBaseContext(),
							FullscreenActivity.class);
					// Required because the activity is started from a non-activity context.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getApplication().startActivity(intent);
					alert.dismiss();
				}
			});
			Button cancel = (Button) view.findViewById(R.id.dialog_cancel_btn);
			cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					alert.dismiss();
				}
			});
			// After failure, the service is not restarted if killed.
			return START_NOT_STICKY;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleanup runs only if this service turned the light on; the flag is cleared before the
		// widget and notification are updated, and a strobe is stopped before the camera is released.
		if (FlashLight.WAS_LIGHT_ON) {
			FlashLight.WAS_LIGHT_ON = false;
			NotificationProvider.cancelNotification(getApplicationContext(),
					0);
			FlashLight.killTimer();
			FlashLight.turnOffLight();
			updateWidgetPictureAndButtonListener(getApplicationContext());
			FlashLight.releaseCamera();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Started service only; binding is not supported.
		return null;
	}

	private void updateWidgetPictureAndButtonListener(Context context) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_layout);
		remoteViews.setImageViewResource(R.id.button, getImageToSet());
		remoteViews.setOnClickPendingIntent(R.id.button,
				WidgetProvider.buildButtonPendingIntent(context));
		WidgetProvider.pushWidgetUpdate(context.getApplicationContext(),
				remoteViews);
	}

	private int getImageToSet() {
		return FlashLight.IS_LIGHT_ON ? R.drawable.img2 : R.drawable.img1;
	}

}
