/*
 * Lets a newly signed-up user link a Facebook account during onboarding, or skip that step.
 * Tapping connect shows the host activity's wait indicator and sends the current Facebook access
 * token to "/socialmedia/saveaccesstoken", first through a Loader and, if starting it throws,
 * through a DAO request. Both paths hide the wait indicator and map the response code to a toast:
 * 200 is success, 2003 means the account is already connected, and anything else is a failure.
 * Only on 200 do they post a message to the handler, which then asks the host activity to move on
 * to the friends screen.
 */
package com.ralberex.mobile.fragment.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.onboarding.SignUpOnboardingActivity;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponseListener;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomDao;
import com.ralberex.mobile.data.ServiceProvider;
import com.ralberex.mobile.loader.SimpleCallExecutorWithResponseCode;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.LoginUtils;
import com.facebook.AccessToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Onboarding screen to connect with social media.
 */
public class OnboardingConnectWithFacebookFragment extends Fragment implements View.OnClickListener {

    /**
     * Set from the host activity in onAttach. Receives the skip call directly and the continue
     * call through the handler.
     */
    private OnboardingConnectWithFacebookFragmentListener fragmentListener;

    /**
     * The host activity must implement this. continueToAddFacebookFriendsScreen runs only after a
     * 200 response, and onSkip runs from the skip button.
     */
    public interface OnboardingConnectWithFacebookFragmentListener {
        void continueToAddFacebookFriendsScreen();
        void onSkip();
    }

    /**
     * Used both to look up an existing loader and to check the id in onCreateLoader. For any other
     * id, onCreateLoader returns null.
     */
    private final int LINK_LOADER_ID = 13;
    /**
     * These keys name the Bundle entries that carry the token and social user id into the loader.
     * They also name all four request parameters the loader sends.
     */
    private static final String LOADER_PARAM_ACCESS_TOKEN = "accesstoken";
    private static final String LOADER_PARAM_SOCIAL_USER_ID = "socialuserid";
    private static final String LOADER_PARAM_NETWORK = "network";
    private static final String LOADER_PARAM_USER_ID = "userid";
    /**
     * Built on the first sendFbDataViaLoader call and reused when the loader is restarted later.
     */
    private LoaderManager.LoaderCallbacks<Integer> linkLoaderCallbacks;

    private static final int FACEBOOK_CONNECT_OPERATION_FINISHED = 1;

    /**
     * Created in onResume. While it is still null, a successful link shows its toast but does not
     * move to the next screen.
     */
    OnFacebookConnectedHandler handler;

    /**
     * Holds the fragment only through a WeakReference, so a queued message does not keep the
     * fragment reachable.
     */
    private static class OnFacebookConnectedHandler extends Handler {
        private WeakReference<OnboardingConnectWithFacebookFragment> fragmentWeakReference;

