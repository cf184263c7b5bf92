/*
 * Holds the face's two colours, read from shared preferences with green and white defaults and
 * forced opaque.
 */
package style_7.digitalclockaw_7;

import android.content.SharedPreferences;

public class ColorScheme {
	int primaryColor, secondaryColor;

	void load(SharedPreferences pSharedPreferences) {
		primaryColor=pSharedPreferences.getInt("color_primary", 0x00FF00) | 0xff000000;
		secondaryColor=pSharedPreferences.getInt("color_secondary", 0xFFFFFF) | 0xff000000;
	}
}
