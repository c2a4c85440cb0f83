// Stand-in for the device's Google Play services (a part of the device, not of the app): a Robolectric shadow,
// registered in src/test/resources/robolectric.properties, that reports Play services installed and up to date
// to the real play-services library, whose checks (GooglePlayServicesUtil, GoogleApiAvailability) all end here.
package playservices;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GooglePlayServicesUtilLight.class)
public class ShadowGooglePlayServicesUtilLight {
    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
