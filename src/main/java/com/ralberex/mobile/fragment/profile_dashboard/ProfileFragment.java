/*
 * Shows a user's profile dashboard: a header built by setupUserHeader, the feed handled by the
 * base class, and an achievements list that pull-to-refresh reloads. displayUser stores the page
 * owner and fills the header, then calls onRefresh, which reloads achievements only when the owner
 * is the signed-in user. The header reports taps through ProfileHeaderListener, and each callback
 * either sends a friending request through FriendingUtils, opens another screen, or logs an
 * analytics event. Leaving a comment opens PostCommentFragment as an overlay with the target user
 * id set.
 */
package com.ralberex.mobile.fragment.profile_dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.EditProfileActivity;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.activity.members.FriendsListActivity;
import com.ralberex.mobile.activity.workout.WorkoutLandingActivity;
import com.ralberex.mobile.controls.ProfileHeader;
import com.ralberex.mobile.data.ServiceProvider;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.fragment.achievement.AchievementsFragment;
import com.ralberex.mobile.fragment.achievement.AchievementsViewModel;
import com.ralberex.mobile.loader.LoaderManagerProvider;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.mobile.ui.BlockingWaitHost;
import com.ralberex.utils.social.FriendingUtils;

public class ProfileFragment extends ProfileDashboardAbstractFragment implements
  ProfileHeader.ProfileHeaderListener,
  LoaderManagerProvider, SwipeRefreshLayout.OnRefreshListener
{
  /**
   * Created on the first onCreateView and kept for later view creations.
   */
  private FriendingUtils friendingUtils;

  AchievementsViewModel achievementsViewModel;
  SwipeRefreshLayout swipeRefreshLayout;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState)
  {
    feedType = "PROFILE_FEED";
    // The view model is keyed to the signed-in user's id, not to the displayed profile's owner.
    AchievementsViewModel.Factory achievementsFactory = new AchievementsViewModel.Factory(requireContext().getApplicationContext(), BBcomApplication.getActiveUserIdAsString());
    // Scoping it to this fragment keeps the same instance when the view is recreated.
    achievementsViewModel = new ViewModelProvider(this, achievementsFactory).get(AchievementsViewModel.class);
    // LiveData calls this only once the view lifecycle is started, by which point
    // swipeRefreshLayout has been assigned below.
    achievementsViewModel.isLoading().observe(getViewLifecycleOwner(), loading -> swipeRefreshLayout.setRefreshing(loading));
    achievementsViewModel.getAchievementToShown().observe(getViewLifecycleOwner(),this::loadUpFakeAchievements);

    // The root view is inflated once and returned again on later calls, so super.onCreateView only
    // runs on the first inflation.
    if (rootView == null)
    {
      rootView = inflater.inflate(R.layout.fragment_profile, null);
      super.onCreateView(inflater, container, savedInstanceState);
    }
    if (friendingUtils == null)
      friendingUtils = new FriendingUtils(requireContext(), (BlockingWaitHost) requireActivity());

    swipeRefreshLayout = rootView.findViewById(R.id.refreshView);
    return rootView;
  }


  /**
   * Reloads achievements for the signed-in user; the loading LiveData then drives the refresh
   * spinner.
   */
  public void callUserAchievements() {
    String activeUserId = BBcomApplication.getActiveUserIdAsString();
    achievementsViewModel.refreshAchievementsList(activeUserId);
  }

  @Override
  public void onRefresh() {
    // Example: if the owner's id equals the active user id, achievements reload; for another
    // user's profile or a null owner, nothing is requested.
    if (pageOwner != null && pageOwner.getUserId() == BBcomApplication.getActiveUserId()) {
      callUserAchievements();
    }
  }

  @Override
  public void onStart()
  {
    super.onStart();
      if( BBcomApplication.isAllowPerformanceSharing())
          ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FRIEND_REQUESTS);
  }

  /**
   * Each step is null-guarded, so this can run before the view, header or feed exist; notifying
   * the adapter after the clear makes the list redraw empty.
   */
  public void emptyDisplay()
  {
    if (adapter != null)
      adapter.cancelUnloadedImages();
    if (userHeader != null)
      ((ProfileHeader)userHeader).emptyDisplay();
    if (feedList != null)
      feedList.clear();
    if(adapter != null)
      adapter.notifyDataSetChanged();
  }

  @Override
  protected void setupUserHeader()
  {
    // The header is only created once and needs a context, so calls made while detached do
    // nothing.
    if (userHeader == null && getContext() != null)
    {
      userHeader = new ProfileHeader(requireContext(), activity.isOnboarding());
      ((ProfileHeader) userHeader).setListener(this);
    }
  }

  @Override
  public void displayUser(User user)
  {
    // The owner is replaced even when user is null, which clears it without touching the header.
    pageOwner = user;
    if(user != null)
    {
      userHeader.setUser(user);
      // Reloads achievements for the new owner through the same check as pull-to-refresh.
      onRefresh();
    }
  }

  @Override
  public void handleUserInfoClick() {
    Intent intent = EditProfileActivity.createIntent(requireContext());
    requireActivity().startActivity(intent);
    requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROFILE_EDIT_TAPPED);
  }

  @Override
  public void handleProfilePicClick()
  {
    ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROFILE_PHOTO_EDIT_TAPPED);
    super.handleProfilePicClick(userHeader);
  }

  @Override
  public void handleAddAsFriendClick(long userId)
  {
    // Each friending action calls the same helper with a different service path, the target user,
    // the signed-in user and the host's service; the host must implement ServiceProvider.
    friendingUtils.performFriendingOperation("/friends/addfriend", userId, BBcomApplication
      .getActiveUserId(), ((ServiceProvider) requireActivity()).getService());

      // Adding a friend and following are the only friending actions that log analytics, and only
      // when performance sharing is allowed.
      if (BBcomApplication.isAllowPerformanceSharing())
          ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FRIEND_REQUEST);
  }

  @Override
  public void handleRemoveFriendClick(long userId)
  {
    friendingUtils.performFriendingOperation("/friends/removefriend", userId, BBcomApplication
      .getActiveUserId(), ((ServiceProvider)requireActivity()).getService());
  }

  @Override
  public void handleFollowClick(long userId)
  {
    friendingUtils.performFriendingOperation("/friends/follow", userId, BBcomApplication
      .getActiveUserId(), ((ServiceProvider)requireActivity()).getService());

      if (BBcomApplication.isAllowPerformanceSharing())
          ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.USER_FOLLOW);
  }

  @Override
  public void handleUnFollowClick(long userId)
  {
    friendingUtils.performFriendingOperation("/friends/removefollower", userId, BBcomApplication
      .getActiveUserId(), ((ServiceProvider)requireActivity()).getService());
  }

  @Override
  public void handleSetInspirationalClick(long userId)
  {
    if(isAdded())
      BBcomToast.toastItLikeAPeanut(getActivity(), "Yeah, this person is inspiring", Toast.LENGTH_SHORT);
  }

  @Override
  public void handleUnSetInspirationalClick(long userId)
  {
    if(isAdded())
      BBcomToast.toastItLikeAPeanut(getActivity(), "Nope, not inspiring anymore", Toast.LENGTH_SHORT);
  }

  @Override
  public void handleViewAchievementsClick(User user)
  {
    // Assumes the host is a UniversalNavActivity; any other host makes this cast throw.
    UniversalNavActivity activity = (UniversalNavActivity) requireActivity();
    AchievementsFragment fragment = new AchievementsFragment();
    activity.replaceContentFragment(fragment);
    ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.CLICK_EVENT, ReportingHelper.getBundleForAchievementCarouselClickEvent());
  }

  @Override
  public void handleViewFriendsFollowersClick(User currentUserData)
  {
      ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.CAROUSEL_FRIENDS_FOLLOWERS_CLICK);

      if(isAdded())
      {
          // The isOnboarding flag is added only when the host is a UniversalNavActivity.
          Intent intent = new Intent(activity, FriendsListActivity.class);
          intent.putExtra("currentUserData", currentUserData);
          intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
          if(getActivity() instanceof UniversalNavActivity)
              intent.putExtra("isOnboarding", ((UniversalNavActivity)getActivity()).isOnboarding());

          startActivity(intent);
      }
  }

  @Override
  public void handleViewPhotosClick()
  {
      ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.CAROUSEL_PHOTO_CLICK);
      dashboardListener.viewUserPhotos(pageOwner);
  }

  @Override
  public void handleViewProgramsClick(long id, String name) {

  }

  @Override
  public void handleViewWorkoutHistoryClick(long userId, String userName) {
      ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.CAROUSEL_WORKOUT_HISTORY_CLICK);

    if (isAdded()) {
      // The user id and name passed in tell the opened screen whose history to show.
      Intent intent = WorkoutLandingActivity.createIntent(activity, 7);
      intent.putExtra("userId", userId);
      intent.putExtra("userName", userName);
      if (getActivity() instanceof UniversalNavActivity) {
        intent.putExtra("isOnboarding", ((UniversalNavActivity) getActivity()).isOnboarding());
      }
      intent.putExtra("currentUserData", false);
      startActivity(intent);
    }
  }

  @Override
  public void handleViewFitboardClick(long userId)
  {
    ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.CAROUSEL_FITBOARD_CLICK);
    dashboardListener.viewUserFitboard(pageOwner);
  }

  @Override
  public void handleLeaveProfileCommentClick(long userId)
  {
      if(isAdded())
      {
          // The id is set before the fragment is shown because PostCommentFragment sends it with
          // the comment; the host must implement ProfileCommentListener for the comment to be
          // delivered.
          PostCommentFragment fragment = new PostCommentFragment();
          fragment.setUserId(userId);
          activity.replaceCenterOverlayFragment(fragment, false, true);
      }
  }

  @Override
  public LoaderManager getLoaderManagerInstance()
  {
    // Exposes this fragment's own loader manager to code that needs a LoaderManagerProvider.
    return getLoaderManager();
  }

	@Override
	public void handleLikeCountClick(IFeedItem feedItem)
	{
		// If no dashboard listener is attached, the tap is ignored.
		if(dashboardListener != null)
			dashboardListener.viewListOfUsersThatLikedEntity(feedItem);
	}

}
