/*
 * A numeric filter criterion made of a double value and min and max bounds, any of which may be
 * null. Setters fill it, and the nested Gson serializer writes all three plus the class name.
 */
package com.ralberex.search.filter.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;

@SuppressWarnings("serial")
public class DoubleFilterItem implements IFilterItem,Serializable {

	private Double value;
	private Double minValue;
	private Double maxValue;
	
	@Override
	public Double getValue() {
		return value;
	}

	public void setValue(Double value) {
		this.value = value;
	}

	@Override
	public Double getMinValue() {
		return minValue;
	}

	public void setMinValue(Double minValue) {
		this.minValue = minValue;
	}

	@Override
	public Double getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(Double maxValue) {
		this.maxValue = maxValue;
	}
	
	/**
	 * The serializer reads the private fields directly rather than through the getters.
	 */
	public static class DoubleFilterItemSerializer implements JsonSerializer<DoubleFilterItem> {

		@Override
		public JsonElement serialize(DoubleFilterItem src, Type typeOfSrc,	JsonSerializationContext context) {
			
			JsonObject jsonObj = new JsonObject();
			
			// Gson's addProperty writes a JSON null for a null Double, so a field that was never
			// set still appears in the output.
			jsonObj.addProperty("value", src.value);
			jsonObj.addProperty("minValue", src.minValue);
			jsonObj.addProperty("maxValue", src.maxValue);
			// This uses the runtime class name, so a subclass instance is written under its own
			// name.
			jsonObj.addProperty("@class", src.getClass().getName());
			
			return jsonObj;
		}
		
	}
}
