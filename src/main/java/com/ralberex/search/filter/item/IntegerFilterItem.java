/*
 * The whole-number counterpart of the double criterion: an Integer value and min and max bounds,
 * each one nullable. The nested Gson serializer writes the three fields and the class name into a
 * flat object.
 */
package com.ralberex.search.filter.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;

@SuppressWarnings("serial")
public class IntegerFilterItem implements IFilterItem,Serializable {

	private Integer value;
	private Integer minValue;
	private Integer maxValue;
	
	@Override
	public Integer getValue() {
		return value;
	}

	public void setValue(Integer value) {
		this.value = value;
	}

	@Override
	public Integer getMinValue() {
		return minValue;
	}

	public void setMinValue(Integer minValue) {
		this.minValue = minValue;
	}

	@Override
	public Integer getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(Integer maxValue) {
		this.maxValue = maxValue;
	}
	
	/**
	 * The serializer reads the fields directly, without calling the getters.
	 */
	public static class IntegerFilterItemSerializer implements JsonSerializer<IntegerFilterItem> {

		@Override
		public JsonElement serialize(IntegerFilterItem src, Type typeOfSrc,	JsonSerializationContext context) {
			
			JsonObject jsonObj = new JsonObject();
			
			// An unset Integer is written as a JSON null, not left out, because addProperty turns
			// a null Number into JsonNull.
			jsonObj.addProperty("value", src.value);
			jsonObj.addProperty("minValue", src.minValue);
			jsonObj.addProperty("maxValue", src.maxValue);
			// "@class" holds getClass().getName(), which is the runtime type and not necessarily
			// IntegerFilterItem itself.
			jsonObj.addProperty("@class", src.getClass().getName());
			
			return jsonObj;
		}
		
	}
}
