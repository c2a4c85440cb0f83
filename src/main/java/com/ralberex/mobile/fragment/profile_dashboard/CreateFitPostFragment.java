/*
 * Lets the user compose a text post with attached photos or a single link preview, then hands the
 * result to the host activity through FitPostUpdateListener. The photo list, typed URL and fetched
 * LinkMedia are saved in onSaveInstanceState, read back in onCreate, and reapplied to the freshly
 * built views in onCreateView. A link runs through showAddLinkDialog, then the preview loader,
 * then updateDisplayWithLinkPreview, which hides both add buttons until clearLinkPreview brings
 * them back. On Post, text without photos goes straight to the listener, while text with photos
 * waits for the upload loader and is sent with the returned URLs.
 */
package com.ralberex.mobile.fragment.profile_dashboard;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.adapter.AtMentionOptionsAdapter;
import com.ralberex.mobile.controls.AtMentionTextWatcher;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.feeds.FitPostUIHelper;
import com.ralberex.mobile.data.entity.media.LinkMedia;
import com.ralberex.mobile.fragment.BBcomAddPhotoFragment;
import com.ralberex.mobile.loader.images.S3BucketImageUploadLoader;
import com.ralberex.mobile.loader.preview.CreateLinkPreviewLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.strategy.addPhoto.AddPhotoStrategy;
import com.ralberex.mobile.ui.BBcomPhotoSlider;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.KeyboardHelper;
import com.ralberex.utils.NetworkDetectorUtil;
import com.ralberex.utils.StringUtils;
import com.ralberex.utils.image.ImageRetriever;

import java.util.ArrayList;
import java.util.List;

public class CreateFitPostFragment extends BBcomAddPhotoFragment {
    /**
     * Bundle keys used for saved state and for loader arguments: PARAM_LINK_URL serves both, and
     * PARAM_IMAGE_URI_LIST keys both the saved photo list and the upload loader's URI list.
     */
    private static final String PARAM_IMAGE_URI_LIST = "imageUriList";
    private static final String PARAM_TEXT_OF_POST = "textOfPost";
    private static final String PARAM_LINK_URL = "linkUrl";
    private static final String PARAM_LINK_MEDIA = "linkMedia";

    /**
     * Separate ids let one LoaderManager keep the upload loader and the link preview loader apart,
     * so restarting one leaves the other alone.
     */
    private static final int S3_BUCKET_IMAGE_LOADER_ID = 2442;
    private static final int CREATE_LINK_PREVIEW_LOADER_ID = 2552;
    private BBcomPhotoSlider photoSlider;
    private AtMentionOptionsAdapter atMentionAdapter;
    private AtMentionTextWatcher atMentionTextWatcher;
    /**
     * Holds only the list restored from saved state, applied to the slider in onCreateView; the
     * slider holds the live list.
     */
    ArrayList<Uri> photoUris;
    private ImageView addPhotoButton;
    private ImageView addLinkButton;
    private LinearLayout linkPreviewContainer;
    /**
     * Set by a successful preview load or by restore, cleared by clearLinkPreview, and passed to
     * createFitPost on both posting paths, null when no link was added.
     */
    LinkMedia linkMedia;
    /**
     * Stored before the preview loader starts so onLoadFinished can stamp the URL onto the
     * returned LinkMedia.
     */
    String linkUrl;
    /**
     * Both callback objects are created once on first use and reused for every later init or
     * restart of their loader.
     */
    private LoaderManager.LoaderCallbacks<List<String>> s3BucketImageUploadCallbacks;
    private LoaderManager.LoaderCallbacks<LinkMedia> createLinkPreviewLoaderCallbacks;


    private FitPostUpdateListener listener;

    private UniversalNavActivity una;

    private EditText fitPostTextInput;

    public CreateFitPostFragment() {
    }

