/*
 * Lets the user pick the primary and secondary face colours. A click on a colour view starts
 * ColorSelector with that view's id as the request code. The returned colour goes into the scheme
 * whose field matches that code. The shared scheme object is changed directly and is saved to the
 * default shared preferences on pause.
 */
package style_7.digitalclockaw_7;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ScrollView;

import style_7.stationclockaw_7.R;

public class Options extends Activity {
	/**
	 * Holds whatever object MyWatchFace.colorScheme referred to when this class was initialized,
	 * so edits here change that object directly.
	 */
	static final ColorScheme scheme=MyWatchFace.colorScheme;
	
	void refreshColorViews() {
		findViewById(R.id.tv_color_primary).setBackgroundColor(scheme.primaryColor);
		findViewById(R.id.tv_color_secondary).setBackgroundColor(scheme.secondaryColor);		
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK) {
        	// The alpha is forced to full, so a stored colour is always opaque.
        	int color=data.getExtras().getInt("color") | 0xff000000;
        	if (R.id.color_secondary==requestCode) scheme.secondaryColor=color;
        	else
        		if (R.id.color_primary==requestCode) scheme.primaryColor=color;
        	refreshColorViews();
        	MyWatchFace.lastDrawn=-1;
        }
    }
	
    public void onClickColor(View v) {
    	// The clicked view's id doubles as the request code that onActivityResult matches against.
    	startActivityForResult(new Intent(this, ColorSelector.class), v.getId());
    }
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		setContentView(R.layout.options);

		refreshColorViews();
		// Because palette is static, every later ColorSelector launch offers the full palette.
		ColorSelector.palette=ColorSelector.fullPalette;
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putInt("color_primary", scheme.primaryColor);
		editor.putInt("color_secondary", scheme.secondaryColor);
		// apply writes asynchronously, so onPause does not block.
		editor.apply();
	}
	
	// extra inset of a sixth of the face width when the watch face requires it
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (MyWatchFace.isRound ) {
    		ScrollView sv=findViewById(R.id.root);
    		
            int paddingVal = MyWatchFace.faceBitmap.getWidth() / 6;
            sv.setPadding(paddingVal, paddingVal, paddingVal, paddingVal); 
        }
    }

}
