/*
 * Long search filter holding an exact value and an optional minimum and maximum, any of which may
 * be null. Its nested Gson serializer writes all three together with the runtime class name under
 * "@class".
 */
package com.ralberex.search.filter.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;

@SuppressWarnings("serial")
public class LongFilterItem implements IFilterItem,Serializable {

	private Long value;
	private Long minValue;
	private Long maxValue;
	
	@Override
	public Long getValue() {
		return value;
	}

	public void setValue(Long value) {
		this.value = value;
	}

	@Override
	public Long getMinValue() {
		return minValue;
	}

	public void setMinValue(Long minValue) {
		this.minValue = minValue;
	}

	@Override
	public Long getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(Long maxValue) {
		this.maxValue = maxValue;
	}
	
	public static class LongFilterItemSerializer implements JsonSerializer<LongFilterItem> {

		@Override
		public JsonElement serialize(LongFilterItem src, Type typeOfSrc,	JsonSerializationContext context) {
			
			JsonObject jsonObj = new JsonObject();
			
			// Null fields are written as JSON null rather than skipped, so the object always
			// carries the same four keys.
			jsonObj.addProperty("value", src.value);
			jsonObj.addProperty("minValue", src.minValue);
			jsonObj.addProperty("maxValue", src.maxValue);
			// The fully qualified runtime class name lets a reader of the JSON tell which filter
			// item type produced it.
			jsonObj.addProperty("@class", src.getClass().getName());
			
			return jsonObj;
		}
		
	}
}
