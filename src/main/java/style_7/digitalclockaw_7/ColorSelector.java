package style_7.digitalclockaw_7;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import style_7.stationclockaw_7.R;

/**
 * Lists each palette colour as a column of clickable shades and returns the picked one to the
 * caller as the int extra "color".
 */
public class ColorSelector extends Activity implements View.OnClickListener {
	
	final static int[] fullPalette={
		0xFF0000,		// red
		0xFF8000,		// orange
		0xFFFF00,		// yellow
		0x80FF00,		// chartreuse green
		0x00FF00,		// green
		0x00FF80,		// spring green
		0x00FFFF,		// cyan
		0x0080FF,		// azure
		0x0000FF,		// blue
		0x8000FF,		// interpolated VIOLET
		0xFF00FF,		// violet
		0xFF0080,		// rose	
		0x808080		// gray
	};
	
	final static int[] basicPalette={
		0x808080,	// gray
		0x00FF00	// green	
	};
	
	final static int[] altPalette={
		0x0080FF,	// dodger blue
		0x808080	// grey	
	};
	
	/**
	 * The literal contains no "pro", so this starts as basicPalette; Options switches it to
	 * fullPalette before this screen is launched.
	 */
	static int[] palette = ("style_7.stationclockaw_7".contains("pro")) ? fullPalette : basicPalette;
	
	static int	swatchCount=5;		// each palette color gets swatched out in several shades
	/**
	 * Only shades from index 2 upward are listed: the palette colour itself and two lighter ones.
	 */
	static int	swatchStart=swatchCount/2;
	
	
    @Override
    public void onClick(View v) {
    	TextView tv=(TextView)v;
    	Intent intent=new Intent();
    	// The text is the signed decimal ARGB value. It is negative once alpha is 0xFF, and
    	// parseInt accepts the minus sign.
    	intent.putExtra("color", Integer.parseInt(tv.getText().toString()));
    	setResult(RESULT_OK, intent);
    	finish();
    }
    
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		setContentView(R.layout.color_selector);
		LinearLayout ll=findViewById(R.id.ll);
		LinearLayout.LayoutParams llp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		llp.setMargins(7, 7, 7, 7);
		LinearLayout.LayoutParams llpBottom=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		llpBottom.setMargins(7, 7, 7, 14);
		// A five-pixel strip. The gradient below runs black at x=-1, the palette colour near x=2
		// and white at x=5, and each pixel read back becomes one shade.
		Bitmap b=Bitmap.createBitmap(swatchCount, 1, Bitmap.Config.ARGB_8888);
		Canvas c=new Canvas(b);
		Paint p=new Paint(Paint.ANTI_ALIAS_FLAG);
		for(int i=0; i<palette.length; i++) {
			// Palette entries carry no alpha, so it is forced to 0xFF here or the shades would be
			// transparent.
			p.setShader(new LinearGradient(-1, 0, b.getWidth(), 0,
		    	    		new int[] { Color.BLACK, 0xff000000 | palette[i], Color.WHITE},
		    	    		null, Shader.TileMode.CLAMP));
			c.drawPaint(p);
			for(int j=swatchStart; j<swatchCount; j++) {
				int color=b.getPixel(j, 0);
				
				// hack for primitive color ranges - special case black & white
				if ((Color.blue(palette[i])==Color.red(palette[i])) && (Color.blue(palette[i])==Color.green(palette[i]))) {		// == if r/g/b of palette color the same
					if (j==0) color=Color.BLACK;														// first shade becomes pure black
					else 
						if (j==swatchCount-1) color=Color.WHITE;									// last shade becomes pure white
				}
				
				
				TextView tv=new TextView(this);
				tv.setBackgroundColor(color);
				// Text matches the background so the number stays invisible; it only carries the
				// colour for onClick.
				tv.setTextColor(color);
				tv.setText(""+color);
				tv.setOnClickListener(this);
				if (j==swatchCount-1) ll.addView(tv, llpBottom); // last shade of each color gets a larger bottom margin
				else ll.addView(tv, llp); 
			}
		}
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
