/*
 * Abstract base activity that hosts a sliding content window with a three-tier left navigation, a
 * right user panel, and content, overlay and center-overlay fragment containers. onCreate binds to
 * the API service, reads slide distances from dimension resources, inflates the wrapper layout and
 * caches its views. Once the service connects, the DAO, photo controller and profile changer
 * receive it and a program-list request goes out; the answer comes back as an EventBus event,
 * which is only delivered between onStart and onStop. The open or closed state of each panel lives
 * in booleans that onClick, onBackPressed and the fling handler all read to choose which layer to
 * close first. While the activity is resumed, a timer polls notification counts every three
 * minutes. Logout unregisters the push id, runs a logout loader, then clears the session and
 * restarts at the login screen.
 */
package com.ralberex.mobile.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.events.programs.GetProgramsDetailedListEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.alerts.AlertsActivity;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.activity.profile_dashboard.ProfileActivity;
import com.ralberex.mobile.activity.setings.SettingsActivity;
import com.ralberex.mobile.activity.tracking.TrackWorkoutActivity;
import com.ralberex.mobile.activity.workout.WorkoutLandingActivity;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomNotificationBadge;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponseListener;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.ServiceProvider;
import com.ralberex.mobile.data.dao.StatsAndGoalsDao;
import com.ralberex.mobile.data.dao.WorkoutLogDao;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.programs.ProgramDetailed;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.fragment.BBcomContentFragment;
import com.ralberex.mobile.gcm.GcmIdUnregisterer;
import com.ralberex.mobile.gcm.GcmUtils;
import com.ralberex.mobile.loader.LoaderManagerProvider;
import com.ralberex.mobile.loader.LogOutLoader;
import com.ralberex.mobile.nav.BBcomMenu;
import com.ralberex.mobile.nav.LeftNavButtonChangeListener;
import com.ralberex.mobile.nav.NavLeft;
import com.ralberex.mobile.nav.NavLeftN;
import com.ralberex.mobile.nav.NavRight;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.mobile.ui.BlockingWaitController;
import com.ralberex.mobile.ui.BlockingWaitHost;
import com.ralberex.mobile.ui.NavigationController;
import com.ralberex.utils.NetworkDetectorUtil;
import com.ralberex.utils.PhotoController;
import com.ralberex.utils.SimpleTimer;
import com.ralberex.utils.WorkoutProgramUtils;
import com.ralberex.utils.image.ImageRetriever;
import com.ralberex.utils.image.ImageUtils;
import com.ralberex.utils.social.NotificationsUtils;
import com.google.android.gms.common.api.GoogleApiClient;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply getActivityName, which is used as the log tag when a fragment transaction
 * fails. The many listener interfaces let the nav fragments, the wait blocker, the loaders and the
 * photo helpers call back into this one activity.
 */
