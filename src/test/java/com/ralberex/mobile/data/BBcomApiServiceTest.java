/*
 * Before each test, binds BBcomApiService in the application AppHost starts, and waits until the
 * binder hands back the service. Tests then log in seed members through LoginDao and send requests
 * either through a BBcomDao with a listener or through executeAndWait, checking the server's
 * answers. Every asynchronous step goes through runUntil, which pumps the main looper until a
 * condition holds or 15 seconds pass. The caching test changes member 1003's real name and puts it
 * back in a finally block, so the seed data other tests read is left as it was.
 */
package com.ralberex.mobile.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.ralberex.mobile.data.dao.LoginDao;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.testing.AppHost;
import com.ralberex.utils.APIStringUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;


import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

/**
 * The data layer against the replacement server: the bound BBcomApiService logs in through the
 * app's LoginDao and reads through its listeners; plus the rules of signing, the response cache
 * and batches.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BBcomApiServiceTest {

    /**
     * Set only by the connection callback, so it stays null until binding completes; every test
     * relies on the wait in bindService.
     */
    private BBcomApiService service;

    @Before
    public void bindService() throws Exception {
        Application app = AppHost.start().application();
        // BIND_AUTO_CREATE creates the service if needed; the connection callback arrives through
        // the main looper, which is why the wait below pumps it.
        app.bindService(new Intent(app, BBcomApiService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = ((BBcomApiService.ServiceBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        runUntil(() -> service != null);
    }

    @Test
    public void logsInThroughLoginDaoAndReadsTheProfileThroughAListener() {
        Outcome login = new Outcome();
        service.getDaoForClass(LoginDao.class).login("demo", "demo1234", login);
        // Outcome records the request on success and on failure alike, so the wait ends either way
        // and succeeded tells which one happened.
        runUntil(() -> login.request != null);

        assertTrue(login.succeeded);
        assertEquals(1001L, service.getUserid());
        assertNotNull(service.getToken());
        // The login left a known-user entry that the upper-case name and the MD5 hash of the
        // password find, mapping to id 1001.
        assertEquals(Long.valueOf(1001L), service.getDaoForClass(LoginDao.class)
                .getKnownUser("DEMO", APIStringUtils.hashStringWithMD5("demo1234")));

        final User[] profile = new User[1];
        // parseEntity turns the response data into a User with the service's Gson;
        // handleResponseEntity then stores it for the wait below.
        BBComAPIRequest read = new BBComAPIRequest("/profile/get", new BBcomApiResponseEntityListener<User>() {
            @Override
            protected User parseEntity(BBComAPIRequest request) {
                return service.getGson().fromJson(request.getResponse().getData(), User.class);
            }

            @Override
            protected void handleResponseEntity(User entity) {
                profile[0] = entity;
            }
        });
        read.addParam("userid", "1001");
        new BBcomDao(service).execute(read);
        runUntil(() -> profile[0] != null);

        assertEquals(Long.valueOf(1001L), profile[0].getUserId());
        assertEquals("demo", profile[0].getUserName());
    }

    @Test
    public void everySentParameterIsSignedWithTheSecretInKeyOrder() throws Exception {
        // Stores the user id and token first, so signedParams has a token to add.
        service.saveLoginPrefs(1001L, "the-token");
        Map<String, String> own = new TreeMap<>();
        own.put("userid", "1001");
        own.put("body", "{\"a\":1}");

        TreeMap<String, String> sent = BBcomApiService.signedParams(service, own);

        assertEquals("android2", sent.get("consumer"));
        assertEquals(sent.get("timestamp"), sent.get("nonce"));
        assertEquals("the-token", sent.get("token"));
        assertNotNull(sent.get("agent"));
        // Rebuilds the expected signature: the string below, then each key and value except the
        // signature itself, in TreeMap (key) order, hashed with MD5.
        StringBuilder signed = new StringBuilder("API_SECRET_PLACEHOLDER");
        for (Map.Entry<String, String> e : sent.entrySet()) {
            if (!e.getKey().equals("signature")) {
                signed.append(e.getKey()).append(e.getValue());
            }
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.toString().getBytes("UTF-8"));
        // %032x pads to 32 hex digits, so a digest starting with zero bytes still matches.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sent.get("signature"));
    }

    @Test
    public void answerWithinItsTtlComesFromTheCacheUntilTheCacheIsIgnored() {
        logIn("coach", "coach1234");
        // This first read, with a ttl set, fills the cache with the old name.
        String before = realName(false);
        try {
            BBComAPIRequest set = new BBComAPIRequest("/profile/set");
            set.addParam("userid", "1003");
            set.addParam("realname", "Changed Name");
            // The write passes true to skip the cache, so it always reaches the server.
            assertEquals(200, service.executeAndWait(set, true).getResponse().getResponseCode());

            // Within the ttl the cached old name still comes back; ignoring the cache fetches the
            // new one, and the later cached read shows that the fresh answer replaced the cache
            // entry.
            assertEquals(before, realName(false));
            assertEquals("Changed Name", realName(true));
            assertEquals("Changed Name", realName(false));
        } finally {
            BBComAPIRequest restore = new BBComAPIRequest("/profile/set");
            restore.addParam("userid", "1003");
            restore.addParam("realname", before);
            service.executeAndWait(restore, true);
        }
    }

    @Test
    public void batchAnswersEachSubRequestUnderItsKey() {
        logIn("demo", "demo1234");

        // Each sub-request is stored under its own key; the whole batch becomes JSON in the single
        // "batch" parameter of /batch/get.
        BatchRequest batch = new BatchRequest();
        BBComAPIRequest profile = new BBComAPIRequest("/profile/get");
        profile.addParam("userid", "1003");
        batch.addRequest("profileget_1003", profile);
        BBComAPIRequest friends = new BBComAPIRequest("/friends/getfriends");
        friends.addParam("userId", "1001");
        friends.setEntityClass("com.ralberex.api.entity.friend.FriendList");
        batch.addRequest("friends_1001", friends);
        BBComAPIRequest request = new BBComAPIRequest(null, "/batch/get");
        request.addParam("batch", service.getGson().toJson(batch));

        // The server answers in responseList under the same keys the batch used, each with its own
        // ret_code and data.
        JsonObject list = service.executeAndWait(request, true).getResponse().getData().getAsJsonObject("responseList");

        assertEquals("coach", list.getAsJsonObject("profileget_1003").getAsJsonObject("data").get("userName").getAsString());
        assertEquals(200, list.getAsJsonObject("friends_1001").get("ret_code").getAsInt());
        assertTrue(list.getAsJsonObject("friends_1001").getAsJsonObject("data").get("totalRows").getAsInt() > 0);
    }

    private void logIn(String username, String password) {
        Outcome login = new Outcome();
        service.getDaoForClass(LoginDao.class).login(username, password, login);
        runUntil(() -> login.request != null);
        assertTrue(login.succeeded);
    }

    /** /profile/get of member 1003 with a two-hour ttl. */
    private String realName(boolean ignoreCache) {
        BBComAPIRequest get = new BBComAPIRequest("/profile/get");
        get.addParam("userid", "1003");
        get.setTtl(120);
        BBcomApiResponse response = service.executeAndWait(get, ignoreCache).getResponse();
        assertEquals(200, response.getResponseCode());
        return response.getData().get("realName").getAsString();
    }

    private static void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        // Checked before pumping, so a condition that already holds returns at once.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the queued main-thread messages (connection and listener callbacks); the sleep
            // gives the other threads serving requests time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** What a listener heard; called back on the main thread. */
    private static class Outcome implements BBcomApiResponseListener {
        /**
         * Null until either callback runs; the tests wait on it.
         */
        BBComAPIRequest request;
        boolean succeeded;

        @Override
        public void success(BBComAPIRequest request) {
            this.succeeded = true;
            this.request = request;
        }

        @Override
        public void failure(BBComAPIRequest request) {
            this.request = request;
        }
    }
}
