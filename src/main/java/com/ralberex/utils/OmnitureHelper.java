/*
 * Sends app analytics through the Analytics and Config classes of the com.adobe.mobile library,
 * and does nothing unless BBcomApplication.isExperienceActive() is true. configureAppMeasurement
 * gives the SDK its context and starts lifecycle collection, and continueAppMeasurement resumes
 * that collection later. trackLogon and trackEvent build their payload on
 * AsyncTask.THREAD_POOL_EXECUTOR, passing it through addContextVariables, which adds shared keys
 * such as the previous page, app version, member status and device time. The static lastPageName
 * is the one piece of shared state: PageHit events set it and later events report it as the page
 * they came from.
 */
package com.ralberex.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.reporting.ReportingHelper;

import java.util.Hashtable;
import java.util.Map;

public class OmnitureHelper {

	public static final String PAGE_LOGIN = "Page_Login";
	public static final String PAGE_SIGNIN = "Page_Sign_In";
	public static final String PAGE_SIGNUP = "Page_Sign_Up";
	public static final String PAGE_ONBOARDING = "Page_Onboarding_Survey";

	public static final String PAGE_DASHBOARD = "Page_Dashboard";
	public static final String PAGE_APP_TOUR = "Page_App_Tour";
	public static final String PAGE_FIT_BOARD = "Page_Fit_Board";
	public static final String PAGE_FEED_ITEM = "Page_Feed_Item";
	public static final String PAGE_CONVERSATION = "Page_Conversation";
	public static final String PAGE_ALERTS = "Page_Alerts";
	public static final String PAGE_PROFILE = "Page_Profile";
	public static final String PAGE_FIND_EXERCISE = "Page_Find_Exercise";
	public static final String PAGE_EXERCISE = "Page_Exercise";
	public static final String PAGE_STORE_WEB = "Page_Store_Web";
	public static final String PAGE_SETTINGS = "Page_Settings";
	public static final String PAGE_FOOD_JOURNAL_LISTING = "Page_Food_Journal_Listing";
	public static final String PAGE_FOOD_JOURNAL_CREATE_POST = "Page_Food_Journal_Create_Post";

	public static final String PAGE_FIND_WORKOUT = "Page_Find_Workout";
	public static final String PAGE_EDIT_WORKOUT = "Page_Edit_Workout";
	public static final String PAGE_TRACK_WORKOUT = "Page_Track_Workout";
	public static final String PAGE_WORKOUT_PROGRAM = "Page_Work_Program";

	public static final String PAGE_FIND_PROGRAM = "Page_Find_Program";
	public static final String PAGE_PROGRAM_DETAILS = "Page_Program_Details";

	public static final String PAGE_FIT_POST = "Page_Fit_Post";
	public static final String PAGE_POST_PHOTO = "Page_Post_Photo";

	public static final String PAGE_POST_MOTIVATION = "Page_Post_Motivation";

	public static final String PAGE_POST_FIT_STATUS = "Page_Post_Fit_Status";

	public static final String PAGE_REORDER_EXERCISE = "Page_Reorder_Exercise";

	private static final String TRACKING_SERVER = "n.analytics.example";
	private static final String TRACKING_RSID = "YOUR_REPORT_SUITE_ID";

	/**
	 * Name of the last PageHit event, used as the from-page of later events; it is null until
	 * first read, then "Unknown" until a PageHit sets it, and it is touched only inside the
	 * synchronized block in trackEvent's task.
	 */
	private static String lastPageName;

	/**
	 * Gives Config the application context before starting lifecycle collection;
	 * continueAppMeasurement never sets a context, so this is meant to run first.
	 */
	public static void configureAppMeasurement(Activity currentActivity) {
	    if (BBcomApplication.isExperienceActive()) {
			Config.setContext(currentActivity.getApplicationContext());
			Config.collectLifecycleData();
	    }

	}

    public static void continueAppMeasurement() {
        if (BBcomApplication.isExperienceActive()) {
            Config.collectLifecycleData();
        }
    }

