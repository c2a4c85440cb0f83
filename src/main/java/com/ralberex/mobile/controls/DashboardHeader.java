/*
 * Dashboard header that adds quick-link buttons, a feed-type filter and a quick-track panel on top
 * of the shared profile header. The base constructor calls inflateLayout, then
 * findUniqueElementsSetListeners, then displayUser, so those overrides run before this subclass's
 * own constructor body. Each click and quick-track menu action is passed to the
 * DashboardHeaderListener given through setListener, and each listener call is skipped while none
 * is set. The feed filter stores the chosen enum string in feedType and maps it to a display label
 * by index across two parallel string arrays.
 */
package com.ralberex.mobile.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.ProgramWorkoutMenu;
import com.ralberex.utils.image.ImageRetriever;
import com.ralberex.utils.image.ImageUtils;

import java.util.Arrays;
import java.util.List;

public class DashboardHeader extends DashboardProfileAbstractHeader implements View.OnClickListener, ProgramWorkoutMenu.ProgramWorkoutMenuActions
{

	private DashboardHeaderListener listener;

	private String[] feedTypeList;
	private List<String> feedTypeEnums;

	private View feedFilterButton;
	private String feedType;

	private TextView feedTypeLabel;

	private QuickTrackView quickTrackView;

	public DashboardHeader(final Context context)
	{
		super(context);
	}

