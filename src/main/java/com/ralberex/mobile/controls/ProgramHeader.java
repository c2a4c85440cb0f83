/*
 * Program details header that inflates its layout once and renders a WorkoutProgram's title, goal,
 * audience, level, dates, durations, creator and articles into it. Each constructor inflates the
 * layout and looks up its views through initView. setWorkoutProgram then stores the program and
 * re-runs setProgramData, which fills every field and falls back to a "not available" string for
 * many missing values. Article titles become clickable rows whose taps go to an
 * OnProgramArticleClickListener, which only the listener constructor sets.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.api.type.Demographic;
import com.ralberex.api.type.Goal;
import com.ralberex.api.type.Level;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.WorkoutProgram;
import com.ralberex.mobile.data.entity.programs.Article;
import com.ralberex.mobile.data.entity.programs.ProgramFull;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.image.ImageRetriever;

import java.util.Locale;

public class ProgramHeader extends RelativeLayout {
    private Context mContext;
    private ImageView creatorImageView;
    private TextView programTitle;
    private TextView setCreatedBy;
    private TextView setMainGoal;
    private TextView setProgramFor;
    private TextView setLevel;
    private TextView setDateCreated;
    private TextView setTotalWeeks;
    private TextView setAverageWorkoutDaysPerWeek;
    private TextView setAverageWorkoutTime;
    private TextView setTotalTimeWeek;
    private TextView setCardioTimeWeek;
    private TextView setFollowingText;
    private ImageView backgroundImage;
    private View backgroundPanel;
    /**
     * Container for the article rows; its first child is kept as a border when the rows are
     * rebuilt.
     */
    private ViewGroup mProgramArticles;

    private ImageRetriever mImageRetriever;

    /**
     * Only the constructor that takes a listener sets this; with the other constructors, article
     * taps do nothing.
     */
    private OnProgramArticleClickListener mListener;

    /**
     * The program being shown. It is null until setWorkoutProgram is called, so the setProgramData
     * call made during initView renders nothing.
     */
    private WorkoutProgram workoutProgram;

    /**
     * Stored by setProgramFull; setProgramData reads only workoutProgram.
     */
    private ProgramFull programFull;

    public ProgramHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mImageRetriever = new ImageRetriever(context);
        initView();
    }

    public ProgramHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mImageRetriever = new ImageRetriever(context);
        initView();
    }

    public ProgramHeader(Context context, OnProgramArticleClickListener listener) {
        super(context);
        mContext = context;
        mImageRetriever = new ImageRetriever(context);
        mListener = listener;
        initView();
    }

    /**
     * Must run before any rendering: it inflates the layout into this view, caches every field,
     * and hides the article list until a program with articles arrives.
     */
    public void initView() {
        inflate(mContext, R.layout.include_select_program_details_header, this);

        creatorImageView = (ImageView) findViewById(R.id.creatorImageView);
        programTitle = (TextView) findViewById(R.id.programTitle);
        setCreatedBy = (TextView) findViewById(R.id.setCreatedBy);
        setMainGoal = (TextView) findViewById(R.id.setMainGoal);
        setProgramFor = (TextView) findViewById(R.id.setProgramFor);
        setLevel = (TextView) findViewById(R.id.setLevel);
        setDateCreated = (TextView) findViewById(R.id.setDateCreated);
        setTotalWeeks = (TextView) findViewById(R.id.setTotalWeeks);
        setAverageWorkoutDaysPerWeek = (TextView) findViewById(R.id.setAverageWorkoutDaysPerWeek);
        setAverageWorkoutTime = (TextView) findViewById(R.id.setAverageWorkoutTime);
        setTotalTimeWeek = (TextView) findViewById(R.id.setTotalTimeWeek);
        setCardioTimeWeek = (TextView) findViewById(R.id.setCardioTimeWeek);
        setFollowingText = (TextView) findViewById(R.id.setFollowingText);
        backgroundImage = (ImageView) findViewById(R.id.program_panel_background_image);
        backgroundPanel = findViewById(R.id.program_panel_background);
        mProgramArticles = (ViewGroup) findViewById(R.id.program_articles);
        mProgramArticles.setVisibility(View.GONE);

        setProgramData();
    }

    /**
     * Renders only when a program is set. Title, date, weeks, averages, times and creator fall
     * back to the n/a string when null. Goal, audience and level fall back only when the lookup
     * returns no string; when the id itself is missing, the view keeps its previous text.
     */
    public void setProgramData() {
        if (workoutProgram != null) {
            if (workoutProgram.getName() != null) {
                programTitle.setText(workoutProgram.getName());
            } else {
                programTitle.setText(R.string.n_a);
            }

            // Only the first goal is shown, upper-cased in the default locale.
            if (workoutProgram.getGoals() != null && workoutProgram.getGoals().length > 0
                    && workoutProgram.getGoals()[0].getId() != null && mContext != null) {
                String goalString = Goal.getGoalStringForID(mContext, workoutProgram.getGoals()[0].getId());
                if (goalString != null) {
                    setMainGoal.setText(goalString.toUpperCase(Locale.getDefault()));
                } else {
                    setMainGoal.setText(R.string.n_a);
                }
            }

            if (workoutProgram.getDemographic() != null && workoutProgram.getDemographic().getId() != null) {
                String demogrpahicString = Demographic.getDemographicStringForID(mContext, workoutProgram
                        .getDemographic().getId());
                if (demogrpahicString != null) {
                    setProgramFor.setText(demogrpahicString.toUpperCase(Locale.getDefault()));
                } else {
                    setProgramFor.setText(R.string.n_a);
                }
            }

            if (workoutProgram.getLevelId() != null) {
                String levelString = Level.getLevelStringForID(mContext, workoutProgram.getLevelId());
                if (levelString != null) {
                    setLevel.setText(levelString.toUpperCase(Locale.getDefault()));
                } else {
                    setLevel.setText(R.string.n_a);
                }
            }
            // Multiplied by 1000L in long arithmetic to get milliseconds, so 1,500 seconds becomes
            // 1,500,000.
            if (workoutProgram.getCreateDate() != null) {
                // creation date is stored in seconds
                setDateCreated.setText(DateFormatter.convertDateToStringMonthDayYearFormat(workoutProgram
                        .getCreateDate().longValue() * 1000L));
            } else {
                setDateCreated.setText(R.string.n_a);
            }
            if (workoutProgram.getNumberOfDays() != null) {
                // Integer division drops partial weeks: 30 days shows "4", and 6 days shows "0".
                setTotalWeeks.setText(((Integer) (workoutProgram.getNumberOfDays() / 7)).toString());
            } else {
                setTotalWeeks.setText(R.string.n_a);
            }

            if (workoutProgram.getAverageWorkoutDaysPerWeek() != null) {
                setAverageWorkoutDaysPerWeek.setText(workoutProgram.getAverageWorkoutDaysPerWeek().toString());
            } else {
                setAverageWorkoutDaysPerWeek.setText(R.string.n_a);
            }
            // Average length, total time and cardio time are all seconds, formatted as an
            // hours-and-minutes clock string.
            if (workoutProgram.getAverageWorkoutLength() != null) {
                setAverageWorkoutTime.setText(DateFormatter
                        .convertToHoursAndMinutesClockStringFromSeconds(workoutProgram.getAverageWorkoutLength().intValue()));
            } else {
                setAverageWorkoutTime.setText(R.string.n_a);
            }

            if (workoutProgram.getTotalTimePerWeek() != null) {
                setTotalTimeWeek.setText(DateFormatter
                        .convertToHoursAndMinutesClockStringFromSeconds(workoutProgram.getTotalTimePerWeek()));
            } else {
                setTotalTimeWeek.setText(R.string.n_a);
            }

            if (workoutProgram.getCardioTimePerWeek() != null) {
                setCardioTimeWeek.setText(DateFormatter
                        .convertToHoursAndMinutesClockStringFromSeconds(workoutProgram.getCardioTimePerWeek()));
            } else {
                setCardioTimeWeek.setText(R.string.n_a);
            }
            if (workoutProgram.getCreatorUsername() != null) {
                setCreatedBy.setText(workoutProgram.getCreatorUsername());

            } else {
                setCreatedBy.setText(R.string.n_a);
            }
            String creatorProfilePicThumb = workoutProgram.getCreatorProfilePicThumb();
            // A null or empty thumbnail URL leaves the creator image unchanged.
            if (!TextUtils.isEmpty(creatorProfilePicThumb)) {
                mImageRetriever.setImageToImageViewWithURLPicasso(creatorProfilePicThumb, creatorImageView, true,
                        false, false);
            }

            setProgramBackground();

            // A null article array leaves the existing rows and visibility as they were. A
            // non-null array, even an empty one, clears the old rows and shows the container.
            final Article[] articles = workoutProgram.getArticles();
            if (articles != null) {
                clearProgramArticles();
                mProgramArticles.setVisibility(View.VISIBLE);

                LayoutInflater inflater = LayoutInflater.from(getContext());
                // Each row is inflated without attaching and then added explicitly. The loop
                // variable is final and captured, so each click reports its own article.
                for (final Article article : articles) {
                    TextView articleView = (TextView) inflater.inflate(R.layout.program_article_item, mProgramArticles,
                            false);
                    mProgramArticles.addView(articleView);
                    articleView.setText(article.getTitle());
                    articleView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onProgramArticleClick(article);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Keeps the first child, the top border, and drops everything else: with a border and three
     * rows, all four are removed and the border is added back alone.
     */
    private void clearProgramArticles() {
        View topBorderView = mProgramArticles.getChildAt(0);
        mProgramArticles.removeAllViews();
        mProgramArticles.addView(topBorderView);
    }

    /**
     * Only hides the background panel; the background image view is not touched here.
     */
    private void setProgramBackground() {
        if (backgroundPanel != null) {
            backgroundPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the text on screen. That is the n/a string when the program had no name, or the
     * layout's own text before any program was set.
     */
    public String getProgramTitle() {
        if (programTitle != null) {
            return programTitle.getText().toString();
        } else {
            return null;
        }
    }

    /**
     * A null program is ignored, so the last program shown stays on screen.
     */
    public void setWorkoutProgram(WorkoutProgram workoutProgram) {
        if (workoutProgram != null) {
            this.workoutProgram = workoutProgram;
            setProgramData();
        }
    }

    /**
     * Null is ignored; a non-null value is stored and the header is re-rendered from
     * workoutProgram.
     */
    public void setProgramFull(ProgramFull programFullNewApi) {
        if (programFullNewApi != null) {
            programFull = programFullNewApi;
            setProgramData();
        }
    }

    public ImageView getCreatorImageView() {
        return creatorImageView;
    }

    /**
     * Receives the Article whose row was tapped.
     */
    public interface OnProgramArticleClickListener {
        public void onProgramArticleClick(Article article);
    }
}