    public interface FitPostUpdateListener {
        /**
         * additionalPhotoUrl is null when no photos were attached; otherwise it holds the URLs the
         * upload loader returned.
         */
        void createFitPost(String fitPostText, ArrayList<String> additionalPhotoUrl, LinkMedia linkMedia);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UniversalNavActivity) {
            una = ((UniversalNavActivity) context);
        }
        if ((context instanceof FitPostUpdateListener)) {
            listener = (FitPostUpdateListener) context;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (linkUrl != null) {
            outState.putString(PARAM_LINK_URL, linkUrl);
        }
        if (linkMedia != null) {
            outState.putSerializable(PARAM_LINK_MEDIA, linkMedia);
        }
        if (photoSlider != null) {
            photoUris = photoSlider.getPhotoUris();
            outState.putSerializable(PARAM_IMAGE_URI_LIST, photoUris);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(PARAM_LINK_URL)) {
                linkUrl = savedInstanceState.getString(PARAM_LINK_URL);
            }
            if (savedInstanceState.containsKey(PARAM_LINK_MEDIA)) {
                linkMedia = (LinkMedia) savedInstanceState.getSerializable(PARAM_LINK_MEDIA);
            }
            if (savedInstanceState.containsKey(PARAM_IMAGE_URI_LIST)) {
                photoUris = (ArrayList<Uri>) savedInstanceState.getSerializable(PARAM_IMAGE_URI_LIST);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_fit_post, container, false);
        // Makes the root clickable so taps on empty space are consumed here and do not reach views
        // behind the fragment.
        rootView.setOnClickListener(view -> { });

        BBcomButton cancelButton = (BBcomButton) rootView.findViewById(R.id.cancel_button);
        BBcomButton postButton = (BBcomButton) rootView.findViewById(R.id.post_button);
        photoSlider = (BBcomPhotoSlider) rootView.findViewById(R.id.photo_list);
        addLinkButton = (ImageView) rootView.findViewById(R.id.add_link);

        // Once the slider reports that its last photo is gone, the link button comes back, since a
        // link may only be added when no photos are attached.
        photoSlider.setListener(() -> {
            if (!photoSlider.hasPhotoUris()) {
                addLinkButton.setVisibility(View.VISIBLE);
            }
        });

        // Restored photos are put back and the link button is hidden, matching the state before
        // the fragment was recreated.
        if (photoUris != null) {
            photoSlider.addPhotoUris(photoUris);
            addLinkButton.setVisibility(View.INVISIBLE);
        }

        fitPostTextInput = (EditText) rootView.findViewById(R.id.fit_status_text);
        addPhotoButton = (ImageView) rootView.findViewById(R.id.add_photo);
        addPhotoButton.setOnClickListener(v -> {
            // The strategy is reset to FITPOST before the dialog opens, so the chosen photo ends
            // up in showImage.
            getPhotoController().resetPhotoStrategy(PhotoStrategyType.FITPOST);
            launchNewAddPhotoDialog(false, true);
        });
        linkPreviewContainer = rootView.findViewById(R.id.link_preview_container);

        BBcomTextView title = (BBcomTextView) rootView.findViewById(R.id.title);

        title.setText(R.string.fit_post);

        cancelButton.setOnClickListener(view -> {
            getFragmentManager().popBackStack();
            una.hideKeyboard();
        });


        postButton.setOnClickListener(view -> {
            // Only an exactly empty string is rejected; text made only of spaces still posts.
            if (!fitPostTextInput.getText().toString().equals("")) {
                if (listener != null) {
                    Editable textEditable = fitPostTextInput.getText();
                    // Mention display text in the Editable is swapped for slugs in place before
                    // the string is taken, so the posted text carries slugs.
                    atMentionTextWatcher.replaceAtMentionDisplayWithSlugsForPosting(textEditable);

                    String textOfPost = textEditable.toString();
                    // With photos, the listener call waits for the S3 upload; the analytics event
                    // and keyboard hide happen right away on either path.
                    if (photoSlider.hasPhotoUris()) {
                        uploadAllPhotosToS3(textOfPost);
                    } else {
                        listener.createFitPost(textOfPost, null, linkMedia);
                    }
                    ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FIT_POST_SUBMITTED);
                }
                una.hideKeyboard();
            } else {
                BBcomToast.toastItLikeAPeanut(requireContext(), R.string.empty_fit_post, Toast.LENGTH_SHORT);
            }
        });

