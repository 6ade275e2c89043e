/*
 * Decodes image files at reduced resolution, re-encodes them for upload, measures bitmap memory
 * and crops bitmaps into circles. Every decode path uses the same two passes. A bounds-only decode
 * fills outWidth and outHeight, sampleSize turns them into a power-of-two inSampleSize, and a
 * second decode with the same Options yields the scaled bitmap.
 */
package com.zx.logistic.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;

/**
 * 图片处理
 */
public class BitmapUtil {

	/** 压缩为不超过 800 像素的 JPEG，存入缓存目录 */
	public static File compressImage(String path) {
		// Samples against an 800 px target; sampleSize determines how far the longest side
		// actually shrinks.
		Bitmap bitmap = decodeSampled(path, 800);
		// The output name is upload_, then the source file name, then .jpg, in FileUtil's cache
		// directory, so compressing the same source again replaces the earlier output.
		File file = new File(FileUtil.getCacheDirPath(), "upload_" + new File(path).getName() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Encodes as JPEG at quality 80. If decoding returned null or writing throws, the
			// exception is printed and the File is still returned, so callers get the path either
			// way.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on both paths; closeQuietly ignores the null left when the stream never opened.
			IoUtil.closeQuietly(out);
		}
		return file;
	}

	/** 按屏幕宽度解码 */
	public static Bitmap decodeThumbnail(String path, WindowManager windowManager) {
		DisplayMetrics metrics = new DisplayMetrics();
		// Samples against the current display width in pixels.
		windowManager.getDefaultDisplay().getMetrics(metrics);
		return decodeSampled(path, metrics.widthPixels);
	}

	public static Bitmap decodeSmallBitmap(String path) {
		// Uses a fixed 200 px target for small images.
		return decodeSampled(path, 200);
	}

	public static Bitmap decodeFileDescriptorSampled(FileDescriptor fd, Rect outPadding, int width, int height,
			BitmapFactory.Options options) {
		// Same two passes as decodeSampled, but reads a file descriptor with caller-supplied
		// Options and targets the larger of width and height. The caller's Options end with
		// inJustDecodeBounds false and the chosen inSampleSize.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFileDescriptor(fd, outPadding, options);
		options.inSampleSize = sampleSize(options, Math.max(width, height));
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFileDescriptor(fd, outPadding, options);
	}

	public static int getBitmapSize(Drawable drawable) {
		// Returns 0 for null, for drawables that are not BitmapDrawable, and for a BitmapDrawable
		// without a bitmap. instanceof already yields false for null.
		if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
			return 0;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		// Counts bytes of pixel storage as row bytes times rows; for example, 100×50 ARGB_8888
		// gives 400 × 50 = 20000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	/** 裁成圆形 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		// The output side is the shorter edge, so a 300×200 source yields a 200×200 output.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The circle is drawn first as a mask. SRC_IN then keeps bitmap pixels only where the
		// circle is opaque, so the corners stay transparent.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The source rect is the top-left size×size square, so a 300×200 image keeps x from 0 to
		// 200 and loses the right strip instead of being centered.
		canvas.drawBitmap(bitmap, new Rect(0, 0, size, size), new Rect(0, 0, size, size), paint);
		return output;
	}

	private static Bitmap decodeSampled(String path, int maxSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Bounds-only pass: no pixels are allocated; only outWidth and outHeight are filled.
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options, maxSide);
		// Must be reset before the second pass, or decodeFile again returns no bitmap.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	private static int sampleSize(BitmapFactory.Options options, int maxSide) {
		int sample = 1;
		// Doubles while one more halving, using integer division, would still leave the longest
		// side at or above maxSide. For 3000×2000 with maxSide 800: 3000/2 = 1500 ≥ 800 gives 2,
		// then 3000/4 = 750 < 800 stops, so the decode is 1500×1000. A maxSide of 0 or less skips
		// the loop and returns 1.
		while (maxSide > 0 && Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
			sample *= 2;
		}
		return sample;
	}
}
