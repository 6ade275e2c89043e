// Stand-in for the Baidu map SDK: SDK start-up (nothing to set up beyond remembering the context).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	static Context context;

	public static void initialize(Context c) {
		context = c;
	}
}
