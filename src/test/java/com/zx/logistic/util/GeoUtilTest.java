/*
 * Checks both output forms of GeoUtil.formatDistance: a short span comes back in whole metres
 * ending in 米, and a long one in whole kilometres ending in 公里.
 */
package com.zx.logistic.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The distance shown on the detail screens and the map's info windows. */
public class GeoUtilTest {

	@Test
	public void shortDistancesInMetresLongOnesInKilometres() {
		// 0.008° of latitude is about 890 m, 0.11° about 12.2 km
		assertEquals("889米", GeoUtil.formatDistance(113.66, 34.80, 113.66, 34.808));
		// 12.2 km is shown as 12, so the kilometre form carries no fraction.
		assertEquals("12公里", GeoUtil.formatDistance(113.66, 34.80, 113.66, 34.91));
	}
}
