/*
 * String search filter with a value and an optional minimum and maximum string. Its nested Gson
 * serializer writes all three fields plus the runtime class name under "@class".
 */
package com.ralberex.search.filter.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;

@SuppressWarnings("serial")
public class StringFilterItem implements IFilterItem,Serializable {

	private String value;
	private String minValue;
	private String maxValue;
	
	@Override
	public String getValue(){ return value; }
	public void setValue(String value){ this.value = value; }
	
	/**
	 * These accessors only store and return the fields; nothing keeps minValue at or below
	 * maxValue.
	 */
	@Override
	public String getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}

	@Override
	public String getMinValue() {
		return minValue;
	}

	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}
	
	public static class StringFilterItemSerializer implements JsonSerializer<StringFilterItem> {

		@Override
		public JsonElement serialize(StringFilterItem src, Type typeOfSrc,	JsonSerializationContext context) {
			
			JsonObject jsonObj = new JsonObject();
			
			// Each of the four keys is always written, with JSON null standing for a null field.
			jsonObj.addProperty("value", src.value);
			jsonObj.addProperty("minValue", src.minValue);
			jsonObj.addProperty("maxValue", src.maxValue);
			jsonObj.addProperty("@class", src.getClass().getName());
			
			return jsonObj;
		}
		
	}
}