        addLinkButton.setOnClickListener(v -> showAddLinkDialog());

        ListView atMentionList = (ListView) rootView.findViewById(R.id.at_mention_list);
        atMentionList.setDivider(null);

        // Moves the adapter cursor to the tapped row so the watcher reads that row's mention when
        // inserting it into the input.
        atMentionList.setOnItemClickListener((parent, view, position, id) -> {
            Cursor cursor = atMentionAdapter.getCursor();
            if (cursor != null) {
                cursor.moveToPosition(position);
                atMentionTextWatcher.handleAtMentionSelected(cursor, fitPostTextInput);
            }
        });
        // The adapter starts without a cursor; the watcher receives the list and adapter, and the
        // input feeds it every text change.
        atMentionAdapter = new AtMentionOptionsAdapter(requireActivity().getApplicationContext(), null, 0);
        atMentionList.setAdapter(atMentionAdapter);
        atMentionTextWatcher = new AtMentionTextWatcher(una, atMentionList, atMentionAdapter);
        fitPostTextInput.addTextChangedListener(atMentionTextWatcher);

        fitPostTextInput.requestFocus();
        KeyboardHelper.showKeyboard(requireContext(), fitPostTextInput);

        // Rebuilds a link preview restored from saved state.
        if (linkMedia != null) {
            updateDisplayWithLinkPreview(linkMedia);
        }


