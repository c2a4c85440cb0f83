/*
 * Base for fragments that let the user add a photo, handing the whole flow to the PhotoController
 * supplied by the hosting activity. launchNewAddPhotoDialog wires the controller's callbacks back
 * into this fragment. Remove and show requests go to overridable hooks that do nothing here. A
 * food-journal photo opens an entry-details fragment in the activity's centre overlay.
 */
package com.ralberex.mobile.fragment;

import android.net.Uri;

import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.controls.DashboardProfileAbstractHeader;
import com.ralberex.mobile.fragment.foodjournal.AddFoodJournalEntryDetailsFragment;
import com.ralberex.utils.PhotoController;

public abstract class BBcomAddPhotoFragment extends BBcomContentFragment {
    public enum PhotoStrategyType {
        GALLERY,
        PROGRESS,
        PROFILE,
        FITBOARD,
        FOODJOURNAL,
        WORKOUT,
        FITPOST
    }

    public void handleProfilePicClick(final DashboardProfileAbstractHeader userHeader) {
        // Needs an attached host that provides a PhotoController, since getPhotoController returns
        // null otherwise.
        getPhotoController().initProcess(userHeader.getProfilePic(), false);
    }

    protected void launchNewAddPhotoDialog(boolean allowRemove, boolean allowChangeType) {
        // allowRemove and allowChangeType are passed through to the controller unchanged; this
        // fragment only supplies the callbacks.
        getPhotoController().initProcess(allowRemove, new PhotoController.ExtAddPhotoListener() {
            @Override
            public void onRemoveClick() {
                removeImage();
            }

            @Override
            public void onShowImage() {
                showImage();
            }

            // Casts the host to UniversalNavActivity, which BBcomContentFragment.onAttach already
            // requires.
            @Override
            public void onHandleFoodJournal(Uri imageUri) {
                ((UniversalNavActivity) getActivity()).replaceCenterOverlayFragment(AddFoodJournalEntryDetailsFragment.newInstance(imageUri));
            }

            @Override
            public void onHandleFitboard(Uri imageUri) {

            }
        }, allowChangeType);
    }

    /**
     * Hook called when the user picks remove in the photo dialog; empty by default so subclasses
     * opt in.
     */
    protected void removeImage() {
    }

    protected void showImage() {
    }

}
