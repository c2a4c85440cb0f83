// Stand-in for the device's Google Play services (a part of the device, not of the app): a Robolectric shadow,
// registered in src/test/resources/robolectric.properties, of the real FirebaseMessaging's getToken(), which on a
// device asks Play services for the app's registration token. It answers at once with a fresh token, the same one
// for each later call on that FirebaseMessaging instance, as a device keeps its token.
package playservices;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {
    private String token;

    @Implementation
    protected Task<String> getToken() {
        if (token == null) {
            token = "stand-in-" + UUID.randomUUID();
        }
        return Tasks.forResult(token);
    }
}
