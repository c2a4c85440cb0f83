/*
 * Base fragment that, on attach, requires its host activity both to implement
 * BBcomContentFragmentListener and to be a UniversalNavActivity, taking the listener and the
 * activity's gesture detector from it. On every resume it asks that listener to set the title for
 * this fragment. On view destruction it detaches from its parent the root view saved in
 * onViewCreated. Subclasses reach the activity's PhotoController through getPhotoController.
 */
package com.ralberex.mobile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.utils.PhotoController;

import java.util.Locale;

public class BBcomContentFragment extends Fragment {
    protected BBcomContentFragmentListener listener;
    protected GestureDetector swipeDetector;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            listener = (BBcomContentFragmentListener) getActivity();
        } catch (ClassCastException ex) {
            // Rethrown with a message naming the host, so a wrong host fails as soon as the
            // fragment attaches.
            throw new ClassCastException(activity.toString() + " must implement BBcomContentFragmentListener");
        }
        try {
            UniversalNavActivity ua = (UniversalNavActivity) getActivity();
            swipeDetector = ua.getGestureDetector();
        } catch(Exception ex) {
            throw new ClassCastException(activity.toString() + " must be UniversalNavActivity");
        }
    }

    protected PhotoController getPhotoController() {
        // Returns null both when detached and when the host provides no PhotoController, so
        // callers must handle null.
        if (getActivity() == null) {
            return null;
        }
        if (requireActivity() instanceof PhotoController.PhotoControllerProvider) {
            return ((PhotoController.PhotoControllerProvider) requireActivity()).getPhotoController();
        } else {
            return null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    protected Locale getUserLocalePreference() {
        return getResources().getConfiguration().locale;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the title is set again whenever this fragment returns to the
        // foreground.
        if(listener != null) {
            listener.setTitle(this);
        }
    }

    public GestureDetector getSwipeDetector() {
        return swipeDetector;
    }

    public void setSwipeDetector(GestureDetector swipeDetector) {
        this.swipeDetector = swipeDetector;
    }

    private View mRootView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so that onDestroyView can detach this exact view.
        mRootView = view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detach the root view from its parent
        if (mRootView != null) {
            // A View can have only one parent, so removing it here lets the same view be added to
            // another container later.
            ViewGroup parentView = (ViewGroup) mRootView.getParent();
            if (parentView != null) {
                parentView.removeView(mRootView);
            }
        }
    }

    public interface BBcomContentFragmentListener {
        void setTitle(Fragment f);
    }

    /**
     * Default of 0, for subclasses to override.
     */
    public int getHeaderString() {
        return 0;
    }

}
