/*
 * Holds one preference value of any type, to be sent as a request body.
 */
package com.ralberex.mobile.data.entity.preference;

public class PreferenceRequestBody {

    public Object value;


    public PreferenceRequestBody(Object value) {
        this.value = value;
    }
}
