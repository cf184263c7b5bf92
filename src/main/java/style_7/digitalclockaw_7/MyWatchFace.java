/*
 * Runs a watch face that keeps one screen-sized bitmap and re-renders it through ClockRenderer
 * only when the shown second (interactive) or minute (ambient) changes. It copies that bitmap to
 * the screen on every draw. The colour scheme, last rendered time, round flag and bitmap are
 * static, so every engine shares them. onSurfaceChanged must run before the first onDraw, because
 * it creates the bitmap. A main-looper handler redraws each second while the face is visible and
 * interactive; ambient redraws come from time ticks.
 */
package style_7.digitalclockaw_7;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.view.SurfaceHolder;

import java.util.Calendar;

/**
 * The watch face service: its engine renders the time into faceBitmap and shows it, every second
 * in colour while interactive, on each time tick in grey while ambient.
 */
public class MyWatchFace extends CanvasWatchFaceService {
	static final ColorScheme colorScheme=new ColorScheme();
	// the time last rendered into faceBitmap; -1 forces the next frame to render
	static int lastDrawn=-1;
	static boolean isRound;
	static Bitmap faceBitmap;

	@Override
	public void onCreate() {
		super.onCreate();
		colorScheme.load(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
	}

	@Override
	public Engine onCreateEngine() {
		return new Engine();
	}

	class Engine extends CanvasWatchFaceService.Engine {
		boolean visible;

		// redraws once a second while visible and interactive
		final Handler updateTimeHandler=new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message pMessage) {
				invalidate();
				// Delays to the next whole second, so frames land near second boundaries: at a
				// clock ending in 345 ms the next tick comes 655 ms later.
				if (timerShouldRun()) sendEmptyMessageDelayed(0, 1000-System.currentTimeMillis()%1000);
			}
		};

		boolean timerShouldRun() {
			return visible && !isInAmbientMode();
		}

		void updateTimer() {
			// Dropping queued ticks first keeps a single chain running, however often visibility
			// or mode changes.
			updateTimeHandler.removeMessages(0);
			if (timerShouldRun()) updateTimeHandler.sendEmptyMessage(0);
		}

		@Override
		public void onCreate(SurfaceHolder pHolder) {
			super.onCreate(pHolder);
			isRound=getResources().getConfiguration().isScreenRound();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder pHolder, int pFormat, int pWidth, int pHeight) {
			super.onSurfaceChanged(pHolder, pFormat, pWidth, pHeight);
			faceBitmap=Bitmap.createBitmap(pWidth, pHeight, Bitmap.Config.ARGB_8888);
			// The new bitmap is blank, so the next draw must render into it.
			lastDrawn=-1;
		}

		@Override
		public void onVisibilityChanged(boolean pVisible) {
			super.onVisibilityChanged(pVisible);
			visible=pVisible;
			updateTimer();
		}

		@Override
		public void onAmbientModeChanged(boolean pInAmbientMode) {
			super.onAmbientModeChanged(pInAmbientMode);
			// now switches between seconds and minutes here, so an old value could match by chance
			// and skip the repaint in the new style.
			lastDrawn=-1;
			invalidate();
			updateTimer();
		}

		@Override
		public void onTimeTick() {
			super.onTimeTick();
			invalidate();
		}

		@Override
		public void onDestroy() {
			updateTimeHandler.removeMessages(0);
			super.onDestroy();
		}

		@Override
		public void onDraw(Canvas pCanvas, Rect pBounds) {
			Calendar cal=Calendar.getInstance();
			// seconds of the day while interactive, minutes while ambient
			int now=cal.get(Calendar.HOUR_OF_DAY)*3600+cal.get(Calendar.MINUTE)*60+cal.get(Calendar.SECOND);
			if (isInAmbientMode()) now/=60;
			if (now!=lastDrawn) {
				// Ambient frames call drawTime without the colour scheme; interactive frames reset
				// the bitmap and then draw the whole face on it.
				if (isInAmbientMode()) ClockRenderer.drawTime(faceBitmap, cal, getApplicationContext());
				else {
					ClockRenderer.resetBitmap(faceBitmap, cal, getApplicationContext(), colorScheme);
					ClockRenderer.drawClockFace(new Canvas(faceBitmap), cal, colorScheme);
				}
				lastDrawn=now;
			}
			pCanvas.drawBitmap(faceBitmap, 0, 0, null);
		}
	}
}
