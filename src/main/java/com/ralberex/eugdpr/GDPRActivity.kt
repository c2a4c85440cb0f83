/*
 * Shows a consent prompt when a region check and the time since the last stored agreement both
 * call for it, and reports the choice to the caller as an activity result. Callers go through
 * start, which checks shouldShowGDPR before launching. onCreate then fetches remote texts through
 * callGDPRApi, and the reply lands in onGDPRResponseReady. Accepting stores both choices as true
 * plus a timestamp in default shared preferences. The settings screen writes the same keys, and
 * its result is passed on through onActivityResult.
 */
package com.ralberex.eugdpr

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import com.ralberex.eugdpr.entity.GDPRResponse
import kotlinx.android.synthetic.main.activity_gdpr.*
import ru.noties.markwon.Markwon
import java.util.Calendar
import java.util.Locale

class GDPRActivity : GDPRApiActivity() {

    var locale: String? = null
    var isForTesting: Boolean = false
    /**
     * Holds the last fetched texts so the settings screen can reuse them; it stays null until a
     * reply arrives, in which case the settings screen fetches on its own.
     */
    var gdprData: GDPRResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        if (intent != null) {
            isForTesting = intent.getBooleanExtra(IS_FOR_TESTING, false)
            locale = intent.getStringExtra(LOCALE)
        }

        // Repeats the launch check here as well; when no prompt is needed, the caller gets
        // RESULT_OK with no extras.
        if (!shouldShowGDPR(this, locale)) {
            setResult(RESULT_OK)
            finish()
        }

        setContentView(R.layout.activity_gdpr)

        acceptButton.setOnClickListener {
            val experience = true
            val social = true

            // The timestamp under GDPR restarts the interval measured by shouldShowGDPR, so the
            // prompt stays hidden for 90 days, or for 30 seconds when isTesting is set.
            PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putBoolean(GDPR_EXPERIENCE, experience)
                .putBoolean(GDPR_SOCIAL, social)
                .putLong(GDPR, Calendar.getInstance().timeInMillis)
                .apply()

            intent.putExtra(GDPR_EXPERIENCE, experience)
            intent.putExtra(GDPR_SOCIAL, social)

            setResult(RESULT_OK, intent)
            finish()
        }

        moreInfo.setOnClickListener {
            GDPRSettingsActivity.start(this, gdprData, isForTesting, locale)
        }
        callGDPRApi(locale)
    }

    override fun onGDPRResponseReady(gdpr: GDPRResponse?) {

        if (gdpr == null) {
            return
        }

        gdprData = gdpr

        // Each text replaces the layout default only when non-empty; the footer below is applied
        // without that check.
        gdprData?.headerText?.let {
            if (it.isNotEmpty()) {
                header.text = it
            }
        }

        gdprData?.description?.markdown?.let {
            if (it.isNotEmpty()) {
                Markwon.setMarkdown(warning, it)
            }
        }

        gdprData?.acceptButtonLabel?.let {
            if (it.isNotEmpty()) {
                acceptButton.text = it
            }
        }

        gdprData?.moreInformationLabel?.let {
            if (it.isNotEmpty()) {
                moreInfo.text = it
            }
        }

        gdprData?.footerDescription?.markdown?.let {
            Markwon.setMarkdown(footer, it)
        }
    }

    override fun onGDPRResponseFailed() {
        //no-op, failures are ignored
    }

    /**
     * Only RESULT_OK from the settings screen ends this screen, forwarding the settings data;
     * backing out of settings returns here with the prompt still shown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == GDPR_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    companion object {

        const val GDPR_REQUEST_CODE = 6094
        const val GDPR = "GDPR"
        const val GDPR_EXPERIENCE = "GDPR_EXPERIENCE"
        const val GDPR_SOCIAL = "GDPR_SOCIAL"
        /**
         * 90 days × 86,400,000 ms per day = 7,776,000,000 ms, after which consent is asked again.
         */
        const val NINETY_DAYS_IN_MILLIS: Long = 7776000000
        const val THIRTY_SECONDS_IN_MILLIS: Int = 30000
        const val LOCALE = "LOCALE"
        const val IS_FOR_TESTING = "IS_FOR_TESTING"
        const val GDPR_STAGE_URL = "https://cms-api.stage-cloud.fitness-portal.example/"
        const val GDPR_URL = "https://cms-api.fitness-portal.example/"

        /**
         * Process-wide flag read by shouldShowGDPR; both start methods set it, so the most recent
         * launch decides which interval applies.
         */
        var isTesting = false

        /**
         * Returns whether the screen was launched, so the caller can continue at once when it
         * returns false.
         */
        @JvmOverloads
        fun start(activity: Activity, isForTesting: Boolean = false, locale: String? = null): Boolean {

            isTesting = isForTesting

            if (shouldShowGDPR(activity, locale)) {

                val intent = Intent(activity, GDPRActivity::class.java)
                locale?.let {
                    intent.putExtra(LOCALE, it)
                }

                intent.putExtra(IS_FOR_TESTING, isTesting)

                activity.startActivityForResult(intent, GDPR_REQUEST_CODE)

                return true
            }

            return false
        }

        /**
         * A missing locale falls back to the device country, and an empty result skips the region
         * test. A missing timestamp reads as 0, so the elapsed time equals the current epoch time
         * and always passes. Example: a listed country whose last agreement was 100 days ago gives
         * 100 ≥ 90, so true; an agreement 10 days ago gives false.
         */
        fun shouldShowGDPR(context: Context, locale: String?): Boolean {
            val iso = context.resources.getStringArray(R.array.gdpr_countries_iso).toList()

            val time = PreferenceManager.getDefaultSharedPreferences(context).getLong(GDPR, 0)
            val timeSinceLastGDPRAgreement = Calendar.getInstance().timeInMillis - time
            val timeNeededToHaveGDPRLast = if (isTesting) THIRTY_SECONDS_IN_MILLIS.toLong() else NINETY_DAYS_IN_MILLIS

            val country = Locale.getDefault().country
            val locale = if (TextUtils.isEmpty(locale)) country else locale

            return if (TextUtils.isEmpty(locale)) {
                timeSinceLastGDPRAgreement >= timeNeededToHaveGDPRLast
            } else {
                iso.contains(locale) && timeSinceLastGDPRAgreement >= timeNeededToHaveGDPRLast
            }
        }

        /**
         * Applies the same region rule as shouldShowGDPR without the time check: true when no
         * country is known, otherwise only for listed countries.
         */
        fun shouldShowGDPROptions(context: Context, locale: String?): Boolean {
            val iso = context.resources.getStringArray(R.array.gdpr_countries_iso).toList()

            val country = Locale.getDefault().country
            val locale = if (TextUtils.isEmpty(locale)) country else locale

            return if (TextUtils.isEmpty(locale)) {
                true
            } else {
                iso.contains(locale)
            }
        }
    }
}
