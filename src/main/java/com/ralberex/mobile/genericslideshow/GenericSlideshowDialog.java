/*
 * Shows a list of slides in a dialog, either sized to its content or stretched over the whole
 * screen with a white background. Callers build it with Builder, which stores the fullscreen flag
 * and the slides in the fragment arguments. onCreateDialog reads the flag, and initView reads the
 * slides and hands them to a SlidePagerAdapter along with the same flag. The pager drives a circle
 * indicator, and the positive button notifies any listening activity or target fragment before it
 * dismisses the dialog.
 */
package com.ralberex.mobile.genericslideshow;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralberex.mobile.R;
import com.ralberex.mobile.genericslideshow.data.SingleSlideData;
import com.ralberex.mobile.genericslideshow.view.WrapContentHeightViewPager;

import me.relex.circleindicator.CircleIndicator;

/**
 * Slideshow dialog, optionally fullscreen.
 * Uses {@link WrapContentHeightViewPager} and {@link CircleIndicator} for the slideshow functionality.
 */
public class GenericSlideshowDialog extends DialogFragment {

    private static final String DEFAULT_FRAGMENT_TAG = "dialog";
    /**
     * Argument keys that Builder writes and that onCreateDialog and initView read back; the
     * fullscreen key defaults to false when it is absent.
     */
    private static final String FULLSCREEN_ARG_KEY = "fullscreen_arg_key";
    private static final String SLIDES_ARG_KEY = "slides_arg_key";

    private WrapContentHeightViewPager mSlidesPagerView;
    private CircleIndicator mImagePagerIndicatorView;
    private TextView mPositiveButtonView;
    private SingleSlideData[] mSlidesDataArray;
    /**
     * Set in onCreateDialog and read later by initView, which relies on DialogFragment creating
     * the dialog before it builds the view.
     */
    private boolean mFullscreenMode = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Android accepts window features only before content is set, so this call must come
        // before makeFullscreen, which calls setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mFullscreenMode = getArguments().getBoolean(FULLSCREEN_ARG_KEY, false);
        if (mFullscreenMode) {
            makeFullscreen(dialog);
        }
        return dialog;
    }

    /**
     * Stretches the dialog window over the whole screen with a white background.
     */
    private void makeFullscreen(Dialog dialog) {
        Window window = dialog.getWindow();
        // When the dialog has no window, nothing changes and the dialog keeps its default size.
        if (window != null) {
            RelativeLayout layout = new RelativeLayout(getActivity());
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setContentView(layout);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.generic_slideshow_dialog_base, container, false);
        initView(v);
        return v;
    }

    private void initView(View rootView) {
        mPositiveButtonView = rootView.findViewById(R.id.positive_button);
        mSlidesPagerView = rootView.findViewById(R.id.slides_pager);
        mImagePagerIndicatorView = rootView.findViewById(R.id.image_pager_indicator);

        // The host activity and the target fragment are each notified if they implement the
        // listener, activity first, and the dialog is dismissed after both calls return.
        mPositiveButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity parentActivity = getActivity();
                if (parentActivity instanceof OnOkButtonClickListener) {
                    ((OnOkButtonClickListener) parentActivity).onOkButtonClick();
                }
                Fragment f = getTargetFragment();
                if (f instanceof OnOkButtonClickListener) {
                    ((OnOkButtonClickListener)f).onOkButtonClick();
                }
                GenericSlideshowDialog.this.dismiss();
            }
        });

        mSlidesPagerView.requestLayout();

        Bundle args = getArguments();
        // Without slides in the arguments, no adapter is attached and the pager stays empty.
        if (args.containsKey(SLIDES_ARG_KEY)) {
            Parcelable[] parcelables = args.getParcelableArray(SLIDES_ARG_KEY);
            if (parcelables != null) {
                // Elements are cast one by one because the unparcelled array is a Parcelable
                // array, not a SingleSlideData array, so casting the whole array would fail.
                mSlidesDataArray = new SingleSlideData[parcelables.length];
                for (int i=0;i<parcelables.length;i++) {
                    mSlidesDataArray[i] = (SingleSlideData) parcelables[i];
                }
            }

            SlidePagerAdapter adapter = new SlidePagerAdapter(rootView.getContext(), mSlidesDataArray, mFullscreenMode);

            // the pager wraps its content height only outside fullscreen mode
            if (mFullscreenMode) {
                mSlidesPagerView.setWrapContentHeight(false);
            }
            else {
                mSlidesPagerView.setWrapContentHeight(true);
            }
            mSlidesPagerView.setAdapter(adapter);
            mImagePagerIndicatorView.setViewPager(mSlidesPagerView);
            // that's because we don't need a pagination for one slide
            mImagePagerIndicatorView.setVisibility(mSlidesDataArray.length <= 1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Shows the dialog under the fixed tag dialog, so every dialog shown this way shares that tag.
     */
    public void show(FragmentManager fragmentManager) {
        super.show(fragmentManager, DEFAULT_FRAGMENT_TAG);
    }

    public interface OnOkButtonClickListener {
        void onOkButtonClick();
    }


    /**
     * Creates the dialog and binds an empty arguments bundle in its constructor. Each setter
     * writes into that bundle, and create returns the same instance every time, so one Builder
     * yields one dialog.
     */
    public static class Builder {
        private GenericSlideshowDialog mDialog;
        private Bundle mArgs;

        public Builder() {
            mDialog = new GenericSlideshowDialog();
            mArgs = new Bundle();
            mDialog.setArguments(mArgs);
        }

        public Builder setFullscreen(boolean fullscreen) {
            mArgs.putBoolean(FULLSCREEN_ARG_KEY, fullscreen);
            return this;
        }

        public Builder setSlides(SingleSlideData[] slides) {
            mArgs.putParcelableArray(SLIDES_ARG_KEY, slides);
            return this;
        }

        /**
         * Wraps a single slide in a one-element array, so the page indicator is hidden for it.
         */
        public Builder setSlide(SingleSlideData slide) {
            setSlides(new SingleSlideData[] {slide});
            return this;
        }

        public GenericSlideshowDialog create() {
            return mDialog;
        }

    }
}
