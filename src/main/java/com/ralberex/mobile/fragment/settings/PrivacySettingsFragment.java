/*
 * Edits three privacy options, each as a pair of radio buttons that onClick keeps mutually
 * exclusive: who may see gallery photos, who may see progress photos (public or friends), and
 * whether comments are allowed. The two photo settings are fetched and saved through loaders with
 * fixed ids. The comments option is read and written through BBcomSimpleApiClient as the user
 * preference "PHOTO_GALLERY_COMMENTS", and its fetched value arrives as a GetPreferenceEvent on
 * the EventBus. The host must be a SettingsActivity, which provides the API service and the wait
 * indicator shown around each loader. After a successful save, a message to the handler pops the
 * back stack.
 */
package com.ralberex.mobile.fragment.settings;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.Loader;

import com.ralberex.events.GetPreferenceEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.setings.SettingsActivity;
import com.ralberex.mobile.data.entity.settings.PhotoPrivacySettings;
import com.ralberex.mobile.data.entity.settings.PhotoPrivacySettingsType;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.fragment.BBcomContentFragment;
import com.ralberex.mobile.loader.settings.GetPrivacySettingsLoader;
import com.ralberex.mobile.loader.settings.SavePrivacySettingsLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as click listener for the six radio buttons and the save button, which onClick tells apart
 * by view id.
 */
public class PrivacySettingsFragment extends BBcomContentFragment implements OnClickListener {
	/**
	 * Bundle keys that carry the chosen photo settings from saveSettings to the save loader's
	 * onCreateLoader.
	 */
	private static final String PARAM_GALLERY_SETTING = "paramGallerySetting";
	private static final String PARAM_PROGRESS_SETTING = "paramProgressSetting";
	/**
	 * Distinct ids let the fetch and save loaders live side by side in the fragment's
	 * LoaderManager.
	 */
	private static final int GET_PRIVACY_SETTINGS_LOADER_ID = 1010;
	private static final int SAVE_PRIVACY_SETTINGS_LOADER_ID = 1011;

	private static final int SETTINGS_SAVE_SUCCESS_MESSAGE = 1;

	private RadioButton galleryPublic;
	private RadioButton galleryFriendsOnly;
	private RadioButton progressPublic;
	private RadioButton progressFriendsOnly;
	private RadioButton allowComments;
	private RadioButton disallowComments;

	/**
	 * Created in onResume, so it is null before the first resume and a save finishing then does
	 * not pop the screen.
	 */
	private OnSettingsSavedHandler handler;

	/**
	 * Both callback objects are created lazily once and reused on every later init or restart.
	 */
	private LoaderCallbacks<PhotoPrivacySettings> getPrivacySettingsLoaderCallbacks;
	private LoaderCallbacks<Boolean> savePrivacySettingsLoaderCallbacks;

	public static PrivacySettingsFragment getNewInstance() {
		return new PrivacySettingsFragment();
	}

