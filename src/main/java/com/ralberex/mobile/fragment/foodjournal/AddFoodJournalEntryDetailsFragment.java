/*
 * Collects details for a food photo (title, description, meal type, clean or cheat rating and
 * date) and posts them as a food journal entry. The image URI arrives through the arguments; the
 * post button checks the inputs, then runs an upload loader, whose returned URL starts a second
 * loader that creates the entry. A successful result goes to a handler, which pops the back stack
 * and broadcasts a refresh event. The date picker and the post step share calenderDate, and the
 * two loaders share imageUrl, so the upload must finish before the post is built. Meal type,
 * rating and the text fields are saved across recreation and put back in two phases: fields in
 * onCreate, views in onCreateView.
 */
package com.ralberex.mobile.fragment.foodjournal;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.events.RefreshFoodJournalEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.controls.BBcomEditTextWithTopMessage;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.feeds.FoodJournalRating;
import com.ralberex.mobile.data.entity.feeds.MealType;
import com.ralberex.mobile.data.entity.foodjournal.FoodJournalEntry;
import com.ralberex.mobile.fragment.BBcomContentFragment;
import com.ralberex.mobile.loader.foodjournal.FoodJournalCreatePostLoader;
import com.ralberex.mobile.loader.images.S3BucketTempUploadLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.TimeZoneUtils;
import com.ralberex.utils.image.ImageRetriever;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnClickListener so one onClick method handles every button wired up in onCreateView,
 * telling them apart by view id.
 */
public class AddFoodJournalEntryDetailsFragment extends BBcomContentFragment implements View.OnClickListener
{
    /**
     * These keys serve both the fragment arguments and the saved-state bundle. ARG_IMAGE_URI is
     * also the key inside the upload loader's argument bundle.
     */
    private static final String ARG_IMAGE_URI = "imageUri";
    private static final String ARG_SELECTED_MEAL_TYPE = "selectedMealType";
    private static final String ARG_SELECTED_RATING = "selectedRating";
    private static final String ARG_TITLE = "title";
    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_DATE_VALUE = "dateValue";

    /**
     * Keys for the bundle handed to the create-post loader, read back in its onCreateLoader.
     */
    private static final String PARAM_FOOD_JOURNAL_ENTRY = "foodJournalEntry";
    private static final String PARAM_IMAGE_URL = "imageUrl";

    /**
     * The only message code the handler acts on; any other code is ignored.
     */
    private static final int POST_SUCCESS_MESSAGE = 1;

    /**
     * Distinct ids keep the upload loader and the post loader apart in the same LoaderManager.
     */
    private static final int POST_TO_FOOD_JOURNAL_LOADER_ID = 1331;
    private static final int S3_BUCKET_LOADER_ID = 1441;

    /**
     * Taken from the host activity in onAttach and fetched again lazily before each loader starts,
     * in case it is still null.
     */
    private BBcomApiService apiService;

    /**
     * String form of the image URI. A null value stops postToFoodJournal before any upload.
     */
    private String imageUri;

    private BBcomEditTextWithTopMessage photoTitle;
    private BBcomEditTextWithTopMessage photoDescription;

    /**
     * Null until the user taps the clean or cheat icon. While null, no rating is put on the entry.
     */
    private FoodJournalRating selectedFoodJournalRating;
    /**
     * Null until a meal button is tapped. While null, no meal type is put on the entry.
     */
    private MealType selectedMealType;

    private TextView dateTakenValue;

    /**
     * Holds whatever the upload loader returned, and is passed unchanged into the create-post
     * loader's arguments.
     */
    private String imageUrl;

    /**
     * Exists from onResume until onDestroy. A finished post only sends the success message while
     * this is non-null.
     */
    private OnFoodJournalPostedHandler handler;

    /**
     * The listener and the dialog are built on the first open of the date selector, then reused on
     * later opens.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    private DatePickerDialog datePicker;
    /**
     * Stays null until setDateLabel first runs. Only the label text is saved across recreation,
     * not this field, so after recreation it is null again until the selector is reopened;
     * createFoodJournalPost then leaves the date off the entry.
     */
    private Calendar calenderDate;

