/*
 * Looks up a goods publishing status name in the GOODS_PUB_STS dictionary and returns its numeric
 * code.
 */
package com.zx.logistic.util;

import android.content.Context;

import com.zx.logistic.cache.SysStaticDataDbUtil;

import java.util.Map;

public class GoodsPubStatusParser {
	private Context context;
	private SysStaticDataDbUtil dictionary;
	
	public GoodsPubStatusParser(Context context) {
		this.context = context;
		dictionary = SysStaticDataDbUtil.getInstance(context);
	}
	
	public int getGoodsPubStatus(String name) {
		Map<String, String> goodsPubStatusMap = dictionary.queryNameValueMap("GOODS_PUB_STS");

		String goodsPubStatusValue = goodsPubStatusMap.get(name);
		// A name missing from the map passes null to parseInt, which throws NumberFormatException;
		// there is no fallback value.
		return Integer.parseInt(goodsPubStatusValue);

	}
}
