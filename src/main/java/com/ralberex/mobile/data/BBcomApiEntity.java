package com.ralberex.mobile.data;

import java.io.Serializable;

/**
 * Base of the entities the API returns (Gson targets).
 */
public class BBcomApiEntity implements Serializable {
    public BBcomApiEntity() {
    }
}
