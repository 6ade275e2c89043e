/*
 * Turns JSON text into AddressItem entries by reading the object stored under one key, whose
 * member names become item names and whose string values become codes.
 */
package com.zx.logistic.view.addresspicker.picker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zx.logistic.view.addresspicker.AddressItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public  class AreaParser {
	/**
	 * Grows on every call to parseAreas on the same instance, so repeated calls accumulate names.
	 */
	public ArrayList<String> keys=new ArrayList<String>();
	public ArrayList<String> values=new ArrayList<String>();
    /**
     * The key must name an object and every member value must be readable as a string; e.g. key
     * "a" over {"a":{"X":"1"}} yields one item, name X, code 1.
     */
    public List<AddressItem> parseAreas(String json,String key) {
        List<AddressItem> areas = new ArrayList<AddressItem>();
        JsonObject obj = new JsonParser().parse(json).getAsJsonObject();
        JsonObject area = obj.getAsJsonObject(key);
        for (Map.Entry<String,JsonElement> entry : area.entrySet())  {
            AddressItem addressItem = new AddressItem();
            addressItem.setCode(entry.getValue().getAsString());
            addressItem.setName(entry.getKey());
            keys.add(entry.getKey());
            areas.add(addressItem);
        }
        System.out.println(keys.size());
        return areas;
    }

}
