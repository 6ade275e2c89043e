// Stand-in for the Baidu map SDK: the map view. A plain FrameLayout that draws a light background
// and each marker as a coloured dot (linear projection around the status target, 256*2^zoom/360
// pixels per degree), shows the info window's view at its point, and turns taps into marker or
// map clicks.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
	private static final int[] COLORS = {Color.rgb(33, 150, 243), Color.rgb(244, 67, 54), Color.rgb(76, 175, 80), Color.rgb(255, 152, 0)};
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setBackgroundColor(Color.rgb(242, 239, 233));
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * These lifecycle calls do nothing in this stub, whereas the Baidu MapView uses them to pause,
	 * resume and release its map.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	private double pixelsPerDegree() {
		return 256 * Math.pow(2, map.status.zoom) / 360;
	}

	private float x(LatLng ll) {
		return (float) (getWidth() / 2.0 + (ll.longitude - map.status.target.longitude) * pixelsPerDegree());
	}

	private float y(LatLng ll) {
		return (float) (getHeight() / 2.0 - (ll.latitude - map.status.target.latitude) * pixelsPerDegree());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		InfoWindow window = map.infoWindow;
		if (window != null) {
			View v = window.view;
			int l = (int) x(window.position) - v.getMeasuredWidth() / 2;
			int b = (int) y(window.position) + window.yOffset;
			v.layout(l, b - v.getMeasuredHeight(), l + v.getMeasuredWidth(), b);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius = 8 * getResources().getDisplayMetrics().density;
		for (Overlay o : map.overlays) {
			if (o instanceof Marker) {
				Marker m = (Marker) o;
				paint.setColor(COLORS[m.icon == null ? 0 : (m.icon.resourceId & 0x7fffffff) % COLORS.length]);
				canvas.drawCircle(x(m.position), y(m.position), radius, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Marker hit = null;
			float best = 24 * 24;
			for (Overlay o : map.overlays) {
				if (o instanceof Marker) {
					float dx = x(((Marker) o).position) - event.getX();
					float dy = y(((Marker) o).position) - event.getY();
					if (dx * dx + dy * dy <= best) {
						best = dx * dx + dy * dy;
						hit = (Marker) o;
					}
				}
			}
			if (hit != null) {
				if (map.markerClickListener != null) {
					map.markerClickListener.onMarkerClick(hit);
				}
			} else if (map.mapClickListener != null) {
				double ppd = pixelsPerDegree();
				map.mapClickListener.onMapClick(new LatLng(map.status.target.latitude - (event.getY() - getHeight() / 2.0) / ppd,
						map.status.target.longitude + (event.getX() - getWidth() / 2.0) / ppd));
			}
		}
		return true;
	}
}
