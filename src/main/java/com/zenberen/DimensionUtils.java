package com.zenberen;

import android.view.View;

/**
 * Screen metrics cache, filled from the first view passed to any method; later calls ignore their
 * view argument.
 */
public final class DimensionUtils {
	private static boolean isInitialised = false;
	private static float pixelsPerOneDp;
	private static float screenWidthPixel;
	private static float screenHeightPixel;

	/**
	 * Values are read once and never refreshed, so a rotation or display change after the first
	 * call is not reflected.
	 */
	private static void initialise(View view) {
		pixelsPerOneDp = view.getResources().getDisplayMetrics().density;
		screenWidthPixel = view.getResources().getDisplayMetrics().widthPixels;
		screenHeightPixel = view.getResources().getDisplayMetrics().heightPixels;
		isInitialised = true;
	}

	/**
	 * This method converts device specific pixels to density independent
	 * pixels.
	 * 
	 * @param view
	 *            View to get resources and device specific display metrics
	 * @param px
	 *            A value in px (pixels) unit. Which we need to convert into dp
	 * @return A float value to represent dp equivalent to px value
	 */
	public static float pxToDp(View view, float px) {
		if (!isInitialised)
			initialise(view);
		// E.g. 300 px at density 2.0 gives 150 dp.
		return px / pixelsPerOneDp;
	}
	
	
	public static float getWidthScreenDp(View view) {
		if (!isInitialised)
			initialise(view);
		return screenWidthPixel / pixelsPerOneDp;
	}
	
	/**
	 * Used as the panel's off-screen offset and as the slide distance.
	 */
	public static float getWidthScreenPixel(View view){
		if (!isInitialised)
			initialise(view);
		return screenWidthPixel;
	}
	
	public static float getHeightScreenDp(View view) {
		if (!isInitialised)
			initialise(view);
		return screenHeightPixel / pixelsPerOneDp;
	}
	
	public static float getHeightScreenPixel(View view){
		if (!isInitialised)
			initialise(view);
		return screenHeightPixel;
	}

	/**
	 * This method converts dp unit to equivalent pixels, depending on device
	 * density.
	 * 
	 * @param view
	 *            View to get resources and device specific display metrics
	 * @param dp
	 *            A value in dp (density independent pixels) unit. Which we need
	 *            to convert into pixels
	 * @return A float value to represent px equivalent to dp depending on
	 *         device density
	 */
	public static float dpToPx(View view, float dp) {
		if (!isInitialised)
			initialise(view);
		// E.g. 48 dp at density 1.5 gives 72 px.
		return dp * pixelsPerOneDp;
	}
}
