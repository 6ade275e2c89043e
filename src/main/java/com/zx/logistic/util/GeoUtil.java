/*
 * Estimates the distance between two longitude/latitude points with a flat approximation and
 * formats it as whole kilometres or metres.
 */
package com.zx.logistic.util;

public class GeoUtil {
	public static double distanceMeters(double fromLng, double fromLat, double toLng, double toLat) {
		// The longitude difference is scaled by the cosine of the mean latitude, and both
		// differences become arc lengths on a sphere of radius 6371229; hypot then combines them.
		double x = (toLng - fromLng) * Math.PI * 6371229 * Math.cos((fromLat + toLat) / 2 * Math.PI / 180) / 180;
		double y = (toLat - fromLat) * Math.PI * 6371229 / 180;
		return Math.hypot(x, y);
	}

	public static String formatDistance(double fromLng, double fromLat, double toLng, double toLat) {
		double meter = distanceMeters(fromLng, fromLat, toLng, toLat);
		int kilometre = (int) (meter / 1000);
		// Kilometres show only from 2000 m: 1500 m truncates to 1 km and prints as 1500 metres,
		// while 2999 m prints as 2 km.
		if (kilometre > 1) {
			return kilometre + "公里";
		}
		return (int) meter + "米";
	}
}