	public PrivacySettingsFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Checked at attach time because loadSettings, saveSettings and the loader callbacks all
		// cast getActivity() to SettingsActivity.
		if (!(activity instanceof SettingsActivity))
			throw new ClassCastException("The activity this fragment is attached to must implement SettingsActivity");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_privacy_settings, container, false);

		galleryPublic = (RadioButton) view.findViewById(R.id.gallery_public_radio);
		galleryFriendsOnly = (RadioButton) view.findViewById(R.id.gallery_friends_only_radio);
		progressPublic = (RadioButton) view.findViewById(R.id.progress_public_radio);
		progressFriendsOnly = (RadioButton) view.findViewById(R.id.progress_friends_only_radio);
		allowComments = (RadioButton) view.findViewById(R.id.comments_allow_radio);
		disallowComments = (RadioButton) view.findViewById(R.id.comments_disallow_radio);
		galleryPublic.setOnClickListener(this);
		galleryFriendsOnly.setOnClickListener(this);
		progressPublic.setOnClickListener(this);
		progressFriendsOnly.setOnClickListener(this);
		allowComments.setOnClickListener(this);
		disallowComments.setOnClickListener(this);

		view.findViewById(R.id.save_button).setOnClickListener(this);

		// Runs on every view creation, so each new view fetches fresh values.
		loadSettings();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		handler = new OnSettingsSavedHandler(this);
	}
	private void loadSettings() {
		((SettingsActivity) getActivity()).showWait();
		if (getPrivacySettingsLoaderCallbacks == null) {
			getPrivacySettingsLoaderCallbacks = new LoaderCallbacks<PhotoPrivacySettings>() {

				@Override
				public Loader<PhotoPrivacySettings> onCreateLoader(int id, Bundle args) {
					return new GetPrivacySettingsLoader(getActivity(), ((SettingsActivity) getActivity()).getApiService());
				}

				@Override
				public void onLoadFinished(Loader<PhotoPrivacySettings> loader, PhotoPrivacySettings data) {
					((SettingsActivity) getActivity()).hideWait();
					// With no data, both photo settings default to public.
					if (data != null) {
						PhotoPrivacySettingsType gallery = data.getGalleryPhotoSetting();
						if (gallery != null) {
							// A null type or any value other than FRIENDS or PUBLIC leaves both
							// buttons of that pair as they were.
							switch (gallery) {
							case FRIENDS	:	
												galleryFriendsOnly.setChecked(true);
												galleryPublic.setChecked(false);
												break;
							case PUBLIC :	
												galleryFriendsOnly.setChecked(false);
												galleryPublic.setChecked(true);
												break;
							default :
												break;
							}
						}
						PhotoPrivacySettingsType progress = data.getProgressPhotoSetting();
						if (progress != null) {
							switch (progress) {
							case FRIENDS	:	
												progressFriendsOnly.setChecked(true);
												progressPublic.setChecked(false);
												break;
							case PUBLIC :	
												progressFriendsOnly.setChecked(false);
												progressPublic.setChecked(true);
												break;
							default :
												break;
							}
						}
					} else {
						galleryPublic.setChecked(true);
						progressPublic.setChecked(true);
					}
					}

				@Override
				public void onLoaderReset(Loader<PhotoPrivacySettings> loader) {
				}
			};
		}

		LoaderManager lm = LoaderManager.getInstance(this);
		// When a loader already exists, restartLoader discards its old result and fetches again;
		// initLoader would only redeliver the old result.
		if(lm.getLoader(GET_PRIVACY_SETTINGS_LOADER_ID) == null)
			lm.initLoader(GET_PRIVACY_SETTINGS_LOADER_ID, null, getPrivacySettingsLoaderCallbacks);
		else
			lm.restartLoader(GET_PRIVACY_SETTINGS_LOADER_ID, null, getPrivacySettingsLoaderCallbacks);
		// The comments setting arrives separately through a GetPreferenceEvent
		BBcomSimpleApiClient client = BBcomSimpleApiClient.getInstance(getActivity().getApplicationContext());
		// The answer comes asynchronously and reaches onGetPreferenceEvent only while the fragment
		// is registered on the EventBus.
		client.getUserPreference(BBcomApplication.getActiveUserId(), "PHOTO_GALLERY_COMMENTS");
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered only between onStart and onStop, so preference events are received only while
		// the fragment is started.
		EventBus.getDefault().register(this);
		ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PRIVACY_SETTINGS_VIEW);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetPreferenceEvent(GetPreferenceEvent event) {
		// No stored preference means comments are allowed. Otherwise the value is read as an
		// integer: "1" checks allow, and any other number, such as "0", checks disallow.
		if(event.preference == null){
			allowComments.setChecked(true);
			disallowComments.setChecked(false);
		}
		else{
			allowComments.setChecked(Integer.parseInt(event.preference.getValue()) == 1);
			disallowComments.setChecked(Integer.parseInt(event.preference.getValue()) != 1);
		}
	}
	/**
	 * Saves the photo settings through the save loader, but sends the comments preference directly
	 * and without waiting for its result.
	 */
	private void saveSettings() {
		((SettingsActivity) getActivity()).showWait();
		if (savePrivacySettingsLoaderCallbacks == null) {
			savePrivacySettingsLoaderCallbacks = new LoaderCallbacks<Boolean>() {

				@Override
				public Loader<Boolean> onCreateLoader(int id, Bundle args) {
					SavePrivacySettingsLoader loader = new SavePrivacySettingsLoader(getActivity(), ((SettingsActivity) getActivity()).getApiService());
					// The bundle built below always holds both keys, and containsKey still guards
					// each one before it is cast.
					if (args.containsKey(PARAM_GALLERY_SETTING))
						loader.setGallerySetting((PhotoPrivacySettingsType) args.getSerializable(PARAM_GALLERY_SETTING));
					if (args.containsKey(PARAM_PROGRESS_SETTING))
						loader.setProgressSetting((PhotoPrivacySettingsType) args.getSerializable(PARAM_PROGRESS_SETTING));
					return loader;
				}

				@Override
				public void onLoadFinished(Loader<Boolean> loader, Boolean data) {
					((SettingsActivity) getActivity()).hideWait();
					if(data){
						// The pop is posted through the handler rather than done inside the loader
						// callback.
						if(handler != null) {
							handler.sendEmptyMessage(SETTINGS_SAVE_SUCCESS_MESSAGE);
						}
					}
					else{
                        BBcomToast.toastItBadNewsBrah(getActivity(),R.string.message_error_saving_privacy_settings, Toast.LENGTH_SHORT);
					}
				}

				@Override
				public void onLoaderReset(Loader<Boolean> loader) {
				}
			};

		}
		Bundle bundle = new Bundle();
		// Anything other than a checked public button, including neither button checked, is saved
		// as FRIENDS.
		if (galleryPublic.isChecked())
			bundle.putSerializable(PARAM_GALLERY_SETTING, PhotoPrivacySettingsType.PUBLIC);
		else
			bundle.putSerializable(PARAM_GALLERY_SETTING, PhotoPrivacySettingsType.FRIENDS);
		if (progressPublic.isChecked())
			bundle.putSerializable(PARAM_PROGRESS_SETTING, PhotoPrivacySettingsType.PUBLIC);
		else
			bundle.putSerializable(PARAM_PROGRESS_SETTING, PhotoPrivacySettingsType.FRIENDS);

		int createUserPrefSum;
		// Encoded as 1 for allowed and 0 for not allowed, matching how onGetPreferenceEvent reads
		// the value back.
		if(allowComments.isChecked()){
			createUserPrefSum = 1;
		}else{
			createUserPrefSum = 0;
		}
		BBcomSimpleApiClient client = BBcomSimpleApiClient.getInstance(getActivity().getApplicationContext());
		// Sent before the loader starts, so a failed photo-settings save does not undo this
		// change.
		client.setUserPreference(BBcomApplication.getActiveUserId(), "PHOTO_GALLERY_COMMENTS", createUserPrefSum);

		LoaderManager lm = LoaderManager.getInstance(this);
		// initLoader on an existing id would keep the old loader and its old arguments, so
		// restartLoader is needed to pass the new bundle.
		if(lm.getLoader(SAVE_PRIVACY_SETTINGS_LOADER_ID) == null)
			lm.initLoader(SAVE_PRIVACY_SETTINGS_LOADER_ID, bundle, savePrivacySettingsLoaderCallbacks);
		else
			lm.restartLoader(SAVE_PRIVACY_SETTINGS_LOADER_ID, bundle, savePrivacySettingsLoaderCallbacks);
	}

	@Override
	public void onClick(View v) {
		// Clicking one button of a pair sets its partner to the opposite state; for example,
		// checking friends-only for gallery unchecks gallery public.
		switch (v.getId()) {
		case R.id.gallery_friends_only_radio :
			galleryPublic.setChecked(!galleryFriendsOnly.isChecked());
			break;
		case R.id.gallery_public_radio :
			galleryFriendsOnly.setChecked(!galleryPublic.isChecked());
			break;
		case R.id.progress_friends_only_radio :
			progressPublic.setChecked(!progressFriendsOnly.isChecked());
			break;
		case R.id.progress_public_radio :
			progressFriendsOnly.setChecked(!progressPublic.isChecked());
			break;
			case R.id.comments_allow_radio :
				disallowComments.setChecked(!allowComments.isChecked());
				break;
			case R.id.comments_disallow_radio :
				allowComments.setChecked(!disallowComments.isChecked());
				break;
		case R.id.save_button :
			saveSettings();
			break;
		}
	}

	// Pops the settings screen once saving succeeded, without holding on to the fragment
	private static class OnSettingsSavedHandler extends Handler {
		private WeakReference<PrivacySettingsFragment> fragmentWeakReference;

		public OnSettingsSavedHandler(PrivacySettingsFragment fragment) {
			this.fragmentWeakReference = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			// Pops only while the fragment still exists and is visible, so a save that finishes
			// after the user has left pops nothing.
			if(msg.what == SETTINGS_SAVE_SUCCESS_MESSAGE && fragmentWeakReference.get() != null && fragmentWeakReference.get().isVisible()) {
				try {
					// Any exception from popping is printed and not rethrown.
					fragmentWeakReference.get().getFragmentManager().popBackStack();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