        return rootView;
    }

    /**
     * Builds a one-line URL prompt; an invalid URL only shows an error toast, and the dialog still
     * closes because AlertDialog buttons dismiss it.
     */
    private void showAddLinkDialog() {
        EditText editText = new EditText(requireContext());
        editText.setHint(R.string.bbcom_url);
        editText.setSingleLine();
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);

        new AlertDialog.Builder(new ContextThemeWrapper(requireContext(), R.style.DialogTheme))
                .setTitle(R.string.add_link)
                .setView(editText)
                .setPositiveButton(R.string.confirm, ((dialog, which) -> {
                    if (StringUtils.isValidUrl(editText.getText().toString())) {
                        createLinkPreview(editText.getText().toString());
                    } else {
                        BBcomToast.toastItBadNewsBrah(requireContext(), R.string.message_enter_valid_url, Toast.LENGTH_SHORT);
                    }
                }))
                .setNegativeButton(R.string.cancel, ((dialog, which) -> {
                    //empty listener
                }))
                .create()
                .show();
    }

    /**
     * Shows the wait indicator, then starts or restarts the preview loader with the URL in its
     * args; onLoadFinished hides the indicator and either shows the preview or an error toast.
     */
    private void createLinkPreview(String urlString) {
        this.linkUrl = urlString;
        if (createLinkPreviewLoaderCallbacks == null) {
            createLinkPreviewLoaderCallbacks = new LoaderManager.LoaderCallbacks<LinkMedia>() {
                @NonNull
                @Override
                public Loader<LinkMedia> onCreateLoader(int id, @Nullable Bundle args) {
                    CreateLinkPreviewLoader createLinkPreviewLoader = new CreateLinkPreviewLoader(requireContext(), ((UniversalNavActivity)requireActivity()).getApiService());
                    if (args.containsKey(PARAM_LINK_URL)) {
                        createLinkPreviewLoader.setLinkUrl(args.getString(PARAM_LINK_URL));
                    }
                    return createLinkPreviewLoader;
                }

                @Override
                public void onLoadFinished(@NonNull Loader<LinkMedia> loader, @Nullable LinkMedia data) {
                    ((UniversalNavActivity)requireActivity()).hideWait();
                    // Null data means the preview could not be built; the toast is wrapped because
                    // requireContext throws if the fragment has detached by then.
                    if (data != null) {
                        data.setUrl(linkUrl);
                        linkMedia = data;
                        updateDisplayWithLinkPreview(data);
                    } else {
                        try {
                            BBcomToast.toastItBadNewsBrah(requireContext(), R.string.message_error_creating_preview, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onLoaderReset(@NonNull Loader<LinkMedia> loader) {
                    //empty because not used
                }
            };
        }
        ((UniversalNavActivity) requireActivity()).showWait();


        Bundle bundle = new Bundle();
        bundle.putString(PARAM_LINK_URL, urlString);

        LoaderManager loaderManager = LoaderManager.getInstance(this);
        Loader<LinkMedia> loader = loaderManager.getLoader(CREATE_LINK_PREVIEW_LOADER_ID);
        // initLoader would reuse an existing loader and ignore the new args, so a second URL needs
        // restartLoader to be fetched.
        if (loader == null) {
            loaderManager.initLoader(CREATE_LINK_PREVIEW_LOADER_ID, bundle, createLinkPreviewLoaderCallbacks);
        } else {
            loaderManager.restartLoader(CREATE_LINK_PREVIEW_LOADER_ID, bundle, createLinkPreviewLoaderCallbacks);
        }
    }

    /**
     * Hides and disables both add buttons so no photo or second link can be added, then fills a
     * large- or small-image layout chosen by FitPostUIHelper.
     */
    private void updateDisplayWithLinkPreview(LinkMedia linkMedia) {
        try {
            ((UniversalNavActivity) requireActivity()).hideKeyboard();
            addPhotoButton.setVisibility(View.INVISIBLE);
            addPhotoButton.setEnabled(false);
            addLinkButton.setVisibility(View.INVISIBLE);
            addLinkButton.setEnabled(false);

            linkPreviewContainer.setVisibility(View.VISIBLE);
            View view;
            if (FitPostUIHelper.isLinkPreviewWithLargeImage(linkMedia)) {
                // With attachToRoot true, inflate returns linkPreviewContainer itself, so the
                // findViewById lookups below search the whole container.
                view = LayoutInflater.from(requireContext()).inflate(R.layout.include_link_preview_big_image_and_remove_button, linkPreviewContainer, true);
            } else {
                view = LayoutInflater.from(requireContext()).inflate(R.layout.include_link_preview_small_image, linkPreviewContainer, true);
            }

            BBcomTextView linkTitle = (BBcomTextView) view.findViewById(R.id.link_title);
            BBcomTextView linkSite = (BBcomTextView) view.findViewById(R.id.link_site);
            BBcomTextView linkDescription = (BBcomTextView) view.findViewById(R.id.link_description);
            ImageView linkImage = (ImageView) view.findViewById(R.id.link_image);

            // Null fields leave the layout's default text or image in place.
            if (linkMedia.getTitle() != null) {
                linkTitle.setText(linkMedia.getTitle());
            }

            if (linkMedia.getSite() != null) {
                linkSite.setText(linkMedia.getSite());
            }

            if (linkMedia.getDescription() != null) {
                linkDescription.setText(linkMedia.getDescription());
            }

            if (linkMedia.getImagePath() != null) {
                ImageRetriever imageRetriever = new ImageRetriever(requireContext());
                imageRetriever.setImageToImageViewWithURLPicasso(linkMedia.getImagePath(), linkImage, false, true, false);
            }

            // Both preview layouts are expected to have a remove button; it is made visible here.
            View removeButton = view.findViewById(R.id.remove_button);
            removeButton.setVisibility(View.VISIBLE);
            removeButton.setOnClickListener(v -> clearLinkPreview());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets link state and empties the container, which matters because each preview inflation
     * appends to it, then turns both add buttons back on.
     */
    private void clearLinkPreview() {
        linkMedia = null;
        linkUrl = null;
        linkPreviewContainer.removeAllViews();
        linkPreviewContainer.setVisibility(View.GONE);
        addPhotoButton.setVisibility(View.VISIBLE);
        addPhotoButton.setEnabled(true);
        addLinkButton.setVisibility(View.VISIBLE);
        addLinkButton.setEnabled(true);
    }

    @Override
    protected void showImage() {
        AddPhotoStrategy addPhotoStrategy = getPhotoController().getAddPhotoStrategy();
        photoSlider.addPhotoUri(addPhotoStrategy.getPhotoUri());
        addLinkButton.setVisibility(View.GONE);
    }

    private void uploadAllPhotosToS3(String textOfPost) {
        // With no photos or no network connection the method returns without posting and shows no
        // message.
        ArrayList<Uri> photoUris = photoSlider.getPhotoUris();
        if (photoUris != null
                && photoUris.size() > 0
                && NetworkDetectorUtil.isConnectionAvailable(requireContext())) {

            if (s3BucketImageUploadCallbacks == null) {
                s3BucketImageUploadCallbacks = new LoaderManager.LoaderCallbacks<List<String>>() {
                    // Post text taken from the loader args in onCreateLoader and read in
                    // onLoadFinished, since this one callbacks object is reused across uploads.
                    String text = "";
                    @NonNull
                    @Override
                    public Loader<List<String>> onCreateLoader(int id, @Nullable Bundle args) {
                        S3BucketImageUploadLoader s3BucketImageUploadLoader = new S3BucketImageUploadLoader(requireContext(), ((UniversalNavActivity)requireActivity()).getApiService(), "/upload/fitpost-photo");
                        ArrayList<Uri> imageUris = args.getParcelableArrayList(PARAM_IMAGE_URI_LIST);

                        text = args.getString(PARAM_TEXT_OF_POST);

                        s3BucketImageUploadLoader.addAllImageUri(imageUris);

                        return s3BucketImageUploadLoader;
                    }

                    @Override
                    public void onLoadFinished(@NonNull Loader<List<String>> loader, @Nullable List<String> data) {
                        ((UniversalNavActivity)requireActivity()).hideWait();
                        // Null data leaves nothing posted; the wait indicator is already hidden.
                        if (data != null) {
                            if (listener != null) {
                                // Copied into an ArrayList because the listener signature requires
                                // one.
                                ArrayList<String> photoUrlArrayList = new ArrayList<>(data.size());
                                photoUrlArrayList.addAll(data);
                                listener.createFitPost(text, photoUrlArrayList, linkMedia);
                            }
                        }
                    }

                    @Override
                    public void onLoaderReset(@NonNull Loader<List<String>> loader) {
                        //empty because not used
                    }
                };
            }

            ((UniversalNavActivity) requireActivity()).showWait();

            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(PARAM_IMAGE_URI_LIST, photoUris);
            bundle.putString(PARAM_TEXT_OF_POST, textOfPost);

            LoaderManager loaderManager = LoaderManager.getInstance(this);
            Loader<List<String>> loader = loaderManager.getLoader(S3_BUCKET_IMAGE_LOADER_ID);
            // restartLoader is needed on later posts so the new photo list and text replace the
            // earlier args.
            if (loader == null) {
                loaderManager.initLoader(S3_BUCKET_IMAGE_LOADER_ID, bundle, s3BucketImageUploadCallbacks);
            } else {
                loaderManager.restartLoader(S3_BUCKET_IMAGE_LOADER_ID, bundle, s3BucketImageUploadCallbacks);
            }
        }
    }

    @Override
    public void onPause() {
        una.hideKeyboard();
        super.onPause();
    }
}
