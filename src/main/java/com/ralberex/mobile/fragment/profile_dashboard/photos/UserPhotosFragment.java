/*
 * Shows a user's photos in a grid with two tabs, gallery and progress. Each tab is filled in pages
 * of 25 through the shared API client, and the results come back as EventBus events handled on the
 * main thread. The showResult flags let a handler act on a success event only while a request of
 * that kind is pending, and isProgressDisplayed chooses which list, adapter and total every shared
 * method uses. Loading starts in initializeFragment once the view, the owner with an id and the
 * API service all exist. Tapping a photo fills in owner data, resolves @mentions if there are any,
 * and hands the photo to the host. Long-pressing one of your own photos offers to delete it.
 */
package com.ralberex.mobile.fragment.profile_dashboard.photos;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.events.images.DeleteGalleryPhotoEvent;
import com.ralberex.events.images.DeleteProgressPhotoEvent;
import com.ralberex.events.images.GetGalleryPhotosByUserEvent;
import com.ralberex.events.images.GetProgressPhotosByUserEvent;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.activity.profile_dashboard.ProfileDashboardParentActivity;
import com.ralberex.mobile.adapter.GalleryPhotoAdapter;
import com.ralberex.mobile.adapter.LoadMoreListener;
import com.ralberex.mobile.adapter.ProgressPhotoAdapter;
import com.ralberex.mobile.controls.CustomListErrorView;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.UserMentionedData;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.data.entity.feeds.IGalleryPhotoFeedItem;
import com.ralberex.mobile.data.entity.feeds.IPhotoFeedItem;
import com.ralberex.mobile.data.entity.feeds.IProgressPhotoFeedItem;
import com.ralberex.mobile.data.entity.photos.GalleryPhotos;
import com.ralberex.mobile.data.entity.photos.ProgressPhoto;
import com.ralberex.mobile.data.entity.photos.ProgressPhotos;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.fragment.BBcomAddPhotoFragment;
import com.ralberex.mobile.loader.feeds.MentionedUserDataLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.image.ImageRetriever;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements LoadMoreListener so both adapters call hasMore and loadMore here, and the answer
 * always refers to whichever tab is shown at that moment.
 */
public class UserPhotosFragment extends BBcomAddPhotoFragment implements LoadMoreListener {

    /**
     * Implemented by the host context and picked up in onAttach. onResume polls the boolean method
     * to decide whether to drop the photo that was last opened.
     */
    public interface UserPhotosFragListener {
        void viewPhotoFeedItem(IFeedItem feedItem, User pageOwner);
        boolean getNeedToRemoveSelectedPhotoFromIndex();
    }

    private View root;
    private User pageOwner;
    private ProfileDashboardParentActivity activity;
    private BBcomApiService apiService;

    private View galleryPhotosButton;
    private View progressPhotosButton;
    private TextView galleryPhotoCount;
    private TextView progressPhotoCount;
    private GridView gridView;
    private LinearLayout errorContainer;

    /**
     * Side length in pixels of a grid cell, set in onAttach as a third of the display width minus
     * a buffer. For example, 1080 px wide with a 20 px buffer gives 360 - 20 = 340.
     */
    private int imageDimension;
    private List<IGalleryPhotoFeedItem> galleryPicList;
    private GalleryPhotoAdapter galleryAdapter;
    private List<IProgressPhotoFeedItem> progressPicList;
    private ProgressPhotoAdapter progressAdapter;

    /**
     * Set when an event reports response code 3100. From then on, switching to that tab shows the
     * error container instead of the grid.
     */
    private boolean isGalleryPrivate;
    private boolean isProgressPrivate;
    private boolean isProgressDisplayed;

    private ImageRetriever imageRetriever;