    private ImageView breakfastIcon;
    private TextView breakfastText;
    private ImageView lunchIcon;
    private TextView lunchText;
    private ImageView snackIcon;
    private TextView snackText;
    private ImageView dinnerIcon;
    private TextView dinnerText;
    private ImageView preworkoutIcon;
    private TextView preworkoutText;
    private ImageView postworkoutIcon;
    private TextView postworkoutText;
    private ImageView cleanIcon;
    private ImageView cheatIcon;

    /**
     * Calls toString on imageUri, so the caller must pass a non-null Uri.
     */
    public static AddFoodJournalEntryDetailsFragment newInstance(Uri imageUri)
    {
        AddFoodJournalEntryDetailsFragment fragment = new AddFoodJournalEntryDetailsFragment();

        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URI, imageUri.toString());

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The image URI is read from the arguments, then from saved state when it exists. Meal
        // type and rating are restored here; date, title and description once the views exist.
        if(getArguments() != null)
        {
            imageUri = getArguments().getString(ARG_IMAGE_URI);
        }
        // Saved state takes precedence over the arguments. If imageUri was null when state was
        // saved, the key is absent and getString returns null here.
        if(savedInstanceState != null)
        {
            imageUri = savedInstanceState.getString(ARG_IMAGE_URI);
            selectedMealType = (MealType) savedInstanceState.getSerializable(ARG_SELECTED_MEAL_TYPE);
            selectedFoodJournalRating = (FoodJournalRating) savedInstanceState.getSerializable(ARG_SELECTED_RATING);
        }
    }

    /**
     * Reads the title, description and date views, so it relies on onCreateView having assigned
     * them. Only non-null or non-empty values are written, which is why onCreateView checks each
     * key with containsKey before restoring it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        if(imageUri != null)
        {
            outState.putString(ARG_IMAGE_URI, imageUri);
        }

        if(selectedMealType != null)
        {
            outState.putSerializable(ARG_SELECTED_MEAL_TYPE, selectedMealType);
        }

        if(selectedFoodJournalRating != null)
        {
            outState.putSerializable(ARG_SELECTED_RATING, selectedFoodJournalRating);
        }

        if(!TextUtils.isEmpty(photoTitle.getText()))
        {
            outState.putString(ARG_TITLE, photoTitle.getText());
        }

        if(!TextUtils.isEmpty(photoDescription.getText()))
        {
            outState.putString(ARG_DESCRIPTION, photoDescription.getText());
        }

        if(!TextUtils.isEmpty(dateTakenValue.getText().toString()))
        {
            outState.putString(ARG_DATE_VALUE, dateTakenValue.getText().toString());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout includes a generic post button and a dedicated food-journal post button; only
        // the second is used here.
        View view = inflater.inflate(R.layout.fragment_add_food_journal_entry_details, container, false);

        ImageView addPhotoBackground = (ImageView)view.findViewById(R.id.add_photo_background);
        addPhotoBackground.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Consume clicks on the photo without doing anything
            }
        });

        // Grab references to variable elements
        photoTitle = (BBcomEditTextWithTopMessage)view.findViewById(R.id.photo_title);
        photoDescription = (BBcomEditTextWithTopMessage)view.findViewById(R.id.description);
        dateTakenValue = (TextView)view.findViewById(R.id.date_value);

        // Wire up & manage post button
        view.findViewById(R.id.post_to_food_journal_button).setOnClickListener(this);

        // Hide the generic post button
        view.findViewById(R.id.post_button).setVisibility(View.GONE);

        view.findViewById(R.id.cancel_button).setOnClickListener(this);

        // Set fragment title text
        ((TextView) view.findViewById(R.id.title)).setText(R.string.food_journal_post);

        breakfastIcon = (ImageView) view.findViewById(R.id.breakfast_icon);
        breakfastText = (TextView) view.findViewById(R.id.breakfast_text);
        lunchIcon = (ImageView) view.findViewById(R.id.lunch_icon);
        lunchText = (TextView) view.findViewById(R.id.lunch_text);
        snackIcon = (ImageView) view.findViewById(R.id.snack_icon);
        snackText = (TextView) view.findViewById(R.id.snack_text);
        dinnerIcon = (ImageView) view.findViewById(R.id.dinner_icon);
        dinnerText = (TextView) view.findViewById(R.id.dinner_text);
        preworkoutIcon = (ImageView) view.findViewById(R.id.preworkout_icon);
        preworkoutText = (TextView) view.findViewById(R.id.preworkout_text);
        postworkoutIcon = (ImageView) view.findViewById(R.id.postworkout_icon);
        postworkoutText = (TextView) view.findViewById(R.id.postworkout_text);
        cleanIcon = (ImageView) view.findViewById(R.id.clean_icon);
        cheatIcon = (ImageView) view.findViewById(R.id.cheat_icon);

        // Text is restored here rather than in onCreate because the views exist only after
        // inflation. The button states are repainted from the meal type and rating that onCreate
        // restored. On a first show neither update runs, so the icons keep their look from the
        // layout.
        if(savedInstanceState != null)
        {
            if(savedInstanceState.containsKey(ARG_DATE_VALUE))
            {
                dateTakenValue.setText(savedInstanceState.getString(ARG_DATE_VALUE));
            }

            if(savedInstanceState.containsKey(ARG_TITLE))
            {
                photoTitle.setText(savedInstanceState.getString(ARG_TITLE));
            }

            if(savedInstanceState.containsKey(ARG_DESCRIPTION))
            {
                photoDescription.setText(savedInstanceState.getString(ARG_DESCRIPTION));
            }

            updateMealTypeButtonsState();
            updateRatingButtonsState();
        }

        // The image is loaded into the background view only when a URI is present. It is loaded
        // through the application context, not the activity.
        ImageRetriever imageRetriever = new ImageRetriever(getActivity().getApplicationContext());
        if(imageUri != null)
        {
            imageRetriever.setImageToImageViewWithURLPicasso(imageUri, addPhotoBackground, true, true, false);
        }

        view.findViewById(R.id.date_selector).setOnClickListener(this);

        view.findViewById(R.id.breakfast_button).setOnClickListener(this);
        view.findViewById(R.id.lunch_button).setOnClickListener(this);
        view.findViewById(R.id.snack_button).setOnClickListener(this);
        view.findViewById(R.id.dinner_button).setOnClickListener(this);
        view.findViewById(R.id.preworkout_button).setOnClickListener(this);
        view.findViewById(R.id.postworkout_button).setOnClickListener(this);

        view.findViewById(R.id.cheat_icon).setOnClickListener(this);
        view.findViewById(R.id.clean_icon).setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Made on every resume. It holds this fragment only through a weak reference.
        handler = new OnFoodJournalPostedHandler(this);
    }

    @Override
    public void onDestroy()
    {
        // Clearing the handler makes a post that finishes after destruction skip the success path.
        handler = null;
        super.onDestroy();
    }

    /**
     * Casts the host to UniversalNavActivity, which onAttach already requires, to hide the
     * keyboard before the dialog opens.
     */
    private void showDateSelector()
    {
        ((UniversalNavActivity)getActivity()).hideKeyboard();

        if(mDateSetListener == null)
        {
            mDateSetListener = new DatePickerDialog.OnDateSetListener()
            {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                {
                    // Copies calenderDate and replaces only the year, month and day, so the time
                    // of day is kept. For example, if calenderDate holds 14:30 and the user picks
                    // the previous day, the candidate is 14:30 on that earlier day; it is not in
                    // the future, so it is accepted.
                    Calendar localCalendar = Calendar.getInstance();
                    localCalendar.setTime(new Date(calenderDate.getTimeInMillis()));
                    localCalendar.set(year, monthOfYear, dayOfMonth);
                    // A rejected pick leaves calenderDate unchanged, so setDateLabel shows the
                    // previous date again.
                    checkForValidDate(localCalendar);
                    setDateLabel();
                }
            };
        }

        // Must run before the dialog is built. It sets calenderDate to the current moment on the
        // first open, and the dialog constructor below reads from it.
        setDateLabel();

        // The dialog is built only once. Its start date and its maximum date come from
        // calenderDate as it was at that first open, and the maximum is not updated on later
        // opens.
        if(datePicker == null)
        {
            datePicker = new DatePickerDialog(getActivity(), mDateSetListener, calenderDate.get(Calendar.YEAR),
                    calenderDate.get(Calendar.MONTH), calenderDate.get(Calendar.DAY_OF_MONTH));
            datePicker.getDatePicker().setMaxDate(calenderDate.getTimeInMillis());
        }


        datePicker.show();
    }

    /**
     * Accepts the candidate only if it is not later than the current moment; an equal time counts
     * as valid. A later date is dropped silently, with no message to the user.
     */
    private void checkForValidDate(Calendar date)
    {
        Calendar now = Calendar.getInstance();

        if(date.getTimeInMillis() <= now.getTimeInMillis())
        {
            this.calenderDate = date;
        }
    }

    //Sets the date label text from the selected date
    private void setDateLabel()
    {
        if (calenderDate == null)
        {
            calenderDate = Calendar.getInstance();
            calenderDate.setTimeZone(TimeZone.getDefault());
            calenderDate.setTime(new Date());
        }
        // Formats in the default locale's LONG date style, then uppercases the result using the
        // configuration locale, so the label shows only the date, never the time.
        String date = DateFormat.getDateInstance(DateFormat.LONG).format(calenderDate.getTime()).
                toUpperCase(getResources().getConfiguration().locale);
        dateTakenValue.setText(date);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Any host other than UniversalNavActivity fails at attach time. Code elsewhere in the
        // class casts getActivity() to that type without checking.
        if(activity instanceof UniversalNavActivity)
        {
            apiService = ((UniversalNavActivity) activity).getApiService();
        }
        else
        {
            throw new ClassCastException("The activity this fragment is attached to must implement UniversalNavActivity");
        }
    }

    @Override
    public void onClick(View v)
    {
        // Meal buttons overwrite selectedMealType, so only one meal type is ever held. Tapping the
        // same button again keeps it selected. The cheat icon maps to BAD and the clean icon to
        // GOOD.
        switch(v.getId())
        {
            case R.id.cancel_button:
            {
                // Leaves the screen without posting; any field values are lost.
                getFragmentManager().popBackStack();
                break;
            }
            case R.id.post_to_food_journal_button:
            {
                postToFoodJournal();
                break;
            }
            case R.id.breakfast_button:
            {
                selectedMealType = MealType.BREAKFAST;
                updateMealTypeButtonsState();
                break;
            }
            case R.id.lunch_button:
            {
                selectedMealType = MealType.LUNCH;
                updateMealTypeButtonsState();
                break;
            }
            case R.id.snack_button:
            {
                selectedMealType = MealType.SNACK;
                updateMealTypeButtonsState();
                break;
            }
            case R.id.dinner_button:
            {
                selectedMealType = MealType.DINNER;
                updateMealTypeButtonsState();
                break;
            }
            case R.id.preworkout_button:
            {
                selectedMealType = MealType.PRE_WORKOUT;
                updateMealTypeButtonsState();
                break;
            }
            case R.id.postworkout_button:
            {
                selectedMealType = MealType.POST_WORKOUT;
                updateMealTypeButtonsState();
                break;
            }
            case R.id.cheat_icon:
            {
                selectedFoodJournalRating = FoodJournalRating.BAD;
                updateRatingButtonsState();
                break;
            }
            case R.id.clean_icon:
            {
                selectedFoodJournalRating = FoodJournalRating.GOOD;
                updateRatingButtonsState();
                break;
            }
            case R.id.date_selector:
            {
                showDateSelector();
                break;
            }
        }
    }

    /**
     * Validates before any network work: an image must be present and the date label must not be
     * empty. The date check looks only at the label text, not at calenderDate.
     */
    private void postToFoodJournal()
    {
        if(imageUri == null)
        {
            BBcomToast.toastItLikeAPeanut(getActivity(), R.string.message_provide_image, Toast.LENGTH_SHORT);
            return;
        }

        if(TextUtils.isEmpty(dateTakenValue.getText()))
        {
            BBcomToast.toastItLikeAPeanut(getActivity(), R.string.message_provide_date, Toast.LENGTH_SHORT);
            return;
        }

        uploadImageToS3Bucket();
    }

    /**
     * Built once, on the first upload, and reused for later attempts. The loader reads the image
     * URI from its argument bundle, not from the field.
     */
    private LoaderManager.LoaderCallbacks<String> s3BucketUploadCallbacks;

    private void uploadImageToS3Bucket()
    {
        ((UniversalNavActivity)getActivity()).showWait();

        if(apiService == null)
        {
            apiService = ((UniversalNavActivity)getActivity()).getApiService();
        }

        if(s3BucketUploadCallbacks == null)
        {
            s3BucketUploadCallbacks = new LoaderManager.LoaderCallbacks<String>()
            {
                @Override
                public Loader<String> onCreateLoader(int id, Bundle args)
                {
                    S3BucketTempUploadLoader loader = new S3BucketTempUploadLoader(getActivity(), apiService);
                    loader.setImageUri(Uri.parse(args.getString(ARG_IMAGE_URI)));
                    return loader;
                }

                @Override
                public void onLoadFinished(Loader<String> loader, String data)
                {
                    // Runs on the main thread once the upload completes. It chains straight into
                    // building the post, whatever value came back.
                    imageUrl = data;
                    createFoodJournalPost();
                }

                @Override
                public void onLoaderReset(Loader<String> loader)
                {

                }
            };
        }

        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URI, imageUri);
        // initLoader with an existing id would reuse that loader and could hand back its earlier
        // result. restartLoader discards it and starts a fresh upload with the current arguments,
        // so a second tap on post uploads again.
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        Loader loader = loaderManager.getLoader(S3_BUCKET_LOADER_ID);
        if(loader == null)
        {
            loaderManager.initLoader(S3_BUCKET_LOADER_ID, args, s3BucketUploadCallbacks);
        }
        else
        {
            loaderManager.restartLoader(S3_BUCKET_LOADER_ID, args, s3BucketUploadCallbacks);
        }
    }

    /**
     * Built once, on the first post attempt. The entry and image URL come from the argument bundle
     * prepared in createFoodJournalPost.
     */
    private LoaderManager.LoaderCallbacks<FoodJournalEntry> postToFoodJournalCallbacks;

    private void createFoodJournalPost()
    {
        ((UniversalNavActivity)getActivity()).showWait();

        if(apiService == null)
        {
            apiService = ((UniversalNavActivity)getActivity()).getApiService();
        }

        if(postToFoodJournalCallbacks == null)
        {
            postToFoodJournalCallbacks = new LoaderManager.LoaderCallbacks<FoodJournalEntry>()
            {
                @Override
                public Loader<FoodJournalEntry> onCreateLoader(int id, Bundle args)
                {
                    FoodJournalCreatePostLoader loader = new FoodJournalCreatePostLoader(getActivity(), apiService);
                    loader.setFoodJournalEntry((FoodJournalEntry) args.getSerializable(PARAM_FOOD_JOURNAL_ENTRY));
                    loader.setImageUrl(args.getString(PARAM_IMAGE_URL));
                    return loader;
                }

                @Override
                public void onLoadFinished(Loader<FoodJournalEntry> loader, FoodJournalEntry data)
                {
                    ((UniversalNavActivity)getActivity()).hideWait();

                    // The wait indicator is hidden whatever the result. A null result, or a
                    // fragment already destroyed, leaves the screen open with no message sent.
                    if(data != null && handler != null)
                    {
                        if(BBcomApplication.isAllowPerformanceSharing()) {
                            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FOOD_JOURNAL_ENTRY_POSTED);
                        }

                        // Sending a message moves the back-stack pop onto a later pass of the main
                        // looper, outside this loader callback.
                        handler.sendEmptyMessage(POST_SUCCESS_MESSAGE);
                    }
                }
                @Override
                public void onLoaderReset(Loader<FoodJournalEntry> loader)
                {

                }
            };
        }

        Bundle args = new Bundle();

        // Title, description, rating, meal type and date are each set only when present. User id
        // and time zone offset are always set.
        FoodJournalEntry foodJournalEntry = new FoodJournalEntry();

        if(!TextUtils.isEmpty(photoTitle.getText()))
        {
            foodJournalEntry.setTitle(photoTitle.getText());
        }

        if(!TextUtils.isEmpty(photoDescription.getText()))
        {
            foodJournalEntry.setDescription(photoDescription.getText());
        }

        if(selectedFoodJournalRating != null)
        {
            foodJournalEntry.setRating(selectedFoodJournalRating);
        }

        if(selectedMealType != null)
        {
            foodJournalEntry.setMealType(selectedMealType);
        }

        if(calenderDate != null)
        {
            // Formats the instant in the JVM default time zone, 24-hour and zero-padded, with
            // Locale.US digits. A time of 2:07:09 PM becomes 14:07:09 in the time part. The
            // separate GMT offset below goes alongside it.
            String dateTakenFormatted = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(calenderDate.getTime());
            foodJournalEntry.setDateTaken(dateTakenFormatted);
        }

        foodJournalEntry.setUserId(BBcomApplication.getActiveUserId());
        foodJournalEntry.setTimeZoneOffset(TimeZoneUtils.getGmtTimeZoneOffset());

        args.putSerializable(PARAM_FOOD_JOURNAL_ENTRY, foodJournalEntry);
        // Carries the URL that the upload loader returned to onLoadFinished.
        args.putString(PARAM_IMAGE_URL, imageUrl);
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        Loader loader = loaderManager.getLoader(POST_TO_FOOD_JOURNAL_LOADER_ID);
        if(loader == null)
        {
            loaderManager.initLoader(POST_TO_FOOD_JOURNAL_LOADER_ID, args, postToFoodJournalCallbacks);
        }
        else
        {
            // As with the upload, this restarts an existing loader so each attempt posts the entry
            // just built, not an earlier result.
            loaderManager.restartLoader(POST_TO_FOOD_JOURNAL_LOADER_ID, args, postToFoodJournalCallbacks);
        }
    }

    /**
     * With no rating, both icons are grey. GOOD turns the clean icon blue and BAD turns the cheat
     * icon blue. A rating other than GOOD or BAD matches no case and leaves both icons as they
     * were.
     */
    private void updateRatingButtonsState()
    {
        if(selectedFoodJournalRating == null)
        {
            cheatIcon.setImageResource(R.drawable.icon_cheat_grey);
            cleanIcon.setImageResource(R.drawable.icon_clean_grey);

        }
        else
        {
            switch(selectedFoodJournalRating)
            {
                case GOOD:
                {
                    cheatIcon.setImageResource(R.drawable.icon_cheat_grey);
                    cleanIcon.setImageResource(R.drawable.icon_clean_blue);

                    break;
                }
                case BAD:
                {
                    cheatIcon.setImageResource(R.drawable.icon_cheat_blue);
                    cleanIcon.setImageResource(R.drawable.icon_clean_grey);

                    break;
                }
            }
        }
    }

    /**
     * Each branch sets all six icons and all six labels, so whatever was highlighted before is
     * reset and at most one meal shows blue. With no meal type, everything is grey. A value
     * outside the six cases leaves the views unchanged.
     */
    private void updateMealTypeButtonsState()
    {
        if(selectedMealType == null)
        {
            breakfastIcon.setImageResource(R.drawable.icon_breakfast_grey);
            lunchIcon.setImageResource(R.drawable.icon_lunch_grey);
            snackIcon.setImageResource(R.drawable.icon_snack_grey);
            dinnerIcon.setImageResource(R.drawable.icon_dinner_grey);
            preworkoutIcon.setImageResource(R.drawable.icon_preworkout_grey);
            postworkoutIcon.setImageResource(R.drawable.icon_postworkout_grey);

            breakfastText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
            lunchText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
            snackText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
            dinnerText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
            preworkoutText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
            postworkoutText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
        }
        else
        {
            switch(selectedMealType)
            {
                case BREAKFAST:
                {
                    breakfastIcon.setImageResource(R.drawable.icon_breakfast_blue);
                    lunchIcon.setImageResource(R.drawable.icon_lunch_grey);
                    snackIcon.setImageResource(R.drawable.icon_snack_grey);
                    dinnerIcon.setImageResource(R.drawable.icon_dinner_grey);
                    preworkoutIcon.setImageResource(R.drawable.icon_preworkout_grey);
                    postworkoutIcon.setImageResource(R.drawable.icon_postworkout_grey);

                    breakfastText.setTextColor(getResources().getColor(R.color.bbcom_bright_blue));
                    lunchText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    snackText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    dinnerText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    preworkoutText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    postworkoutText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));

                    break;
                }
                case LUNCH:
                {
                    breakfastIcon.setImageResource(R.drawable.icon_breakfast_grey);
                    lunchIcon.setImageResource(R.drawable.icon_lunch_blue);
                    snackIcon.setImageResource(R.drawable.icon_snack_grey);
                    dinnerIcon.setImageResource(R.drawable.icon_dinner_grey);
                    preworkoutIcon.setImageResource(R.drawable.icon_preworkout_grey);
                    postworkoutIcon.setImageResource(R.drawable.icon_postworkout_grey);

                    breakfastText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    lunchText.setTextColor(getResources().getColor(R.color.bbcom_bright_blue));
                    snackText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    dinnerText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    preworkoutText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    postworkoutText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));

                    break;
                }
                case SNACK:
                {
                    breakfastIcon.setImageResource(R.drawable.icon_breakfast_grey);
                    lunchIcon.setImageResource(R.drawable.icon_lunch_grey);
                    snackIcon.setImageResource(R.drawable.icon_snack_blue);
                    dinnerIcon.setImageResource(R.drawable.icon_dinner_grey);
                    preworkoutIcon.setImageResource(R.drawable.icon_preworkout_grey);
                    postworkoutIcon.setImageResource(R.drawable.icon_postworkout_grey);

                    breakfastText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    lunchText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    snackText.setTextColor(getResources().getColor(R.color.bbcom_bright_blue));
                    dinnerText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    preworkoutText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    postworkoutText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));

                    break;
                }
                case DINNER:
                {
                    breakfastIcon.setImageResource(R.drawable.icon_breakfast_grey);
                    lunchIcon.setImageResource(R.drawable.icon_lunch_grey);
                    snackIcon.setImageResource(R.drawable.icon_snack_grey);
                    dinnerIcon.setImageResource(R.drawable.icon_dinner_blue);
                    preworkoutIcon.setImageResource(R.drawable.icon_preworkout_grey);
                    postworkoutIcon.setImageResource(R.drawable.icon_postworkout_grey);

                    breakfastText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    lunchText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    snackText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    dinnerText.setTextColor(getResources().getColor(R.color.bbcom_bright_blue));
                    preworkoutText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    postworkoutText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));

                    break;
                }
                case PRE_WORKOUT:
                {
                    breakfastIcon.setImageResource(R.drawable.icon_breakfast_grey);
                    lunchIcon.setImageResource(R.drawable.icon_lunch_grey);
                    snackIcon.setImageResource(R.drawable.icon_snack_grey);
                    dinnerIcon.setImageResource(R.drawable.icon_dinner_grey);
                    preworkoutIcon.setImageResource(R.drawable.icon_preworkout_blue);
                    postworkoutIcon.setImageResource(R.drawable.icon_postworkout_grey);

                    breakfastText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    lunchText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    snackText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    dinnerText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    preworkoutText.setTextColor(getResources().getColor(R.color.bbcom_bright_blue));
                    postworkoutText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));

                    break;
                }
                case POST_WORKOUT:
                {
                    breakfastIcon.setImageResource(R.drawable.icon_breakfast_grey);
                    lunchIcon.setImageResource(R.drawable.icon_lunch_grey);
                    snackIcon.setImageResource(R.drawable.icon_snack_grey);
                    dinnerIcon.setImageResource(R.drawable.icon_dinner_grey);
                    preworkoutIcon.setImageResource(R.drawable.icon_preworkout_grey);
                    postworkoutIcon.setImageResource(R.drawable.icon_postworkout_blue);

                    breakfastText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    lunchText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    snackText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    dinnerText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    preworkoutText.setTextColor(getResources().getColor(R.color.bbcom_medium_grey));
                    postworkoutText.setTextColor(getResources().getColor(R.color.bbcom_bright_blue));

                    break;
                }
            }
        }
    }

    /**
     * Static and holding the fragment through a WeakReference, so a queued message does not keep
     * the fragment alive. The no-argument Handler constructor binds it to the looper of the thread
     * that created it, which is onResume on the main thread.
     */
    private static class OnFoodJournalPostedHandler extends Handler
    {
        private WeakReference<AddFoodJournalEntryDetailsFragment> fragmentWeakReference;

        public OnFoodJournalPostedHandler(AddFoodJournalEntryDetailsFragment addFoodJournalEntryDetailsFragment)
        {
            fragmentWeakReference = new WeakReference<AddFoodJournalEntryDetailsFragment>(addFoodJournalEntryDetailsFragment);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Acts only on the success code, and only while the fragment is still reachable and
            // visible. Otherwise neither the pop nor the refresh event happens.
            if(msg.what == POST_SUCCESS_MESSAGE && fragmentWeakReference.get() != null && fragmentWeakReference.get().isVisible())
            {
                try
                {
                    // Returns to the previous screen. An exception here is printed and does not
                    // stop the event below.
                    fragmentWeakReference.get().getFragmentManager().popBackStack();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }

                // notify that a refresh is needed
                try {
                    // Posts a refresh event on the default EventBus so that subscribers can reload
                    // the journal. A failure is printed and swallowed.
                    EventBus.getDefault().post(new RefreshFoodJournalEvent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
