/*
 * Downloads an image, shrinks it to a fraction of the screen's shorter side and has
 * HyperImageProcessing save it. getBitmapPath runs downloadBitmap, then scaleBitmap with a divisor
 * of 1.2, then the file write. Both helpers are public and also work on their own. No state is
 * kept between calls.
 */
package com.galroto.gradsubotica.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.galroto.toolbox.graphic.HyperImageProcessing;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class BitmapHelper {
    private static final String LOG_TAG = BitmapHelper.class.getSimpleName();

    /**
     * Downloads the image, shrinks it to fit the screen and writes it as a JPEG at quality 90 to
     * the path part of the URL. A malformed URL is rethrown unchecked only after the download has
     * already run. A failed download writes nothing and returns null.
     */
    public static String getBitmapPath(Context mContext, String sURL) {
        Bitmap mImageBitmap = downloadBitmap(sURL);
        String path;

        try {
            path = new URI(sURL).getPath();
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
        if (mImageBitmap == null)
            return null;

        return HyperImageProcessing.compressBitmapToFile(scaleBitmap(mContext, mImageBitmap, 1.2),
                path, Bitmap.CompressFormat.JPEG, 90);

    }

    /**
     * The target width is the display's shorter side divided by dX, so rotating the device does
     * not change it. For example, a 1080x1920 screen with dX 1.2 gives 900. A 2000x1500 image then
     * becomes 900x675. An image no wider than the target is returned as the same object, unscaled.
     */
    public static Bitmap scaleBitmap(Context mContext, Bitmap mImageBitmap, double dX) {
        int width;
        int height;
        int newWidth;
        Bitmap mCompressBitmap;

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        if (metrics.widthPixels < metrics.heightPixels) {
            width = metrics.widthPixels;
        } else {
            width = metrics.heightPixels;
        }
        newWidth = (int) (width / dX);
        if (mImageBitmap.getWidth() > newWidth) {
            // Multiplying before dividing keeps the aspect ratio under integer division, as in
            // 1500 * 900 / 2000 = 675.
            height = mImageBitmap.getHeight() * newWidth / mImageBitmap.getWidth();
            mCompressBitmap = Bitmap.createScaledBitmap(mImageBitmap, newWidth, height, false);
            return mCompressBitmap;
        }
        return mImageBitmap;
    }



    /**
     * sImageURL must not be null, since startsWith is called on it. Any IOException, including a
     * malformed URL, is logged and gives null. Null also comes back when BitmapFactory cannot
     * decode the bytes.
     */
    public static Bitmap downloadBitmap(String sImageURL) {
        Bitmap mImageBitmap = null;
        try {
            if (sImageURL.startsWith("http://"))
                sImageURL = "https://" + sImageURL.substring(7);

            URL mImageURL = new URL(sImageURL);
            HttpURLConnection mImageURLConnection = (HttpURLConnection) mImageURL.openConnection();
            if (mImageURLConnection != null) {
                try {
                    mImageURLConnection.setDoInput(true);
                    mImageURLConnection.connect();
                    InputStream mInputStream = mImageURLConnection.getInputStream();
                    mImageBitmap = BitmapFactory.decodeStream(mInputStream);
                } catch (IOException mException) {
                    Log.d(LOG_TAG, mException.getMessage());
                } finally {
                    // Runs on success and on failure alike, so the connection is released either
                    // way.
                    mImageURLConnection.disconnect();
                }
            }
        } catch (IOException mException) {
            Log.d(LOG_TAG, mException.getMessage());
        }
        return mImageBitmap;
    }




}
