/*
 * Reads the default display's size in pixels into a two-element array, with width at index 0 and
 * height at index 1. It tries three display APIs in turn and moves to the next one only while
 * either dimension is still zero.
 */
package com.galroto.gradsubotica.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class Utils {

    private final static int WIDTH_INDEX = 0;
    private final static int HEIGHT_INDEX = 1;

    @SuppressWarnings("deprecation")
    public static int[] getScreenSize(Context context) {
        int[] widthHeight = new int[2];
        widthHeight[WIDTH_INDEX] = 0;
        widthHeight[HEIGHT_INDEX] = 0;

        WindowManager wm = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // First try the display size
        Point size = new Point();
        display.getSize(size);

        widthHeight[WIDTH_INDEX] = size.x;
        widthHeight[HEIGHT_INDEX] = size.y;

        // Then fall back to the display metrics
        if (!isScreenSizeRetrieved(widthHeight)) {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            widthHeight[WIDTH_INDEX] = metrics.widthPixels;
            widthHeight[HEIGHT_INDEX] = metrics.heightPixels;
        }

        // If the screen size still not retrieved
        if (!isScreenSizeRetrieved(widthHeight)) {
            // Last fallback uses the deprecated direct getters, which the method-level suppression
            // covers.
            widthHeight[WIDTH_INDEX] = display.getWidth();
            widthHeight[HEIGHT_INDEX] = display.getHeight();
        }

        // The array holds the values of whichever attempt ran last, which can still include a
        // zero.
        return widthHeight;
    }

    /**
     * A zero in either slot counts as not retrieved, so a partial result also triggers the next
     * fallback.
     */
    private static boolean isScreenSizeRetrieved(int[] widthHeight) {
        return widthHeight[WIDTH_INDEX] != 0 && widthHeight[HEIGHT_INDEX] != 0;
    }
}
