/*
 * Retrofit interface with one GET call that fetches a fixed GDPR title, sending the caller's
 * language code in the Accept-Language header.
 */
package com.ralberex.eugdpr;

import com.ralberex.eugdpr.entity.GDPRResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface GDPRApi {
    @GET("BbcomGdpr/title/EU-GDPR")
    Call<GDPRResponse> getGDPRInfo(@Header(value = "Accept-Language") String langCode);
}
