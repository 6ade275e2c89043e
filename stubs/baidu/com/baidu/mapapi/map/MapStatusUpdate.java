// Stand-in for the Baidu map SDK: a change of the map status. A status without zoom (< 0) or
// target keeps the current one; zoomBy is then added and the zoom clamped to 3..21.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
	private final MapStatus status;
	private final float zoomBy;

	MapStatusUpdate(MapStatus status, float zoomBy) {
		this.status = status;
		this.zoomBy = zoomBy;
	}

	MapStatus apply(MapStatus current) {
		float zoom = (status != null && status.zoom >= 0 ? status.zoom : current.zoom) + zoomBy;
		zoom = Math.max(3f, Math.min(21f, zoom));
		return new MapStatus(zoom, status != null && status.target != null ? status.target : current.target);
	}
}
