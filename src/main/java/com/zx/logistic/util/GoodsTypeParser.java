/*
 * Looks up a goods type name in the GOODS_TYPE dictionary and returns its numeric code.
 */
package com.zx.logistic.util;

import android.content.Context;

import com.zx.logistic.cache.SysStaticDataDbUtil;

import java.util.Map;

public class GoodsTypeParser {
	private Context context;
	private SysStaticDataDbUtil dictionary;
	
	public GoodsTypeParser(Context context) {
		this.context = context;
		dictionary = SysStaticDataDbUtil.getInstance(context);
	}

	public int getGoodsType(String name) {
		Map<String, String> goodsTypeMap = dictionary.queryNameValueMap("GOODS_TYPE");

		String goodsTypeValue = goodsTypeMap.get(name);
		// A name missing from the map passes null to parseInt, which throws NumberFormatException;
		// no default is returned.
		return Integer.parseInt(goodsTypeValue);

	}
}
