package com.ralberex.mobile.data.newapiimpl;

import com.google.gson.annotations.SerializedName;

/**
 * The wrapper every Retrofit call of the common and workout APIs answers with:
 * {"ret_code": 200, "err_msg": "", "data": T}.
 */
public class BBcomCommonApiResponse<T> {

    @SerializedName("ret_code")
    private int responseCode;

    @SerializedName("err_msg")
    private String errorMessage;

    @SerializedName("data")
    private T data;

    public int getResponseCode() {
        return responseCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T getData() {
        return data;
    }
}
