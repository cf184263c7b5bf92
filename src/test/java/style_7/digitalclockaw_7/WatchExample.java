/*
 * Drives MyWatchFace by hand under Robolectric, calling the engine's lifecycle methods in the
 * order the watch would, so the rendered frames can be inspected as image files.
 */
package style_7.digitalclockaw_7;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.support.wearable.watchface.CanvasWatchFaceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The start: plays the watch's part. Binds the face, gives its engine a 400x400 surface, saves
 * an interactive and an ambient frame as PNG files, then opens the face's settings the way the
 * host does. Run with: mvn -B test -Dtest=WatchExample
 */
@RunWith(RobolectricTestRunner.class)
public class WatchExample {

	@Test
	public void run() throws Exception {
		MyWatchFace service=Robolectric.setupService(MyWatchFace.class);
		CanvasWatchFaceService.Engine engine=service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		// This size creates a 400x400 faceBitmap, which the bitmap in save matches, and resets
		// lastDrawn so the first frame renders.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 400, 400);
		engine.onVisibilityChanged(true);
		save(engine, "target/watch-interactive.png");

		engine.onAmbientModeChanged(true);
		// onAmbientModeChanged has reset lastDrawn, so the next onDraw, here or in save,
		// re-renders in the ambient style.
		engine.onTimeTick();
		save(engine, "target/watch-ambient.png");

		// The host reads the configuration action from the face's meta-data and starts what answers it.
		PackageManager pm=service.getPackageManager();
		String action=pm.getServiceInfo(new ComponentName(service, MyWatchFace.class), PackageManager.GET_META_DATA)
				.metaData.getString("com.google.android.wearable.watchface.wearableConfigurationAction");
		Intent intent=new Intent(action).addCategory("com.google.android.wearable.watchface.category.WEARABLE_CONFIGURATION");
		// resolveActivity gives null when no activity answers the intent, and this line then fails
		// with a NullPointerException.
		ActivityInfo info=pm.resolveActivity(intent, 0).activityInfo;
		// Robolectric builds and sets up the resolved class with the intent the host would send;
		// asSubclass throws if the class is not an Activity.
		Activity settings=Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
		System.out.println("configuration action "+action+" started "+settings.getClass().getName());
	}

	static void save(CanvasWatchFaceService.Engine pEngine, String pFile) throws Exception {
		Bitmap b=Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		// onDraw ignores the bounds and copies faceBitmap at the origin, so a smaller bitmap here
		// would crop the frame.
		pEngine.onDraw(new Canvas(b), new Rect(0, 0, 400, 400));
		try (FileOutputStream out=new FileOutputStream(pFile)) {
			// PNG is lossless, so the quality argument has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote "+pFile);
	}
}
