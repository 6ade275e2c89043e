// Stand-in for the Baidu geocoding SDK: reverse geocoding result.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	/**
	 * Unlike Baidu's AddressComponent, this stub has no street or street-number fields.
	 */
	public static class AddressComponent {
		public String province;
		public String city;
		public String district;
	}

	private String address;
	private AddressComponent addressDetail;

	ReverseGeoCodeResult(ERRORNO error, String address, AddressComponent addressDetail) {
		this.error = error;
		this.address = address;
		this.addressDetail = addressDetail;
	}

	public String getAddress() {
		return address;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}
}
