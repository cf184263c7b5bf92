/*
 * Draws a digital clock as dot-matrix glyphs. drawDigit paints one 5x9 glyph of circles, and
 * drawTime and drawClockFace lay out hours, colon and minutes centred on a canvas using the same
 * size math. drawClockFace also blinks the colon and marks elapsed seconds with dots around a rim,
 * placed by polarX and polarY. drawClockFace reads the static appContext for the 12/24-hour
 * setting, and only drawTime or resetBitmap set it, so one of those must run first.
 */
package style_7.digitalclockaw_7;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ClockRenderer {


	/**
	 * drawClockFace has no context parameter and relies on this field.
	 */
	static Context appContext;
	static boolean ready=false;

	
	/**
	 * Angle a is in radians, measured clockwise from 12 o'clock; with a=pi/2 and r=10 this gives
	 * cx+10, and polarY gives cy, which is 3 o'clock.
	 */
	public static float polarX(float a, float r, float cx, float cy) {
		return ((float)Math.sin(a))*r+cx;
	}
	
	public static float polarY(float a, float r, float cx, float cy) {
		return cy-((float)Math.cos(a))*r;
	}
	
	// draws one 5x9 dot-matrix glyph; face 0-9 are digits, 10 is the colon
	public static void drawDigit(float r, float spacing, Canvas c, float x, float y, int face, int color) {
		// Each pattern holds 45 characters read row by row, five per row; any character other than
		// '0' marks a dot to draw.
		String[] digit = 
    	{"0...0.000..000..000..000..000..000..000.0...0", 
    	"000110000100001000010000100001000010000100001",
    	"022202000200002000020222020000200002000022222", 
    	"033303000300003000030333000003000033000303330",
    	"400044000440004400044444400004000040000400004", 
    	"555555000050000500005555000005000050000555550",
    	"066606000660000600006666060006600066000606660", 
    	"777777000700007000070000700007000070000700007",
    	"088808000880008800080888080008800088000808880", 
    	"099909000990009900090999900009000090000909990",
    	"000000000000:0000000000000000000:000000000000"
    	};
    	// The r added here is taken back in drawCircle, so dot centres fall at x+ix*spacing and
    	// y+iy*spacing.
    	x+=r; y+=r;
 	   for(int iy=0; iy<9; iy++) {
    	for(int ix=0; ix<5; ix++) {
    		String pattern=digit[face];
    		String cell=pattern.substring(ix+iy*5, ix+iy*5+1);
    		if (cell.compareTo("0")!=0) {
    	    	Paint p=new Paint();
    			p.setAntiAlias(true);
    			p.setColor(color);
    			c.drawCircle(x+ix*spacing-r, y+iy*spacing-r, r, p);
    		}
    	}
    }
	
    }
	
	
	static void drawTime(Bitmap b, Calendar cal, Context pAppContext) {
		b.eraseColor(Color.BLACK);
		appContext=pAppContext;
		Canvas c=new Canvas(b);
	    
        float dw=b.getWidth();
        float dh=b.getHeight(); 

        // dot radius from the smaller canvas side:
        float r=Math.min(dw, dh)/2/((5*5)*2);
        // centred in canvas:
        float cx=(c.getWidth()/2)+r;
        float cy=(c.getHeight()/2)+r;

        float spacing=(r*2)+r/2;
        float gap=spacing*2;
        // For a 400x400 bitmap, r=4, spacing=10, gap=20 and digitWidth=48; five glyphs plus two
        // gaps span 280 pixels, so x0=204-140=64.
        float digitWidth=4*spacing+r*2;
	    
	    // x (in screen coordinate) of leftmost pixel of digit 0
	    float x0=cx-(5*digitWidth+gap*2)/2;
	    // y (in screen coordinate) of top pixel of digit 0
	    float y0=cy-((spacing*8)+(r*2))/2;
		
    	SimpleDateFormat hoursFormat, minutesFormat;
    	if (DateFormat.is24HourFormat(pAppContext)==false) {
    		hoursFormat= new SimpleDateFormat("h");
    		minutesFormat= new SimpleDateFormat("mm");
    	} else {
    		hoursFormat= new SimpleDateFormat("H");
    		minutesFormat= new SimpleDateFormat("mm");
    	}
    	
    	// Splits the hour into tens and ones; in 12-hour mode 9 gives h1=0 and h2=9, so a leading
    	// zero glyph is drawn.
    	Integer h=Integer.parseInt(hoursFormat.format(cal.getTime()));
    	Integer h1=h/10;
    	Integer h2=h-(h1*10);
    	drawDigit(r, spacing, c, x0, y0, h1, Color.GRAY);
    	// A gap follows only the first digit of each pair, while the colon sits flush, which
    	// matches the 5*digitWidth+2*gap total used for x0.
    	x0+=digitWidth+gap;

    	drawDigit(r, spacing, c, x0, y0, h2, Color.GRAY);
    	x0+=digitWidth;
    	
    	drawDigit(r, spacing, c, x0, y0, 10, Color.GRAY);
    	x0+=digitWidth;
    	
    	Integer m=Integer.parseInt(minutesFormat.format(cal.getTime()));
    	Integer m1=m/10;
    	Integer m2=m-m1*10;
    	drawDigit(r, spacing, c, x0, y0, m1, Color.GRAY);
    	x0+=digitWidth+gap;

    	drawDigit(r, spacing, c, x0, y0, m2, Color.GRAY);
		
	}

	
	
	static void resetBitmap(Bitmap pBitmap, Calendar cal, Context pAppContext, ColorScheme pColorScheme) {	
		pBitmap.eraseColor(Color.BLACK);
		appContext=pAppContext;
	}
	
	/**
	 * Same layout as drawTime, since faceRadius/50 is again the smaller side divided by 100; this
	 * method does not clear the canvas itself.
	 */
	public static void drawClockFace(Canvas c, Calendar cal, ColorScheme pColorScheme) {
        // smaller of canvas's dimensions:
        float base=Math.min(c.getWidth(), c.getHeight());
        Paint p=new Paint(Paint.ANTI_ALIAS_FLAG);

        // radius of the face:
        float faceRadius=base/2;

	    // dot radius:
	    float r=faceRadius/50f;
        // centred in canvas:
        float cx=(c.getWidth()/2)+r;
        float cy=(c.getHeight()/2)+r;
 
        // reduced by a dot diameter:
        float rOuter=faceRadius-r*2f;
 
        float spacing=(r*2)+r/2;
        float gap=spacing*2;
        float digitWidth=4*spacing+2*r;
	    
	    // x (in screen coordinate) of leftmost pixel of digit 0
	    float x0=cx-(5*digitWidth+2*gap)/2;
	    // y (in screen coordinate) of top pixel of digit 0
	    float y0=cy-((r*2)+(spacing*8))/2;
		
    	SimpleDateFormat hoursFormat, minutesFormat;
    	// Uses the static appContext, which stays null until drawTime or resetBitmap has run.
    	if (DateFormat.is24HourFormat(appContext)==false) {
    		hoursFormat= new SimpleDateFormat("h");
    		minutesFormat= new SimpleDateFormat("mm");
    	} else {
    		hoursFormat= new SimpleDateFormat("H");
    		minutesFormat= new SimpleDateFormat("mm");
    	}
    	
    	Integer h=Integer.parseInt(hoursFormat.format(cal.getTime()));
    	Integer h1=h/10;
    	Integer h2=h-(h1*10);
    	drawDigit(r, spacing, c, x0, y0, h1, pColorScheme.primaryColor);
    	x0+=digitWidth+gap;

    	drawDigit(r, spacing, c, x0, y0, h2, pColorScheme.primaryColor);
    	x0+=digitWidth;
    	
    	// draw separator, flashing on and off once per second
    	int second=cal.get(Calendar.SECOND);
    	// The colon is drawn only on odd seconds, but its width is always advanced, so the minutes
    	// never shift.
    	if ((second & 1)==1) {
    		drawDigit(r, spacing, c, x0, y0, 10, pColorScheme.primaryColor);
    	}
    	x0+=digitWidth;
    	
    	Integer m=Integer.parseInt(minutesFormat.format(cal.getTime()));
    	Integer m1=m/10;
    	Integer m2=m-m1*10;
    	drawDigit(r, spacing, c, x0, y0, m1, pColorScheme.primaryColor);
    	x0+=digitWidth+gap;

    	drawDigit(r, spacing, c, x0, y0, m2, pColorScheme.primaryColor);
        
    	// one dot per elapsed second on the rim; every 5th in primary color with two extra dots inward, the rest in secondary color
    	for(int sec=0; sec<=second; sec++) {
	    		// Six degrees per second, converted to radians.
	    		float a=sec*6*0.017453292F;
	    		// At sec=10 the colour becomes primary and dots are drawn at rOuter-spacing,
	    		// rOuter-2*spacing and then rOuter; other seconds only switch to the secondary
	    		// colour.
	    		if (sec%5==0) {
	    			float xx=polarX(a, rOuter-spacing, cx, cy);
	    			float yy=polarY(a,  rOuter-spacing, cx, cy);
	    			p.setColor(pColorScheme.primaryColor);
	    			c.drawCircle(xx-r, yy-r, r, p);
	    			c.drawCircle(polarX(a, rOuter-spacing*2, cx, cy)-r, polarY(a,  rOuter-spacing*2, cx, cy)-r, r, p);
	    		} else
    				p.setColor(pColorScheme.secondaryColor);
        	// Runs for every second, because the else covers only setColor; the -r shift moves
        	// each centre up and left by one radius.
        	c.drawCircle(polarX(a, rOuter, cx, cy)-r, polarY(a,  rOuter, cx, cy)-r, r, p);
        }
	}






}
