/*
 * Checks the torch as TorchService runs it from the torch button, the widget and the notification,
 * and what each of them shows. A widget is placed before each test so its image can be read back.
 * Without setFlash the service shows a dialog offering the screen light instead of opening the
 * camera.
 */
package ahsan.my.lytish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/** The torch through TorchService, the no-flash dialog, the notification and the widget. */
public class TorchServiceTest extends LytishTest {
	ShadowNotificationManager notifications;
	ShadowAppWidgetManager widgets;
	int widget;

	@Before
	public void placeWidget() {
		notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		widgets = shadowOf(AppWidgetManager.getInstance(app));
		// createWidget inflates widget_layout for WidgetProvider and returns the id that
		// widgetImage looks up.
		widget = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout);
	}

	int widgetImage() {
		// The widget's root view is the image itself, so its drawable's resource id tells which
		// torch image is shown.
		return resId(((ImageView) widgets.getViewFor(widget)).getDrawable());
	}

	@Test
	public void torchButtonTurnsTheTorchOnAndOff() {
		setFlash();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ImageButton button = (ImageButton) activity.findViewById(R.id.torch_button);
		button.performClick();
		runTorchService();
		// After one click the camera is in torch mode and both flags are set. The button, the
		// checkbox, one ongoing notification and widget image img2 all show that the torch is on.
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, FlashLight.mCamera.getParameters().getFlashMode());
		assertTrue(FlashLight.IS_LIGHT_ON && FlashLight.WAS_LIGHT_ON);
		assertEquals(R.drawable.light_on, resId(button.getDrawable()));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.checkbox).getVisibility());
		assertEquals(1, notifications.size());
		Notification notification = notifications.getNotification(0);
		assertEquals("Lytish is on", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Tap to Off Lytish", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(R.drawable.img2, widgetImage());

		// The second click stops the service, which releases the camera, cancels the notification,
		// and sets img1 on the widget and light_off on the button.
		button.performClick();
		runTorchService();
		assertFalse(FlashLight.IS_LIGHT_ON);
		assertNull(FlashLight.mCamera);
		assertEquals(0, notifications.size());
		assertEquals(R.drawable.img1, widgetImage());
		assertEquals(R.drawable.light_off, resId(button.getDrawable()));
	}

	@Test
	public void withoutFlashTheDialogOffersTheScreenLight() {
		// Without a flash, the widget tap starts the service, which opens no camera and shows the
		// dialog. It is dismissed so that the next dialog is found as the latest.
		widgets.getViewFor(widget).performClick();
		runTorchService();
		assertNull(FlashLight.mCamera);
		ShadowDialog.getLatestDialog().dismiss();

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.torch_button).performClick();
		runTorchService();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_ok_btn).performClick();
		Intent screenLight = shadowOf(app).getNextStartedActivity();
		assertEquals(FullscreenActivity.class.getName(), screenLight.getComponent().getClassName());
		// OK closes the dialog and starts the screen light in a new task.
		assertTrue((screenLight.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertFalse(dialog.isShowing());

		activity.findViewById(R.id.torch_button).performClick();
		runTorchService();
		dialog = ShadowDialog.getLatestDialog();
		// Cancel only closes the dialog: nothing is started, the light stays off and no
		// notification is posted.
		dialog.findViewById(R.id.dialog_cancel_btn).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(FlashLight.IS_LIGHT_ON);
		assertEquals(0, notifications.size());
	}

	@Test
	public void tappingTheNotificationStopsTheTorch() throws Exception {
		setFlash();
		app.startService(new Intent(app, TorchService.class));
		runTorchService();
		// A strobe is running when the notification is tapped. The notification's intent asks for
		// the service stop, which must also cancel the strobe Timer.
		FlashLight.strobe(60000);
		notifications.getNotification(0).contentIntent.send();
		runTorchService();
		assertNull(FlashLight.timer);
		assertFalse(FlashLight.IS_LIGHT_ON);
		assertEquals(0, notifications.size());
	}

	@Test
	public void widgetButtonStartsAndStopsTheTorch() {
		setFlash();
		// Each widget tap chooses by WAS_LIGHT_ON, so the first tap starts the service and the
		// second stops it and releases the camera.
		widgets.getViewFor(widget).performClick();
		runTorchService();
		assertTrue(FlashLight.IS_LIGHT_ON);
		widgets.getViewFor(widget).performClick();
		runTorchService();
		assertFalse(FlashLight.IS_LIGHT_ON);
		assertNull(FlashLight.mCamera);
	}
}
