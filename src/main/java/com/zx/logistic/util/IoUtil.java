/*
 * Closes any Closeable, ignores null and swallows every exception from close, so it fits in
 * finally blocks for streams that may never have opened.
 */
package com.zx.logistic.util;

import java.io.Closeable;

public class IoUtil {

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
				// 忽略
			}
		}
	}
}
