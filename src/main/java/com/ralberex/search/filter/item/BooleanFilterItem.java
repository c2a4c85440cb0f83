/*
 * Boolean search filter with a value and optional lower and upper bounds, plus a Gson serializer
 * for it. The serializer writes only the value and the runtime class name under "@class", so the
 * bounds do not appear in the JSON.
 */
package com.ralberex.search.filter.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;

public class BooleanFilterItem implements IFilterItem,Serializable {

	private static final long serialVersionUID = -6475455024402626434L;

	private Boolean value;
	private Boolean minValue;
	private Boolean maxValue;
	
	@Override
	public Boolean getValue(){ return value; }
	public void setValue(Boolean value){ this.value = value; }

	@Override
	public Boolean getMinValue() {
		return minValue;
	}

	public void setMinValue(Boolean minValue) {
		this.minValue = minValue;
	}

	@Override
	public Boolean getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(Boolean maxValue) {
		this.maxValue = maxValue;
	}
	
	/**
	 * When registered with Gson for BooleanFilterItem, this produces a flat object in which a null
	 * value is written as JSON null.
	 */
	public static class BooleanFilterItemSerializer implements JsonSerializer<BooleanFilterItem> {

		@Override
		public JsonElement serialize(BooleanFilterItem src, Type typeOfSrc,	JsonSerializationContext context) {
			
			JsonObject jsonObj = new JsonObject();
			
			jsonObj.addProperty("value", src.value);
			// The fully qualified runtime class name is recorded, so an instance of a subclass
			// would write its own name.
			jsonObj.addProperty("@class", src.getClass().getName());
			
			return jsonObj;
		}
		
	}
}
