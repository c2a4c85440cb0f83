/*
 * Declares a Retrofit GET endpoint that fetches recommended programs filtered by a selector query
 * parameter. It also has a builder that creates the client, with the JSON reply parsed by Gson.
 */
package com.ralberex.api.service;

import com.ralberex.api.service.response.RecommendedProgramsResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RecommendedProgramsApi {

    @GET("recommendations/programs")
    Call<RecommendedProgramsResponse> getRecommendedPrograms(@Query("selector") String selector);


	class Builder {
        /**
         * Each call builds a new Retrofit instance and client proxy, so callers that need the API
         * repeatedly should keep the returned object.
         */
        public static RecommendedProgramsApi buildApi() {
            return new Retrofit.Builder()
                    .baseUrl(com.ralberex.mobile.BuildConfig.apiUrl("https://api.fitapp.example"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(RecommendedProgramsApi.class);
        }
    }
}