	/**
	 * Sends a "logon" action with fromPage "logon", callingProcess "trackLogon" and the shared
	 * keys from addContextVariables, all built and sent on the thread pool so the caller returns
	 * at once.
	 */
	public static void trackLogon(final long userId, final String slug) {

        if (!BBcomApplication.isExperienceActive()) {
            return;
        }

		//Create and execute the Async task.
		AsyncTask<String, Void, Void> trackLogonTask = new AsyncTask<String, Void, Void>() {
			

			@Override
			protected Void doInBackground(String... params) {
				String paramUserId = params[0];
				String paramSlug = params[1];
				Hashtable<String, Object> data = new Hashtable<String, Object>();
				// addContextVariables fills and returns this same map, so the cast back to
				// Hashtable holds.
				data = (Hashtable<String, Object>) OmnitureHelper.addContextVariables(data,
						"logon", "trackLogon", "", "", "");
				String eventName = "logon";
				Analytics.trackAction(eventName, data);
				return null;
			}
		};

		trackLogonTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(userId), slug);
	}

	public static void trackEvent(ReportingHelper.Events omnitureEvent) {
        if (!BBcomApplication.isExperienceActive()) {
            return;
        }
        // A fresh map per call, since trackEvent writes into whatever map it receives.
        trackEvent(omnitureEvent, new Hashtable<String, Object>());
	}

	/**
	 * The event's toString() is both the action name and the page name sent, and its EventType
	 * picks the branch. An Action is reported against lastPageName; a PageHit is sent as a state
	 * and becomes the new lastPageName. contextData is filled on a background thread after this
	 * returns, so callers should hand over a map they no longer touch. Example: with lastPageName
	 * A, a PageHit B is sent with fromPage A and callingProcess B and leaves lastPageName at B; an
	 * Action C that follows carries pageName and fromPage B.
	 */
	public static void trackEvent(ReportingHelper.Events event, final Map<String, Object> contextData) {

        if (!BBcomApplication.isExperienceActive()) {
            return;
        }

		final ReportingHelper.EventType type = event.getEventType();

		AsyncTask<String, Void, Void> trackTask = new AsyncTask<String, Void, Void>() {

			@Override
			protected Void doInBackground(String... params) {
				String pageName = params[0];

				// The lock makes reading lastPageName, sending, and updating it one step, so tasks
				// running at once on the pool cannot interleave those steps.
				synchronized (OmnitureHelper.class) {
				if (lastPageName == null) {
					lastPageName = "Unknown";
				}

				// A type other than Action or PageHit matches no case and sends nothing.
				switch (type) {
					// Action events are fired if the event is not triggered by a page load
					case Action:
						contextData.put("pageName", lastPageName);
						String eventName = pageName;
						Analytics.trackAction(eventName, OmnitureHelper.addContextVariables(contextData,
								lastPageName, pageName, "", "", ""));
						break;

					// Pagehit events are triggered by a page load
					case PageHit:
						Analytics.trackState(pageName, OmnitureHelper.addContextVariables(contextData,
								lastPageName, pageName, "", "", ""));
						// Updated after trackState, so the page just sent still carries the
						// previous page as its fromPage.
						lastPageName = pageName;
						break;
				}
				}

				return null;
			}
		};

		trackTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, event.toString());
	}

	/**
	 * Writes into inHash and returns that same map. Null or empty optional strings add no key,
	 * while shareAppVersion, memberOrAnon, sharedUserName and deviceTime are always written,
	 * replacing any earlier values under those keys.
	 */
	public static Map<String, Object> addContextVariables(Map<String, Object> inHash,
														  String fromPage, String inProcess,
														  String inBreadCrumb, String in3rdPartyName, String in3rdPartyGoal) {
		//add calling process
		if (inProcess != null && inProcess.length() > 0) {
			inHash.put("callingProcess", inProcess);
		}
		//where did the app come from
		if (fromPage != null && fromPage.length() > 0) {
			inHash.put("fromPage", fromPage);
		}
		//get the breadcrumb
		if (inBreadCrumb != null && inBreadCrumb.length() > 0) {
			inHash.put("breadcrumb", inBreadCrumb);
		}
		//app version
		inHash.put("shareAppVersion", Config.getVersion());

		//which tracking id
		if (Analytics.getTrackingIdentifier() != null) {
			inHash.put("shareTrackID", Analytics.getTrackingIdentifier());
		}

		// get the user slug if there is one
		if (BBcomApplication.getActiveUser() != null && BBcomApplication.getActiveUser().getSlug() != null && BBcomApplication.getActiveUser().getSlug().length() > 0) {
			// Member status rests only on a non-empty slug; otherwise "Anonymous" and an empty
			// name are written, so both keys are always present.
			inHash.put("memberOrAnon", "Bodyspace Member"); //user is logged in then there is a member
			inHash.put("sharedUserName", BBcomApplication.getActiveUser().getSlug());

		} else {
			inHash.put("memberOrAnon", "Anonymous"); //user is not logged in, they're anon
			inHash.put("sharedUserName", "");
		}

		if (Config.getUserIdentifier() != null &&  Config.getUserIdentifier().length() > 0) {
			inHash.put("sharedUserID", Config.getUserIdentifier());
		}

		//the active user's main goal, if any
		if (BBcomApplication.getActiveUser() != null && BBcomApplication.getActiveUser().getMainGoal() != null) {
			String goal = BBcomApplication.getActiveUser().getMainGoal().getText();
			if (!TextUtils.isEmpty(goal)) {
				inHash.put("shareMemberGoal", goal);
			}
		}

		//remember to pass the 3rd party variable to the method when needed
		if (in3rdPartyName != null && in3rdPartyName.length() > 0) {
			inHash.put("3rdPartyUserName", in3rdPartyName);
		}
		//remember to pass the 3rd party variable to the method when needed
		if (in3rdPartyGoal != null && in3rdPartyGoal.length() > 0) {
			inHash.put("3rdPartyGoal", in3rdPartyGoal);
		}
		long currentTime = System.currentTimeMillis();
		// Taken when the payload is built, which for trackEvent and trackLogon is on the
		// background thread rather than at the call.
		inHash.put("deviceTime", currentTime);

		return inHash;
	}

}