    /**
     * Stays false until initializeFragment has found all its inputs, so onResume keeps retrying
     * until then.
     */
    private boolean hasBeenInitialized;
    private boolean needToReloadGallery;
    private boolean needToReloadProgress;
    /**
     * Server totalRows for each tab (0 when absent). hasMore compares them with the loaded list
     * sizes.
     */
    private int totalGalleryPics;
    private int totalProgressPics;
    private UserPhotosFragListener listener;
    /**
     * The same id is used for both initLoader and restartLoader, and onLoadFinished checks it.
     */
    private final int MENTIONED_USER_LOADER_ID = 44;
    private LoaderManager.LoaderCallbacks<Map<String, UserMentionedData>> mentionedUserLoaderCallbacks;

    /**
     * Cleared by the first successful initialization. After that, every onStart fetches row 0 of
     * both tabs again.
     */
    private boolean firstTime = true;
    private boolean myOwnPhotos = false;
    /**
     * Position chosen for deletion, kept until the delete event arrives; -1 means none is pending.
     * Only one delete can be tracked at a time.
     */
    private int deleteImageIndex = -1;
    /**
     * Position of the photo last tapped. onResume uses it to remove that photo; -1 means none.
     */
    private int selectedImageIndex = -1;
    /**
     * Set just before a request and cleared when its success result is used, so a success event
     * that arrives with no request of that kind pending is skipped.
     */
    private boolean showResultDelete = false;
    private boolean showResultGallery = false;
    private boolean showResultProgress = false;
    /**
     * Photo being opened. It is held in a field because the mention loader finishes later and
     * reads it from here.
     */
    private IPhotoFeedItem selectedImageTempHolder;
    /**
     * True from a tap until the host has been handed the photo. It stops a later loader delivery
     * from opening the viewer again.
     */
    private boolean needToNavigate =  false;

    public UserPhotosFragment() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is set only for this host type, and onLoadFinished and the delete handlers call
        // into it.
        if (context instanceof ProfileDashboardParentActivity)
            activity = (ProfileDashboardParentActivity) context;
        if (context instanceof UniversalNavActivity) {
            apiService = ((UniversalNavActivity) context).getApiService();
            // If the service isn't bound yet, the callback delivers it later and starts
            // initialization. The callback is registered through the activity field, so this path
            // expects the host to be both activity types.
            if(apiService == null)
                activity.registerApiBoundListener(api -> {
                    apiService = api;
                    initializeFragment();
                });
        }
        if(context instanceof UserPhotosFragListener)
            this.listener = (UserPhotosFragListener) context;
        // The cell size comes from the full display width, so three cells fit in a row with room
        // for spacing.
        Point size = new Point();
        requireActivity().getWindowManager().getDefaultDisplay().getSize(size);
        int buffer = requireContext().getResources().getDimensionPixelOffset(R.dimen.scalable_10_pixels);
        imageDimension = (size.x/3);
        imageDimension = imageDimension - buffer;

