/*
 * Collects the details for a photo being added or edited (title, description with @-mentions,
 * type, date, pose, weight, body fat, before/after flag) and writes them into the shared add-photo
 * strategy before handing off to the photo controller. onCreateView binds the views, reads the
 * current type from the strategy, wires listeners and calls setValues to fill the fields; onResume
 * and the weight and body fat picker callbacks call setValues again. Pickers, the type dialog and
 * the pose fragment update local fields or the strategy directly, and saveValues copies every
 * local field into the strategy only when the add button is pressed. The add button stays disabled
 * until the title is non-empty.
 */
package com.ralberex.mobile.fragment.addPhoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.adapter.AtMentionOptionsAdapter;
import com.ralberex.mobile.controls.AtMentionTextWatcher;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomEditTextWithTopMessage;
import com.ralberex.mobile.controls.BBcomRadioButton;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.data.dao.ImageDao;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.entity_utils.PoseId;
import com.ralberex.mobile.data.entity.photos.ProfilePicFull;
import com.ralberex.mobile.ui.animation.ExpandCollapseAnimation;
import com.ralberex.utils.KeyboardHelper;
import com.ralberex.utils.StringUtils;
import com.ralberex.utils.measurement.MetricConverter;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AddPhotoDetailsFragment extends AddPhotoFragment implements View.OnClickListener, AddPhotoChoosePoseFragment.ChoosePoseListener {

    /**
     * Argument keys read back in onAttach; createInstance is the only code here that writes them.
     */
    public static final String ALLOW_CHANGE_TYPE_ARG = "allowChangeType";
    public static final String CONTAINER_ID_ARG = "containerId";
    public static final String EDIT_PHOTO_ARG = "editPhoto";

    /**
     * Enum values in declaration order; a pose's index in this list is its 0-based position,
     * matching the order of the pose image array.
     */
    private final List<PoseId> poseIds = Arrays.asList(PoseId.values());

    private View mView;
    private Animation animOpenDown;
    private Animation animCloseUp;
    private LinearLayout advancedBlock;
    private ImageView advancedArrow;
    private View advancedButton;

    private View photoTypeSelector;
    private String[] photoTypeList;
    private BBcomTextView photoTypeValue;
    private View dateSelector;
    private BBcomButton addPhotoButton;
    private TextView dateTakenValue;
    private TextView bodyFatValue;
    private TextView weightValue;
    private BBcomEditTextWithTopMessage descriptionField;
    private BBcomEditTextWithTopMessage photoTitleField;
    private View poseSelector;
    private ImageView poseImage;

    /**
     * The chosen photo date. Null until setDateLabel first runs, which fills it with the current
     * time.
     */
    private Calendar calenderDate;
    private Integer mPoseResourceID;
    /**
     * 0-based pose position. The strategy stores it as position + 1, so position 0 becomes pose ID
     * 1.
     */
    private Integer mPosePosition;
    private ImageDao.PhotoType photoType;
    /**
     * Weight is kept in pounds; it is converted to kilograms only for display.
     */
    private Float weight;
    private Float bodyFat;
    /**
     * The index order must match the photo_type_options string array, since the type dialog maps
     * one index to both a label and an enum.
     */
    private List<ImageDao.PhotoType> photoTypeEnums;

    /**
     * Set from the radio buttons, or from the strategy in setValues for progress photos.
     * saveValues writes both to the strategy.
     */
    private boolean isBefore;
    private boolean isAfter;

    private View beforeAfterSection;
    private View beforeAfterDivider;
    private BBcomRadioButton beforeRadio;
    private BBcomRadioButton afterRadio;

    private View bodyFatSelector;
    private View weightSelector;

    private AtMentionOptionsAdapter atMentionAdapter;
    private AtMentionTextWatcher atMentionTextWatcher;

    UniversalNavActivity una;

    private DatePickerDialog datePicker;
    private DatePickerDialog.OnDateSetListener mDateSetListener;

    /**
     * Zero means the pose fragment replaces R.id.fragment_container instead of a caller-given
     * container.
     */
    private int containerId = 0;
    private boolean editPhoto = false;
    private boolean allowChangeType = true;
    /**
     * Guards the edit-mode title and description fill so a later setValues call does not overwrite
     * what the user typed. onCreateView resets it.
     */
    private boolean detailsTextSet = false;
    /**
     * Set once in edit mode so the user's profile weight and body fat are copied into the strategy
     * only on the first setValues call. Nothing in this class resets it.
     */
    private boolean profileValuesCopied = false;

    /**
     * Builds the fragment with its three settings stored as arguments, so they are restored
     * through onAttach when the fragment is recreated.
     */
    public static AddPhotoDetailsFragment createInstance(int containerResId, boolean editPhoto, boolean allowChangeType){
        AddPhotoDetailsFragment fragment = new AddPhotoDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(CONTAINER_ID_ARG, containerResId);
        args.putBoolean(EDIT_PHOTO_ARG, editPhoto);
        args.putBoolean(ALLOW_CHANGE_TYPE_ARG, allowChangeType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Only a UniversalNavActivity host gets the optional cancel action and is passed to the
        // at-mention watcher; with any other host una stays null.
        if (activity instanceof UniversalNavActivity) {
            this.una = (UniversalNavActivity) activity;
        }
        if (getArguments() != null) {
            containerId = getArguments().getInt(CONTAINER_ID_ARG, 0);
            editPhoto = getArguments().getBoolean(EDIT_PHOTO_ARG, false);
            // When arguments exist but this key is absent, the default here is false, unlike the
            // field's initial true.
            allowChangeType = getArguments().getBoolean(ALLOW_CHANGE_TYPE_ARG, false);
        }
    }

    @Override
    public void onDetach() {
        KeyboardHelper.hidKeyboard(getActivity(), mView);
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard for both text fields, then removes the cancel action that
        // onCreateView registered on the activity.
        super.onDestroy();
        //This will help to ensure the keyboard doesn't remain on the screen.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(photoTitleField.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(descriptionField.getWindowToken(), 0);
        }
        if (una != null) {
            una.disableOptionalCancel();
        }
    }

    /**
     * Rejects an entire inserted chunk if any character in it is a UTF-16 surrogate, which is how
     * characters outside the Basic Multilingual Plane, most emoji among them, are stored.
     * Returning "" drops the insertion; returning null accepts it unchanged.
     */
    public static InputFilter EMOJI_FILTER = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int index = start; index < end; index++) {
                if (Character.getType(source.charAt(index)) == Character.SURROGATE) {
                    return "";
                }
            }
            return null;
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.add_photo_details, container, false);

        photoTypeList = getResources().getStringArray(R.array.photo_type_options);
        // Order here must stay in step with the photo type string array (see photoTypeEnums).
        photoTypeEnums = new ArrayList<>();
        photoTypeEnums.add(ImageDao.PhotoType.GALLERYPIC);
        photoTypeEnums.add(ImageDao.PhotoType.PROFILEPIC);
        photoTypeEnums.add(ImageDao.PhotoType.PROGRESSPIC);


        photoTypeSelector = mView.findViewById(R.id.photo_type_selector);
        photoTypeValue = (BBcomTextView) mView.findViewById(R.id.photo_type_value);
        dateSelector = mView.findViewById(R.id.date_selector);
        addPhotoButton = (BBcomButton) mView.findViewById(R.id.add_photo_button);
        dateTakenValue = (TextView) mView.findViewById(R.id.date_value);
        bodyFatValue = (TextView) mView.findViewById(R.id.bodyfat_value);
        weightValue = (TextView) mView.findViewById(R.id.weight_value);

        descriptionField = (BBcomEditTextWithTopMessage) mView.findViewById(R.id.photo_description);
        photoTitleField = (BBcomEditTextWithTopMessage) mView.findViewById(R.id.photo_title);

        poseSelector = mView.findViewById(R.id.pose_selector);
        weightSelector = mView.findViewById(R.id.weight_selector);
        bodyFatSelector = mView.findViewById(R.id.bodyfat_selector);

        poseImage = (ImageView) mView.findViewById(R.id.pose_image);

        beforeAfterSection = mView.findViewById(R.id.before_after_section);
        beforeAfterDivider = mView.findViewById(R.id.before_after_divider);
        beforeRadio = (BBcomRadioButton) mView.findViewById(R.id.before_radio);
        afterRadio = (BBcomRadioButton) mView.findViewById(R.id.after_radio);

        advancedButton = mView.findViewById(R.id.advanced_button);
        advancedArrow = (ImageView) mView.findViewById(R.id.advanced_arrow);
        advancedBlock = (LinearLayout) mView.findViewById(R.id.advanced_block);

        ImageView background = (ImageView)mView.findViewById(R.id.add_photo_background);

        // A null type from the strategy is shown as Gallery. The strategy itself is not updated,
        // so updateBeforeAfterSectionVisibility still reads null and hides the section.
        photoType = getAddPhotoStrategy().getPhotoType();
        if(photoType == null){
            photoType = ImageDao.PhotoType.GALLERYPIC;
        }
        if (photoType.equals(ImageDao.PhotoType.GALLERYPIC)) {
            photoTypeValue.setText(R.string.photo_type_gallery);
        } else if (photoType.equals(ImageDao.PhotoType.PROFILEPIC)) {
            photoTypeValue.setText(R.string.photo_type_profile);
        } else if (photoType.equals(ImageDao.PhotoType.PROGRESSPIC)) {
            photoTypeValue.setText(R.string.photo_type_progress);
        }

        updateBeforeAfterSectionVisibility();
        // Listeners are set before setValues so the title watcher is in place, and the date
        // listener exists before any date click.
        setListeners();
        detailsTextSet = false;
        // Resetting detailsTextSet first lets edit mode fill the title and description once for
        // each new view.
        setValues();

        // Needed after setValues because edit mode may already have filled the title, which
        // enables the button.
        checkForValidTitle();

        // Both animations run over 200 ms and animate the advanced block's height between
        // collapsed and full.
        animOpenDown = new ExpandCollapseAnimation(advancedBlock, 0, 1, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animCloseUp = new ExpandCollapseAnimation(advancedBlock, 1, 0, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animCloseUp.setDuration(200);
        animOpenDown.setDuration(200);
        if (getAddPhotoStrategy().getPhotoUri() != null) {
            // Decodes the whole image file at the URI path as the page background.
            Bitmap bmp = BitmapFactory.decodeFile(getAddPhotoStrategy().getPhotoUri().getPath());
            background.setImageBitmap(bmp);
        }

        ListView listView = (ListView)mView.findViewById(R.id.at_mention_list);
        listView.setDivider(null);
        // A tapped suggestion moves the adapter's cursor to that row and lets the watcher insert
        // the mention into the description text.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor cursor = atMentionAdapter.getCursor();
                if(cursor != null){
                    cursor.moveToPosition(position);
                    atMentionTextWatcher.handleAtMentionSelected(cursor, descriptionField.getEditText());
                }
            }
        });
        // The adapter starts with no cursor; the text watcher supplies results as the user types
        // an @-mention.
        atMentionAdapter = new AtMentionOptionsAdapter(getActivity().getApplicationContext(), null, 0);
        listView.setAdapter(atMentionAdapter);

        atMentionTextWatcher = new AtMentionTextWatcher(una, listView, atMentionAdapter);
        descriptionField.getEditText().addTextChangedListener(atMentionTextWatcher);


        if (una != null) {
            // The cancel action pops this fragment off the back stack. onDestroy disables it
            // again.
            una.enableOptionalCancel(new Runnable() {
                @Override
                public void run() {
                    getFragmentManager().popBackStack();
                }
            });
        }

        return mView;
    }

    /**
     * Reads the type from the strategy, not the local field, so the before/after radios show only
     * once a progress type is stored there.
     */
    private void updateBeforeAfterSectionVisibility(){
        if(getAddPhotoStrategy().getPhotoType() != null && getAddPhotoStrategy().getPhotoType().equals(ImageDao.PhotoType.PROGRESSPIC)){
            beforeAfterSection.setVisibility(View.VISIBLE);
            beforeAfterDivider.setVisibility(View.VISIBLE);
        } else {
            beforeAfterSection.setVisibility(View.GONE);
            beforeAfterDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a single-choice dialog preselected at the current type's index. An index of -1 from
     * indexOf leaves no item checked.
     */
    private void selectPhotoType() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.DialogTheme));
        builder.setTitle(R.string.photo_type_prompt).setSingleChoiceItems(photoTypeList, photoTypeEnums.indexOf(photoType), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int selected) {
                photoTypeValue.setText(photoTypeList[selected]);
                // The tapped index picks both the label and the enum, then the type is written to
                // the strategy so the visibility check below sees it.
                photoType = photoTypeEnums.get(selected);
                if(photoType.equals(ImageDao.PhotoType.PROGRESSPIC)){
                    getAddPhotoStrategy().setPhotoType(ImageDao.PhotoType.PROGRESSPIC);
                } else if (photoType.equals(ImageDao.PhotoType.PROFILEPIC)) {
                    getAddPhotoStrategy().setPhotoType(ImageDao.PhotoType.PROFILEPIC);
                } else if (photoType.equals(ImageDao.PhotoType.GALLERYPIC)){
                    getAddPhotoStrategy().setPhotoType(ImageDao.PhotoType.GALLERYPIC);
                }
                updateBeforeAfterSectionVisibility();
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Called from onCreateView, from onResume and after the weight and body fat pickers close. In
     * edit mode the first call copies the active user's body fat and imperial weight into the
     * strategy before reading them back below.
     */
    public void setValues() {
        // Edit mode fills the form from the application's ProfilePicFull and the active user's
        // profile.
        if (this.editPhoto){
            addPhotoButton.setText(R.string.edit_photo);
            ProfilePicFull pf = ((BBcomApplication) this.getActivity().getApplication()).getProfilePicFull();
            if (pf != null) {
                if (pf.getTitle() != null && !detailsTextSet) {
                    photoTitleField.setText(pf.getTitle());
                }

                if (pf.getDescription() != null && !detailsTextSet) {
                    this.descriptionField.setText(pf.getDescription());
                }
                detailsTextSet = true;

                // Runs only while no pose image is chosen. It searches the enum for a name equal
                // to the stored pose name. With no match, counter ends at poseIds.size() and the
                // position falls back to OTHER's ID minus one.
                if (pf.getPose() != null && this.mPoseResourceID == null) {
                    int counter = 0;
                    while (counter < poseIds.size() && !poseIds.get(counter).toString().equals(pf.getPose().getPoseName())) {
                        counter++;
                    }
                    mPosePosition = counter >= poseIds.size() ? PoseId.OTHER.getIdNum() - 1 : counter;

                    TypedArray poses = this.getResources().obtainTypedArray(R.array.poseImageStrings);
                    // Maps the position to a drawable through the pose image array. The second
                    // argument is only used when that entry holds no resource.
                    mPoseResourceID = poses.getResourceId(mPosePosition, PoseId.OTHER.getIdNum() - 1);
                    setPoseImage(mPoseResourceID);
                    poseImage.invalidate();
                    poses.recycle();
                }
            }

            final User activeUser = BBcomApplication.getActiveUser();

            // Profile values are copied into the strategy first so that the reads below pick them
            // up. Weight is taken in imperial units, matching how weight is stored here.
            if (activeUser != null && activeUser.getBodyFat() != null && !profileValuesCopied) {
                bodyFat = activeUser.getBodyFat().floatValue();
                getAddPhotoStrategy().setPhotoBodyFat(bodyFat);
            }

            if (activeUser != null && activeUser.getImperialWeight() != null && !profileValuesCopied) {
                weight = activeUser.getImperialWeight().floatValue();
                getAddPhotoStrategy().setPhotoWeight(weight);
            }
            profileValuesCopied = true;
        }

        // Ensures calenderDate is non-null, which the date click handler and saveValues depend on.
        setDateLabel();
        // Reloads weight and body fat from the strategy, so values stored by the pickers show up
        // when their callbacks call this method.
        weight = getAddPhotoStrategy().getPhotoWeight();
        setWeightValue(weight);

        bodyFat = getAddPhotoStrategy().getPhotoBodyFat();
        setBodyFatValue(bodyFat);

        if (mPoseResourceID != null) {
            setPoseImage(mPoseResourceID);
            poseImage.invalidate();
        }

        if (mPosePosition == null) {
            // Defaults to the OTHER pose so saveValues and the pose fragment always get a
            // position.
            mPosePosition = PoseId.OTHER.getIdNum() - 1;
        }

        if (getAddPhotoStrategy().getPhotoType() != null && getAddPhotoStrategy().getPhotoType().equals(ImageDao.PhotoType.PROGRESSPIC)) {
            // If the strategy reports both flags, before wins and isAfter stays as it was.
            if (getAddPhotoStrategy().isBefore()) {
                isBefore = true;
            } else if (getAddPhotoStrategy().isAfter()) {
                isAfter = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setValues();
        checkForValidTitle();
    }

    /**
     * Stores the value in pounds and refreshes the label.
     */
    public void setNewWeightValue(Float newWeight) {
        this.weight = newWeight;
        setWeightValue(this.weight);
    }

    /**
     * A null weight leaves the label unchanged. With a null unit of measure the value is shown in
     * pounds.
     */
    private void setWeightValue(Float weight) {
        if(weight == null){
            return;
        }
        String weightString;
        String weightKey = " lbs.";
        UnitOfMeasure unit = getAddPhotoStrategy().getUnitOfMeasure();

        if(unit != null){

            switch(getAddPhotoStrategy().getUnitOfMeasure()) {
                case METRIC:
                    // Only the displayed number is converted; the field and strategy keep pounds.
                    double metricWeight = MetricConverter.imperialToMetric_Weight(weight);
                    weight = (float)metricWeight;
                    weightKey = " kg.";
                    break;
            }
        }

        String formattedWeight;

        // Locale-aware format with at most one decimal, rounded half up. For example, 180.25 lbs
        // shows as "180.3 lbs." and 1234.5 shows with the locale's grouping, such as "1,234.5
        // lbs." in US English.
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
        df.setMaximumFractionDigits(1);
        df.setRoundingMode(RoundingMode.HALF_UP);

        formattedWeight = df.format(weight);
        weightString = formattedWeight + weightKey;

        weightValue.setText(weightString);
    }

    public void setNewBodyFatValue(Float newBodyFat) {
        this.bodyFat = newBodyFat;
        setBodyFatValue(this.bodyFat);
    }

    /**
     * Formats the field rather than the parameter. Both callers set the field first, so the two
     * hold the same value.
     */
    private void setBodyFatValue(Float bodyFat) {
        if (bodyFat == null) {
            return;
        }
        final String formattedBodyFatValue;

        // Default number format keeps up to three decimals, rounded half up; for example, 15.25
        // becomes "15.25%".
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
        df.setRoundingMode(RoundingMode.HALF_UP);

        formattedBodyFatValue = df.format(this.bodyFat) + "%";

        bodyFatValue.setText(formattedBodyFatValue);
    }

    private void setListeners() {
        addPhotoButton.setOnClickListener(this);
        dateSelector.setOnClickListener(this);
        // The photo type row stays inert unless type changes are allowed.
        if (allowChangeType)
            photoTypeSelector.setOnClickListener(this);
        poseSelector.setOnClickListener(this);
        weightSelector.setOnClickListener(this);
        bodyFatSelector.setOnClickListener(this);

        advancedButton.setOnClickListener(this);

        beforeRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each radio sets both flags so that only one of before and after is true after a
                // click.
                isBefore = beforeRadio.isChecked();
                isAfter = !beforeRadio.isChecked();
            }
        });
        afterRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBefore = !afterRadio.isChecked();
                isAfter = afterRadio.isChecked();
            }
        });

        photoTitleField.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkForValidTitle();
            }
        });

        createDatePickerListener();
    }

    /**
     * The add button is enabled only when the title is neither null nor empty.
     */
    private void checkForValidTitle(){
        String title = photoTitleField.getText();
        if(title == null){
            addPhotoButton.setEnabled(false);
            return;
        }

        addPhotoButton.setEnabled(!TextUtils.isEmpty(title));
    }
    /**
     * Copies every local field into the strategy, in the form that posting expects.
     */
    private void saveValues() {
        if (null != calenderDate) {
            getAddPhotoStrategy().setPhotoDate(calenderDate.getTime());
        }

        // Turns displayed mentions into slugs in the editable text, so the description read on the
        // next line already contains the slugs.
        atMentionTextWatcher.replaceAtMentionDisplayWithSlugsForPosting(descriptionField.getEditText().getText());
        String sanitizedDescriptionString = StringUtils.sanitizeString(descriptionField.getText());
        getAddPhotoStrategy().setPhotoDescription(sanitizedDescriptionString);

        String sanitizedTitleString = StringUtils.sanitizeString(photoTitleField.getText());
        getAddPhotoStrategy().setPhotoTitle(sanitizedTitleString);
        getAddPhotoStrategy().setPhotoWeight(weight);
        getAddPhotoStrategy().setPhotoBodyFat(bodyFat);
        // mPosePosition is non-null here because setValues defaults it; +1 converts it to the
        // 1-based pose ID.
        getAddPhotoStrategy().setPhotoPoseID(mPosePosition + 1);

        getAddPhotoStrategy().setBefore(isBefore);
        getAddPhotoStrategy().setAfter(isAfter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_photo_button:
                KeyboardHelper.hidKeyboard(getActivity(), mView);
                saveValues();
                // Values are saved before advancing so the controller sees the final details.
                mPhotoController.advanceFragmentAddImage(this.editPhoto);
                break;
            case R.id.advanced_button:
                if (advancedBlock.getVisibility() == View.VISIBLE) {
                    // The animation starts before the visibility change so the collapse runs on
                    // the block that is about to be hidden.
                    advancedBlock.startAnimation(animCloseUp);
                    advancedBlock.setVisibility(View.GONE);
                    advancedArrow.setImageResource(R.drawable.uploader_down);
                } else {
                    advancedBlock.startAnimation(animOpenDown);
                    advancedBlock.setVisibility(View.VISIBLE);
                    advancedArrow.setImageResource(R.drawable.uploader_up);
                }
                break;
            case R.id.bodyfat_selector:
                KeyboardHelper.hidKeyboard(getActivity(), mView);
                // The callback re-runs setValues so the value stored by the picker reaches the
                // label.
                displayBodyFatPicker(this, new Runnable() {
                    @Override
                    public void run() {
                        setValues();
                    }
                });
                break;
            case R.id.date_selector:
                KeyboardHelper.hidKeyboard(getActivity(), mView);
                // Called first so calenderDate is non-null before the dialog reads it.
                setDateLabel();
                // The dialog is built once and reused. Its maximum date is calenderDate at first
                // open, which is still the time the form was first filled, so future dates are
                // blocked.
                if (datePicker == null) {
                    datePicker = new DatePickerDialog(getActivity(), R.style.AppCompatThemeDialog,
                            mDateSetListener, calenderDate.get(Calendar.YEAR), calenderDate.get(Calendar.MONTH), calenderDate.get(Calendar.DAY_OF_MONTH));
                    datePicker.getDatePicker().setMaxDate(calenderDate.getTimeInMillis());
                }
                datePicker.show();
                break;

            case R.id.photo_type_selector:
                selectPhotoType();
                break;

            case R.id.pose_selector:
                KeyboardHelper.hidKeyboard(getActivity(), mView);
                AddPhotoChoosePoseFragment fragment = new AddPhotoChoosePoseFragment();
                fragment.setPosition(mPosePosition);
                fragment.registerAsListener(this);

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // Swaps the pose chooser into the given container and adds it to the back stack,
                // so Back returns here. The chooser reports back through poseChosen.
                transaction.replace(containerId == 0 ? R.id.fragment_container : containerId, fragment)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(null).commit();
                break;
            case R.id.weight_selector:
                KeyboardHelper.hidKeyboard(getActivity(), mView);
                displayWeightPicker(this, new Runnable() {
                    @Override
                    public void run() {
                        setValues();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void createDatePickerListener() {

        // Copies the current date so its time of day is kept, then sets only year, month and day.
        // A date later than now is ignored by checkForValidDate, and the label keeps the previous
        // date.
        mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar tempDate = Calendar.getInstance();
                tempDate.setTime(new Date(calenderDate.getTimeInMillis()));

                tempDate.set(year, monthOfYear, dayOfMonth);
                checkForValidDate(tempDate);
                setDateLabel();
            }
        };
    }

    /**
     * Lazily sets calenderDate to now in the default time zone, then shows it as a long date
     * uppercased for the configured locale.
     */
    private void setDateLabel() {
        if (null == calenderDate) {
            calenderDate = Calendar.getInstance();
            calenderDate.setTimeZone(TimeZone.getDefault());
            calenderDate.setTime(new Date());
        }

        String dateString = DateFormat.getDateInstance(DateFormat.LONG).format(calenderDate.getTime()).toUpperCase(
                this.getResources().getConfiguration().locale);
        dateTakenValue.setText(dateString);
    }

    /**
     * Accepts a date at or before the current moment; a later date leaves calenderDate unchanged.
     */
    private void checkForValidDate(Calendar date) {
        Calendar currentDate = Calendar.getInstance();

        if (date.getTimeInMillis() <= currentDate.getTimeInMillis()) {
            calenderDate = date;
        }
    }

    @Override
    public void poseChosen(AddPhotoChoosePoseFragment fragment) {
        mPoseResourceID = fragment.mPoseDrawableID;
        mPosePosition = fragment.mPosePosition;
        setPoseImage(mPoseResourceID);

        getAddPhotoStrategy().setPhotoPoseID(mPosePosition + 1);
    }

    private void setPoseImage(int resourceId) {
        Drawable oldImage = poseImage.getDrawable();
        // Recycles the previous bitmap before a new one is decoded, so repeated pose changes do
        // not keep old bitmaps in memory.
        if (oldImage instanceof BitmapDrawable){
            ((BitmapDrawable)oldImage).getBitmap().recycle();
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceId);

        // Draw the pose image with rounded corners
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = 1f * getResources().getDimensionPixelSize(R.dimen.scalable_4_pixels);

        paint.setAntiAlias(true);
        // Clears the canvas to transparent, then draws an opaque rounded rectangle; only its alpha
        // matters for the masking step below.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps the pose pixels only where the rounded rectangle was drawn, which gives the
        // corners a radius of roundPx.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        poseImage.setImageBitmap(output);
        // The source can be recycled because output holds its own pixels.
        bitmap.recycle();
    }
}
