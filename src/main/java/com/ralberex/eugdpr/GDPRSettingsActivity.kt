/*
 * Lets the user switch experience and social/advertising consent separately and saves both from
 * the options menu. Texts come from a GDPRResponse passed as an intent extra, or from callGDPRApi
 * when none was passed. onGDPRResponseReady fills the views and sets each checkbox from the stored
 * preference. Saving writes the same preference keys as GDPRActivity, including the agreement
 * timestamp, and returns RESULT_OK with the choices, which GDPRActivity forwards to its own
 * caller.
 */
package com.ralberex.eugdpr

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Menu
import android.view.MenuItem
import com.ralberex.eugdpr.GDPRActivity.Companion.GDPR
import com.ralberex.eugdpr.GDPRActivity.Companion.GDPR_EXPERIENCE
import com.ralberex.eugdpr.GDPRActivity.Companion.GDPR_SOCIAL
import com.ralberex.eugdpr.entity.GDPRResponse
import kotlinx.android.synthetic.main.layout_gdpr_settings.*
import ru.noties.markwon.Markwon
import java.util.Calendar

class GDPRSettingsActivity : GDPRApiActivity() {

    private var optionsMenu: Menu? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_gdpr_settings)

        // The as? cast yields null when the extra is missing or of another type, and a null value
        // triggers a fetch.
        val config = intent.getSerializableExtra(KEY_GDPR)
        val gdpr: GDPRResponse? = config as? GDPRResponse
        val locale = intent.getStringExtra(KEY_LOCALE)

        if (gdpr == null) {
            callGDPRApi(locale)
        }

        // Runs even with null, so the checkboxes are set from preferences at once; a fetched reply
        // calls this again later with the texts.
        onGDPRResponseReady(gdpr)
    }

    override fun onGDPRResponseReady(gdpr: GDPRResponse?) {

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // Both default to true, so a box starts unchecked only after the user saved it unchecked.
        val experienceEnabled = prefs.getBoolean(GDPR_EXPERIENCE, true)
        val socialEnabled = prefs.getBoolean(GDPR_SOCIAL, true)

        gdpr?.headerText?.let {
            if (it.isNotEmpty()) {
                title = it
            }
        }

        actionBar?.show()

        gdpr?.functionalDataLabel?.let {
            if (it.isNotEmpty()) {
                functional.text = it
            }
        }

        gdpr?.functionalDataDescription?.markdown?.let {
            if (it.isNotEmpty()) {
                Markwon.setMarkdown(functionalText, it)
            }
        }
        experience.isChecked = experienceEnabled

        advertising.isChecked = socialEnabled

        gdpr?.experienceDataLabel?.let {
            if (it.isNotEmpty()) {
                experience.text = it
            }
        }

        gdpr?.experienceDataDescription?.markdown?.let {
            if (it.isNotEmpty()) {
                Markwon.setMarkdown(experienceText, it)
            }
        }

        gdpr?.socialMediaAndAdvertisingDataLabel?.let {
            if (it.isNotEmpty()) {
                advertising.text = it
            }
        }

        gdpr?.socialMediaAndAdvertisingDataDescription?.markdown?.let {
            if (it.isNotEmpty()) {
                Markwon.setMarkdown(advertisingText, it)
            }
        }

        // When this runs from onCreate, the menu may not exist yet; optionsMenu is then null and
        // the save item keeps its menu title.
        gdpr?.doneButtonLabel?.let {
            if (it.isNotEmpty()) {
                optionsMenu?.findItem(R.id.save)?.title = it
            }
        }

        gdpr?.footerDescription?.markdown?.let {
            if (it.isNotEmpty()) {
                Markwon.setMarkdown(footer, it)
            }
        }
    }

    override fun onGDPRResponseFailed() {
        //no-op, failures are ignored
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_gdpr, menu)
        optionsMenu = menu
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Storing a new timestamp restarts the interval in shouldShowGDPR, so saving counts as an
     * agreement whatever the boxes say.
     */
    private fun save() {
        PreferenceManager.getDefaultSharedPreferences(this)
            .edit()
            .putLong(GDPR, Calendar.getInstance().timeInMillis)
            .putBoolean(GDPR_EXPERIENCE, experience.isChecked)
            .putBoolean(GDPR_SOCIAL, advertising.isChecked)
            .apply()

        // The choices go on the activity's own launch intent, which is returned as the result
        // data.
        intent.putExtra(GDPR_EXPERIENCE, experience.isChecked)
        intent.putExtra(GDPR_SOCIAL, advertising.isChecked)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.save -> {
                save()
                true
            }
            else -> false
        }
    }

    companion object {

        const val KEY_LOCALE = "LOCALE"
        const val KEY_GDPR = "GDPR"
        const val KEY_IS_TESTING = "IS_FOR_TESTING"

        /**
         * Sets the shared GDPRActivity.isTesting flag and launches with GDPR_REQUEST_CODE, the
         * code GDPRActivity.onActivityResult matches when this screen was started from it.
         */
        fun start(activity: Activity, gdprData: GDPRResponse?, isTesting: Boolean = false, locale: String? = null) {

            GDPRActivity.isTesting = isTesting

            val intent = Intent(activity, GDPRSettingsActivity::class.java)

            locale?.let {
                intent.putExtra(KEY_LOCALE, it)
            }

            gdprData?.let {
                intent.putExtra(KEY_GDPR, gdprData)
            }

            intent.putExtra(KEY_IS_TESTING, isTesting)
            activity.startActivityForResult(intent, GDPRActivity.GDPR_REQUEST_CODE)
        }
    }
}
