// Stand-in for the views that the Kotlin Android Extensions compiler plugin (kotlinx.android.synthetic) would
// generate for layout layout_gdpr_settings; the plugin exists only for Kotlin up to 1.7. Only the views the app
// uses, each found by its id in the shown layout.
package kotlinx.android.synthetic.main.layout_gdpr_settings

import android.app.Activity
import android.widget.CompoundButton
import android.widget.TextView
import com.ralberex.eugdpr.R

val Activity.functional: TextView
    get() = findViewById<TextView>(R.id.functional)!!

val Activity.functionalText: TextView
    get() = findViewById<TextView>(R.id.functionalText)!!

val Activity.experience: CompoundButton
    get() = findViewById<CompoundButton>(R.id.experience)!!

val Activity.experienceText: TextView
    get() = findViewById<TextView>(R.id.experienceText)!!

val Activity.advertising: CompoundButton
    get() = findViewById<CompoundButton>(R.id.advertising)!!

val Activity.advertisingText: TextView
    get() = findViewById<TextView>(R.id.advertisingText)!!

val Activity.footer: TextView
    get() = findViewById<TextView>(R.id.footer)!!