public abstract class UniversalNavActivity extends BodySpaceBaseActivity implements ServiceConnection,
		View.OnClickListener, NavRight.NavRightListener, BBcomContentFragment.BBcomContentFragmentListener, NavLeft.NavLeftListener,
		LeftNavButtonChangeListener, View.OnTouchListener, BlockingWaitHost, ServiceProvider, NavigationController,
		NavRight.HeaderNotificationController, LoaderManagerProvider, PhotoController.PhotoControllerProvider {
	/**
	 * A fling counts only if its horizontal velocity is above 50 pixels per second and its
	 * horizontal travel is more than 60 pixels; both checks are made in GestureListener.onFling.
	 */
	private static final float SWIPE_VELOCITY = 50;
	private static final float SWIPE_MIN_DISTANCE = 60;
	/**
	 * Durations, in milliseconds, of the content window slide when a side menu opens or closes.
	 */
	private static final int MENU_OPEN_SPEED = 420;
	private static final int MENU_CLOSE_SPEED = 420;
	/**
	 * Target size passed to createBitmapFromByteArrayWithSize when the stored profile photo bytes
	 * are decoded for the right panel.
	 */
	private static final int PROFILE_PIC_SIZE = 150;
	private static final String TAG = "UniversalNavActivity";

	/**
	 * saveRestoreIntentToSharedPrefs sets this extra to true on the intent before serializing it,
	 * so the restored intent can be recognized.
	 */
	protected final String RESTORE_USER_INTENT_FLAG = "com.ralberex.restoreUser";
	/**
	 * Tag for every fragment placed in contentWindow. setContentFragment also uses it as the back
	 * stack entry name.
	 */
	private static final String CONTENT_FRAGMENT = "contentView";
	private static final String AUTH_PENDING = "authStatePending";
	/**
	 * Tag for fragments in the overlay container. While a fragment with this tag exists, the back
	 * button pops the back stack instead of closing menus.
	 */
	public static final String OVERLAY_FRAGMENT = "overlayFragment";
	/**
	 * Tag for fragments placed in the center overlay container.
	 */
	public static final String CENTER_OVERLAY_FRAGMENT = "centerOverlayFragment";
	// Base line speed for close and drop of submenu
	private static final long SUB_MENU_SPEED = 300;

	/**
	 * Boolean intent extra. Only when it is true does cacheNavLayout show the left container and
	 * look up the three left nav fragments; otherwise navLeft, navLeft2 and navLeft3 stay null.
	 */
	public static final String INTENT_SHOW_LEFT_NAV = "showLeftNav";

	public static final String PAGE_ALERTS = "Page_Alerts";
	public static final String PAGE_DASHBOARD = "Page_Dashboard";
	public static final String PAGE_FIND_EXERCISE = "Page_Find_Exercise";
	public static final String PAGE_FOOD_JOURNAL_LISTING = "Page_Food_Journal_Listing";
	public static final String PAGE_FRIENDS_LIST = "Page_Friends_List";
	public static final String PAGE_MEMBERS_SEARCH = "Page_Members_Search";
	public static final String PAGE_PERMALINK_FROM_PUSH_MESSAGE = "Page_Permalink_From_Push_Message";
	public static final String PAGE_PREWORKOUT = "Page_Preworkout";
	public static final String PAGE_PROFILE = "Page_Profile";
	public static final String PAGE_SETTINGS = "Page_Settings";
	public static final String PAGE_STORE_WEB = "Page_Store_Web";
	public static final String PAGE_TRACK_WORKOUT = "Page_Track_Workout";
	public static final String PAGE_WORKOUT_LANDING = "Page_Workout_Landing";
	public static final String PAGE_WORKOUT_PROGRAM = "Page_Work_Program";

	private static final String MAILTO_PARAM = "mailto";


	protected boolean isOnboarding = false;
	/**
	 * Loader id for the logout loader. completeLogout looks it up so a second logout restarts the
	 * existing loader instead of creating another one.
	 */
	int LOGOUT_LOADER_ID = 86;

	// boolean used for left and right menu status
	private boolean rightMenuOpen = false;
	/**
	 * Set to true as soon as the left slide starts, not when it ends, so a tap during the
	 * animation starts the reverse slide.
	 */
	private boolean leftMenuOpen = false;
	/**
	 * Flags for the second and third left tiers. Back presses and right flings close tier 3 before
	 * tier 2, and tier 2 before the whole left menu.
	 */
	private boolean navl2open = false;
	private boolean navl3open = false;
	/**
	 * Decides whether the left nav button is visible. enableLeftNav and disableLeftNav change it;
	 * cacheNavLayout reads it once.
	 */
	private boolean leftNavAvailable = false;
	/**
	 * Used as the log tag in the fragment transaction error handlers.
	 */
	public abstract String getActivityName();
	/**
	 * True between onStop and the next onStart. Fragment commits and back stack pops made in that
	 * window would hit saved state, so the overlay setter and the photo upload callback check this
	 * flag first.
	 */
	private boolean isStopped = false;

	protected BBcomApiService apiService;
	/**
	 * True from onServiceConnected until onServiceDisconnected or onDestroy.
	 */
	protected boolean isApiServiceBound;

	/**
	 * Null until state is restored or a program-list event arrives. A non-empty list means the
	 * user has a program applied, which changes where the right panel's programs entry leads.
	 */
	protected List<ProgramDetailed> workoutPrograms;


	// These contain the position the right menu will be closed at and the x
	// where the menu will be open from that position.
	private float contentWindowSlideRightEnd, contentWindowSlideLeftEnd;
	// these are the start and end x coordinates for the l2 menu. 
	private float navLeft2And3Start, navLeft2End, navLeft2Width;
	/**
	 * Pixel positions and widths read from dimension resources in onCreate. Tiers 2 and 3 rest at
	 * navLeft2And3Start and slide to their own end positions when opened.
	 */
	private float navLeft3End, navLeft3Width;
	// Swipe gesture detection
	private GestureDetector gestureDetector;

	/**
	 * Null until onServiceConnected gets it from the API service.
	 */
	protected WorkoutLogDao workoutLogDao;


	// The notification display in the title bar
	protected BBcomNotificationBadge headerBadge;

	// These handle the left nav panels.
	private NavLeft navLeft;
	private NavLeftN navLeft2;
	private NavLeftN navLeft3;
	private BBcomButton navLeftButton;

	// Right navigation
	private NavRight navRight;

	/**
	 * contentWindow holds the content fragments, and its controls are disabled while a menu is
	 * open. contentWindowsContainer is the view whose x is animated to reveal a side menu.
	 */
	private ViewGroup contentWindow;
	private View contentWindowsContainer;
	protected ImageButton navRightButton;

	/**
	 * Created lazily on the first online logout and reused after that.
	 */
	private LoaderManager.LoaderCallbacks<Boolean> logoutLoaderCallbacks;

	private BlockingWaitController waitController;

	/**
	 * Polls the notification count. It is created by updateNotificationsCount, then cancelled and
	 * set to null in onPause, so onResume can tell whether a new timer is needed.
	 */
	private SimpleTimer updateNotificationsCountTimer;

	private BBcomButton optionalCancelButton;
	/**
	 * Run when the optional cancel button is clicked. It is null whenever the button is disabled.
	 */
	private Runnable optionalCancelAction;
	/**
	 * Full-size view shown while the right menu is open. Any click on it closes the menu.
	 */
	private View navBarOpenedInputStopper;
	private NotificationsUtils notificationsUtils;
	/**
	 * Saved and restored under AUTH_PENDING, and cleared when the REQUEST_OAUTH activity result
	 * arrives.
	 */
	private boolean authInProgress = false;
	/**
	 * onActivityResult only connects this client when it is non-null and neither connecting nor
	 * connected.
	 */
	private GoogleApiClient googleApiClient;
	private UserProfilePropertyChanger userProfilePropertyChanger;
	public PhotoController photoController;

	/**
	 * Registering with EventBus here means onUserProgramsEventReceived only receives program-list
	 * events while the activity is started.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
		isStopped = false;
	}

	@Override
	protected void onStop() {
		// The flag is set before unregistering, so guarded fragment work stops as soon as stopping
		// begins.
		isStopped = true;
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The binding is asynchronous. apiService, workoutLogDao and the service-dependent helpers
		// stay unset until onServiceConnected runs.
		Intent intent = new Intent(this, BBcomApiService.class);
		bindService(intent, UniversalNavActivity.this, Context.BIND_AUTO_CREATE);

		if (savedInstanceState != null) {
			// photoController has not been created yet at this point, so only the user, the auth
			// flag and the programs are restored here. Photo state is restored later by
			// onRestoreInstanceState.
			restoreFromInstanceState(savedInstanceState);
		}

		Resources rs = getResources();
		// Both side menus slide the content window the same distance: to the right for the left
		// menu, and by the negative of that value for the right menu.
		contentWindowSlideRightEnd = rs.getDimensionPixelSize(R.dimen.menu_slide_out);
		contentWindowSlideLeftEnd = -contentWindowSlideRightEnd;
		navLeft2And3Start = rs.getDimensionPixelSize(R.dimen.navLeft2And3Start);
		navLeft2End = rs.getDimensionPixelSize(R.dimen.navLeft2End);
		navLeft2Width = rs.getDimensionPixelSize(R.dimen.navLef2Width);
		navLeft3End = rs.getDimensionPixelSize(R.dimen.navLeft3End);
		navLeft3Width = rs.getDimensionPixelSize(R.dimen.navLef3Width);

		// instantiate gesture detector for drag left and right menu
		setContentView(R.layout.activity_wrapper);
		gestureDetector = new GestureDetector(this, new GestureListener());

		waitController =  new BlockingWaitController(getWindow().getDecorView());

		notificationsUtils = new NotificationsUtils(this, this, this);

		cacheNavLayout(getIntent().getBooleanExtra(INTENT_SHOW_LEFT_NAV, false));
		// Starts the polling timer. Because the timer is then non-null, the first onResume does
		// not start a second one.
		updateNotificationsCount();
		updateUserHUD();
		// Created after cacheNavLayout so its upload callbacks find the wait blocker and the nav
		// views ready.
		photoController = initPhotoController();
		userProfilePropertyChanger = new UserProfilePropertyChanger(this);
	}

	private PhotoController initPhotoController() {
		// Upload start shows the blocking wait and then calls the notifyUploadingPhoto hook.
		// Upload finish hides the wait and pops the top back stack entry.
		return new PhotoController(this, new PhotoController.OnPhotoUploadListener() {
			@Override
			public void onPhotoUploadStarted() {
				showWait();
				notifyUploadingPhoto();
			}

			@Override
			public void onPhotoUploadFinished() {
				// popBackStack after onStop would hit saved state, so popping is skipped once
				// stopped. The blocker is always hidden.
				hideWait();
				if (!isStopped) {
					getSupportFragmentManager().popBackStack();
				}
			}
		});
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		apiService = ((BBcomApiService.ServiceBinder) service).getService();
		workoutLogDao = apiService.getDaoForClass(WorkoutLogDao.class);

		loadCurrentWorkoutPrograms();

		photoController.setApiService(apiService);
		userProfilePropertyChanger.setApiService(apiService);
		isApiServiceBound = true;
		onPostApiServiceConnected();
	}
	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		isApiServiceBound = false;
	}

	/**
	 * Empty by default. Subclasses override it to start work that needs apiService.
	 */
	protected void onPostApiServiceConnected() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (updateNotificationsCountTimer == null) {
			updateNotificationsCount();
		}
	}

	@Override
	protected void onPause() {
		BBcomToast.cancelToast();
		updateNotificationsCountTimer.cancel();
		updateNotificationsCountTimer = null;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Releases the binding made in onCreate.
		unbindService(this);
		isApiServiceBound = false;
		super.onDestroy();
	}

	// Save any state variables you really don't want to lose
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(BBcomApplication.getActiveUser()!=null){
			outState.putSerializable("user", BBcomApplication.getActiveUser());
		}
		if (photoController != null) {
			photoController.onSaveInstanceState(outState);
		}
		// Each program is stored under its own numbered key. Three programs become
		// workoutPrograms0, workoutPrograms1 and workoutPrograms2, and restoreFromInstanceState
		// reads them back in that order.
		if(workoutPrograms != null && workoutPrograms.size() > 0) {
			for(int i = 0; i < workoutPrograms.size(); i++) {
				outState.putSerializable("workoutPrograms" + i, workoutPrograms.get(i));
			}
		}
		outState.putBoolean(AUTH_PENDING, authInProgress);
	}

	// Restore the saved state variables.
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			restoreFromInstanceState(savedInstanceState);
		}
	}

	protected void restoreFromInstanceState(Bundle savedInstanceState) {
		// The user is only restored when the stored value really is a User, so a missing or
		// different value leaves the active user unchanged.
		Object serializable = savedInstanceState.getSerializable("user");
		if (serializable != null && serializable instanceof User) {
			BBcomApplication.setActiveUser((User) serializable);
		}
		if (photoController != null) {
			photoController.restoreFromInstanceState(savedInstanceState);
		}
		// getBoolean returns false when the key is missing, so a bundle without it clears
		// authInProgress.
		authInProgress = savedInstanceState.getBoolean(AUTH_PENDING);
		int count = 0;
		List<ProgramDetailed> workouts = new ArrayList<>();
		serializable = savedInstanceState.getSerializable("workoutPrograms" + count);
		// The keys are read from index 0 until the first missing one. A value that is not a
		// ProgramDetailed is skipped, but counting goes on. A bundle without programs gives an
		// empty list, not null, so isProgramApplied reports false.
		while (serializable != null) {
			if (serializable instanceof ProgramDetailed) {
				workouts.add((ProgramDetailed) serializable);
			}
			count++;
			serializable = savedInstanceState.getSerializable("workoutPrograms" + count);
		}
		setWorkoutProgram(workouts);
	}

	private void cacheNavLayout(boolean showLeftNav) {
		// The main frame and the content window share this activity as their touch listener, which
		// forwards every event to the gesture detector.
		findViewById(R.id.mainFrame).setOnTouchListener(this);
		contentWindowsContainer = findViewById(R.id.contentWindowsContainer);
		navBarOpenedInputStopper = findViewById(R.id.nav_bar_opened_input_stopper);
		navBarOpenedInputStopper.setOnClickListener(v -> closeRightMenu());

		// left nav button and listener
		navLeftButton = (BBcomButton) findViewById(R.id.left_nav_button);
		navLeftButton.setOnClickListener(this);
		// leftNavAvailable is still false here unless enableLeftNav ran earlier, so the left
		// button usually starts hidden.
		if(!leftNavAvailable)
			navLeftButton.setVisibility(View.GONE);
		// right nav button and listener
		navRightButton = (ImageButton) findViewById(R.id.right_nav_button_icon);
		navRightButton.setOnClickListener(this);

		headerBadge = (BBcomNotificationBadge) findViewById(R.id.notifications_rollup_badge);
		findViewById(R.id.titleLayout).setOnClickListener(v -> handleHeaderClick());

		contentWindow = (ViewGroup) findViewById(R.id.contentWindow);
		contentWindow.setOnTouchListener(this);

		if (showLeftNav) {
			findViewById(R.id.left_nav_container).setVisibility(View.VISIBLE);
			navLeft = (NavLeft) getSupportFragmentManager().findFragmentById(R.id.nav_left);
			navLeft2 = (NavLeftN) getSupportFragmentManager().findFragmentById(R.id.nav_left2);
			// Tiers 2 and 3 are parked at their start x behind the first panel. Their list views
			// also forward touches to the gesture detector so flings work over the menus.
			navLeft2.getView().setX(navLeft2And3Start);
			navLeft2.getMenuListView().setOnTouchListener(this);
			navLeft3 = (NavLeftN) getSupportFragmentManager().findFragmentById(R.id.nav_left3);
			navLeft3.getView().setX(navLeft2And3Start);
			navLeft3.getMenuListView().setOnTouchListener(this);
		}

		// navRight - the right side navigation which is entered by the user picture
		navRight = (NavRight) getSupportFragmentManager().findFragmentById(R.id.nav_right);
		// Lets the right panel update the header notification badge through
		// notifyBadgeCountChanged.
		navRight.setHeaderNotificationController(this);

		optionalCancelButton = (BBcomButton) findViewById(R.id.optional_cancel_button);
		optionalCancelButton.setOnClickListener(this);

		updateUserHUD();

		// During onboarding the right menu button and the badge are hidden, and
		// notifyBadgeCountChanged keeps the badge hidden on later updates.
		isOnboarding = getIntent().getBooleanExtra("isOnboarding", false);
		if (isOnboarding) {
			navRightButton.setVisibility(View.GONE);
			headerBadge.setVisibility(View.GONE);
		}
	}

	/**
	 * The count cached in the application is shown at once, then a fresh count is fetched every
	 * 180000 ms (3 × 60 × 1000).
	 */
	private void updateNotificationsCount() {
		notifyBadgeCountChanged(BBcomApplication.getNotificationsRollupCount());
		// The runnable holds the activity only through a weak reference, so the timer does not
		// keep it alive.
		updateNotificationsCountTimer = new SimpleTimer(new UpdateNotificationsRunnable(this));
		updateNotificationsCountTimer.runEvery(3 * 60 * 1000);
	}

	protected void getRollupNotificationsCount() {
		// The two parts of the result pair are added, with null parts counted as zero. For
		// example, 3 and null give a badge of 3, while a null pair gives 0, which hides the badge.
		notificationsUtils.getNotificationsCount(notifications -> {
			int badgeValue = 0;
			if (notifications != null && notifications.first != null)
				badgeValue += notifications.first;
			if (notifications != null && notifications.second != null)
				badgeValue += notifications.second;
			notifyBadgeCountChanged(badgeValue);
		});
	}

	/*
	 * Adds a new content fragment. Backstack indicates whether the
	 * transaction is added to the back stack.
	 */
	protected void setContentFragment(Fragment content, boolean backstack) {
		try {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.contentWindow, content, CONTENT_FRAGMENT);
			if (backstack) {
				ft.addToBackStack(CONTENT_FRAGMENT);
			}
			ft.commit();
		} catch (Exception e) {
			String message = "Caught Exception while setting content fragment. " + "\nMessage: " + e.getMessage()
					+ " " + "\nFragment Name: " + content.getClass().getSimpleName() + "\nStack Trace: ";
			StackTraceElement[] stackTrace = e.getStackTrace();
			for (StackTraceElement stackTraceElement : stackTrace) {
				message += "\n" + stackTraceElement.toString();
			}
			Log.e(getActivityName(), message);
		}
	}

	public Fragment getContentFragment() {
		return getSupportFragmentManager().findFragmentByTag(CONTENT_FRAGMENT);
	}

	protected void setContentFragment(Fragment content) {
		setContentFragment(content, false);
	}
	
	/**
	 * Returns the name of the top back stack entry, or an empty string when the stack is empty.
	 * Most methods here name entries after the fragment's simple class name, but
	 * setContentFragment with a back stack uses the CONTENT_FRAGMENT tag instead.
	 */
	public String getLastFragmentAddedClassName() {
		
		int backStackSize = getSupportFragmentManager().getBackStackEntryCount();
		String className = "";
		if(backStackSize>0){
			className = getSupportFragmentManager().getBackStackEntryAt(backStackSize - 1).getName();
		}
		return className;
	}

	public int replaceContentFragment(Fragment content) {
		// Returns the commit id, or -1 when the transaction throws. Popping the entry, named after
		// the fragment class, brings back the previous content with the pop animations.
		try {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.animator.content_fragment_slide_in, R.animator.content_fragment_slide_out, R.animator.content_fragment_pop_slide_in,
					R.animator.content_fragment_pop_slide_out);
			ft.replace(R.id.contentWindow, content, CONTENT_FRAGMENT);
			ft.addToBackStack(content.getClass().getSimpleName());
			return ft.commit();

		} catch (Exception e) {
			e.printStackTrace();
			String message = "Caught Exception while replacing content fragment. " + "\nMessage: " + e.getMessage()
					+ " " + "\nFragment Name: " + content.getClass().getSimpleName() + "\nStack Trace: ";
			StackTraceElement[] stackTrace = e.getStackTrace();
			for (StackTraceElement stackTraceElement : stackTrace) {
				message += "\n" + stackTraceElement.toString();
			}
			Log.e(getActivityName(), message);
		}

		return -1;
	}

	public int replaceContentFragmentNoBackStack(Fragment content) {
		// Same swap and animations as replaceContentFragment, but no back stack entry is made, so
		// back does not return to the previous content. Returns -1 if the transaction throws.
		try {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.animator.content_fragment_slide_in, R.animator.content_fragment_slide_out, R.animator.content_fragment_pop_slide_in,
					R.animator.content_fragment_pop_slide_out);
			ft.replace(R.id.contentWindow, content, CONTENT_FRAGMENT);

			return ft.commit();
		} catch (Exception e) {
			String message = "Caught Exception while replacing content fragment. " + "\nMessage: " + e.getMessage()
					+ " " + "\nFragment Name: " + content.getClass().getSimpleName() + "\nStack Trace: ";
			StackTraceElement[] stackTrace = e.getStackTrace();
			for (StackTraceElement stackTraceElement : stackTrace) {
				message += "\n" + stackTraceElement.toString();
			}
		}

		return -1;
	}

	public void setOverlayFragment(Fragment content) {
		// Skipped once stopped, because committing after onStop would hit saved state. It is also
		// skipped for null content or a fragment that is already added, which avoids adding the
		// same instance twice.
		if (isStopped || content == null) {
			return;
		}
		try {
			if (!content.isAdded()) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.add(R.id.overlay_content_window, content, OVERLAY_FRAGMENT);
				ft.addToBackStack(content.getClass().getSimpleName());
				ft.commit();
			}
		} catch (Exception e) {
			String message = "Caught Exception while setting Overlay fragment. " + "\nMessage: " + e.getMessage()
					+ " " + "\nFragment Name: " + content.getClass().getSimpleName() + "\nStack Trace: ";
			StackTraceElement[] stackTrace = e.getStackTrace();
			for (StackTraceElement stackTraceElement : stackTrace) {
				message += "\n" + stackTraceElement.toString();
			}
			Log.e(getActivityName(), message);
		}
	}

	public int replaceOverlayFragment(Fragment content) {
		// Returns -1 both when the content is null or already added and when the transaction
		// fails. Only a real commit returns a non-negative id.
		try {
			if (content != null && !content.isAdded()) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.overlay_content_window, content, OVERLAY_FRAGMENT);
				ft.addToBackStack(content.getClass().getSimpleName());
				return ft.commit();
			}
		} catch (Exception e) {
			String message = "Caught Exception while replacing overlay fragment. " + "\nMessage: " + e.getMessage()
					+ " " + "\nFragment Name: " + content.getClass().getSimpleName() + "\nStack Trace: ";
			StackTraceElement[] stackTrace = e.getStackTrace();
			for (StackTraceElement stackTraceElement : stackTrace) {
				message += "\n" + stackTraceElement.toString();
			}
		}

		return -1;
	}

	@Override
	public int setCenterOverlayFragment(Fragment content) {
		return setCenterOverlayFragment(content, true);
	}

	@Override
	public int setCenterOverlayFragment(Fragment content, boolean addToBackStack) {
		if (isFinishing()) {
			return 0;
		}
		try {
			if (content != null && !content.isAdded()) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.add(R.id.center_overlay_content_window, content, CENTER_OVERLAY_FRAGMENT);
				if (addToBackStack) {
					ft.addToBackStack(content.getClass().getSimpleName());
				}
				return ft.commitAllowingStateLoss();
			}
		} catch (Exception e) {
			String message = "Caught Exception while setting Center Overlay fragment. " + "\nMessage: " + e.getMessage()
					+ " " + "\nFragment Name: " + content.getClass().getSimpleName() + "\nStack Trace: ";
			StackTraceElement[] stackTrace = e.getStackTrace();
			for (StackTraceElement stackTraceElement : stackTrace) {
				message += "\n" + stackTraceElement.toString();
			}
			return 0;
		}
		return -1;
	}

	@Override
	public int replaceCenterOverlayFragment(Fragment content) {
		return replaceCenterOverlayFragment(content, false);
	}

	@Override
	public int replaceCenterOverlayFragment(Fragment content, boolean animate){
		return replaceCenterOverlayFragment(content, animate, true);
	}

	@Override
	public int replaceCenterOverlayFragment(Fragment content, boolean animate, boolean addToBackStack) {
		try {
			if (content != null && !content.isAdded()) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				if (animate)
					ft.setCustomAnimations(R.animator.content_fragment_slide_in, R.animator.content_fragment_slide_out, R.animator.content_fragment_pop_slide_in,
							R.animator.content_fragment_pop_slide_out);
				ft.replace(R.id.center_overlay_content_window, content, CENTER_OVERLAY_FRAGMENT);
				if (addToBackStack) {
					ft.addToBackStack(content.getClass().getSimpleName());
				}
				return ft.commit();
			}
		} catch (Exception e) {
			String message = "Caught Exception while replacing center overlay fragment. " + "\nMessage: " + e.getMessage()
					+ " " + "\nFragment Name: " + content.getClass().getSimpleName() + "\nStack Trace: ";
			StackTraceElement[] stackTrace = e.getStackTrace();
			for (StackTraceElement stackTraceElement : stackTrace) {
				message += "\n" + stackTraceElement.toString();
			}
		}

		return -1;
	}

	public void setTitle(Fragment frag) {
		// The fragment has to be a BBcomContentFragment or the cast throws. A positive header is
		// used as a string resource, 0 switches to the image title, and null or a negative value
		// leaves the header as it is.
		Integer currentHeader = ((BBcomContentFragment) frag).getHeaderString();
		TextView header = ((TextView) findViewById(R.id.header_title_text));
		ImageView imageHeader = ((ImageView) findViewById(R.id.imagetitle));
		if (currentHeader != null && currentHeader > 0) {
			header.setText(currentHeader);
			header.setVisibility(View.VISIBLE);
			imageHeader.setVisibility(View.GONE);
		} else if (currentHeader != null && currentHeader == 0) {
			header.setVisibility(View.GONE);
			imageHeader.setVisibility(View.VISIBLE);
		}// else it's -1, so do nothing.
	}

	public void updateUserHUD() {
		// Does nothing without an active user. Any gender other than "female", including null,
		// gets the male button icon.
		User user = BBcomApplication.getActiveUser();
		if (user != null) {
			loadTitleProfilePic();
			if (navRightButton != null) {
				if (user.getGender() != null && user.getGender().equals("female")) {
					navRightButton.setBackgroundResource(R.drawable.bodyspace_female_icon);
				} else {
					navRightButton.setBackgroundResource(R.drawable.bodyspace_male_icon);
				}
			}
			// Logged In user info.
			navRight.setActiveUser(user);
			navRight.updateUserDisplay();
		}
	}

	private void loadTitleProfilePic() {
		// Sources are tried in order: the bitmap cached in the application, the user's stored
		// photo bytes decoded at PROFILE_PIC_SIZE, the profile URL loaded into the right panel's
		// image view, and finally a default avatar. Only the byte and default paths call
		// setUserProfilePhoto, which fills the application cache.
		if (((BBcomApplication) this.getApplication()).getProfilePic() != null) {
			BBcomApplication app = (BBcomApplication) this.getApplication();
			navRight.setProfilePic(app.getProfilePic());
		} else {
			if (BBcomApplication.getActiveUser() != null) {
				ImageRetriever imgRet = new ImageRetriever(getApplicationContext());
				if (BBcomApplication.getActiveUser().getProfilePhotoByteArray() != null) {
					setUserProfilePhoto(ImageUtils.createBitmapFromByteArrayWithSize(BBcomApplication.getActiveUser().getProfilePhotoByteArray(),
							PROFILE_PIC_SIZE));
				} else if (BBcomApplication.getActiveUser().getProfilePictureUrl() != null) {

					// Gender only chooses which avatar drawable goes in the second drawable
					// argument: male, female, or unisex for any other value.
					if (BBcomApplication.getActiveUser() != null && BBcomApplication.getActiveUser().getGender() != null && BBcomApplication.getActiveUser().getGender().equals("male")) {
						imgRet.setImageToImageViewWithURLPicasso(BBcomApplication.getActiveUser().getProfilePictureUrl(), navRight.getProfilePicImageView(),
								R.drawable.avatar_unisex_default, R.drawable.avatar_male_default,true,false, false, null);
					}else if (BBcomApplication.getActiveUser() != null && BBcomApplication.getActiveUser().getGender() != null && BBcomApplication.getActiveUser().getGender().equals("female")){
						imgRet.setImageToImageViewWithURLPicasso(BBcomApplication.getActiveUser().getProfilePictureUrl(), navRight.getProfilePicImageView(),
								R.drawable.avatar_unisex_default, R.drawable.avatar_female_default,true,false, false, null);
					}else {
						imgRet.setImageToImageViewWithURLPicasso(BBcomApplication.getActiveUser().getProfilePictureUrl(), navRight.getProfilePicImageView(),
								R.drawable.avatar_unisex_default, R.drawable.avatar_unisex_default,true,false, false, null);

					}
				} else {
					setUserProfilePhoto(createDefaultPicture());
				}
			}
		}
	}


	private Bitmap createDefaultPicture() {
		// "male" and "female" pick the matching avatar. Any other gender, a null gender or no user
		// at all gets the unisex avatar.
		Bitmap profilePic = null;
		if (BBcomApplication.getActiveUser() != null && BBcomApplication.getActiveUser().getGender() != null && BBcomApplication.getActiveUser().getGender().equals("male")) {
			profilePic = BitmapFactory.decodeResource(this.getResources(), R.drawable.avatar_male_default);
		} else if (BBcomApplication.getActiveUser() != null && BBcomApplication.getActiveUser().getGender() != null && BBcomApplication.getActiveUser().getGender().equals("female")) {
			profilePic = BitmapFactory.decodeResource(this.getResources(), R.drawable.avatar_female_default);
		} else {
			profilePic = BitmapFactory.decodeResource(this.getResources(), R.drawable.avatar_unisex_default);
		}
		return profilePic;

	}

	public void setUserProfilePhoto(Bitmap profileImage) {
		// The bitmap is stored in the application so later activities can show it at once through
		// loadTitleProfilePic's first branch.
		BBcomApplication app = ((BBcomApplication) this.getApplication());
		app.setProfilePic(profileImage);
		navRight.setProfilePic(profileImage);
	}

	protected void loadCurrentWorkoutPrograms() {
		//if we've got a user id, request their programs.
		if(BBcomApplication.getActiveUserId()!=0){
			BBcomSimpleApiClient.getInstance(getApplicationContext()).getProgramsDetailedList(true,null,null);
		}
	}

	/**
	 * Runs on the main thread because it may refresh fragments. A failed or empty-bodied event
	 * leaves the current list unchanged.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserProgramsEventReceived(GetProgramsDetailedListEvent event) {
		if(event.mSuccess && event.mProgramsList != null) {
			setWorkoutProgram(event.mProgramsList);
		}


	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// This branch only runs while the default listener is set. swapLeftNavButton sends the
		// button's clicks elsewhere.
		if (id == R.id.left_nav_button) {
			// close open menu
			if (leftMenuOpen) {
				// close second and third nav levels, if open
				if (navl3open) {
					closeLeftNav3();
				}
				if (navl2open) {
					closeLeftNav2();
				}
				closeLeftMenu();
			} else {
				// open menu
				openLeftMenu();
			}
		} else if (id == R.id.right_nav_button_icon) {
			if (rightMenuOpen) {
				closeRightMenu();
			} else {
				openRightMenu();
			}
		} else if (id == R.id.optional_cancel_button) {
			if (optionalCancelAction != null)
				optionalCancelAction.run();
		}
	}

	@Override
	public void onBackPressed() {
		hideWait();
		if (getSupportFragmentManager().findFragmentByTag(OVERLAY_FRAGMENT) != null) {
			getSupportFragmentManager().popBackStack();
		} else if (navl3open) {
			closeLeftNav3();
		} else if (navl2open) {
			closeLeftNav2();
		} else if (leftMenuOpen) {
			closeLeftMenu();
		} else {
			if (rightMenuOpen) {
				closeRightMenu();
			} else {
				try {
					super.onBackPressed();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void closeLeftNav2() {
		// The tier slides from its open end back to the shared parked position, and the first
		// panel's shadow is removed because it no longer has a tier over it.
		slideNtierNav(navLeft2.getView(), navLeft2End, navLeft2And3Start);
		navl2open = false;
		navLeft.showShadow(false);
	}

	private void closeLeftNav3() {
		slideNtierNav(navLeft3.getView(), navLeft3End, navLeft2And3Start);
		navl3open = false;
		navLeft2.showShadow(false);
	}

	/**
	 * Resize the menu fragment
	 * 
	 * @param menu
	 *            - the menu fragment to resize
	 * @param width
	 * @param alignment
	 *            - optional layout rule, may be null
	 */
	private void resizeMenu(Fragment menu, Float width, Integer alignment) {
		// A fragment without a view is ignored. The width float is cut to an int by intValue, and
		// the height always fills the parent.
		if (menu == null || menu.getView() == null) {
			return;
		}
		// set the layout params to the new width
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width.intValue(),
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// apply the alignment rule, if any
		if (alignment != null) {
			params.addRule(alignment);
		}
		// set the layout params
		menu.getView().setLayoutParams(params);
		// invalidate and redraw the layout
		menu.getView().invalidate();
	}

	/**
	 * Move the content window
	 *
	 * @param start
	 *            - x for origin
	 * @param end
	 *            - x for end point
	 * @param slideDuration
	 * @param animatorListener
	 *            - animation listener
	 */
	private void moveContentWindow(Float start, Float end, long slideDuration,
			Animator.AnimatorListener animatorListener) {
		// move the window to the right area using animator
		ObjectAnimator tr = ObjectAnimator.ofFloat(contentWindowsContainer, "x", start, end);
		tr.setDuration(slideDuration);
		// set interpolator to decrease the speed while the animation is working
		tr.setInterpolator(new DecelerateInterpolator());
		// add animation listener
		tr.addListener(animatorListener);
		// start the animation
		tr.start();

	}

	/**
	 * Slide the n tier level menus
	 *
	 *
	 * @param start
	 *            - x for origin
	 * @param finish
	 *            - x for end point
	 *
	 */
	private void slideNtierNav(View view, Float start, Float finish) {
		// move the view using animator
		ObjectAnimator tr = ObjectAnimator.ofFloat(view, "x", start, finish);
		// set duration of move
		tr.setDuration(SUB_MENU_SPEED);
		// set interpolator to decrease the speed while the animation is working
		tr.setInterpolator(new DecelerateInterpolator());
		// start the animation
		tr.start();
	}

	/**
	 * Register the user session in the application context.
	 */
	@Deprecated
	public void setActiveUser(User activeUser) {
		// Only forwards to the application's static setter.
		BBcomApplication.setActiveUser(activeUser);
	}

	public BBcomApiService getApiService() {
		return apiService;
	}

	public WorkoutLogDao getWorkoutLogDao() {
		return workoutLogDao;
	}

	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}

	public Bitmap getProfilePic() {
		// The profile bitmap is kept in the application, so these accessors share it across
		// activities.
		BBcomApplication app = ((BBcomApplication) this.getApplication());
		return app.getProfilePic();
	}

	public void setProfilePic(Bitmap profilePic) {
		BBcomApplication app = ((BBcomApplication) this.getApplication());
		app.setProfilePic(profilePic);
	}

	private void openLeftMenu() {
		// Controls in the content are disabled while the menu is open. The left button is
		// re-enabled right after in case the recursive pass disabled it, so it can still close the
		// menu.
		toggleViewEnableControls(false, contentWindow);
		navLeftButton.setEnabled(true);
		// move the content window to the right to display the menu
		moveContentWindow(0.0f, contentWindowSlideRightEnd, MENU_OPEN_SPEED, new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
				// resize the menu before the move so it looks cool
				resizeMenu(navLeft, contentWindowSlideRightEnd, RelativeLayout.ALIGN_PARENT_LEFT);
				// The sizes are applied when the animation starts: the first panel is as wide as
				// the slide distance, and tiers 2 and 3 get their configured widths.
				resizeMenu(navLeft2, navLeft2Width,  null);
				resizeMenu(navLeft3, navLeft3Width,  null);
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {}

			@Override
			public void onAnimationEnd(Animator arg0) {}

			@Override
			public void onAnimationCancel(Animator arg0) {}

		});
		leftMenuOpen = true;
	}

	public void closeLeftMenu() {
		// Content controls are re-enabled at once, while the panels are collapsed only when the
		// slide ends so they do not vanish mid-animation.
		toggleViewEnableControls(true, contentWindow);
		// move the content window back to hide the left menu
		moveContentWindow(contentWindowSlideRightEnd, 0.0f, MENU_CLOSE_SPEED, new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {}

			@Override
			public void onAnimationRepeat(Animator arg0) {}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// resize the menus so they hide behind the content fragment again
				if (navLeft2 != null) {
					// Both the first panel and tier 2 are inside this null check, so when the left
					// nav was never set up no resizing happens.
					resizeMenu(navLeft, 0.0f, RelativeLayout.ALIGN_PARENT_LEFT);
					resizeMenu(navLeft2, 0.0f,  null);
					if (navLeft2.getView() != null) {
						navLeft2.getView().setX(navLeft2And3Start);
					}
				}
				if (navLeft3 != null) {
					resizeMenu(navLeft3, 0.0f,  null);
					if (navLeft3.getView() != null) {
						// Tiers are moved back to the parked x so the next showLevelNav slides
						// them from the start position.
						navLeft3.getView().setX(navLeft2And3Start);
					}
				}
			}

			@Override
			public void onAnimationCancel(Animator arg0) {}
		});
		leftMenuOpen = false;
	}

	private void openRightMenu() {
		// Mirrors openLeftMenu, moving the content to the negative slide end. The right panel is
		// sized to the same slide distance, and the input stopper covers the content while the
		// menu is open.
		toggleViewEnableControls(false, contentWindow);
		navRightButton.setEnabled(true);

		moveContentWindow(0.0f, contentWindowSlideLeftEnd, MENU_OPEN_SPEED, new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator arg0) {
				// resize the menu before the move starts
				resizeMenu(navRight, contentWindowSlideRightEnd,  RelativeLayout.ALIGN_PARENT_RIGHT);
				// The programs entry is rebuilt on every opening from the current program list, so
				// it reflects programs that arrived since the last opening.
				navRight.setupProgramsMenu(isProgramApplied());
				navRight.onOpened();
			}
		});
		rightMenuOpen = true;
		navBarOpenedInputStopper.setVisibility(View.VISIBLE);
		// The analytics event is only sent when the user allows performance sharing.
		if (BBcomApplication.isAllowPerformanceSharing()) {
			ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.RIGHT_BAR);
		}
	}

	public boolean isProgramApplied() {
		// True only for a non-null, non-empty program list.
		return workoutPrograms != null && workoutPrograms.size() > 0;
	}

	public void closeRightMenu() {
		toggleViewEnableControls(true, contentWindow);
		moveContentWindow(contentWindowSlideLeftEnd, 0.0f, MENU_CLOSE_SPEED, new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator arg0) {
				navRight.onClosed();
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				resizeMenu(navRight, 0.0f, RelativeLayout.ALIGN_PARENT_RIGHT);
			}
		});
		rightMenuOpen = false;
		navBarOpenedInputStopper.setVisibility(View.GONE);

	}

	private void toggleViewEnableControls(boolean enabled, ViewGroup e) {
		// Depth-first pass: each leaf view gets enabled and activated set to the flag, then each
		// group sets its own state after its children. An IndexOutOfBoundsException from
		// setEnabled is caught so one child does not stop the pass.
		for (int i = 0; i < e.getChildCount(); i++) {
			View child = e.getChildAt(i);
			if (child instanceof ViewGroup) {
				toggleViewEnableControls(enabled, (ViewGroup) child);
			} else {
				try{
					child.setEnabled(enabled);
				}catch(IndexOutOfBoundsException e1){
					e1.printStackTrace();
				}
				child.setActivated(enabled);
			}
		}
		e.setEnabled(enabled);
		e.setActivated(enabled);
	}


	@Override
	public void handleLeftNavDismiss() {
		closeLeftMenu();
	}

	@Override
	public void handleRightNavDismiss() {
		closeRightMenu();
	}

	@Override
	public void handleRightNavBodySpaceOnClick() {
		closeRightMenu();
		Intent intent = new Intent();
		// CLEAR_TOP brings an existing dashboard to the front and finishes the activities above
		// it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(getApplicationContext(), DashboardActivity.class);
		startActivity(intent);

	}

	@Override
	public void handleRightNavSettingsOnClick() {
		closeRightMenu();
		Intent settingsIntent = new Intent(this, SettingsActivity.class);
		startActivity(settingsIntent);

	}

	@Override
	public void handleRightNavLogOutOnClick() {
		logout();
	}

	@Override
	public void handleRightNavNotificationsOnClick() {

		if (BBcomApplication.isAllowPerformanceSharing()) {
			ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.NOTIFICATIONS_LIST);
		}

		// showView picks the AlertsActivity tab: 1 for notifications here, 0 for friend requests
		// below. Each passes the count currently shown in the right panel.
		Intent i = new Intent(this, AlertsActivity.class);
		i.putExtra("showView", 1);
		i.putExtra("alertsCount", getNavRight().getNotificationsCountValue());
		startActivity(i);
	}

	@Override
	public void handleRightNavFriendsRequestsOnClick() {
		Intent i = new Intent(this, AlertsActivity.class);
		i.putExtra("showView", 0);
		i.putExtra("alertsCount", getNavRight().getFriendRequestsCountValue());
		startActivity(i);
	}

	@Override
	public void handleRightNavStoreClick() {
		// Opens the store app when it is installed, otherwise the store website. The click is
		// logged either way.
		if (BBcomApplication.isStoreInstalled(this)) {
			BBcomApplication.openStoreApp(this);
		} else {
			BBcomApplication.openStoreWebsite(this);
		}

		ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.RIGHT_SIDE_STORE_CLICK);
	}

	@Override
	public void handleRightNavMyProfileClick() {
		Intent i = new Intent(this, ProfileActivity.class);
		i.putExtra("userId", BBcomApplication.getActiveUserId());
		startActivity(i);
	}

	@Override
	public void handleRightNavProgramsClick() {

		// Users with a program go to the dashboard with its programs popup open. Others go to the
		// program activity.
		if (isProgramApplied()) {
			startDashboardActivity(true, false);
		} else {
			startWorkoutProgramActivity();
		}
		
		navRight.dismiss();
	}

	public void startDashboardActivity(boolean openProgramsPopup, boolean showWorkoutCompletedToast) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(getApplicationContext(), DashboardActivity.class);
		intent.putExtra("openProgramsPopup", openProgramsPopup);
		intent.putExtra("showWorkoutCompletedToast", showWorkoutCompletedToast);
		startActivity(intent);
	}

	public void startWorkoutProgramActivity() {
		// Launched from the application context, which is why NEW_TASK is set.
		Intent intent = new Intent(BBcomApplication.getContext(), WorkoutProgramActivity.class);
		intent.putExtra("activityState", WorkoutProgramActivity.WorkoutProgramActivityState.normal.ordinal());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void handleRightNavWorkoutClick() {
		startWorkoutLandingActivity();
		navRight.dismiss();
	}

	public void startWorkoutLandingActivity() {
		Intent intent = WorkoutLandingActivity.createIntent(BBcomApplication.getContext(), 0);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void handleRightNavEmailHelpClick() {
		// ACTION_SENDTO with a mailto URI limits the chooser to email apps. The body is prefilled
		// with systemInfo so help requests include version and device details.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
				MAILTO_PARAM, getString(R.string.help_email_address), null));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.help_email_subject));
		emailIntent.putExtra(Intent.EXTRA_TEXT, systemInfo());
		emailIntent.putExtra(
						Intent.EXTRA_EMAIL,
						new String[] { getString(R.string.help_email_address) });
		startActivity(Intent.createChooser(emailIntent,
				getString(R.string.help_email_chooser_title)));
		ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEEDBACK);
	}

	private String systemInfo() {
		// Builds three lines: app label and version name, Android release with the matching
		// VERSION_CODES constant name, and the device model.
		StringBuilder sb = new StringBuilder();
		PackageManager pm = this.getPackageManager();
		try {
			// find the version information
			String packageName = this.getPackageName();
			PackageInfo info = pm.getPackageInfo(packageName, 0);
			CharSequence appName = pm.getApplicationLabel(info.applicationInfo);
			String vName = info.versionName;

			// find the phone model
			String model = android.os.Build.MODEL;

			// using reflection, convert the build version number from an int to a string.
			int versionCode = Build.VERSION.SDK_INT;
			// In order to map the version code to string, we will use reflection
			// to read the fields in android.os.Build.VERSION_CODES.
			String versionCodeName = "";
			// The loop reflects over Build.VERSION_CODES and takes the first static field whose
			// value equals SDK_INT. If no field matches, the name stays empty and the output shows
			// "()".
			Field[] fields = Build.VERSION_CODES.class.getFields();
			for ( Field field: fields ) {
				String fieldName = field.getName();
				int fieldValue = -1;
				try {
					// The object argument is ignored for static fields. A field that cannot be
					// read as an int keeps the value -1, which does not match any SDK level.
					fieldValue = field.getInt(new Object());
				} catch (Exception e) {
					Log.w(TAG, e.getMessage(), e);
				}
				if (fieldValue == versionCode) {
					versionCodeName = fieldName;
					break;
				}
			}
			sb.append(appName).append(" ").append(vName);
			sb.append("\n").append("Android ").append(android.os.Build.VERSION.RELEASE)
				.append(" (").append(versionCodeName).append(")").append("\n");
			sb.append(model).append("\n").append("\n");
		} catch (PackageManager.NameNotFoundException e) {
			Log.w(TAG, e.getMessage(), e);
		}

		return sb.toString();
	}

	public void logout() {
		// With a stored push registration id, the server is told to drop it first and
		// completeLogout runs as that request's callback. With no id, logout continues at once.
		String gcmId = GcmUtils.getRegistrationId(this);
		if (!TextUtils.isEmpty(gcmId)) {
			Log.d("JAR", "UniversalNav: Unregistering id: " + gcmId);
			GcmIdUnregisterer idUnregisterer = new GcmIdUnregisterer(this, this, this, this::completeLogout);
			idUnregisterer.sendGcmIdToServer(BBcomApplication.getActiveUserId(), gcmId);
		} else {
			completeLogout();
		}

	}

	private void completeLogout() {
		// Online, the logout loader calls the API and then clears the local session whatever its
		// result is. Offline, the session is cleared locally straight away.
		if (NetworkDetectorUtil.isConnectionAvailable(this)) {
			if (logoutLoaderCallbacks == null) {
				logoutLoaderCallbacks = new LoaderManager.LoaderCallbacks<Boolean>() {
					@NonNull
					@Override
					public Loader<Boolean> onCreateLoader(int id, @Nullable Bundle args) {
						return new LogOutLoader(UniversalNavActivity.this, apiService);
					}

					@Override
					public void onLoadFinished(@NonNull Loader<Boolean> loader, Boolean data) {
						offlineLogout();
					}

					@Override
					public void onLoaderReset(@NonNull Loader<Boolean> loader) {

					}
				};
			}
			LoaderManager loaderManager = getLoaderManagerInstance();
			Loader<Boolean> activeLoader = loaderManager.getLoader(LOGOUT_LOADER_ID);
			// restartLoader is needed on a repeat logout, because initLoader would only deliver
			// the old result.
			if (activeLoader == null) {
				loaderManager.initLoader(LOGOUT_LOADER_ID, null,
						logoutLoaderCallbacks);
			} else {
				loaderManager.restartLoader(LOGOUT_LOADER_ID, null, logoutLoaderCallbacks);
			}
		} else {
			offlineLogout();
		}
	}

	public void offlineLogout() {
		// The active user, the cached photo and every value in the API preferences file are wiped.
		// NEW_TASK together with CLEAR_TASK makes login the only activity left in the task.
		BBcomApplication app = (BBcomApplication) getApplication();
		BBcomApplication.setActiveUser(null);
		app.setProfilePic(null);
		SharedPreferences userPrefs = this.getSharedPreferences("BBcomAPiPrefs", 0);
		SharedPreferences.Editor prefsEditor = userPrefs.edit();
		prefsEditor.clear();
		prefsEditor.commit();

		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.setClass(getApplicationContext(), LoginActivity.class);
		startActivity(intent);
	}

	@Override
	public void showLevelNav(int level, BBcomMenu bBcomMenu) {
		// Only levels 2 and 3 are handled; any other level does nothing. The parent tier gets a
		// shadow and the child tier slides out from the parked position to its open end.
		switch (level) {
			case 2:
				navLeft.showShadow(true);
				navLeft2.showMenu(bBcomMenu);
				slideNtierNav(navLeft2.getView(), navLeft2And3Start, navLeft2End);
				navl2open = true;
				break;
			case 3:
				navLeft2.showShadow(true);
				navLeft3.showMenu(bBcomMenu);
				slideNtierNav(navLeft3.getView(), navLeft2And3Start, navLeft3End);
				navl3open = true;
				break;
		}
	}

	public NavRight getNavRight() {
		return navRight;
	}

	@Override
	public void swapLeftNavButton(int backgroundId, String buttonText, boolean innerShadow, boolean outerShadow,
			android.view.View.OnClickListener listener) {
		enableLeftNav();
		Drawable drawable =  AppCompatResources.getDrawable(this, R.drawable.ic_view_list);
		navLeftButton.setBackgroundDrawable(drawable);
		navLeftButton.setOnClickListener(listener);
		navLeftButton.invalidate();
	}

	@Override
	public void restoreDefault() {
		disableLeftNav();
		navLeftButton.setBackgroundResource(R.drawable.hamburger_button_state);
		navLeftButton.setText(null);
		navLeftButton.setButtonTextShadowStyle(false, false);
		navLeftButton.setOnClickListener(this);
		navLeftButton.invalidate();
	}

	@Override
	public BBcomApiService getService() {
		return apiService;
	}

	@Override
	public void notifyBadgeCountChanged(int countValue) {
		BBcomApplication.setNotificationsRollupCount(countValue);
		if (countValue > 0 && !isOnboarding()) {
			headerBadge.setVisibility(View.VISIBLE);
			headerBadge.updateBadgeValue(countValue);
		} else {
			headerBadge.setVisibility(View.GONE);
		}
	}

	@Override
	public LoaderManager getLoaderManagerInstance() {
		return LoaderManager.getInstance(this);
	}

	private boolean isUserMetric() {
		// False when there is no active user, so the pickers default to imperial units.
		if (BBcomApplication.getActiveUser() != null) {
			return UnitOfMeasure.METRIC.equals(BBcomApplication.getActiveUser().getUnitOfMeasure());
		} else {
			return false;
		}
	}

	public void showWeightPicker() {
		// Starts from the user's imperial weight, or 150 when it is unknown. On success the new
		// value is written back to the active user and the right panel is redrawn.
		double weight;
		if (BBcomApplication.getActiveUser() != null && BBcomApplication.getActiveUser().getImperialWeight() != null) {
			weight = BBcomApplication.getActiveUser().getImperialWeight();
		} else {
			weight = 150;
		}
		userProfilePropertyChanger.editWeight((float) weight, isUserMetric(), new UserProfilePropertyChanger.OnUserProfileChangeListenerAdapter() {
			@Override
			public void onBodyStatChange(StatsAndGoalsDao.BodyStat stat, float value) {
				BBcomToast.toastItYeahBuddy(UniversalNavActivity.this, R.string.weightUpdatedMessage, Toast.LENGTH_LONG);
				BBcomApplication.getActiveUser().setImperialWeight((double) value);
				getNavRight().updateUserDisplay();
			}

			@Override
			public void onFailure() {
				BBcomToast.toastItBadNewsBrah(UniversalNavActivity.this, R.string.general_error, Toast.LENGTH_SHORT);

			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_OAUTH) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (photoController != null) {
					photoController.checkPermissionAndTakePhoto();
				}
			}
		}
	}

	private static final int REQUEST_OAUTH = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_OAUTH) {
			authInProgress = false;
			if (resultCode == RESULT_OK) {
				// Make sure the app is not already connected or attempting to connect
				if (googleApiClient != null && !googleApiClient.isConnecting() && !googleApiClient.isConnected()) {
					googleApiClient.connect();
				}
			}
		}
		photoController.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * show the dialog for the bodyfat numeric picker
	 */
	public void showBFPicker() {
		// Starts from the user's body fat, or 50 when it is unknown. A successful change is
		// written to the active user and shown in the right panel.
		float bodyFat;
		if(BBcomApplication.getActiveUser() != null && BBcomApplication.getActiveUser().getBodyFat() != null)
		{
			bodyFat = BBcomApplication.getActiveUser().getBodyFat().floatValue();
		}
		else
		{
			bodyFat = 50.0f;
		}

		userProfilePropertyChanger.editBodyfat(bodyFat, new UserProfilePropertyChanger.OnUserProfileChangeListenerAdapter() {

			@Override
			public void onBodyStatChange(StatsAndGoalsDao.BodyStat stat, float value) {
				BBcomToast.toastItYeahBuddy(UniversalNavActivity.this, R.string.bodyfatUpdatedMessage, Toast.LENGTH_LONG);
				BBcomApplication.getActiveUser().setBodyFat(Double.valueOf((value)));
				getNavRight().updateUserDisplay();

			}

			@Override
			public void onFailure() {
				BBcomToast.toastItBadNewsBrah(UniversalNavActivity.this, R.string.general_error, Toast.LENGTH_SHORT);

			}
		});
	}

	/**
	 * Called when the title bar is clicked; subclasses override it.
	 */
	protected void handleHeaderClick() {
	}

	public void enableLeftNav() {
		leftNavAvailable = true;
		if(navLeftButton!=null){
			navLeftButton.setVisibility(View.VISIBLE);
		}
	}

	public void disableLeftNav() {
		leftNavAvailable = false;
		if(navLeftButton!=null){
			navLeftButton.setVisibility(View.GONE);
		}
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		// callback for swipe fling
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			
			// check if the swipe was fast enough (velocity) and long enough (start to end distance)
			if (Math.abs(velocityX) > SWIPE_VELOCITY && e1 != null && e2 != null
					&& Math.abs(e1.getX() - e2.getX()) > SWIPE_MIN_DISTANCE) {
				// For a left swipe open right menu or close left menu. Otherwise do the opposite
				if (e1.getX() > e2.getX()) {
					if (leftMenuOpen) {
						closeLeftMenu();
						return true;
					}
					if (!rightMenuOpen) {
						openRightMenu();
						return true;
					}

				} else {
					if ( navl3open ) {
						closeLeftNav3();
					} else if ( navl2open ) {
						closeLeftNav2();
					} else if (rightMenuOpen) {
						closeRightMenu();
						return true;
					} else if (!leftMenuOpen) {
						// When every menu is closed, a right swipe is consumed without any action.
						return true;
					}
				}
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses contentWindow's window token, so it needs cacheNavLayout to have run.
		imm.hideSoftInputFromWindow(contentWindow.getWindowToken(), 0);
	}

	/**
	 * Every wait method checks for a null controller, so calls made before onCreate finishes do
	 * nothing instead of crashing.
	 */
	public void showWait() {
		if (waitController != null) {
			waitController.showBlocker();
		}
	}

	public void showWait(int resourceId) {
		if (waitController != null) {
			waitController.showBlocker(resourceId);
		}
	}

	public void showWaitWithoutBlocking(int resourceId) {
		if (waitController != null) {
			waitController.showTextWithoutBlocking(resourceId);
		}
	}

	public void blockScreenWithNoMessage(){
		if (waitController != null) {
			waitController.blockScreenWithNoMessage();
		}
	}

	public void hideWait() {
		if (waitController != null) {
			waitController.hideBlocker();
		}
	}

	

	protected void saveRestoreIntentToSharedPrefs(Intent storedIntent){
		// The intent is saved as a URI string together with the user id (only when it is non-zero)
		// and a timestamp. commit writes synchronously, so the data is on disk when this returns.
		storedIntent.putExtra(RESTORE_USER_INTENT_FLAG, true);
		String serializedIntent = storedIntent.toUri(0);
		SharedPreferences state = getSharedPreferences("restoreState", 0);
		SharedPreferences.Editor editor = state.edit();
		editor.putString("restoreIntent", serializedIntent);
		if(BBcomApplication.getActiveUserId()!=0){
			editor.putLong("restoreUserId", BBcomApplication.getActiveUserId());
		}
		editor.putLong("restoreTimeStamp", System.currentTimeMillis());
		editor.commit();
	}

	protected void clearRestoreIntentFromSharedPrefs(){
		// The whole restoreState file is cleared, but only if a saved intent is present.
		SharedPreferences state = getSharedPreferences("restoreState", 0);
		if(state!=null && state.contains("restoreIntent")){
			state.edit().clear().commit();
		}
	}

	/**
	 * Shows the header cancel button. Clicking it runs onCancel through onClick until
	 * disableOptionalCancel is called.
	 */
	public void enableOptionalCancel(Runnable onCancel){
		optionalCancelButton.setVisibility(View.VISIBLE);
		optionalCancelAction = onCancel;
	}

	public void disableOptionalCancel(){
		optionalCancelButton.setVisibility(View.GONE);
		optionalCancelAction = null;
	}

	public boolean isOnboarding() {
		return isOnboarding;
	}

	public List<ProgramDetailed> getWorkoutPrograms() {
		return workoutPrograms;
	}
	public void setWorkoutProgram(List<ProgramDetailed> programs) {
		// The list reference is replaced as it is, not copied. Only one callback can be
		// registered, and it is refreshed on every change, including restores and events.
		workoutPrograms = programs;
		if (fragmentCallback != null) {
			fragmentCallback.refresh();
		}
	}

	protected FragmentInteraction fragmentCallback;

	public void setFragmentCallback(FragmentInteraction callback) {
		this.fragmentCallback = callback;
	}

	/**
	 * Lets one fragment refresh itself when the program list changes.
	 */
	public interface FragmentInteraction {
		void refresh();
	}
	
	/**
	 * Called when a photo upload starts, after the wait blocker is shown; subclasses override it.
	 */
	protected void notifyUploadingPhoto() {
	}

	public void resumeIncompleteWorkoutWithLog(WorkoutLog log) {
		// The segment index from WorkoutProgramUtils is passed as editIndex, so tracking resumes
		// at the segment where the log stopped.
		Integer segment = WorkoutProgramUtils.getCurrentWorkoutSegment(log);
		Intent trackingIntent = new Intent(this, TrackWorkoutActivity.class);
		trackingIntent.putExtra("com.ralberex.activeLog", log);
		trackingIntent.putExtra("com.ralberex.startTracking", true);
		trackingIntent.putExtra("com.ralberex.editIndex", segment);
		startActivity(trackingIntent);
	}

	public void deleteWorkoutLog(final String logId, final BBcomApiResponseListener listener) {
		// The wait blocker is hidden on every path. Without a bound service the failure toast is
		// shown but the caller's listener is not called; with a service, the listener follows the
		// request outcome.
		showWait(R.string.waitDeleting);
		if (apiService != null) {
			workoutLogDao.deleteLog(logId,  new BBcomApiResponseListener() {

				@Override
				public void success(BBComAPIRequest request) {
					hideWait();
					BBcomToast.toastItYeahBuddy(UniversalNavActivity.this, R.string.toast_logDeleted, Toast.LENGTH_SHORT);
					if (listener !=null )
						listener.success(request);

				}

				@Override
				public void failure(BBComAPIRequest request) {
					hideWait();
					showFailureMessage();
					if (listener != null)
						listener.failure(request);
				}

			});
		} else {
			hideWait();
			showFailureMessage();
		}
	}

	private void showFailureMessage() {
		BBcomToast.toastItLikeAPeanut(UniversalNavActivity.this, R.string.problem_deleting_log, Toast.LENGTH_SHORT);
	}

	@Override
	public PhotoController getPhotoController() {
		// Created on demand in case a provider asks for it before onCreate has set it.
		if (photoController == null) {
			photoController = initPhotoController();
		}
		return photoController;
	}

	/**
	 * A static class with a weak reference, so the repeating timer does not keep a destroyed
	 * activity in memory. Once the activity is collected, each run does nothing.
	 */
	private static final class UpdateNotificationsRunnable implements Runnable {

		private final WeakReference<UniversalNavActivity> weakActivity;

		public UpdateNotificationsRunnable(UniversalNavActivity activity) {
			weakActivity = new WeakReference<>(activity);
		}

		@Override
		public void run() {
			UniversalNavActivity activity = weakActivity.get();
			if (activity != null) {
				activity.getRollupNotificationsCount();
			}
		}
	}
}