        /**
         * The no-argument Handler constructor binds to the Looper of the calling thread, which is
         * the main thread because this runs in onResume.
         */
        public OnFacebookConnectedHandler(OnboardingConnectWithFacebookFragment fragment) {
            fragmentWeakReference = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == FACEBOOK_CONNECT_OPERATION_FINISHED) {
                // Navigation is dropped if the fragment has been collected or is being removed, so
                // a late response cannot advance the host.
                if (fragmentWeakReference.get() != null && !fragmentWeakReference.get().isRemoving()) {
                    // Any exception thrown by the listener is printed and swallowed rather than
                    // crashing the message loop.
                    try {
                        if (fragmentWeakReference.get().fragmentListener != null) {
                            fragmentWeakReference.get().fragmentListener.continueToAddFacebookFriendsScreen();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public OnboardingConnectWithFacebookFragment() {

    }

    /**
     * Attaches an empty arguments Bundle. The fragment needs no arguments.
     */
    public static OnboardingConnectWithFacebookFragment newInstance() {
        OnboardingConnectWithFacebookFragment fragment = new OnboardingConnectWithFacebookFragment();

        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Throws ClassCastException unless the host implements both the listener and ServiceProvider.
     * Later code also casts the host to SignUpOnboardingActivity, which is not checked here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof OnboardingConnectWithFacebookFragmentListener) {
            fragmentListener = (OnboardingConnectWithFacebookFragmentListener) activity;
        } else {
            throw new ClassCastException("The activity this fragment is attached to must implement OnboardingConnectWithFacebookFragmentListener");
        }

        if (!(activity instanceof ServiceProvider)) {
            throw new ClassCastException("The activity this fragment is attached to must implement ServiceProvider");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new handler is created on every resume and replaces the previous one.
        handler = new OnFacebookConnectedHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain fb_connect_button and skip_button. Otherwise the
        // setOnClickListener calls below fail on null.
        View view = inflater.inflate(R.layout.fragment_onboarding_connect_to_fb, container, false);

        View connectButton = view.findViewById(R.id.fb_connect_button);
        connectButton.setOnClickListener(this);
        View skipButton = view.findViewById(R.id.skip_button);
        skipButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.fb_connect_button:
                // Records that the user saw the connect option before any attempt is made,
                // whatever the outcome.
                LoginUtils.setUserSeenOnboardingFacebookConnect(BBcomApplication.getActiveUserId(), getActivity());
                connectToFacebook();
                break;

            case R.id.skip_button: {
                // Both the skip flag and onSkip depend on the listener set in onAttach.
                if (fragmentListener != null) {
                    LoginUtils.setUserSkippedOnboardingFacebookConnect(BBcomApplication.getActiveUserId(), getActivity());
                    fragmentListener.onSkip();
                }
                break;
            }
        }
    }

    /**
     * Shows the wait indicator first. Every branch that cannot send a request hides it again and
     * shows an error toast.
     */
    private void connectToFacebook() {
        ((SignUpOnboardingActivity) getActivity()).showWait();

        // With no current Facebook token there is nothing to send, so the user gets the generic
        // Facebook login error instead.
        if (AccessToken.getCurrentAccessToken() != null) {
            //connect via Loader
            try {
                // If starting the loader throws, the same request is sent through the DAO instead.
                // If that also fails, the wait indicator is hidden and an error toast is shown.
                sendFbDataViaLoader();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    sendFbDataViaAsyncTask();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    ((SignUpOnboardingActivity) getActivity()).hideWait();
                    BBcomToast.toastItLikeAPeanut(getActivity(), R.string.login_failed_to_link_with_fb, Toast.LENGTH_LONG);
                }
            }
        } else {
            ((SignUpOnboardingActivity) getActivity()).hideWait();
            BBcomToast.toastItBadNewsBrah(getActivity(), R.string.fb_login_error, Toast.LENGTH_LONG);
        }
    }

    /**
     * Sends the same save request as the loader path, but through the service's DAO, with
     * parameters in a sorted TreeMap. It hides the wait indicator and shows a failure toast when
     * there is no service or DAO.
     */
    private void sendFbDataViaAsyncTask(){
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if(accessToken != null){
            String token = accessToken.getToken();
            String socialUserId = accessToken.getUserId();
            BBcomApiService service = ((ServiceProvider) getActivity()).getService();
            if(service != null){
                TreeMap<String, String> parameters = new TreeMap<String, String>();
                if (service.getApiPrefs() != null && service.getApiPrefs().contains("userId")) {
                    // The 0 default is never used because contains was checked first. A stored id
                    // of 42 is sent as "42".
                    final String userID = Long.toString(service.getApiPrefs().getLong("userId", 0));
                    parameters.put("userid", userID);
                }
                parameters.put("accesstoken", token);
                parameters.put("socialuserid", socialUserId);
                parameters.put("network", "FACEBOOK");
                // Both callbacks return early if the fragment is no longer attached, because
                // hideWait and the toasts need the activity.
                BBComAPIRequest bbcomSaveAccessTokenRequest =  new BBComAPIRequest("/socialmedia/saveaccesstoken", parameters, new BBcomApiResponseListener() {
                    @Override
                    public void success(BBComAPIRequest request) {
                        if (getActivity() == null) {
                            return;
                        }
                        ((SignUpOnboardingActivity) getActivity()).hideWait();
                        // The same code mapping as the loader path: 200 shows success and advances
                        // via the handler, 2003 reports an existing connection, and any other code
                        // or a missing response reports failure.
                        if (request != null && request.getResponse() != null && request.getResponse().getResponseCode() == 200) {
                            BBcomToast.toastItLikeAPeanut(getActivity(), R.string.login_successfully_connected_fb, Toast.LENGTH_LONG);
                            if (handler != null) {
                                handler.sendEmptyMessage(FACEBOOK_CONNECT_OPERATION_FINISHED);
                            }
                        } else if (request != null && request.getResponse() != null && request.getResponse().getResponseCode() == 2003) {
                            BBcomToast.toastItLikeAPeanut(getActivity(), R.string.login_failed_to_link_with_fb_already_connected, Toast.LENGTH_LONG);
                        } else {
                            BBcomToast.toastItLikeAPeanut(getActivity(), R.string.login_failed_to_link_with_fb, Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void failure(BBComAPIRequest request) {
                        if (getActivity() == null) {
                            return;
                        }
                        ((SignUpOnboardingActivity) getActivity()).hideWait();
                        BBcomToast.toastItLikeAPeanut(getActivity(), R.string.login_failed_to_link_with_fb, Toast.LENGTH_LONG);
                    }
                });

                // If the service has no DAO, the request is never executed, so the wait indicator
                // is hidden here instead.
                BBcomDao dao = service.getDaoForClass(BBcomDao.class);
                if (dao != null) {
                    dao.execute(bbcomSaveAccessTokenRequest, true, false);
                } else {
                    ((SignUpOnboardingActivity) getActivity()).hideWait();
                    BBcomToast.toastItLikeAPeanut(getActivity(), R.string.login_failed_to_link_with_fb, Toast.LENGTH_LONG);
                }

            } else {
                ((SignUpOnboardingActivity) getActivity()).hideWait();
                BBcomToast.toastItLikeAPeanut(getActivity(), R.string.login_failed_to_link_with_fb, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Only the token and social user id travel in the Bundle. The user id and network are added
     * when the loader is created.
     */
    public void sendFbDataViaLoader() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            String token = accessToken.getToken();
            String socialUserId = accessToken.getUserId();

            //To have Callback inner class
            if (linkLoaderCallbacks == null) {
                // Created once and reused, so initLoader and restartLoader always get the same
                // callbacks object.
                linkLoaderCallbacks = new LoaderManager.LoaderCallbacks<Integer>() {
                    @Override
                    public Loader<Integer> onCreateLoader(int id, Bundle bundle) {

                        // Returns null when the id does not match or there is no service. The
                        // androidx LoaderManager throws on a null loader, and connectToFacebook's
                        // catch then falls back to the DAO path.
                        BBcomApiService service = ((ServiceProvider) getActivity()).getService();
                        Loader<Integer> loader = null;

                        if (id == LINK_LOADER_ID && service != null) {
                            List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
                            // The user id parameter is added only when the API preferences hold a
                            // "userId" entry. The request is then sent without it.
                            if (service.getApiPrefs() != null && service.getApiPrefs().contains("userId")) {
                                final String userID = Long.toString(service.getApiPrefs().getLong("userId", 0));
                                params.add(new Pair<>(LOADER_PARAM_USER_ID, userID));
                            }
                            params.add(new Pair<>(LOADER_PARAM_ACCESS_TOKEN, bundle.getString(LOADER_PARAM_ACCESS_TOKEN)));
                            params.add(new Pair<>(LOADER_PARAM_SOCIAL_USER_ID, bundle.getString(LOADER_PARAM_SOCIAL_USER_ID)));
                            params.add(new Pair<>(LOADER_PARAM_NETWORK, "FACEBOOK"));
                            // This loader's result is the server response code as an Integer,
                            // which onLoadFinished maps to a toast.
                            loader = new SimpleCallExecutorWithResponseCode(getActivity(), service, "/socialmedia/saveaccesstoken", params);
                        }
                        return loader;
                    }

                    @Override
                    public void onLoadFinished(Loader<Integer> loader, Integer responseCode) {
                        ((SignUpOnboardingActivity) getActivity()).hideWait();

                        // Success also requires the loader id to match, while the 2003 check looks
                        // only at the code. A null code falls through to the generic failure
                        // toast.
                        if (loader.getId() == LINK_LOADER_ID && responseCode != null && responseCode == 200) {
                            BBcomToast.toastItLikeAPeanut(getActivity(), R.string.login_successfully_connected_fb, Toast.LENGTH_LONG);

                            //if that succeeded then transition this fragment
                            if (handler != null) {
                                handler.sendEmptyMessage(FACEBOOK_CONNECT_OPERATION_FINISHED);
                            }
                        } else if (responseCode != null && responseCode == 2003) {
                            BBcomToast.toastItLikeAPeanut(getActivity(), R.string.login_failed_to_link_with_fb_already_connected, Toast.LENGTH_LONG);
                        } else {
                            BBcomToast.toastItLikeAPeanut(getActivity(), R.string.login_failed_to_link_with_fb, Toast.LENGTH_LONG);
                        }
                    }

                    // The callbacks keep no reference to loader data, so there is nothing to clear
                    // on reset.
                    @Override
                    public void onLoaderReset(Loader<Integer> loader) {

                    }
                };
            }

            Bundle params = new Bundle();
            params.putString(LOADER_PARAM_ACCESS_TOKEN, token);
            params.putString(LOADER_PARAM_SOCIAL_USER_ID, socialUserId);

            LoaderManager loaderManager = LoaderManager.getInstance(this);
            // initLoader would reuse an existing loader and ignore the new arguments.
            // restartLoader is used on later taps so a fresh request is sent with the current
            // token.
            Loader<Integer> loader = loaderManager.getLoader(LINK_LOADER_ID);

            if (loader == null) {
                loaderManager.initLoader(LINK_LOADER_ID, params, linkLoaderCallbacks);
            } else {
                loaderManager.restartLoader(LINK_LOADER_ID, params, linkLoaderCallbacks);
            }
        }
    }

    public void onActivityResultByPass(int requestCode, int result, Intent data) {
    }
}
