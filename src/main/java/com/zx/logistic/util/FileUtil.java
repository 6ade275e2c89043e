/*
 * File helpers: reading an asset into a string, checking external storage, writing a stream to a
 * file, copying files, and building app directories. Those directories go under external storage
 * when it is mounted and under the app cache dir otherwise. It also reads a path from a cursor's
 * first row.
 */
package com.zx.logistic.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
	public static String readAsset(Context context, String fileName) {
		String content = null;
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open(fileName);
			if (inputStream != null) {
				// Reads in 1024-byte chunks and decodes the bytes with the platform default
				// charset when building the String.
				byte[] buffer = new byte[1024];
				int len = -1;
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				while ((len = inputStream.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
				}
				inputStream.close();
				bos.close();
				content = new String(bos.toByteArray());
			}
		} catch (FileNotFoundException e) {
			// Any read failure is only printed, so the method returns null.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the stream when an exception skipped the close inside the try.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
		return content;
	}

	public static boolean isExternalStorageMounted() {
		String sdcardStatus = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(sdcardStatus)) {
			return true;
		}
		return false;
	}

	/**
	 * Copies stream into filePath. With overwrite an existing file is deleted first; otherwise an
	 * existing file makes this return false without writing. The stream is closed by the finally
	 * block even on the early returns.
	 */
	public static boolean writeStreamToFile(InputStream stream, String filePath, boolean overwrite) {
		boolean result = true;
		FileOutputStream outputStream = null;
		File file = new File(filePath);
		try {
			if (overwrite) {
				if (file.exists()) {
					file.delete();
				}
			}
			if (file.exists()) {
				// Result is still true at this point, so this returns false without touching the
				// existing file.
				return !result;
			}
			if (stream == null) {
				return !result;
			}
			// Creates any missing parent directories. A path with no parent makes this throw,
			// which the catch turns into a false result.
			File parentDir = new File(file.getParent());
			parentDir.mkdirs();
			int len = 0;
			byte[] buffer = new byte[1024];
			outputStream = new FileOutputStream(file);
			while ((len = stream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}
		} catch (Exception e) {
			result = false;
			Logger.error("FileUtil", e);
		} finally {
			IoUtil.closeQuietly(outputStream);
			IoUtil.closeQuietly(stream);
		}
		return result;
	}

	public static boolean makeDirs(String dirPath) {
		Logger.debug("FileUtil", "dirPath:" + dirPath);
		File dir = new File(dirPath);
		// Returns true when the path is already a directory; otherwise returns mkdirs' result,
		// which is false if a plain file already occupies the path.
		return !dir.exists() || !dir.isDirectory() ? dir.mkdirs() : true;
	}

	public static boolean copyFile(String from, String to, boolean deleteOriginal) {
		boolean result = false;
		File file = new File(from);
		// A missing source file returns false without creating the target.
		if (file.exists()) {
			InputStream inputStream = null;
			OutputStream outputStream = null;
			File toFile = new File(to);
			try {
				inputStream = new FileInputStream(file);
				// FileOutputStream truncates an existing target, so it is overwritten rather than
				// appended to.
				outputStream = new FileOutputStream(toFile);
				byte[] buffer = new byte[1024];
				int len = -1;
				while ((len = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, len);
					outputStream.flush();
				}
				result = true;
			} catch (Exception exception) {
				Logger.error("FileUtil", exception);
			} finally {
				IoUtil.closeQuietly(inputStream);
				IoUtil.closeQuietly(outputStream);
			}
			// the original is only removed after a successful copy
			if (result && deleteOriginal) {
				file.delete();
			}			
		}
		return result;
	}	
	
	public static String getAppRootPath() {
		// The path ends with a separator, so getSubDirPath can append a subdirectory name
		// directly.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Logistic" + File.separator;
	}

	public static String getSubDirPath(String subDirName) {
		StringBuilder pathBuilder = new StringBuilder();
		if (isExternalStorageMounted()) {
			pathBuilder.append(getAppRootPath());
		} else {
			pathBuilder.append(getCacheDirPath());
		}
		// Example: "icon" with storage mounted gives the Logistic root plus "icon/", and null is
		// returned when the directories cannot be created.
		String path = pathBuilder.append(subDirName).append(File.separator).toString();
		return !makeDirs(path) ? null : path;
	}

	public static String getCacheDirPath() {
		File cacheDirFile = AppUtil.getContext().getCacheDir();
		String path = null;
		if (cacheDirFile == null) {
			return path;
		}
		// The trailing "/" matches the separator-terminated form of getAppRootPath.
		path = new StringBuilder(cacheDirFile.getAbsolutePath()).append("/").toString();
		return path;
	}

	public static String getIconDirPath() {
		return getSubDirPath("icon");
	}

	/**
	 * The path in the column of the cursor's first row, as a gallery pick gives it. Returns null,
	 * with the cursor closed, when there is no cursor, row, column or path.
	 */
	public static String firstPath(Cursor cursor, String column) {
		if (cursor == null) {
			return null;
		}
		int columnIndex = cursor.getColumnIndex(column);
		String path = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
		if (path == null) {
			// A returned path leaves the cursor open, and closing it is then the caller's job.
			cursor.close();
		}
		return path;
	}
}
