/*
 * Drives MainActivity's tabs under Robolectric, where work posted to the main looper runs only
 * when idle moves its clock. Most tests open a tab and click or slide views. They then play
 * TorchService's start or stop with runTorchService and check FlashLight's static state, the
 * checkbox label, toasts and the activity intents the app records.
 */
package ahsan.my.lytish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.Timer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Auto shut-off, strobe, screen light and About, each on its tab. */
public class FragmentsTest extends LytishTest {
	MainActivity activity;

	/**
	 * setup runs create, start and resume. The idle after the tab click lets the fragment change
	 * commit before views are looked up.
	 */
	void open(int tab) {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(tab).performClick();
		idle(0);
	}

	/**
	 * Advances the main looper's clock by the given seconds and runs what falls due; idle(0) only
	 * runs what is already pending.
	 */
	static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		idle(0);
	}

	/**
	 * The checkbox text carries the countdown, as in "Auto Shut-Off   00:55", and reads "(00:00)"
	 * once it ends or is dismissed.
	 */
	String label() {
		return ((CheckBox) activity.findViewById(R.id.checkbox)).getText().toString();
	}

	/** Ticks or unticks the checkbox and returns the dialog it opens. */
	static AlertDialog toggle(CheckBox box, String title) {
		box.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	static void back(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
	}

	/**
	 * Without the camera-flash feature TorchService shows a no-flash dialog instead, so setFlash
	 * comes first. runTorchService then plays the start that the torch button asked for.
	 */
	CheckBox torchOn() {
		setFlash();
		open(R.id.first);
		click(R.id.torch_button);
		runTorchService();
		return (CheckBox) activity.findViewById(R.id.checkbox);
	}

	@Test
	public void autoShutOffCountsDownAndStopsTheTorch() {
		// Item 0 arms a 60 second countdown. After 5 seconds the label reads 00:55, and after the
		// remaining 55 it reads (00:00) and asks for the service stop that runTorchService carries
		// out.
		shadowOf(toggle(torchOn(), "AFTER...")).clickOnItem(0);
		idle(5);
		assertEquals("Auto Shut-Off   00:55", label());
		idle(55);
		assertEquals("Auto Shut-Off   (00:00)", label());
		runTorchService();
		assertFalse(FlashLight.IS_LIGHT_ON);
	}

	@Test
	public void autoShutOffDialogsBackAndDismiss() {
		CheckBox box = torchOn();
		back(toggle(box, "AFTER..."));
		assertFalse(box.isChecked());

		shadowOf(toggle(box, "AFTER...")).clickOnItem(0);
		// Unticking an armed box opens DISMISS, and item 0 cancels the countdown, so the torch is
		// still on 60 seconds later.
		shadowOf(toggle(box, "DISMISS")).clickOnItem(0);
		assertEquals("Auto Shut-Off   (00:00)", label());
		idle(60);
		runTorchService();
		assertTrue(FlashLight.IS_LIGHT_ON);

		shadowOf(toggle(box, "AFTER...")).clickOnItem(0);
		// Backing out of DISMISS keeps the box ticked and the countdown running, so the torch goes
		// off once the 60 seconds pass.
		back(toggle(box, "DISMISS"));
		assertTrue(box.isChecked());
		idle(60);
		runTorchService();
		assertFalse(FlashLight.IS_LIGHT_ON);
	}

	@Test
	public void torchOffEndsTheCountdownSoTheBoxArmsAgainAndRunsOnAnotherTab() {
		CheckBox box = torchOn();
		shadowOf(toggle(box, "AFTER...")).clickOnItem(0);
		// Turning the torch off while armed resets the label to (00:00). Re-arming it and then
		// leaving for the strobe tab shows the countdown still fires without this fragment on
		// screen.
		click(R.id.torch_button);
		runTorchService();
		assertEquals("Auto Shut-Off   (00:00)", label());
		click(R.id.torch_button);
		runTorchService();
		shadowOf(toggle(box, "AFTER...")).clickOnItem(0);
		click(R.id.second);
		idle(60);
		runTorchService();
		assertFalse(FlashLight.IS_LIGHT_ON);
	}

	/** Moves the seek bar and lets go of it. */
	void slide(int progress) {
		SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBar1);
		seekBar.setProgress(progress);
		// A real drag ends with onStopTrackingTouch, which setProgress alone does not call, so it
		// is called here.
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
	}

	@Test
	public void strobeStartsChangesAndStops() throws Exception {
		setFlash();
		open(R.id.second);
		slide(25);
		// Progress 25 gives a 20 ms vibration and a running strobe Timer, 45 swaps in a new Timer,
		// and 0 ends the strobe, turns the light off and releases the camera.
		assertEquals(20, shadowOf(MainActivity.vib).getMilliseconds());
		Timer first = FlashLight.timer;
		assertNotNull(first);
		waitForLight(true);
		slide(45);
		assertNotSame(first, FlashLight.timer);
		slide(0);
		assertNull(FlashLight.timer);
		assertFalse(FlashLight.IS_LIGHT_ON);
		assertNull(FlashLight.mCamera);
	}

	@Test
	public void seekBarNamesEachBand() {
		open(R.id.second);
		TextView band = (TextView) activity.findViewById(R.id.textview);
		SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBar1);
		// The pairs mark band edges: 3 is OFF but 4 is already 0.5 Hertz, and 60 is still 10 Hertz
		// but 61 is 20 Hertz. Moving back down from 61 to 4 names the band again.
		int[] progress = {3, 10, 20, 30, 40, 50, 60, 61, 4};
		String[] names = {"OFF", "0.5 Hertz", "0.8 Hertz", "1 Hertz", "2 Hertz", "5 Hertz", "10 Hertz",
				"20 Hertz", "0.5 Hertz"};
		for (int i = 0; i < progress.length; i++) {
			seekBar.setProgress(progress[i]);
			assertEquals(names[i], band.getText().toString());
		}
	}

	@Test
	public void offBandLeavesTheTorchOnWhileTheServiceHoldsIt() throws Exception {
		setFlash();
		open(R.id.second);
		// With the service holding the torch, stopping the strobe at 0 leaves the light on and the
		// camera open. Waiting for the light to go dark first shows that the strobe really ran.
		app.startService(new Intent(app, TorchService.class));
		runTorchService();
		slide(100);
		waitForLight(false);
		slide(0);
		assertNull(FlashLight.timer);
		assertTrue(FlashLight.IS_LIGHT_ON);
		assertNotNull(FlashLight.mCamera);
	}

	@Test
	public void withoutFlashTheStrobeOnlyShowsAToast() {
		open(R.id.second);
		slide(25);
		assertEquals("LED is not available", ShadowToast.getTextOfLatestToast());
		assertNull(FlashLight.timer);
	}

	@Test
	public void screenLightOpensAWhitePageAtFullBrightness() {
		open(R.id.third);
		click(R.id.screenlight);
		// The started activity is only recorded, so the page is built from that intent to check
		// its window flags, brightness and white background.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(FullscreenActivity.class.getName(), intent.getComponent().getClassName());
		FullscreenActivity page = Robolectric.buildActivity(FullscreenActivity.class, intent).setup().get();
		WindowManager.LayoutParams params = page.getWindow().getAttributes();
		assertTrue((params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(1f, params.screenBrightness, 0f);
		ViewGroup content = (ViewGroup) page.findViewById(android.R.id.content);
		assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
	}

	/**
	 * Clicks the view and returns the activity intent it asked for, or null when none was started.
	 */
	Intent started(int id) {
		click(id);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void aboutOpensTheAppLinksStoreShareAndCredits() {
		open(R.id.fourth);
		assertEquals("fb://profile/0000000000000000", started(R.id.facebook).getDataString());
		assertEquals("twitter://user?user_id=0000000000", started(R.id.twitter).getDataString());
		assertEquals("market://details?id=ahsan.my.lytish", started(R.id.rate).getDataString());
		Intent chooser = started(R.id.share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I'm using Lytish"));
		click(R.id.our_people);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aboutFallsBackWhenNoAppTakesTheLink() {
		open(R.id.fourth);
		// With checkActivities on, starting an intent that nothing resolves throws
		// ActivityNotFoundException. Only the two web pages are registered, so the app-scheme
		// links fail and fall back to them, while the store link shows a toast.
		shadowOf(app).checkActivities(true);
		String[] pages = {"https://www.facebook.com/examplelabs", "https://twitter.com/examplelabs"};
		for (String page : pages) {
			shadowOf(app.getPackageManager()).addResolveInfoForIntent(
					new Intent(Intent.ACTION_VIEW, Uri.parse(page)), new ResolveInfo());
		}
		assertEquals(pages[0], started(R.id.facebook).getDataString());
		assertEquals(pages[1], started(R.id.twitter).getDataString());
		click(R.id.rate);
		assertEquals("Couldn't launch the PlayStore", ShadowToast.getTextOfLatestToast());
	}
}
