// Stand-in for the Baidu map SDK: a marker icon (only the drawable resource id is kept).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * Does nothing here, whereas Baidu frees the bitmap.
	 */
	public void recycle() {
	}
}
