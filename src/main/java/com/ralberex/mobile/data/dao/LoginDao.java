/*
 * Logs a user in by username and password or through Facebook, and keeps a local knownUsers table
 * so that a username login can still succeed with no network. When online, requests go through
 * LoginResponseListener, which first stores the login preferences and the known-user row and then
 * tells the caller's listener; any error during that step is reported as a failure. When offline,
 * loginAlreadyHashed looks the credentials up with getKnownUser and answers the caller directly
 * with a response it builds itself. Offline login therefore depends on an earlier successful
 * online login having saved the user.
 */
package com.ralberex.mobile.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponse;
import com.ralberex.mobile.data.BBcomApiResponseListener;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomDao;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.utils.APIStringUtils;
import com.ralberex.utils.NetworkDetectorUtil;
import com.google.gson.JsonObject;

import java.util.Locale;

public class LoginDao extends BBcomDao {
	public LoginDao(BBcomApiService apiService) {
		super(apiService);
	}

	public void loginWithFacebook(String fbUserId, String fbAccessToken, BBcomApiResponseListener responseListener) {
		// The wrapper is made with isFacebookLogin set to true, so a successful response is
		// handled by processFacebookLoginResponse.
		BBComAPIRequest request = new BBComAPIRequest("/index/loginwithfacebook", new LoginDao.LoginResponseListener(responseListener, true));

		if(NetworkDetectorUtil.isConnectionAvailable(apiService)) {
			request.addParam("socialuserid", fbUserId);
			request.addParam("accesstoken", fbAccessToken);
			request.setTtl(1440l);
			boolean cacheResponse = true;
			execute(request, cacheResponse, false);
		} else {
			// Facebook login has no offline fallback; with no connection the caller is told of
			// failure at once.
			responseListener.failure(request);
		}
	}

	public void login(String username, String password, BBcomApiResponseListener responseListener) {
		// Hashes the plain password first, so the stored and the sent values both match the form
		// that loginAlreadyHashed expects.
		loginAlreadyHashed(username, APIStringUtils.hashStringWithMD5(password), responseListener);
	}

	public void loginAlreadyHashed(String username, String md5HashedPassword, BBcomApiResponseListener responseListener) {
		BBComAPIRequest request = new BBComAPIRequest("/index/login", new LoginDao.LoginResponseListener(responseListener, false));
		if(NetworkDetectorUtil.isConnectionAvailable(apiService)) {
			request.addParam("username", username);
			request.addParam("password", md5HashedPassword);
			request.setTtl(1440l);
			boolean cacheResponse = true;
			boolean ignorePublicCaching = true;
			// Both the caching flag and the public-caching flag are passed as true, where Facebook
			// login passes false for the second.
			execute(request, cacheResponse, ignorePublicCaching);
		} else {
			// getKnownUser returns -1 for an unknown user, so the userId > 0 test also rejects
			// that case.
			Long userId = getKnownUser(username, md5HashedPassword);
			if (userId != null && userId > 0) {
				JsonObject dummyResponse = new JsonObject();
				dummyResponse.addProperty("err_msg", "");
				dummyResponse.addProperty("ret_code", 200);
				JsonObject dummyData = new JsonObject();
				dummyData.addProperty("userId", userId);
				dummyResponse.add("data", dummyData);
				// The built response copies the server's shape (ret_code 200 and data.userId), so
				// caller code that reads the user id works the same offline.
				request.setResponse(new BBcomApiResponse(dummyResponse));
				// The built response has no token, so null is saved, and the caller's listener is
				// called directly rather than through LoginResponseListener, whose
				// processLoginResponse reads data.token.
				saveLoginPrefs(userId, null);
				responseListener.success(request);
			} else {
				responseListener.failure(request);
			}
		}
	}

	/**
	 * Wraps the caller's listener so that credentials and prefs are saved before the caller hears
	 * of success; uiListener may be null.
	 */
	public class LoginResponseListener implements BBcomApiResponseListener {
		private BBcomApiResponseListener uiListener;
		private boolean isFacebookLogin;
		
		public LoginResponseListener(BBcomApiResponseListener responseListener, boolean isFacebookLogin) {
			this.uiListener = responseListener;
			this.isFacebookLogin = isFacebookLogin;
		}

		@Override
		public void success(BBComAPIRequest request) {
			// Any exception while processing, for example a response without userId or token,
			// turns the server's success into a failure for the caller and skips the success call.
			try {
				if (!isFacebookLogin) {
					processLoginResponse(request);
				} else {
					processFacebookLoginResponse(request);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (uiListener != null) {
					uiListener.failure(request);
				}
				return;
			}

			if (uiListener != null) {
				uiListener.success(request);
			}
		}

		@Override
		public void failure(BBComAPIRequest request) {
			if (uiListener != null) {
				uiListener.failure(request);
			}
		}
	}