        // Built on the application context and passed only to the gallery adapter.
        imageRetriever = new ImageRetriever(requireContext().getApplicationContext());

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outstate) {
        super.onSaveInstanceState(outstate);
        // Only the owner is saved. Lists, totals and the selected tab are not, and are fetched
        // again once setPageOwner runs in onCreateView.
        if (pageOwner != null)
            outstate.putSerializable("user",pageOwner);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // root is kept for the life of the fragment, so a recreated view returns the same
        // hierarchy and its listeners are attached only once.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_user_photos, null);

            galleryPhotoCount = root.findViewById(R.id.gallery_photo_count);
            progressPhotoCount = root.findViewById(R.id.progress_photo_count);
            galleryPhotosButton = root.findViewById(R.id.gallery_photos_selector);
            galleryPhotosButton.setOnClickListener(v -> switchToGallery());
            progressPhotosButton = root.findViewById(R.id.progress_photos_selector);
            progressPhotosButton.setOnClickListener(v -> switchToProgress());
            errorContainer = root.findViewById(R.id.error_container);

            gridView = root.findViewById(R.id.photo_grid);
            // Picks the photo at the tapped position from the shown tab, adds owner details, then
            // goes through mention resolution before navigating.
            gridView.setOnItemClickListener((parent, view, position, id) -> {
                gridView.setSelection(position);
                selectedImageIndex = position;

                if (isProgressDisplayed) {
                    // Only progress items receive the owner's user name, real name and slug.
                    // Gallery items are used as delivered.
                    if (progressPicList != null && progressPicList.size() > position && pageOwner != null && listener != null) {
                        selectedImageTempHolder = progressPicList.get(position);
                        selectedImageTempHolder.setUserName(pageOwner.getUserName());
                        selectedImageTempHolder.setSlug(pageOwner.getSlug());
                        if (selectedImageTempHolder instanceof ProgressPhoto) {
                            ((ProgressPhoto) selectedImageTempHolder).setRealName(pageOwner.getRealName());
                        }
                    }
                } else {
                    if (galleryPicList != null && galleryPicList.size() > position && pageOwner != null && listener != null) {
                        selectedImageTempHolder = galleryPicList.get(position);
                    }
                }

                if (selectedImageTempHolder != null) {
                    // Assign user-related data to selected image
                    if (pageOwner != null) {
                        // A null owner picture URL leaves the photo's own value unchanged.
                        if (pageOwner.getProfilePictureUrl() != null) {
                            selectedImageTempHolder.setProfilePicUrl(pageOwner.getProfilePictureUrl());
                        }
                    }

                    getAtMentionDataAndViewSelectedPhoto();
                }
            });

            // Only your own photos can be deleted. Returning true consumes the long press so no
            // click follows, and false lets normal handling continue.
            gridView.setOnItemLongClickListener((parent, view, position, id) -> {
                if (myOwnPhotos) {
                    new AlertDialog.Builder(new ContextThemeWrapper(requireContext(), R.style.DialogTheme))
                            .setMessage(R.string.content_will_be_removed)
                            .setPositiveButton(R.string.remove, (dialog, which) -> {
                                // The tab is read when Remove is pressed, and position is used as
                                // an index into that tab's list.
                                if (isProgressDisplayed) {
                                    deleteProgressPic(position);
                                } else {
                                    deleteGalleryPic(position);
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .show();
                    return true;
                }
                return false;
            });
        }
        // Restoring the owner calls initializeFragment, which can succeed now because root exists.
        if (savedInstanceState != null) {
            Serializable userTransferVal = savedInstanceState.getSerializable("user");
            if (userTransferVal instanceof User)
                setPageOwner((User) userTransferVal);
        }
        // At most one tab is reloaded per call, gallery first, and always from row 0.
        if (needToReloadGallery) {
            getUserGalleryPics(pageOwner.getUserId(), 0);
            needToReloadGallery = false;
        } else if (needToReloadProgress) {
            getUserProgressPics(pageOwner.getUserId(), 0);
            needToReloadProgress = false;
        }
        return root;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries initialization in case the owner, view or API service was missing on earlier
        // attempts.
        if (!hasBeenInitialized)
            initializeFragment();
        if (listener != null) {
            // When the host asks for it, the last opened photo is removed from the list of the tab
            // now shown. The index is then reset so the same entry is not removed on a later
            // resume.
            if (listener.getNeedToRemoveSelectedPhotoFromIndex()) {
                if (selectedImageIndex >= 0) {

                    if (isProgressDisplayed) {
                        progressPicList.remove(selectedImageIndex);
                        progressAdapter.notifyDataSetChanged();
                    } else {
                        galleryPicList.remove(selectedImageIndex);
                        galleryAdapter.notifyDataSetChanged();
                    }
                    selectedImageIndex = -1;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first initialization happens elsewhere. Later starts refresh both tabs from row 0.
        if (!firstTime) {
            initializeFragment();
        }
        // Registration here and unregistration in onStop mean the @Subscribe handlers only run
        // while the fragment is started.
        EventBus.getDefault().register(this);
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PHOTO_GALLERY);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * May be called before the view exists. initializeFragment then does nothing, and onResume
     * retries it.
     */
    public void setPageOwner(User pageOwner) {
        this.pageOwner = pageOwner;
        initializeFragment();
    }

    private void initializeFragment() {
        // All four must be present. Any missing piece makes this a no-op, and hasBeenInitialized
        // stays false.
        if (root != null && pageOwner != null && pageOwner.getUserId() != null && apiService != null) {
            Log.d("UserPhotosFragment", "Initializing");
            getUserGalleryPics(pageOwner.getUserId(), 0);
            getUserProgressPics(pageOwner.getUserId(), 0);
            firstTime = false;
            // Add 'Add Photos' button functionalities if this is my own page
            if (apiService != null && pageOwner.getUserId() == apiService.getUserid()) {
                myOwnPhotos = true;
                TextView headerText = root.findViewById(R.id.user_photos_header);
                headerText.setText(R.string.my_photos);
                View headerAddButton = root.findViewById(R.id.user_photos_header_add_button);
                headerAddButton.setVisibility(View.VISIBLE);
                headerAddButton.setOnClickListener(v -> launchNewAddPhotoDialog(false, true));

                View headerDivider = root.findViewById(R.id.user_photos_header_add_button_divider);
                headerDivider.setVisibility(View.VISIBLE);
            }
            else
                ((TextView) root.findViewById(R.id.user_photos_header)).setText(String.format("%s's %s",pageOwner.getUserName(), getString(R.string.photos)));
            hasBeenInitialized = true;
        }
    }

    /**
     * position is the start row and 25 is the page size. For example, with 25 photos loaded,
     * loadMore passes 25. The result arrives as GetGalleryPhotosByUserEvent.
     */
    private void getUserGalleryPics(long userId, int position) {
        showResultGallery = true;
        BBcomSimpleApiClient api = BBcomSimpleApiClient.getInstance(requireContext().getApplicationContext());
        api.getGalleryPhotosByUser(userId, position, 25);
    }

    private void getUserProgressPics(long userId, int position) {
        showResultProgress = true;
        BBcomSimpleApiClient api = BBcomSimpleApiClient.getInstance(requireContext().getApplicationContext());
        api.getProgressPhotosByUser(userId, position, 25);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGalleryPhotosByUserEventReceived(GetGalleryPhotosByUserEvent event) {
        // A success is used only while a gallery request is pending. A 3100 response is handled
        // whether or not one is pending.
        if ((event.mGalleryPhotos != null) && showResultGallery) {
            if (!isProgressDisplayed) {
                errorContainer.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
            }
            GalleryPhotos galleryPhotos = event.mGalleryPhotos;
            // A null total becomes 0, which makes hasMore false once the list is non-empty.
            Integer itemCount = galleryPhotos.getTotalRows() == null ? 0 : galleryPhotos.getTotalRows();
            galleryPhotoCount.setText(String.format("(%d)",itemCount));

            totalGalleryPics = itemCount;
            if (galleryPhotos.getPhotos() != null && galleryPhotos.getPhotos().size() > 0) {
                if (galleryPicList == null)
                    galleryPicList = new ArrayList<>();
                // A start row of 0 means a refresh, so the list is replaced. Any other start row
                // appends a page.
                if (event.mStartRow != null && event.mStartRow == 0)
                    galleryPicList.clear();
                galleryPicList.addAll(galleryPhotos.getPhotos());
            }

            // The adapter is only built or refreshed while the gallery tab is shown. Otherwise the
            // list is updated quietly, and switchToGallery attaches it later.
            if (!isProgressDisplayed) {
                if (galleryPicList == null)
                    galleryPicList = new ArrayList<>();
                if (galleryAdapter == null) {
                    galleryAdapter = new GalleryPhotoAdapter(requireContext(), galleryPicList, imageDimension, imageRetriever);
                    galleryAdapter.setLoadMoreListener(this);
                    galleryAdapter.hasMore(hasMore());
                    gridView.setAdapter(galleryAdapter);
                } else {
                    galleryAdapter.notifyDataSetChanged();
                    galleryAdapter.hasMore(hasMore());
                }
            }
            showResultGallery = false;
        }
        else if (event.mResponseCode != null && event.mResponseCode == 3100) {

            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROFILE_PIC_GET_OPERATION_ERROR); // send reporting analytics for: Track profile pic get operation error
            // The error container is shared by both tabs, so only the first private response adds
            // a lock view. Its message comes from whichever event arrived first.
            if(errorContainer.getChildCount() == 0){
                CustomListErrorView errorView = new CustomListErrorView(requireContext(), R.drawable.icon_lock, event.mErrorMessage != null ? event.mErrorMessage : "");
                errorContainer.addView(errorView);
            }

            isGalleryPrivate = true;

            if (!isProgressDisplayed) {
                gridView.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressPhotosByUserEventReceived(GetProgressPhotosByUserEvent event) {
        // Follows the same path as the gallery handler, with an extra guard against adding a page
        // twice.
        if ((event.mProgressPhotos != null) && showResultProgress) {
            if (isProgressDisplayed) {
                errorContainer.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
            }
            
            ProgressPhotos progressPhotos = event.mProgressPhotos;
            Integer itemCount = progressPhotos.getTotalRows() == null ? 0 : progressPhotos.getTotalRows();
            progressPhotoCount.setText(String.format("(%d)",itemCount));

            totalProgressPics = itemCount;
            if (progressPhotos.getPhotos() != null && progressPhotos.getPhotos().size() > 0) {
                if (progressPicList == null)
                    progressPicList = new ArrayList<>();
                if (event.mStartRow != null && event.mStartRow == 0)
                    progressPicList.clear();
                // Appends only if the list is shorter than start row plus page size. For example,
                // start 25 with 25 photos gives endRow 50, so a list already holding 50 skips the
                // page.
                int endRow = event.mStartRow != null ? event.mStartRow : 0;
                endRow += progressPhotos.getPhotos().size();
                if (progressPicList.size() < endRow)
                    progressPicList.addAll(progressPhotos.getPhotos());
            }

            if (isProgressDisplayed) {
                if (progressAdapter == null) {
                    // Unlike the gallery adapter, this one is given the application context and no
                    // ImageRetriever.
                    progressAdapter = new ProgressPhotoAdapter(requireContext().getApplicationContext(), progressPicList, imageDimension);
                    progressAdapter.setLoadMoreListener(this);
                    progressAdapter.hasMore(hasMore());
                    gridView.setAdapter(progressAdapter);
                } else {
                    progressAdapter.notifyDataSetChanged();
                    progressAdapter.hasMore(hasMore());
                }
            }
            showResultProgress = false;
        }
        else if (event.mResponseCode != null && event.mResponseCode == 3100) {

            if(errorContainer.getChildCount() == 0){
                CustomListErrorView errorView = new CustomListErrorView(requireContext(), R.drawable.icon_lock, event.mErrorMessage != null ? event.mErrorMessage : "");
                errorContainer.addView(errorView);
            }

            isProgressPrivate = true;

            if (isProgressDisplayed) {
                gridView.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void switchToProgress() {
        // Does nothing if progress is already shown. Otherwise the flag is flipped before hasMore
        // so that hasMore reads the progress counts.
        if (!isProgressDisplayed) {
            progressPhotosButton.setBackgroundResource(R.drawable.photos_tab_selected);
            galleryPhotosButton.setBackgroundResource(R.drawable.photos_tab_unselected);

            isProgressDisplayed = true;
            if (!isProgressPrivate) {
                errorContainer.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                if (progressPicList == null)
                    progressPicList = new ArrayList<>();
                if (progressAdapter == null) {
                    progressAdapter = new ProgressPhotoAdapter(requireContext().getApplicationContext(), progressPicList, imageDimension);
                    progressAdapter.setLoadMoreListener(this);
                }
                // Recomputed on every switch because the totals may have changed while the other
                // tab was shown.
                progressAdapter.hasMore(hasMore());
                gridView.setAdapter(progressAdapter);
            } else {
                gridView.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void switchToGallery() {
        // Mirrors switchToProgress. The gallery list is passed to the adapter as it stands.
        if (isProgressDisplayed) {
            progressPhotosButton.setBackgroundResource(R.drawable.photos_tab_unselected);
            galleryPhotosButton.setBackgroundResource(R.drawable.photos_tab_selected);

            isProgressDisplayed = false;
            if (!isGalleryPrivate) {
                errorContainer.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                if (galleryAdapter == null) {
                    galleryAdapter = new GalleryPhotoAdapter(requireContext(), galleryPicList, imageDimension, imageRetriever);
                    galleryAdapter.setLoadMoreListener(this);
                }
                galleryAdapter.hasMore(hasMore());
                gridView.setAdapter(galleryAdapter);
            } else {
                gridView.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean hasMore() {
        // For example, with a total of 60 and 50 loaded the result is true, and with 60 loaded it
        // is false.
        boolean hasMore = false;
        if (isProgressDisplayed) {
            hasMore = totalProgressPics > (progressPicList != null ? progressPicList.size() : 0);
        } else {
            hasMore = totalGalleryPics > (galleryPicList != null ? galleryPicList.size() : 0);
        }
        return hasMore;
    }

    @Override
    public void loadMore() {
        // The next start row is the current list size, so pages follow on without overlap as long
        // as nothing was removed locally.
        if (isProgressDisplayed) {
            if (totalProgressPics > progressPicList.size() && pageOwner != null && pageOwner.getUserId() != null) {
                getUserProgressPics(pageOwner.getUserId(), progressPicList.size());
            }
        } else {
            if (totalGalleryPics > galleryPicList.size() && pageOwner != null && pageOwner.getUserId() != null) {
                getUserGalleryPics(pageOwner.getUserId(), galleryPicList.size());
            }
        }
    }

    private void deleteGalleryPic(int index) {
        // The index is recorded before the request so the event handler can remove the same entry
        // once the server confirms.
        IGalleryPhotoFeedItem photoItem = galleryPicList.get(index);
        deleteImageIndex = index;
        showResultDelete = true;
        BBcomSimpleApiClient api = BBcomSimpleApiClient.getInstance(requireContext().getApplicationContext());
        api.deleteGalleryPhoto(this.pageOwner.getUserId(), photoItem.getPhotoId());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteGalleryPhotoEventReceived(DeleteGalleryPhotoEvent event) {
        // Ignored unless this fragment asked for a delete. On failure the list stays as it is and
        // only the index is cleared.
        if (showResultDelete) {
            activity.hideWait();
            if (event.mSuccess) {
                BBcomToast.toastItYeahBuddy(requireContext(), R.string.success, Toast.LENGTH_SHORT);
                if (deleteImageIndex >= 0) {
                    // Removal uses the stored position, which assumes the list has not been
                    // reordered since the long press.
                    galleryPicList.remove(deleteImageIndex);
                    galleryAdapter.notifyDataSetChanged();
                    deleteImageIndex = -1;
                }
            } else {
                BBcomToast.toastItBadNewsBrah(requireContext(), R.string.general_error, Toast.LENGTH_SHORT);
                deleteImageIndex = -1;
            }
            showResultDelete = false;
        }
    }

    private void deleteProgressPic(int index) {
        // Same flow as deleteGalleryPic, and it shares the same pending index and flag.
        IProgressPhotoFeedItem photoItem = progressPicList.get(index);
        deleteImageIndex = index;
        showResultDelete = true;
        BBcomSimpleApiClient api = BBcomSimpleApiClient.getInstance(requireContext().getApplicationContext());
        api.deleteProgressPhoto(this.pageOwner.getUserId(), photoItem.getPhotoId());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteProgressPhotoEventReceived(DeleteProgressPhotoEvent event) {
        // Progress twin of the gallery delete handler. Both handlers consume the single
        // showResultDelete flag.
        if (showResultDelete) {
            activity.hideWait();
            if (event.mSuccess) {
                BBcomToast.toastItYeahBuddy(requireContext(), R.string.success, Toast.LENGTH_SHORT);
                if (deleteImageIndex >= 0) {
                    progressPicList.remove(deleteImageIndex);
                    progressAdapter.notifyDataSetChanged();
                    deleteImageIndex = -1;
                }
            } else {
                BBcomToast.toastItBadNewsBrah(requireContext(), R.string.general_error, Toast.LENGTH_SHORT);
                deleteImageIndex = -1;
            }
            showResultDelete = false;
        }
    }

    private void getAtMentionDataAndViewSelectedPhoto() {
        // Descriptions containing '@' go through the mention loader before navigation. All others
        // navigate straight away.
        needToNavigate = true;
        String description = "";
        if (selectedImageTempHolder instanceof IGalleryPhotoFeedItem) {
            description = ((IGalleryPhotoFeedItem) selectedImageTempHolder).getDescription();
        } else if (selectedImageTempHolder instanceof IProgressPhotoFeedItem) {
            description = ((IProgressPhotoFeedItem) selectedImageTempHolder).getDescription();
        }
        if (!TextUtils.isEmpty(description) && description.contains("@")) {
            // The callbacks are created once and reused. They read selectedImageTempHolder when
            // the load finishes, not when it starts.
            if (mentionedUserLoaderCallbacks == null) {
                mentionedUserLoaderCallbacks = new LoaderManager.LoaderCallbacks<Map<String, UserMentionedData>>() {
                    @NonNull
                    @Override
                    public Loader<Map<String, UserMentionedData>> onCreateLoader(int id, Bundle args) {
                        MentionedUserDataLoader loader = new MentionedUserDataLoader(requireContext(), apiService);
                        loader.setSlugsToCheck(args.getString("mentions", ""));
                        return loader;
                    }

                    @Override
                    public void onLoadFinished(Loader<Map<String, UserMentionedData>> loader, Map<String, UserMentionedData> data) {
                        if (loader.getId() == MENTIONED_USER_LOADER_ID) {
                            // Skips deliveries after navigation has already happened.
                            if (needToNavigate) {
                                selectedImageTempHolder.setMentionedUsers(data);
                                activity.hideWait();
                                if (listener != null) {
                                    // Posting defers the hand-off to the host until after the
                                    // loader callback has returned.
                                    new Handler().post(() -> {
                                        listener.viewPhotoFeedItem(selectedImageTempHolder, pageOwner);
                                        needToNavigate = false;
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<Map<String, UserMentionedData>> loader) {

                    }
                };
            }
            String mentions = MentionedUserDataLoader.findAtMentionSlugs(description);
            Bundle mentionArgs = new Bundle();
            mentionArgs.putString("mentions", mentions);
            // The wait indicator is hidden in onLoadFinished once the mention data arrives.
            activity.showWait(R.string.loading);

            LoaderManager manager = LoaderManager.getInstance(this);
            // initLoader is used on first use and restartLoader after that. initLoader would keep
            // an existing loader and its old mention arguments.
            if (manager.getLoader(MENTIONED_USER_LOADER_ID) == null)
                manager.initLoader(MENTIONED_USER_LOADER_ID, mentionArgs, mentionedUserLoaderCallbacks);
            else
                manager.restartLoader(MENTIONED_USER_LOADER_ID, mentionArgs, mentionedUserLoaderCallbacks);

        } else {
            if(listener != null) {
                listener.viewPhotoFeedItem(selectedImageTempHolder, pageOwner);
                needToNavigate = false;
            }
        }
    }
}
