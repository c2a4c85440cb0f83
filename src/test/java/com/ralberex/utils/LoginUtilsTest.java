/*
 * Runs under Robolectric with a plain Application so LoginUtils reads and writes through a real
 * context. One test sets a lock stamp for a user name and checks it against the lock duration. The
 * other stores a user and reads it back by id.
 */
package com.ralberex.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.ralberex.mobile.data.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The login lock-out after the last allowed failed login, and the stored copy of the user the
 * dashboard restores its profile photo from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void lockedOutUserNameStaysLockedUntilTheLockExpires() {
        // Lock stamps are in seconds, so both the millisecond clock and the duration are divided
        // by 1000.
        long now = System.currentTimeMillis() / 1000;
        LoginUtils.freezeOutUserID("demo", String.valueOf(now), context);
        assertTrue(LoginUtils.hasUserReachedMaxLoginAttempts("demo", context));
        // The lock is kept per user name, so a different name stays unlocked.
        assertFalse(LoginUtils.hasUserReachedMaxLoginAttempts("coach", context));

        // The stamp is one second older than the lock lasts: with now = 1000 and a 300-second
        // lock, 1000 - 300 - 1 = 699, which has already expired.
        long expired = now - LoginUtils.LOGIN_LOCK_DURATION_MS / 1000 - 1;
        LoginUtils.freezeOutUserID("demo", String.valueOf(expired), context);
        assertFalse(LoginUtils.hasUserReachedMaxLoginAttempts("demo", context));
    }

    @Test
    public void storedUserComesBackWithItsPhoto() {
        User user = new User();
        user.setUserId(1001L);
        user.setUserName("demo");
        user.setProfilePhotoByteArray(new byte[]{1, 2, 3});
        LoginUtils.storeUserInfo(user, context);

        User stored = LoginUtils.retrieveStoredUserInfo(1001L, context);
        assertEquals("demo", stored.getUserName());
        assertArrayEquals(new byte[]{1, 2, 3}, stored.getProfilePhotoByteArray());
        // An id that was never stored comes back as null rather than as an empty user.
        assertNull(LoginUtils.retrieveStoredUserInfo(1002L, context));
    }
}