	/**
	 * @param username
	 * @param hashedPassword
	 * @param userId
	 */
	public void saveKnownUser(String username, String hashedPassword, Long userId) {
		saveKnownUser(username, hashedPassword, userId, true);
	}

	/**
	 * checkForFirstTime and the sharing setting together decide whether a first-login analytics
	 * event can be logged.
	 */
	public void saveKnownUser(String username, String hashedPassword, Long userId, boolean checkForFirstTime) {
		SQLiteDatabase db = getWritableDatabase();

		/* If the db doesn't contain this user yet, log it as a first-time login */
		if (checkForFirstTime && BBcomApplication.isAllowPerformanceSharing()) {
			// The lookup must come before the insert below; after the insert a row for this userId
			// would always exist and no first login would ever be seen.
			Cursor cursor = db.query("knownUsers", new String[] { "userId"}, "userId=?", new String[] { String.valueOf(userId) }, null, null, null);
			if (!(cursor == null || cursor.isClosed()) && cursor.getCount() < 1) {
				cursor.close();
				ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.USER_FIRST_LOGIN);
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		ContentValues cv = new ContentValues();

		// The username is lowercased with the default locale, the same way getKnownUser lowercases
		// it, so lookups are case-insensitive.
		cv.put("username", username.toLowerCase(Locale.getDefault()));
		cv.put("password", hashedPassword);
		cv.put("userId", userId);

		if (db.isOpen()) {
			// CONFLICT_REPLACE replaces any existing row that conflicts on a unique constraint
			// instead of failing, and nothing is written when the database is not open.
			db.insertWithOnConflict("knownUsers", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	public void saveKnownUserWithFbLoginDetails(String fbUserId, String fbAccessToken, Long userId) {
		SQLiteDatabase db = getWritableDatabase();
		/* If the db doesn't contain this user yet, log it as a first-time login */
		if (BBcomApplication.isAllowPerformanceSharing()) {
			Cursor cursor = db.query("knownUsers", new String[] { "userId"}, "userId=?", new String[] { String.valueOf(userId) }, null, null, null);
			if (!(cursor == null || cursor.isClosed()) && cursor.getCount() < 1) {
				cursor.close();
				ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.USER_FIRST_LOGIN);
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			// Logged on every Facebook login while sharing is allowed, not only on the first one.
			ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FACEBOOK_LOGIN);
		}
		ContentValues cv = new ContentValues();

		cv.put("socialuserid", fbUserId);
		cv.put("accesstoken", fbAccessToken);
		cv.put("userId", userId);
		cv.put("username", "");
		cv.put("password", "");
		if (db.isOpen()) {
			db.insertWithOnConflict("knownUsers", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	/**
	 * @param username
	 * @param hashedPassword
	 * @return the user ID from the database for the specified user, or -1 if it is not known.
	 */
	public Long getKnownUser(String username, String hashedPassword) {
		// Stays -1 when no row matches or when reading the row throws SQLiteException.
		Long userId = -1l;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query("knownUsers",
				new String[] { "userId" },
				"username=? AND password=?", new String[] { username.toLowerCase(Locale.getDefault()), hashedPassword },
				null, null, null);
		if (!(cursor == null || cursor.isClosed()) && cursor.getCount() > 0) {
			try {
				// When several rows match, only the first row's userId is used.
				if (cursor.isBeforeFirst()) {
					cursor.moveToFirst();
					userId = cursor.getLong(0);
				}
			} catch (SQLiteException e) {
				// treat as unknown user
			} finally {
				cursor.close();
			}
		}
		// Closes the cursor in the case the try block above never ran, which is when the query
		// returned no rows.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return userId;
	}

	public void processLoginResponse(BBComAPIRequest request) {
		JsonObject data = request.getResponse().getData();
		String username = (String) request.getParam("username");
		String encryptedPassword = (String) request.getParam("password");

		Long userId = data.get("userId").getAsLong();

        // Signup requests carry the password unhashed, so hash it before storing it.
        boolean checkForFirstTime = true;
        // Signup requests go through this method too; their password is still plain, so it is
        // hashed here, and the first-login event is not checked.
        if(request.getMethodName().equals("/profile/create")){
			encryptedPassword = APIStringUtils.hashStringWithMD5(encryptedPassword);
			checkForFirstTime = false;
        }

		// data.get("token") or data.get("userId") throws when the key is missing, which
		// LoginResponseListener turns into a failure.
		saveLoginPrefs(userId, data.get("token").getAsString());
		saveKnownUser(username, encryptedPassword, userId, checkForFirstTime);
	}

	private void processFacebookLoginResponse(BBComAPIRequest request) {
		JsonObject data = request.getResponse().getData();
		String fbUserId = (String) request.getParam("socialuserid");
		String fbAccessToken = (String) request.getParam("accesstoken");

		Long userId = data.get("userId").getAsLong();
		saveFacebookLoginPrefs(userId, fbUserId, fbAccessToken, data.get("token").getAsString());
		saveKnownUserWithFbLoginDetails(fbUserId, fbAccessToken, userId);
	}
}
