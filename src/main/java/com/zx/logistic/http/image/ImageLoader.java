/*
 * Loads images for ImageViews from a memory cache, then the icon directory on disk, then the
 * network. display and displayCopy tag the view with the URL and show a cache hit at once. On a
 * miss they queue a LoadTask or CopyLoadTask on a shared pool, and those tasks call back into
 * loadFromLocal, loadFromNetwork and showDrawable. The cache is a map plus a queue of keys in use
 * order, and addToMemory keeps the two in step. pendingTasks maps each URL to its waiting task so
 * that cancel can pull it from the pool.
 */
package com.zx.logistic.http.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zx.logistic.R;
import com.zx.logistic.http.HttpHelper;
import com.zx.logistic.http.HttpResult;
import com.zx.logistic.manager.ExecutorManager;
import com.zx.logistic.manager.TaskExecutor;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.BitmapUtil;
import com.zx.logistic.util.FileUtil;
import com.zx.logistic.util.IoUtil;
import com.zx.logistic.util.Logger;
import com.zx.logistic.util.MemoryUtil;
import com.zx.logistic.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A loader for images from the network, the local icon directory or the memory.
 * Decoded drawables are cached in memory and loading tasks can be cancelled by URL.
 */
public class ImageLoader {

    private static final String TAG = "ImageLoader";
    /**
     * Upper bound on cached entries. addToMemory also evicts while the byte total reaches a
     * quarter of the memory limit.
     */
    private static final int MAX_ENTRY_COUNT = 100;

    private static Map<String, Drawable> drawableCache;
    /**
     * Keys in least-recently-used order with the oldest at the head. Each key in drawableCache
     * appears here once.
     */
    private static ConcurrentLinkedQueue<String> keyQueue;
    private static BitmapFactory.Options decodeOptions;

    private static TaskExecutor threadPool = ExecutorManager.getExecutor("IMAGE_THREAD_POOL");

    /**
     * Holds at most one waiting task per URL. An entry is removed when its task starts or is
     * cancelled.
     */
    static ConcurrentHashMap<String, Runnable> pendingTasks = new ConcurrentHashMap<String, Runnable>();

    /**
     * Running total of cached bitmap bytes as measured by BitmapUtil.getBitmapSize. Only
     * addToMemory changes it.
     */
    private static long cacheSize;

    static {
        keyQueue = new ConcurrentLinkedQueue<String>();
        drawableCache = new ConcurrentHashMap<String, Drawable>();
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inDither = false;
        // Purgeable, input-shareable decoding lets older Android versions drop the pixel data
        // under memory pressure and decode it again from the source when needed.
        decodeOptions.inPurgeable = true;
        decodeOptions.inInputShareable = true;
    }

    public static void display(ImageView imageView, String url) {

        if (imageView == null || StringUtil.isEmpty(url))
            return;

        // The tag records which URL this view currently wants, so DrawableUpdater skips a late
        // result for an earlier URL.
        imageView.setTag(url);
        Drawable drawable = getFromMemory(url);

        if (drawable != null) {
            showDrawable(imageView, url, drawable);
        } else {
            // The placeholder stays until the background task delivers a drawable.
            imageView.setImageResource(R.drawable.default_img_pic);
            submitLoad(imageView, url);
        }
    }

    public static void cancel(String url) {
        // A running task has already removed itself from pendingTasks, so only tasks still waiting
        // in the pool are removed here.
        Runnable r = pendingTasks.remove(url);
        if (r != null) {
            threadPool.remove(r);
        }
    }

    /**
     * Synchronized so that the queue, the map and cacheSize change together. Any old entry for the
     * key is dropped first. Then the oldest keys are evicted until fewer than 100 remain and the
     * total is below a quarter of getMemoryLimit. For example, with a 64 MB memory class the byte
     * bound is 16 MB, and a cache holding 100 entries loses its head key before the new key is
     * appended.
     */
    private static synchronized void addToMemory(String key, Drawable drawable) {
        keyQueue.remove(key);
        Drawable oldDrawable = drawableCache.remove(key);
        cacheSize -= BitmapUtil.getBitmapSize(oldDrawable);
        while (keyQueue.size() >= MAX_ENTRY_COUNT || cacheSize >= MemoryUtil.getMemoryLimit() / 4) {
            String oldKey = keyQueue.remove();
            oldDrawable = drawableCache.remove(oldKey);
            cacheSize -= BitmapUtil.getBitmapSize(oldDrawable);
        }
        keyQueue.add(key);
        drawableCache.put(key, drawable);
        cacheSize += BitmapUtil.getBitmapSize(drawable);
    }

    /**
     * The drawable must be a BitmapDrawable. The rounded bitmap from BitmapUtil.toRoundBitmap goes
     * into a new drawable, so the cached drawable is left unchanged.
     */
    static Drawable copyDrawable(Drawable drawable) {

        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        bitmap = BitmapUtil.toRoundBitmap(bitmap);
        return new BitmapDrawable(bitmap);
    }

