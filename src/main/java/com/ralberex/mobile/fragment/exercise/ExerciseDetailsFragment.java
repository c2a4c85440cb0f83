/*
 * Shows a catalogue exercise in the shared details layout, either handed in through setExercise or
 * fetched by id. If no exercise is set but an id was given before the view is created,
 * onViewCreated starts a loader that uses the API service taken from the host in onAttach. It
 * shows the host's blocking wait and stores a non-null result in the exercise field.
 * pushExerciseToLayout fills photos chosen by the user's gender, the video button and the text
 * fields. playVideo picks a gender-matched video URL and opens it in an external player.
 */
package com.ralberex.mobile.fragment.exercise;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.Equipment;
import com.ralberex.mobile.data.entity.Exercise;
import com.ralberex.mobile.data.entity.ExerciseType;
import com.ralberex.mobile.data.entity.Muscle;
import com.ralberex.mobile.loader.exercise.ExerciseDetailsLoader;
import com.ralberex.mobile.ui.BlockingWaitHost;
import com.ralberex.utils.StringUtils;
import com.ralberex.utils.image.ImageRetriever;

import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ExerciseDetailsFragment extends BaseExerciseDetailsFragment<Exercise> implements View.OnClickListener {
    public static final String TAG = "ExerciseDetailsFragment";
    /**
     * Stays null when the host activity is not a UniversalNavActivity, and is passed to the loader
     * as it stands.
     */
    private BBcomApiService apiService;
    /**
     * Created on the first load and reused, so every later load registers the same callbacks
     * object.
     */
    private LoaderManager.LoaderCallbacks<Exercise> loadExerciseCallback;
    /**
     * Identifies the single loader this fragment runs in its LoaderManager.
     */
    private final static int EXERCISE_LOADER_ID = 21;
    /**
     * Set through setExerciseId and read only when loadExercise runs from onViewCreated.
     */
    private Integer exerciseId;

    /**
     * Swaps "/t/" for "/m/" in an image URL through StringUtils.replace. Callers in the thumbnail
     * branch pass map lookups straight in, so they null-check the result afterwards.
     */
    private static String fixImageUrls(String imageUrl) {
        return StringUtils.replace(imageUrl, "/t/", "/m/");
    }

    @Override
    public void setExercise(Exercise exercise, boolean openVideoOnLoad) {
        super.setExercise(exercise, openVideoOnLoad);
        // Before the view exists there are no views to fill. Setting the field alone still
        // matters, because loadExercise only fetches while exercise is null.
        if (getView() != null) {
            pushExerciseToLayout();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UniversalNavActivity) {
            this.apiService = ((UniversalNavActivity) context).getApiService();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadExercise();
    }

    private void loadExercise() {
        // Fetches only when nothing was handed in and an id is known, so an exercise set earlier
        // takes precedence over the id.
        if (this.exercise == null && exerciseId != null) {
            if (getActivity() instanceof BlockingWaitHost) {
                ((BlockingWaitHost) getActivity()).showWait();
            }
            if (loadExerciseCallback == null) {
                loadExerciseCallback = new LoaderManager.LoaderCallbacks<Exercise>() {
                    @Override
                    public Loader<Exercise> onCreateLoader(int id, Bundle args) {
                        // args always holds "exerciseId" here, because this block only runs when
                        // exerciseId is non-null.
                        return new ExerciseDetailsLoader(requireContext(), apiService, args.getInt("exerciseId"));
                    }

                    @Override
                    public void onLoadFinished(Loader<Exercise> loader, Exercise data) {
                        // The wait is hidden whether or not data arrived. A null result leaves the
                        // current layout untouched.
                        if (getActivity() instanceof BlockingWaitHost) {
                            ((BlockingWaitHost) getActivity()).hideWait();
                        }
                        if (data != null) {
                            ExerciseDetailsFragment.this.exercise = data;
                            pushExerciseToLayout();
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<Exercise> loader) {
                        // Do nothing.
                    }
                };
            }

            final Bundle bundle = new Bundle();
            if (exerciseId != null) {
                bundle.putInt("exerciseId", this.exerciseId);
            }

            LoaderManager loaderManager = LoaderManager.getInstance(this);
            Loader<Exercise> loader = loaderManager.getLoader(EXERCISE_LOADER_ID);

            // initLoader would hand back an existing loader together with its old data. A loader
            // that already exists is therefore restarted with the new bundle, so it fetches the
            // current id.
            if (loader == null)
                loaderManager.initLoader(EXERCISE_LOADER_ID, bundle, loadExerciseCallback);
            else
                loaderManager.restartLoader(EXERCISE_LOADER_ID, bundle, loadExerciseCallback);
        }
    }

    @Override
    protected void pushExerciseToLayout() {
        // The buttons row shows only in full-screen mode.
        if (this.showFullScreen) {
            buttons.setVisibility(View.VISIBLE);
        } else {
            buttons.setVisibility(View.GONE);
        }

        if (this.exercise != null) {
            String name = this.exercise.getExerciseName();
            Map<String, List<String>> imageMap = this.exercise.getPhotos();
            Double rating = this.exercise.getRating();
            Muscle mainMuscle = this.exercise.getMainMuscle();
            List<Equipment> equip = this.exercise.getEquipment();
            ExerciseType exerciseType = this.exercise.getExerciseType();
            String instructions = this.exercise.getDescription();

            // exercise name
            if (!TextUtils.isEmpty(name)) {
                if (nameTitle != null)
                    nameTitle.setText(name);
                if (nameBody != null)
                    nameBody.setText(name);
            }

            // images
            if (imageMap != null && getActivity() != null) {
                // Handle layout elements
                if (imageLayout.getChildCount() > 2) {
                    imageLayout.removeViews(2, imageLayout.getChildCount() - 2);
                }

                List<String> list;
                // Female photos are tried first only when the active user's gender equals "female"
                // exactly, case included. Otherwise, or with no user, the male list is tried
                // first. Either way the other list is the fallback, so a female user whose map has
                // only a "male" entry sees male photos.
                if (getActivity() == null
                        || BBcomApplication.getActiveUser() == null
                        || BBcomApplication.getActiveUser().getGender() == null
                        || !BBcomApplication.getActiveUser().getGender().equals("female")) {
                    // Default to male images
                    list = imageMap.get("male");
                } else {
                    // Get female images
                    list = imageMap.get("female");
                }

                // Fall back on male images if gender-specific is not there
                if (list == null) {
                    list = imageMap.get("male");
                }

                // Fall back on female images
                if (list == null) {
                    list = imageMap.get("female");
                }

                // At least two URLs are needed to show anything. A third and a fourth URL become
                // extra image views, and any URLs beyond four are not shown.
                if (list != null && list.size() > 1) {
                    if (list.size() > 2) {
                        // Shrinks the square size by 5% and writes it back into the field, e.g.
                        // 200 becomes 190. intValue truncates, so 105 becomes 99.
                        this.imageDimension = Float.valueOf(this.imageDimension * .95f).intValue();
                    }
                    String imageUrlOne = list.get(0);
                    String imageUrlTwo = list.get(1);

                    ImageRetriever imageRetriever = new ImageRetriever(requireContext().getApplicationContext());

                    // images
                    if (this.imageOne != null && list.size() > 0) {
                        if (!TextUtils.isEmpty(imageUrlOne)) imageUrlOne = fixImageUrls(imageUrlOne);

                        // Clear any current bitmap for previous exercise
                        this.imageOne.setImageBitmap(null);
                        imageRetriever.setImageToImageViewWithURLPicasso(imageUrlOne, this.imageOne, true, false, false);
                    }
                    if (this.imageTwo != null && list.size() > 1) {
                        if (!TextUtils.isEmpty(imageUrlTwo)) imageUrlTwo = fixImageUrls(imageUrlTwo);

                        // Clear any current bitmap for previous exercise
                        this.imageTwo.setImageBitmap(null);
                        imageRetriever.setImageToImageViewWithURLPicasso(imageUrlTwo, this.imageTwo, true, false, false);
                    }
                    if (list.size() > 2 && this.imageTwo != null) {
                        ((LinearLayout.LayoutParams) this.imageTwo.getLayoutParams()).rightMargin = 4;
                        String tempUrl = list.get(2);
                        addExtraImageView(tempUrl);
                    }
                    // A list of 3 URLs adds one extra view and a list of 4 adds two.
                    if (list.size() > 3) {
                        String tempUrl = list.get(3);
                        addExtraImageView(tempUrl);
                    }
                }
            } else {
                // use THUMBS
                if (this.exercise.getExerciseURLs() != null) {
                    // Reached when the photos map is absent or no activity is attached. The gender
                    // defaults to male when there is no user or the user has no gender.
                    String gender = "male";

                    if (BBcomApplication.getActiveUser() != null
                            && BBcomApplication.getActiveUser().getGender() != null) {
                        gender = BBcomApplication.getActiveUser().getGender();
                    }

                    String imageUrlOne = null, imageUrlTwo = null;

                    // Unlike the photo branch, this comparison ignores case, so "Female" selects
                    // the female thumbnails.
                    if (gender != null && gender.toLowerCase(Locale.US).equals("female")) {
                        imageUrlOne = fixImageUrls(exercise.getExerciseURLs().get("THUMB_IMAGE_FEMALE1"));
                        imageUrlTwo = fixImageUrls(exercise.getExerciseURLs().get("THUMB_IMAGE_FEMALE2"));
                    } else {
                        imageUrlOne = fixImageUrls(exercise.getExerciseURLs().get("THUMB_IMAGE_MALE1"));
                        imageUrlTwo = fixImageUrls(exercise.getExerciseURLs().get("THUMB_IMAGE_MALE2"));
                    }

                    // Each slot falls back to male and then to female, so a missing female
                    // thumbnail is replaced by the male one. A male user can end up with the
                    // female thumbnail when both male lookups give null.
                    if (imageUrlOne == null) {
                        imageUrlOne = fixImageUrls(exercise.getExerciseURLs().get("THUMB_IMAGE_MALE1"));
                    }
                    if (imageUrlOne == null) {
                        imageUrlOne = fixImageUrls(exercise.getExerciseURLs().get("THUMB_IMAGE_FEMALE1"));
                    }
                    if (imageUrlTwo == null) {
                        imageUrlTwo = fixImageUrls(exercise.getExerciseURLs().get("THUMB_IMAGE_MALE2"));
                    }
                    if (imageUrlTwo == null) {
                        imageUrlTwo = fixImageUrls(exercise.getExerciseURLs().get("THUMB_IMAGE_FEMALE2"));
                    }

                    ImageRetriever imageRetriever = new ImageRetriever(requireContext().getApplicationContext());

                    // A slot with no URL from any key keeps whatever image it already shows.
                    if (this.imageOne != null && imageUrlOne != null) {
                        imageRetriever.setImageToImageViewWithURLPicasso(imageUrlOne, this.imageOne, true, false, false);
                    }
                    if (this.imageTwo != null && imageUrlTwo != null) {
                        imageRetriever.setImageToImageViewWithURLPicasso(imageUrlTwo, this.imageTwo, true, false, false);
                    }
                }
            }

            // video
            if ((this.exercise.getExerciseURLs() != null &&
                    (this.exercise.getExerciseURLs().get("VIDEO_MALE_SHORT") != null ||
                            this.exercise.getExerciseURLs().get("VIDEO_FEMALE_SHORT") != null))) {
                // Shown when either short video key is present. The later branches check the embed
                // URLs and then the videos map, which is the reverse of playVideo's order, since
                // playVideo reads the videos map first.
                showVideoButton();
            } else if (this.exercise.getAltExerciseURLs() != null &&
                    (!TextUtils.isEmpty(this.exercise.getAltExerciseURLs().get("VIDEO_EMBED_FEMALE_SHORT")) ||
                            !TextUtils.isEmpty(this.exercise.getAltExerciseURLs().get("VIDEO_EMBED_FEMALE_LONG")) ||
                            !TextUtils.isEmpty(this.exercise.getAltExerciseURLs().get("VIDEO_EMBED_MALE_SHORT")) ||
                            !TextUtils.isEmpty(this.exercise.getAltExerciseURLs().get("VIDEO_EMBED_MALE_LONG")))) {
                // show the video button because of the embed url
                showVideoButton();
            } else if (this.exercise.getVideos() != null) {
                // videos map
                showVideoButton();
            } else {
                hideVideoButton();
            }

            // rating
            if (this.rating != null) {
                // Double.toString shows e.g. "4.5", and a null rating shows n/a.
                if (rating != null) {
                    this.rating.setText(rating.toString());
                } else {
                    this.rating.setText(R.string.n_a);
                }
            }

            // muscle
            if (muscle != null) {
                String muscleName = mainMuscle != null ? mainMuscle.getMuscleName() : null;
                if (!TextUtils.isEmpty(muscleName)) {
                    muscle.setText(muscleName);
                } else {
                    muscle.setText(R.string.n_a);
                }

            }

            // equipment
            if (equipment != null) {
                // Non-empty names are joined with ", ", e.g. ["Barbell", "", "Bench"] gives
                // "Barbell, Bench". A null or empty list, or one holding only empty names, leads
                // to n/a, and so does the literal text "null" in any case.
                StringBuilder strBuilder = new StringBuilder();

                String equipName = null;
                if (equip != null && equip.size() > 0) {
                    for (Equipment item : equip) {
                        String tempName = item.getName();

                        if (!TextUtils.isEmpty(tempName)) {
                            if (strBuilder.length() > 0) strBuilder.append(", ");
                            strBuilder.append(tempName);
                        }
                    }

                    equipName = strBuilder.toString();
                } else {
                    equipName = null;
                }
                if (!TextUtils.isEmpty(equipName) && !equipName.toLowerCase(Locale.US).equals("null")) {
                    equipment.setText(equipName);
                } else {
                    equipment.setText(R.string.n_a);
                }
            }

            // type
            if (type != null) {
                String exerciseName = exerciseType != null ? exerciseType.getName() : null;
                if (!TextUtils.isEmpty(exerciseName)) {
                    type.setText(exerciseName);
                } else {
                    type.setText(R.string.n_a);
                }
            }

            // instructions
            if (this.instructionsTextView != null && instructionsWebView != null) {
                if (!TextUtils.isEmpty(instructions)) {
                    // containsHtmlTags picks the view. HTML goes into the web view as UTF-8 and
                    // plain text into the text view, and the other view is hidden.
                    if (containsHtmlTags(instructions)) {
                        instructionsWebView.setVisibility(View.VISIBLE);
                        instructionsTextView.setVisibility(View.GONE);
                        instructionsWebView.loadData(instructions,"text/html", "UTF-8");
                    } else {
                        if (instructionsWebView != null) {
                            instructionsWebView.setVisibility(View.GONE);
                            instructionsTextView.setVisibility(View.VISIBLE);
                            instructionsTextView.setText(instructions);
                        }
                    }
                } else {
                    // With no instructions only the visibility is switched, and no text is set
                    // here.
                    instructionsWebView.setVisibility(View.GONE);
                    instructionsTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Appends one image view to imageLayout for a third or fourth photo, and pushExerciseToLayout
     * removes it again on the next fill. Returns early once the fragment is no longer added, since
     * getActivity and requireContext need a host.
     */
    private void addExtraImageView(String imageUrl) {

        if (!isAdded())
            return;

        ImageView imageView = new ImageView(getActivity());

        // note that the layout params are from 'imageTwo', not 'imageView'.
        imageView.setLayoutParams(this.imageTwo.getLayoutParams());
        // The placeholder is set as the background, so it stays behind whatever image is loaded
        // into the view.
        imageView.setBackgroundResource(R.drawable.exercise_photo_placeholder);

        imageLayout.addView(imageView);

        ImageRetriever imageRetriever = new ImageRetriever(requireContext().getApplicationContext());

        // A null URL leaves the view showing just the placeholder.
        if (imageUrl != null) {
            if (!TextUtils.isEmpty(imageUrl)) imageUrl = fixImageUrls(imageUrl);

            imageRetriever.setImageToImageViewWithURLPicasso(imageUrl, imageView, true, false, false);
        }
    }

    /*
     *   Picks a video URL according to the user's gender, falling back on the other gender,
     *   and opens it in an external video player.
     */
    @Override
    protected void playVideo() {
        // video
        Exception exception = null;
        // Any exception in here lands in the outer catch and opens no player. That includes a
        // string that new URL rejects as malformed.
        try {
            FragmentActivity activity = getActivity();

            String url = null;
            String genderPrefs;
            // With no activity, no user or no gender the user is treated as male.
            if (activity != null && BBcomApplication.getActiveUser() != null) {
                genderPrefs = BBcomApplication.getActiveUser().getGender();
            } else {
                genderPrefs = null;
            }

            if (genderPrefs == null)
                genderPrefs = "male";

            // Do we have a videos map?
            if (this.exercise.getVideos() != null) {
                // Prefer long videos, then short ones
                if (genderPrefs.equals("female") && this.exercise.getVideos().get("female") != null) {
                    // get the female long video first
                    String longUrl = this.exercise.getVideos().get("female").get("long");
                    // Empty strings are skipped. new URL(...).toString() only serves to reject a
                    // malformed string, which throws into the outer catch, so no later candidate
                    // is tried.
                    if (longUrl != null && !longUrl.equals(""))
                        url = new URL(longUrl).toString();
                    // if null - try the female short video
                    if (url == null) {
                        String shortUrl = this.exercise.getVideos().get("female").get("short");
                        if (shortUrl != null && !shortUrl.equals(""))
                            url = new URL(shortUrl).toString();
                    }
                }
                // get the male video if the url from female is null - this will also fall back to a male
                // short video if the male long video was null
                if (url == null && this.exercise.getVideos().get("male") != null) {
                    // Reached for any gender other than exactly "female". A female user also gets
                    // here when the female entry is missing or both of its URLs are empty. A male
                    // user never falls back to female videos from this map.
                    String longUrl = this.exercise.getVideos().get("male").get("long");

                    if (longUrl != null && !longUrl.equals(""))
                        url = new URL(longUrl).toString();

                    if (url == null) {
                        String shortUrl = this.exercise.getVideos().get("male").get("short");

                        if (shortUrl != null && !shortUrl.equals(""))
                            url = new URL(shortUrl).toString();
                    }
                }
            } else {
                // Else grab a url from the exercise URLs
                if (this.exercise.getExerciseURLs() != null &&
                        (this.exercise.getExerciseURLs().get("VIDEO_MALE_SHORT") != null ||
                                this.exercise.getExerciseURLs().get("VIDEO_FEMALE_SHORT") != null)) {
                    // Only short videos are read from these keys, the user's own gender first and
                    // then the other. These strings are not parsed as URLs, and a non-null empty
                    // value stops the fallback and later opens nothing.
                    try {
                        if (genderPrefs.equals("female")) {
                            // Get the female video first
                            url = this.exercise.getExerciseURLs().get("VIDEO_FEMALE_SHORT");
                            if (url == null) {
                                // Null?  OK get male
                                url = this.exercise.getExerciseURLs().get("VIDEO_MALE_SHORT");
                            }
                        } else {
                            // Get male video first
                            url = this.exercise.getExerciseURLs().get("VIDEO_MALE_SHORT");
                            if (url == null) {
                                // Null?  OK get female
                                url = this.exercise.getExerciseURLs().get("VIDEO_FEMALE_SHORT");
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (this.exercise.getAltExerciseURLs() != null &&
                        (!TextUtils.isEmpty(this.exercise.getAltExerciseURLs().get("VIDEO_EMBED_FEMALE_SHORT")) ||
                                !TextUtils.isEmpty(this.exercise.getAltExerciseURLs().get("VIDEO_EMBED_FEMALE_LONG")) ||
                                !TextUtils.isEmpty(this.exercise.getAltExerciseURLs().get("VIDEO_EMBED_MALE_SHORT")) ||
                                !TextUtils.isEmpty(this.exercise.getAltExerciseURLs().get("VIDEO_EMBED_MALE_LONG")))) {
                    // Embed URLs are tried short then long for the user's gender, then short then
                    // long for the other gender. Here null and empty both count as missing.
                    try {
                        if (genderPrefs.equals("female")) {
                            // Get the female short video first
                            url = this.exercise.getAltExerciseURLs().get("VIDEO_EMBED_FEMALE_SHORT");
                            if (TextUtils.isEmpty(url)) {
                                // Empty?  OK get female long
                                url = this.exercise.getAltExerciseURLs().get("VIDEO_EMBED_FEMALE_LONG");
                                if (TextUtils.isEmpty(url)) {
                                    // Empty?  OK get male short
                                    url = this.exercise.getAltExerciseURLs().get("VIDEO_EMBED_MALE_SHORT");
                                    if (TextUtils.isEmpty(url)) {
                                        // Empty?  OK get male long
                                        url = this.exercise.getAltExerciseURLs().get("VIDEO_EMBED_MALE_LONG");
                                    }
                                }
                            }
                        } else {
                            // Get the male short video first
                            url = this.exercise.getAltExerciseURLs().get("VIDEO_EMBED_MALE_SHORT");
                            if (TextUtils.isEmpty(url)) {
                                // Empty?  OK get male long
                                url = this.exercise.getAltExerciseURLs().get("VIDEO_EMBED_MALE_LONG");
                                if (TextUtils.isEmpty(url)) {
                                    // Empty?  OK get female short
                                    url = this.exercise.getAltExerciseURLs().get("VIDEO_EMBED_FEMALE_SHORT");
                                    if (TextUtils.isEmpty(url)) {
                                        // Empty?  OK get female long
                                        url = this.exercise.getAltExerciseURLs().get("VIDEO_EMBED_FEMALE_LONG");
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            if (!TextUtils.isEmpty(url)) {
                Log.d(TAG, "Video URL: " + url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "video/*");
                getActivity().startActivity(intent);
            }
            return;
        } catch (Exception ex) {
            exception = ex;
        }
        if (exception != null) {
            Log.e(TAG, "Unable to play video", exception);
        }
    }

    /**
     * loadExercise reads this only from onViewCreated, so call it before the view is created for a
     * fetch to happen.
     */
    public void setExerciseId(Integer id) {
        this.exerciseId = id;
    }
}
