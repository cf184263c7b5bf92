/*
 * Checks the watch face and its colour settings under Robolectric. Frames are drawn straight
 * through the engine's onDraw into a 400x400 bitmap and searched for exact pixel colours. Options
 * and ColorSelector are driven by clicks and result delivery, as the system would drive them.
 * MyWatchFace keeps its scheme, bitmap and last drawn time in static fields, so a fresh startFace
 * reloads the saved colours and forces a redraw.
 */
package style_7.digitalclockaw_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import style_7.stationclockaw_7.R;

@RunWith(RobolectricTestRunner.class)
public class WatchFaceTest {

	/** Binds the face and gives its engine a visible 400x400 surface, as the watch does. */
	static MyWatchFace.Engine startFace() {
		// Each call creates a new service, whose onCreate reloads colorScheme from the default
		// preferences.
		MyWatchFace.Engine engine=Robolectric.setupService(MyWatchFace.class).onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 400, 400);
		engine.onVisibilityChanged(true);
		return engine;
	}

	static int[] frame(MyWatchFace.Engine pEngine) throws InterruptedException {
		// second 0 has no secondary-coloured rim dot yet, and second 59 may turn into 0 before the frame
		while (Calendar.getInstance().get(Calendar.SECOND)%59==0) Thread.sleep(100);
		Bitmap b=Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		pEngine.onDraw(new Canvas(b), new Rect(0, 0, 400, 400));
		int[] pixels=new int[400*400];
		b.getPixels(pixels, 0, 400, 0, 0, 400, 400);
		return pixels;
	}

	static boolean shows(int[] pFrame, int pColor) {
		// Only exact matches count, so blended edge pixels never satisfy a check; one matching
		// pixel is enough.
		for (int p : pFrame) if (p==pColor) return true;
		return false;
	}

	/** Taps a row of Options, taps a shade in the ColorSelector it starts and hands the result back. */
	static int pick(Options pOptions, int pRowId, int pShade) {
		pOptions.findViewById(pRowId).performClick();
		// The row's click is expected to start ColorSelector for a result; the shadow hands back
		// that intent instead of launching it.
		ShadowActivity.IntentForResult started=shadowOf(pOptions).getNextStartedActivityForResult();
		ColorSelector selector=Robolectric.buildActivity(ColorSelector.class, started.intent).setup().get();
		View shade=((LinearLayout)selector.findViewById(R.id.ll)).getChildAt(pShade);
		shade.performClick();
		assertTrue(selector.isFinishing());
		// Delivers the selector's result code and intent to Options, as onActivityResult would
		// receive them.
		shadowOf(pOptions).receiveResult(started.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		return ((ColorDrawable)shade.getBackground()).getColor();
	}

	static int swatch(Options pOptions, int pId) {
		return ((ColorDrawable)pOptions.findViewById(pId).getBackground()).getColor();
	}

	@Test
	public void interactiveFrameDrawsSavedColoursOrGreenAndWhite() throws Exception {
		int[] frame=frame(startFace());
		assertTrue(shows(frame, Color.GREEN));
		assertTrue(shows(frame, Color.WHITE));

		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("color_primary", 0xFF0000).putInt("color_secondary", 0x0000FF).commit();
		// This second startFace is what reloads the preferences just written.
		MyWatchFace.Engine engine=startFace();
		frame=frame(engine);
		assertTrue(shows(frame, Color.RED));
		assertTrue(shows(frame, Color.BLUE));
		// No green proves the saved primary replaces the default rather than being drawn beside
		// it.
		assertFalse(shows(frame, Color.GREEN));
		// A queued message shows the per-second timer is running once the face became visible.
		assertTrue(engine.updateTimeHandler.hasMessages(0));
	}

	@Test
	public void ambientFrameIsGreyAndTheSecondsTimerStops() throws Exception {
		MyWatchFace.Engine engine=startFace();
		frame(engine);
		engine.onAmbientModeChanged(true);
		assertFalse(engine.updateTimeHandler.hasMessages(0));
		boolean lit=false;
		for (int p : frame(engine)) {
			// Every pixel, background included, must have equal red, green and blue.
			assertTrue(Color.red(p)==Color.green(p) && Color.green(p)==Color.blue(p));
			lit|=p==Color.GRAY;
		}
		assertTrue(lit);
		engine.onAmbientModeChanged(false);
		// Leaving ambient restarts the timer, because updateTimer sends a message once
		// timerShouldRun is true again.
		assertTrue(engine.updateTimeHandler.hasMessages(0));
	}

	@Test
	public void pickedColourShowsOnTheNextFrameAndIsSaved() throws Exception {
		MyWatchFace.Engine engine=startFace();
		frame(engine);
		ActivityController<Options> controller=Robolectric.buildActivity(Options.class).setup();
		Options options=controller.get();

		int primary=pick(options, R.id.color_primary, 3);
		// The pick reaches the static scheme the engine draws from, with no restart.
		assertEquals(primary, MyWatchFace.colorScheme.primaryColor);
		assertEquals(primary, swatch(options, R.id.tv_color_primary));
		assertEquals(Color.WHITE, swatch(options, R.id.tv_color_secondary));
		assertTrue(shows(frame(engine), primary));

		int secondary=pick(options, R.id.color_secondary, 7);
		assertEquals(secondary, swatch(options, R.id.tv_color_secondary));
		assertEquals(primary, swatch(options, R.id.tv_color_primary));

		// The restarted face reads colours only from preferences, so seeing both colours proves
		// they were saved by the time Options paused.
		controller.pause();
		int[] restarted=frame(startFace());
		assertTrue(shows(restarted, primary));
		assertTrue(shows(restarted, secondary));
	}

	@Test
	public void colorSelectorListsDistinctShadesOfTheFullPalette() {
		Robolectric.buildActivity(Options.class).setup();
		LinearLayout ll=Robolectric.buildActivity(ColorSelector.class).setup().get().findViewById(R.id.ll);
		Set<Integer> colors=new HashSet<>();
		for (int i=0; i<ll.getChildCount(); i++) colors.add(((ColorDrawable)ll.getChildAt(i).getBackground()).getColor());
		// Three shades per palette entry, and the set size shows that no two are equal.
		assertEquals(ColorSelector.fullPalette.length*3, ll.getChildCount());
		assertEquals(ll.getChildCount(), colors.size());
	}

	@Test
	@Config(qualifiers="round")
	public void roundScreensPadBothScreensByASixthOfTheFace() {
		startFace();
		View options=Robolectric.buildActivity(Options.class).setup().windowFocusChanged(true).get().findViewById(R.id.root);
		View selector=Robolectric.buildActivity(ColorSelector.class).setup().windowFocusChanged(true).get().findViewById(R.id.root);
		// 400/6 is 66 by integer division; startFace supplies the 400-pixel face and, under the
		// round qualifier, sets MyWatchFace.isRound.
		assertEquals(400/6, options.getPaddingLeft());
		assertEquals(400/6, selector.getPaddingBottom());
	}
}
