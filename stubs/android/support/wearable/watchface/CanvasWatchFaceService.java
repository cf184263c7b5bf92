/*
 * Stand-in for the Wear OS watch-face library's CanvasWatchFaceService, which no registry reached
 * here serves. It holds only the members MyWatchFace calls or overrides; the host (the watch, or
 * WatchExample) switches ambient mode and sends time ticks through them.
 */
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class CanvasWatchFaceService extends WallpaperService {

	public class Engine extends WallpaperService.Engine {
		private boolean ambient;

		public void onDraw(Canvas canvas, Rect bounds) {
		}

		/** Draws a frame through onDraw onto the surface, when the surface gives a canvas. */
		public void invalidate() {
			// This stub draws at once, while the library's invalidate only schedules a later draw.
			SurfaceHolder holder=getSurfaceHolder();
			Canvas canvas=holder.lockCanvas();
			if (canvas!=null) {
				onDraw(canvas, holder.getSurfaceFrame());
				holder.unlockCanvasAndPost(canvas);
			}
		}

		public void onAmbientModeChanged(boolean inAmbientMode) {
			ambient=inAmbientMode;
		}

		public boolean isInAmbientMode() {
			return ambient;
		}

		public void onTimeTick() {
		}
	}
}
