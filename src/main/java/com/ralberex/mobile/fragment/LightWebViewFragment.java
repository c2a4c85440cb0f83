/*
 * Shows one web page in a WebView and hands every link the user taps to
 * BBcomApplication.followTheLink, together with the entity id, instead of navigating inside the
 * view. newInstance packs the URL and entity id into the arguments. onCreate reads them back,
 * falling back to saved state, and onCreateView loads the URL once the view exists.
 */
package com.ralberex.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;

public class LightWebViewFragment extends BBcomContentFragment {

    private static final String ARG_URL = "paramUrl";
    private static final String ARG_ENTITY_ID = "paramEntityId";

    private String mUrl;
    private String mEntityId;

    /**
     * Values go into the arguments, which outlive recreation, so a fragment rebuilt through the
     * empty constructor still finds its URL.
     */
    public static LightWebViewFragment newInstance(String url, String entityId) {
        LightWebViewFragment fragment = new LightWebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_ENTITY_ID, entityId);

        fragment.setArguments(args);
        return fragment;
    }

    public LightWebViewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments win over saved state; saved state is read only when the arguments hold no URL
        // key.
        if (getArguments() != null && getArguments().containsKey(ARG_URL)) {
            mUrl = getArguments().getString(ARG_URL);
            mEntityId = getArguments().getString(ARG_ENTITY_ID);
        } else if (savedInstanceState != null && savedInstanceState.containsKey(ARG_URL)) {
            mUrl = savedInstanceState.getString(ARG_URL);
            mEntityId = savedInstanceState.getString(ARG_ENTITY_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the URL is written, and only when it is set; a String stored with putSerializable
        // is still read back by getString in onCreate.
        if (mUrl != null) {
            outState.putSerializable(ARG_URL, mUrl);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_light_web_view, null);
        WebView webView = rootView.findViewById(R.id.content_web_view);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // With no URL the WebView stays blank.
        if (mUrl != null) webView.loadUrl(mUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                BBcomApplication.followTheLink(getActivity(), url, mEntityId);
                // Returning true stops the WebView from loading the link itself.
                return true;
            }
        });
        return rootView;
    }
}
