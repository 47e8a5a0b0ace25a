/*
 * Downloads an image inside an AsyncTask, so the network call runs off the UI thread. It follows
 * the same steps as BitmapHelper.downloadBitmap: switch http to https, connect, then decode. The
 * task's result is the Bitmap, or null on any IOException or on undecodable data. Only params[0]
 * is read.
 */
package com.galroto.gradsubotica.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadHelper {
    private static final String LOG_TAG = DownloadHelper.class.getSimpleName();

    public static class DownloadImageTask extends AsyncTask<String, String, Bitmap> {
        @Override
        public Bitmap doInBackground(String... params) {

            Bitmap mImageBitmap = null;
            try {
                // The https rewrite writes into params[0] in place, so a caller that passed its
                // own array sees the changed URL.
                if (params[0].startsWith("http://"))
                    params[0] = "https://"+params[0].substring(7);
                URL mImageURL = new URL(params[0]);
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
                        // The connection is released whether decoding succeeded or threw.
                        mImageURLConnection.disconnect();
                    }
                }
            } catch (IOException mException) {
                Log.d(LOG_TAG, mException.getMessage());
            }

            return mImageBitmap;
        }

    }
}
