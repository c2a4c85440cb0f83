/*
 * Base class for the consent screens: it fetches consent texts for a locale with Retrofit and
 * passes the outcome to the subclass through onGDPRResponseReady or onGDPRResponseFailed. Touch
 * input is blocked from the start of the request until either callback fires. A process-wide flag,
 * set through the companion, chooses the stage or production host.
 */
package com.ralberex.eugdpr

import android.text.TextUtils
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.ConfigurationCompat
import com.ralberex.eugdpr.entity.GDPRResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class GDPRApiActivity : AppCompatActivity() {

    abstract fun onGDPRResponseReady(gdpr: GDPRResponse?)
    abstract fun onGDPRResponseFailed()

    /**
     * An empty locale falls back to the full device locale's language tag (language and country),
     * not just the country.
     */
    protected fun callGDPRApi(locale: String?) {
        val deviceLocale = ConfigurationCompat.getLocales(resources.configuration)[0]
        val locale = if (TextUtils.isEmpty(locale)) deviceLocale?.toLanguageTag() else locale

        val baseUrl = if (hitStageEndpoint) {
            "https://cms-api.stage-cloud.fitness-portal.example/"
        } else {
            "https://cms-api.fitness-portal.example/"
        }

        // Blocks touches while the texts load; both callbacks below restore input before
        // delegating.
        disableInput()

        // A new Retrofit instance is built on each call, so a change to hitStageEndpoint takes
        // effect on the next request.
        val api = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(com.ralberex.mobile.BuildConfig.apiUrl(baseUrl))
            .build()
            .create(GDPRApi::class.java)

        api.getGDPRInfo(locale).enqueue(object : Callback<GDPRResponse> {
            override fun onResponse(call: Call<GDPRResponse>, response: Response<GDPRResponse>) {
                enableInput()

                // Only a successful status with a body counts as ready, so this path never passes
                // null; error statuses and empty bodies go to onGDPRResponseFailed.
                if (response != null && response.isSuccessful && response.body() != null) {
                    onGDPRResponseReady(response.body())
                } else {
                    onGDPRResponseFailed()
                }
            }

            override fun onFailure(call: Call<GDPRResponse>, t: Throwable) {
                enableInput()
                onGDPRResponseFailed()
            }

        })
    }

    private fun disableInput() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    private fun enableInput() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    companion object {

        /**
         * Shared by every screen in the process and read on each call to callGDPRApi.
         */
        var hitStageEndpoint: Boolean = false

        fun setEndpointToStage() {
            hitStageEndpoint = true
        }

        fun setEndpointToProd() {
            hitStageEndpoint = false
        }
    }
}
