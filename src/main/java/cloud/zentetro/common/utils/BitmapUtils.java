package cloud.zentetro.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * Decode an adjusted image to requested bounds.
     *
     * @param reqWidth  The requested width of the resulting bitmap.
     * @param reqHeight The requested height of the resulting bitmap.
     * @return The decoded bitmap, or null when memory runs out.
     */
    public static Bitmap decodeSampled(Resources resources, int resId, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;

        final BitmapFactory.Options options = new BitmapFactory.Options();

        try {
            // Decode dimensions only
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
            // outHeight.
            BitmapFactory.decodeResource(resources, resId, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            // Decode bitmap with inSampleSize
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeResource(resources, resId, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Always a power of two and at least 1. For example, a 2000x1000 image with a 400x200 request
     * gives 4, decoding to 500x250.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;

        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;

        // An image already within both bounds keeps sample size 1.
        if (height > reqHeight || width > reqWidth) {
            // Half of the raw height and width
            final int heightRatio = (height / 2);
            final int widthRatio = (width / 2);

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            while ((heightRatio/ inSampleSize) > reqHeight && (widthRatio / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * A sampleSize of 1 or less decodes at full size.
     */
    public static Bitmap decodeWithSampleSize(Resources resources, int resId, int sampleSize) {
        Bitmap bitmap = null;

        final BitmapFactory.Options options = new BitmapFactory.Options();

        try {
            if (sampleSize > 1) {
                options.inSampleSize = sampleSize;
            }

            options.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeResource(resources, resId, options);
        } catch (OutOfMemoryError e) {
            // Each out-of-memory error retries one size larger, up to 5. Starting at 1 this tries
            // 2, 3, 4 and 5, then returns null. The decoder rounds 3 down to 2, so that retry
            // repeats size 2.
            if (sampleSize < 5) {
                bitmap = decodeWithSampleSize(resources, resId, sampleSize + 1);
            }
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * A null bitmap gives null, so the placeholder overloads accept null.
     */
    public static Drawable toDrawable(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(bitmap);
    }

    /**
     * PNG is lossless, so the quality of 100 is ignored; a null bitmap throws
     * NullPointerException.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
