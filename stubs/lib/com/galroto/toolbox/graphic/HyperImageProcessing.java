/*
 * Stand-in for HyperImageProcessing of the maker's own toolbox library, which is not published.
 * Written from its one caller, BitmapHelper.getBitmapPath.
 */
package com.galroto.toolbox.graphic;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class HyperImageProcessing {

    /**
     * Writes the bitmap in the given format and quality to path, making its folders. Returns the
     * path, or null when the file cannot be written.
     */
    public static String compressBitmapToFile(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out) ? path : null;
        } catch (IOException e) {
            return null;
        }
    }
}
