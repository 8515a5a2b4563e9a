package ahsan.my.lytish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Shared set-up: FlashLight's static state is reset before each test, and the phone's part in
 * running TorchService (Robolectric only records startService and stopService) is played here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LytishTest {
	Application app;
	ServiceController<TorchService> service;

	@Before
	public void resetFlashLight() {
		app = RuntimeEnvironment.getApplication();
		FlashLight.killTimer();
		FlashLight.IS_LIGHT_ON = false;
		FlashLight.WAS_LIGHT_ON = false;
		FlashLight.mCamera = null;
	}

	void setFlash() {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
	}

	/** Runs the start or stop of TorchService that the app last asked for. */
	void runTorchService() {
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		if (started != null) {
			service = Robolectric.buildService(TorchService.class, started).create().startCommand(0, 1);
		}
		if (shadowOf(app).getNextStoppedService() != null) {
			service.destroy();
		}
	}

	/** The strobe toggles on its own Timer thread; waits a bounded time for the light to be so. */
	static void waitForLight(boolean on) throws InterruptedException {
		for (int i = 0; i < 200 && FlashLight.IS_LIGHT_ON != on; i++) {
			Thread.sleep(10);
		}
		assertEquals(on, FlashLight.IS_LIGHT_ON);
	}

	static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}
}