    /**
     * Display a network icon to an <tt>ImageView</tt>, when loading finished
     * a corresponding round version of the icon will be set to the <tt>ImageView</tt>.
     * @param imageView the <tt>ImageView</tt> icon to be set to
     * @param url part of the icon URL and icon name
     */
    public static void displayCopy(ImageView imageView, String url) {

        if (imageView == null || StringUtil.isEmpty(url))
            return;

        imageView.setTag(url);
        Drawable drawable = getFromMemory(url);

        if (drawable != null) {
            // The cache holds the unrounded drawable, so each hit makes a new rounded copy.
            showDrawable(imageView, url, copyDrawable(drawable));
        } else {
            // Unlike display, a cache miss sets no placeholder, so the view keeps what it showed
            // before.
            submitCopyLoad(imageView, url);
        }
    }

    static void showDrawable(ImageView imageView, String url, Drawable drawable) {

        // Because of the OR, a null drawable is still posted while the view has a tag, and
        // DrawableUpdater then sets null on a matching view.
        if (drawable != null || imageView.getTag() != null) {
            AppUtil.runOnUiThread(new DrawableUpdater(imageView, url, drawable));
        }
    }

    private static void submitLoad(ImageView imageView, String url) {
        LoadTask task = new LoadTask(url, imageView);
        // Cancelling first removes any earlier task still waiting for the same URL, so each URL
        // has at most one queued load.
        cancel(url);
        pendingTasks.put(url, task);
        threadPool.execute(task);
    }

    private static void submitCopyLoad(ImageView imageView, String url) {
        CopyLoadTask task = new CopyLoadTask(url, imageView);
        cancel(url);
        pendingTasks.put(url, task);
        threadPool.execute(task);
    }

    private static Drawable getFromMemory(String url) {

        // A hit goes back through addToMemory, which moves the key to the tail of keyQueue so it
        // is evicted last.
        Drawable drawable = drawableCache.get(url);
        if (drawable != null) {
            Logger.debug(TAG, "loadFromMemory " + "addDrawableToMemory");
            addToMemory(url, drawable);
        }
        return drawable;
    }

    static Drawable loadFromLocal(String url) {

        Drawable drawable = null;

        String iconDirPath = FileUtil.getIconDirPath();

        // The key is appended to the icon directory path, and the file is read only if its
        // canonical path stays inside that directory. A key such as "../x" that resolves outside
        // the directory returns null.
        if (!isInIconDir(iconDirPath, iconDirPath + url)) {
            return null;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(iconDirPath + url));
            Bitmap bitmap = null;
            if (fis != null) {
                // Decoding reads through the file descriptor of the open stream, which the finally
                // block closes after the bitmap is built.
                bitmap = BitmapUtil.decodeFileDescriptorSampled(fis.getFD(), null,
                        100, 100, decodeOptions);
            }
            if (bitmap != null) {
                drawable = new BitmapDrawable(AppUtil.getResources(), bitmap);
            }
            if (drawable != null) {
                Logger.debug(TAG, "loadFromLocal " + "addDrawableToMemory");
                addToMemory(url, drawable);
            }
        } catch (OutOfMemoryError e) {
            // Emptying the cache drops its references so the decoded bitmaps can be collected, and
            // this call returns null.
            keyQueue.clear();
            drawableCache.clear();
            Logger.error(TAG, e);
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            IoUtil.closeQuietly(fis);
        }
        return drawable;
    }

    private static boolean isInIconDir(String iconDirPath, String path) {
        try {
            String base = new File(iconDirPath).getCanonicalPath();
            // The trailing separator stops a sibling path such as "/icons2/x" from matching a base
            // of "/icons".
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return new File(path).getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            Logger.error(TAG, e);
            return false;
        }
    }

    static Drawable loadFromNetwork(String url) {

        // The same directory check runs before any request, because the download is written under
        // the key's path.
        if (!isInIconDir(FileUtil.getIconDirPath(), FileUtil.getIconDirPath() + url)) {
            return null;
        }

        HttpResult httpResult = HttpHelper.get(url);
        if (httpResult != null) {
            InputStream content = httpResult.getContent();
            if (content != null) {
                // The download goes to a ".temp" file and is copied to the final name only after
                // writing has finished.
                String tempFile = FileUtil.getIconDirPath() + url + ".temp";
                String file = FileUtil.getIconDirPath() + url;
                FileUtil.writeStreamToFile(content, tempFile, true);
                if (httpResult != null) {
                    httpResult.release();
                }
                FileUtil.copyFile(tempFile, file, true);
                // Reading the file back from disk decodes it with the same sampling as a local hit
                // and adds it to the memory cache.
                return loadFromLocal(url);
            }
        }
        // Returns null when the request fails or the status is 300 or higher, since getContent
        // returns null in those cases.
        return null;
    }

}
