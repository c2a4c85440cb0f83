// Stand-in for the views that the Kotlin Android Extensions compiler plugin (kotlinx.android.synthetic) would
// generate for layout activity_gdpr; the plugin exists only for Kotlin up to 1.7. Only the views the app uses,
// each found by its id in the shown layout.
package kotlinx.android.synthetic.main.activity_gdpr

import android.app.Activity
import android.widget.TextView
import com.ralberex.eugdpr.R

val Activity.acceptButton: TextView
    get() = findViewById<TextView>(R.id.acceptButton)!!

val Activity.moreInfo: TextView
    get() = findViewById<TextView>(R.id.moreInfo)!!

val Activity.header: TextView
    get() = findViewById<TextView>(R.id.header)!!

val Activity.warning: TextView
    get() = findViewById<TextView>(R.id.warning)!!

val Activity.footer: TextView
    get() = findViewById<TextView>(R.id.footer)!!
