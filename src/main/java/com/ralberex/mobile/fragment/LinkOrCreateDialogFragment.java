/*
 * A plain fragment with two buttons, one to link an existing account and one to create a new one,
 * that forwards each press to the host activity, which must implement
 * LinkOrCreateDialogFragmentListener.
 */
package com.ralberex.mobile.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;

public class LinkOrCreateDialogFragment extends Fragment {

        public final static String TAG = "LinkOrCreateDialogFragment";

        private BBcomButton mLink;
        private BBcomButton mCreate;

        private LinkOrCreateDialogFragmentListener listener;

        public interface LinkOrCreateDialogFragmentListener {
            public void onLinkButtonPress();
            public void onCreateButtonPress();
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            try {
                // The host activity itself is the listener; if it does not implement the interface
                // the cast throws, the error is logged and listener stays null rather than the
                // attach failing.
                listener = (LinkOrCreateDialogFragmentListener) activity;

            } catch (ClassCastException e) {
                Log.e("BBcom", activity.toString() + " must implement LoginDialogListener");
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated with a null parent, so the container's layout parameters are not applied to
            // the root view.
            View rootView = inflater.inflate(R.layout.fragment_link_or_create_fb_dialog, null);

            mLink = rootView.findViewById(R.id.link_existing_bs);
            mCreate = rootView.findViewById(R.id.create_new_bs);

            // Each button maps to exactly one listener method, and no state is kept between
            // presses.
            mLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLinkButtonPress();
                }
            });
            mCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCreateButtonPress();
                }
            });

            return rootView;
        }

    }
