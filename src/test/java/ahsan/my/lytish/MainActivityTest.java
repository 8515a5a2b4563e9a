/*
 * Launches MainActivity as the launcher would and checks its window, the tab highlight, fragment
 * swaps, and how pausing and resuming treat FlashLight's strobe, light and camera. Tests share
 * FlashLight's static state, which is reset before each one.
 */
package ahsan.my.lytish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Start from the launcher, the tabs, and leaving and coming back. */
public class MainActivityTest extends LytishTest {
	/**
	 * Index i here must match views[i] in the tab test, since that is the view each tab's fragment
	 * is expected to show.
	 */
	static final int[] TABS = {R.id.first, R.id.second, R.id.third, R.id.fourth};

	ActivityController<MainActivity> launch() {
		// Resolves the launcher intent as the home screen would, and fails unless it targets
		// MainActivity.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup();
	}

	/**
	 * The selected tab must have round_back and every other tab round, so a highlight left on an
	 * earlier tab also fails.
	 */
	void assertHighlighted(MainActivity activity, int selected) {
		for (int tab : TABS) {
			assertEquals(tab == selected ? R.drawable.round_back : R.drawable.round,
					resId(activity.findViewById(tab).getBackground()));
		}
	}

	@Test
	public void startsFullScreenOnTheTorchTabWithTheCameraOpen() {
		MainActivity activity = launch().get();
		assertNotNull(activity.findViewById(R.id.torch_button));
		assertHighlighted(activity, R.id.first);
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// The camera is opened at start even though no flash feature is set.
		assertNotNull(FlashLight.mCamera);
	}

	@Test
	public void eachTabShowsItsFragmentAndMovesTheHighlight() {
		ActivityController<MainActivity> controller = launch();
		MainActivity activity = controller.get();
		int[] views = {R.id.torch_button, R.id.seekBar1, R.id.screenlight, R.id.our_people};
		// Visits every tab out of order and clicks the torch tab twice in a row. After recreate
		// the container must hold exactly one child, so restored fragments are not stacked.
		for (int i : new int[] {3, 1, 2, 0, 0}) {
			activity.findViewById(TABS[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertNotNull(activity.findViewById(views[i]));
			assertHighlighted(activity, TABS[i]);
		}
		controller.recreate();
		assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.container)).getChildCount());
	}

	@Test
	public void pausingStopsTheStrobeAndReleasesTheCameraThenResumeReopensIt() throws Exception {
		ActivityController<MainActivity> controller = launch();
		// Pausing must cancel the strobe Timer, switch the light off and release the camera;
		// resume opens the camera again.
		FlashLight.strobe(60000);
		waitForLight(true);
		controller.pause();
		assertNull(FlashLight.timer);
		assertFalse(FlashLight.IS_LIGHT_ON);
		assertNull(FlashLight.mCamera);
		controller.resume();
		assertNotNull(FlashLight.mCamera);
	}

	@Test
	public void pausingKeepsTheTorchOnWhileTheServiceHoldsIt() throws Exception {
		setFlash();
		ActivityController<MainActivity> controller = launch();
		controller.get().findViewById(R.id.torch_button).performClick();
		runTorchService();
		// While the service holds the torch, pausing still cancels the strobe but leaves the light
		// on and the camera open.
		FlashLight.strobe(60000);
		waitForLight(false);
		controller.pause();
		assertNull(FlashLight.timer);
		assertTrue(FlashLight.IS_LIGHT_ON);
		assertNotNull(FlashLight.mCamera);
	}
}
