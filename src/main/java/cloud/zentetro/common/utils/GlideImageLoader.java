/*
 * Wraps Glide to load images from URIs, URLs, files, bitmaps and any model into ImageViews, with
 * overloads taking the placeholder as a Bitmap, Drawable or resource id. The Bitmap overloads turn
 * the placeholder into a Drawable and delegate, and the overloads without a placeholder pass -1 to
 * the id overload. A nested AsyncTask downloads a full-size copy through Glide and records its
 * file path in SettingsStore under the URL. initImageCache must run before the disk-cache setters.
 */
package cloud.zentetro.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import cloud.zentetro.base.util.AppContext;
import cloud.zentetro.common.storage.SettingsStore;

public class GlideImageLoader {
    /**
     * Null until initImageCache runs; the two disk-cache setters dereference it directly and throw
     * NullPointerException without it.
     */
    private static GlideBuilder imageCache;

    public static void initImageCache() {
        imageCache = new GlideBuilder();
    }

    private static void setExternalDiskCache(String folder, int max, Context context) {
        // max is Glide's size limit in bytes for the named folder under the app's external cache
        // directory.
        imageCache.setDiskCache(new com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory(context, folder, max));
    }

    private static void setInternalDiskCache(String folder, int max, Context context) {
        imageCache.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, folder, max));
    }

    public static void loadUri(Context context, ImageView target, Uri uri, Bitmap placeholder) {
        // BitmapUtils.toDrawable gives null for a null bitmap, so a missing placeholder becomes a
        // request with no placeholder drawable.
        loadUri(context, target, uri, BitmapUtils.toDrawable(placeholder));
    }

    public static void loadUri(Context context, ImageView target, Uri uri, Drawable placeholder) {
        // A null uri returns before any request starts, so the view keeps what it showed.
        if (uri == null) return;
        Glide.with(context).load(uri).apply(RequestOptions.placeholderOf(placeholder)).into(target);
    }

    /**
     * Unlike the Drawable overload, this one has no null check and hands uri straight to Glide.
     */
    public static void loadUri(Context context, ImageView target, Uri uri, int placeholder) {
        Glide.with(context).load(uri).apply(RequestOptions.placeholderOf(placeholder)).into(target);
    }

    public static void loadUri(Context context, ImageView target, Uri uri) {
        loadUri(context, target, uri, -1);
    }

    public static void loadUrl(Context context, ImageView target, String url, Bitmap placeholder) {
        loadUrl(context, target, url, BitmapUtils.toDrawable(placeholder));
    }

    public static void loadUrl(Context context, ImageView target, String url, Drawable placeholder) {
        if (url == null) return;

        // Both null and empty strings skip loading; the int-placeholder overload below has neither
        // check.
        if (url.equals("")) return;

        Glide.with(context).load(url).apply(RequestOptions.placeholderOf(placeholder)).into(target);
    }

    public static void loadUrl(Context context, ImageView target, String url) {
        loadUrl(context, target, url, -1);
    }

    public static void loadUrl(Context context, ImageView target, String url, int placeholderResId) {
        Glide.with(context).load(url).apply(RequestOptions.placeholderOf(placeholderResId)).into(target);
    }

    /**
     * Parses url into a java.net.URL first; a malformed string is printed and nothing is loaded.
     * The result goes to a SimpleTarget, not to the view, so the view is filled by hand below.
     */
    public static void loadUrlWithListener(Context context, final ImageView target, String url, int
            placeholderResId, RequestListener listener) {
        try {
            URL uri = new URL(url);
            Glide.with(context).load(uri).listener(listener).into(new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    // Only a BitmapDrawable is copied into the view and other drawable types are
                    // dropped, yet the view is made visible in every case.
                    if (resource instanceof BitmapDrawable) {
                        target.setImageBitmap(((BitmapDrawable)resource).getBitmap());
                    }
                    target.setVisibility(View.VISIBLE);
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public static void downloadToCache(Context context, String imageUrl, boolean underOOM) {
        if (imageUrl == null) return;

        // Each call starts a new AsyncTask, so the download runs off the calling thread and the
        // path is stored when it finishes.
        CacheFileTask cacheFileTask = new CacheFileTask(context, underOOM);
        cacheFileTask.execute(imageUrl);
    }

    private static void trimMemoryCache(Context context) {
        Glide.get(context).trimMemory((int)MemoryCategory.LOW.getMultiplier());
    }

    private static class CacheFileTask extends AsyncTask<String, Object, File> {

        private Context context;

        private boolean underOOM;

        private String url;

        public CacheFileTask(Context context, boolean underOOM) {
            this.context = context;
            this.underOOM = underOOM;
        }

        @Override
        protected File doInBackground(String... params) {
            // downloadOnly(...).get() blocks until the original-size file is ready, which is why
            // it runs in the background step.
            return downloadFile(params);
        }

        @Override
        protected void onPostExecute(File file) {
            // Runs after doInBackground on the main thread; a null file from any failure stores
            // nothing.
            cachePath(file);
        }

        protected File downloadFile(String... params) {
            File file = null;
            // Kept in a field because cachePath later uses it as the SettingsStore key.
            url = params[0];

            try {
                file = Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            } catch (Exception e) {
            } catch (OutOfMemoryError e1) {
                // On an OutOfMemoryError with underOOM set and on the main thread, the memory
                // cache is trimmed and the download restarted once. The restart passes underOOM
                // false, which stops further retries.
                if (underOOM && Util.isOnMainThread()) {
                    trimMemoryCache(context);
                    downloadToCache(context, url, false);
                }
            }

            return file;
        }

        protected void cachePath(File file) {
            if (file == null) return;
            // The key is the image URL itself and the value is the file's path, so reading it back
            // needs the exact same URL string.
            SettingsStore.getInstance(AppContext.getContext()).putString(url, file.getPath());
        }
    }

    public static void loadFile(Context context, ImageView target, File file, Bitmap placeholder) {
        loadFile(context, target, file, BitmapUtils.toDrawable(placeholder));
    }

    public static void loadFile(Context context, ImageView target, File file, Drawable placeholder) {
        if (file == null) return;
        Glide.with(context).load(file).into(target);
    }

    public static void loadFile(Context context, ImageView target, File file, int placeholderResId) {
        Glide.with(context).load(file).into(target);
    }

    public static void loadFile(Context context, ImageView target, File file) {
        loadFile(context, target, file, -1);
    }

    public static void showDrawable(Context context, ImageView target, Drawable drawable) {
        target.setImageDrawable(drawable);
    }

    /**
     * load bytes of bitmap
     */
    public static void loadBitmap(Context context, ImageView target, Bitmap bitmap, Bitmap placeholder) {
        loadBitmap(context, target, bitmap, BitmapUtils.toDrawable(placeholder));
    }

    /**
     * load bytes of bitmap
     */
    public static void loadBitmap(Context context, ImageView target, Bitmap bitmap, Drawable placeholder) {
        if (bitmap == null) return;
        // The bitmap is compressed to PNG bytes and Glide decodes those bytes again, so the view
        // shows a new decode rather than the passed Bitmap object.
        byte[] bytes = BitmapUtils.toPngBytes(bitmap);
        Glide.with(context).load(bytes).into(target);
    }

    /**
     * load bytes of bitmap
     */
    public static void loadBitmap(Context context, ImageView target, Bitmap bitmap, int placeholderResId) {
        if (bitmap == null) return;
        byte[] bytes = BitmapUtils.toPngBytes(bitmap);
        Glide.with(context).load(bytes).into(target);
    }

    /**
     * load bytes of bitmap
     */
    public static void loadBitmap(Context context, ImageView target, Bitmap bitmap) {
        loadBitmap(context, target, bitmap, -1);
    }

    public static void loadObject(Context context, ImageView target, Object model, final ImageLoadCallback callback) {
        // Both listener methods return false, so Glide still applies the result or error to target
        // after the callback runs; callback may be null.
        Glide.with(context).load(model).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onFailed(e);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onLoaded(resource);
                }
                return false;
            }
        }).into(target);
    }

    /**
     * Pauses or resumes the requests of the RequestManager that Glide.with picks for context.
     */
    public static void setRequestsPaused(Context context, boolean pause) {
        if (pause) {
            Glide.with(context).pauseRequests();
        } else {
            Glide.with(context).resumeRequests();
        }
    }

    public interface ImageLoadCallback {
        void onLoaded(Drawable drawable);
        void onFailed(Exception e);
    }
}