	public DashboardHeader(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

	public DashboardHeader(final Context context, final AttributeSet attrs, final int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * This runs inside the superclass constructor. quickTrackView must therefore keep having no
	 * field initializer, or the value assigned here would be reset once the subclass initializers
	 * run. This header is registered as the quick-track menu handler.
	 */
	@Override
	protected void inflateLayout()
	{
		View.inflate(mContext, R.layout.include_dashboard_header_layout_variation_2, this);
		quickTrackView = (QuickTrackView) findViewById(R.id.quick_track);
		quickTrackView.setProgramWorkoutMenuListener(this);
	}

	/**
	 * Depends on inflateLayout having found the quick-track view, which construction guarantees.
	 */
	public void setupQuickTrackView(QuickTrackView.Callback callback)
	{
		quickTrackView.setup(callback);
	}

	/**
	 * Also runs from the base constructor, so the feed arrays and views assigned here rely on
	 * these fields having no initializers.
	 */
	@Override
	protected void findUniqueElementsSetListeners()
	{
		findViewById(R.id.post_button).setOnClickListener(this);
		findViewById(R.id.add_photo_button).setOnClickListener(this);
		findViewById(R.id.achievements_button).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
				{
					listener.handleAchievementsClick();
				}
			}
		});
		findViewById(R.id.photos_button).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
				{
					listener.handleViewPhotosClick();
				}
			}
		});
		findViewById(R.id.workoutTracker_button).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
				{
					listener.handleTrackWorkoutClick();
				}
			}
		});
		findViewById(R.id.store_button).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
				{
					listener.handleShopStoreClick();
				}
			}
		});
		findViewById(R.id.exerciseDatabase_button).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
				{
					listener.handleExerciseDbClick();
				}
			}
		});
		findViewById(R.id.fitboard_button).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
				{
					listener.handleViewFitboardClick();
				}
			}
		});
		findViewById(R.id.find_program_button).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
				{
					listener.handleFindProgramClick();
				}
			}
		});
		findViewById(R.id.find_workout_button).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
				{
					listener.handleFindWorkoutClick();
				}
			}
		});
		findViewById(R.id.friends_ql_button).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
				{
					listener.handleFriendsClick();
				}
			}
		});
		findViewById(R.id.member_search_ql_button).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
				{
					listener.handleMemberSearchClick();
				}
			}
		});
		findViewById(R.id.settings_button).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
				{
					listener.handleSettingsClick();
				}
			}
		});
		// The picture is disabled before the listener is notified, which blocks repeat taps. It
		// stays disabled until something re-enables it, and it is only disabled when a listener
		// exists.
		profilePic.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
				{
					profilePic.setEnabled(false);
					listener.handleProfilePicClick();
				}
			}
		});

		// The two arrays are parallel: index i of the display options matches index i of the enum
		// names. Both selectFeedType and setFeedType rely on that ordering.
		feedTypeList = getResources().getStringArray(R.array.feed_type_options);
		feedTypeEnums = Arrays.asList(getResources().getStringArray(R.array.feed_type_enums));
		feedTypeLabel = (TextView) findViewById(R.id.feed_filter_label);

		feedFilterButton = findViewById(R.id.feed_filter_button);

		feedFilterButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				selectFeedType();
			}
		});
	}

	/**
	 * Logs the click, then shows a single-choice dialog preselected at the index of the current
	 * feed type. indexOf returns -1 for a null or unknown type, which leaves no item checked.
	 */
	private void selectFeedType()
	{
		ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_FILTER_CLICK);

		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.DialogTheme));
		builder.setTitle(R.string.feed_type_prompt)
				.setSingleChoiceItems(feedTypeList, feedTypeEnums.indexOf(feedType), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// On a pick, the label and the stored enum come from the same index and
						// the listener is told of the change. A filter analytics event is logged
						// only when performance sharing is allowed, and enum strings other than
						// these three log nothing.
						feedTypeLabel.setText(feedTypeList[which]);
						feedType = feedTypeEnums.get(which);
						if (listener != null)
						{
							listener.handleFeedTypeChange(feedType);
						}

						if (BBcomApplication.isAllowPerformanceSharing())
						{
							switch (feedType)
							{
								case "FRIEND_FEED":
									ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_FILTER_FRIENDS);
									break;
								case "PROFILE_FEED":
									ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_FILTER_SELF);
									break;
								case "MAIN_FEED":
									ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_FILTER_ALL);
									break;
							}
						}

						dialog.dismiss();

					}
				});

		builder.show();
	}

	/**
	 * The name is set only when non-empty; otherwise earlier text stays. A stored photo byte array
	 * takes priority over the remote picture. Without one, the URL is loaded with a male, female
	 * or unisex drawable as the fourth argument, chosen by gender, and any other or missing gender
	 * gets the unisex drawable.
	 */
	@Override
	public void displayUser()
	{
		// Both checks matter. displayUser also runs from the base constructor before any user is
		// set, and usernameDisplay is null if the layout has no view with that id.
		if (user != null && usernameDisplay != null)
		{

			if (!TextUtils.isEmpty(user.getUserName()))
			{
				usernameDisplay.setText(user.getUserName());
			}

			// If we have any byte array at all, use it.
			if (user.getProfilePhotoByteArray() != null)
			{
				setUserPicToUI(ImageUtils.createBitmapFromByteArrayWithSize(user.getProfilePhotoByteArray(), profilePicSize));
			}
			else
			{
				ImageRetriever imageRetriever = new ImageRetriever(mContext.getApplicationContext());
				if (user != null && user.getGender() != null && user.getGender().equals("male"))
				{
					imageRetriever.setImageToImageViewWithURLPicasso(user.getProfilePictureUrl(), profilePic, R.drawable.avatar_unisex_default, R.drawable.avatar_male_default, true, false,
							false, null);
				}
				else if (user != null && user.getGender() != null && user.getGender().equals("female"))
				{
					imageRetriever.setImageToImageViewWithURLPicasso(user.getProfilePictureUrl(), profilePic, R.drawable.avatar_unisex_default, R.drawable.avatar_female_default, true, false,
							false, null);
				}
				else
				{
					imageRetriever.setImageToImageViewWithURLPicasso(user.getProfilePictureUrl(), profilePic, R.drawable.avatar_unisex_default, R.drawable.avatar_unisex_default, true, false,
							false, null);
				}
			}
		}
	}

	/**
	 * The bitmap is handed to the listener, and the view then shows whatever the listener returns,
	 * so the listener holds the active picture. With no listener, the picture is not updated.
	 */
	private void setUserPicToUI(Bitmap bitmap)
	{
		if (listener != null)
		{
			listener.setActiveUserProfilePic(bitmap);
			profilePic.setImageBitmap(listener.getActiveUserProfilePic());
			profilePic.invalidate();
		}
	}

	public void setListener(final DashboardHeaderListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Maps the enum to a label by fixed positions: PROFILE_FEED to index 0, FRIEND_FEED to 1, and
	 * anything else, including null, to 2. The value is stored as given, so an unknown type shows
	 * the third label while the dialog preselects nothing.
	 */
	public void setFeedType(String feedType)
	{
		this.feedType = feedType;
		if (feedType != null && feedType.equals("PROFILE_FEED"))
		{
			feedTypeLabel.setText(feedTypeList[0]);
		}
		else if (feedType != null && feedType.equals("FRIEND_FEED"))
		{
			feedTypeLabel.setText(feedTypeList[1]);
		}
		else
		{
			feedTypeLabel.setText(feedTypeList[2]);
		}
	}

	/**
	 * Only the post and add-photo buttons use this shared handler; any other id has no effect.
	 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.add_photo_button:
				if (listener != null)
				{
					listener.handleAddPhotoClick();
				}
				break;
			case R.id.post_button:
				if (listener != null)
				{
					listener.handleFitpostClick();
				}
				break;
		}
	}

	/**
	 * The four menu callbacks from the quick-track view are relayed unchanged to the dashboard
	 * listener.
	 */
	@Override
	public void onQuitProgram()
	{
		if (listener != null)
		{
			listener.onQuitProgram();
		}
	}

	@Override
	public void onDiscardWorkout()
	{
		if (listener != null)
		{
			listener.onDiscardWorkout();
		}
	}

	@Override
	public void onSkipWorkout()
	{
		if (listener != null)
		{
			listener.onSkipWorkout();
		}
	}

	@Override
	public void onMarkCompleted()
	{
		if (listener != null)
		{
			listener.onMarkCompleted();
		}
	}

	/**
	 * Implemented by whatever hosts the header. Besides the click handlers, it stores and returns
	 * the active profile bitmap that setUserPicToUI displays.
	 */
	public interface DashboardHeaderListener
	{
		void handleProfilePicClick();

		void handleAddPhotoClick();

		void handleAchievementsClick();

		void handleTrackWorkoutClick();

		void handleShopStoreClick();

		void handleViewFitboardClick();

		void handleSettingsClick();

		void handleViewPhotosClick();

		void handleExerciseDbClick();

		void handleFindProgramClick();

		void handleFindWorkoutClick();

		void handleFriendsClick();

		void handleMemberSearchClick();

		void setActiveUserProfilePic(Bitmap bitmap);

		void handleFitpostClick();

		void onQuitProgram();

		void onDiscardWorkout();

		void onSkipWorkout();

		void onMarkCompleted();

		Bitmap getActiveUserProfilePic();

		void handleFeedTypeChange(String feedTypeEnum);
	}

}
