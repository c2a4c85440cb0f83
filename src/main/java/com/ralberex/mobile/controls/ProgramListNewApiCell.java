/*
 * Row view that fills a program list cell layout from a ProgramDetailed, using a generated view
 * binding instead of looked-up fields. Every constructor inflates the binding once. setProgram
 * stores the program and calls updateView, which sets the avatar, title, goal, level, duration and
 * date fields and uses n_a for missing or non-positive values. The avatar image is loaded inside
 * updateView itself, so the ImageRetriever must be supplied through the constructor that takes one
 * before a program with a thumbnail is set.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralberex.api.type.Goal;
import com.ralberex.api.type.Level;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.profile_dashboard.ProfileActivity;
import com.ralberex.mobile.data.entity.programs.ProgramDetailed;
import com.ralberex.mobile.databinding.ProgramListCellBinding;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.image.ImageRetriever;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class ProgramListNewApiCell extends RelativeLayout {

    private ProgramDetailed program;
    /**
     * Set only by the constructor that takes it; updateView uses it whenever the program has a
     * creator thumbnail.
     */
    private ImageRetriever imageRetriever;
    private ProgramListCellBinding binding;

    public ProgramListNewApiCell(Context context, AttributeSet attr, int defaultTheme) {
        super(context, attr, defaultTheme);
        initView();
    }

    public ProgramListNewApiCell(Context context, AttributeSet attr) {
        super(context, attr);
        initView();
    }

    public ProgramListNewApiCell(Context context, ImageRetriever imageRetriever) {
        super(context);
        this.imageRetriever = imageRetriever;
        initView();
    }

    public ProgramListNewApiCell(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflates the layout into this view and attaches it, so the binding's child references
        // are ready for updateView.
        binding = ProgramListCellBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    private void updateView() {
        // The creator id travels as the view's tag and is cast back to Long in the listener, so
        // the tag must hold a Long or null.
        binding.creatorImageView.setTag(program.getCreatorId());
        binding.creatorImageView.setClickable(true);
        binding.creatorImageView.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ProfileActivity.class);
            intent.putExtra("userId", (Long) v.getTag());
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            getContext().startActivity(intent);
        });
        // The default avatar is set on every update, so a program without a thumbnail does not
        // keep an earlier creator's picture.
        binding.creatorImageView.setImageResource(R.drawable.avatar_unisex_default);

        if (program.getCreatorProfilePicThumb() != null) {
            imageRetriever.setImageToImageViewWithURLPicasso(program.getCreatorProfilePicThumb(),
                    binding.creatorImageView, true, false, false);
        }
        binding.programTitle.setText(program.getName());
            // Only the main goal's id is used here; a missing goal or a missing id shows n_a.
            if (program.getMainGoal() == null) {
                binding.setMainGoal.setText(R.string.n_a);
            } else {
                Integer mainGoal = program.getMainGoal().getId();
                if (mainGoal != null) {
                    binding.setMainGoal.setText(Goal.getGoalStringForID(getContext(), mainGoal));
                } else {
                    binding.setMainGoal.setText(R.string.n_a);
                }
            }

        if (program.getLevel() == null) {
            binding.setLevel.setText(R.string.n_a);
        } else {
            // The level's id is narrowed with intValue for the string lookup.
            binding.setLevel.setText(Level.getLevelStringForID(getContext(), program.getLevel().getLevelId().intValue()));
        }
        if (program.getTotalWeeks() == null) {
            binding.setTotalWeeks.setText(R.string.n_a);
        } else
            binding.setTotalWeeks.setText(String.valueOf(program.getTotalWeeks()));
        if (program.getAverageWorkoutDaysPerWeek() == null) {
            binding.setAverageWorkoutDaysPerWeek.setText(R.string.n_a);
        } else {
            binding.setAverageWorkoutDaysPerWeek.setText(String.valueOf(program.getAverageWorkoutDaysPerWeek()));
        }
        // Zero or negative lengths show n_a; only positive ones are formatted by DateFormatter.
        if (program.getAverageWorkoutLength() == null) {
            binding.setAverageWorkoutTime.setText(R.string.n_a);
        } else {
            int time = program.getAverageWorkoutLength();
            if (time > 0) {
                binding.setAverageWorkoutTime.setText(DateFormatter.convertToHoursAndMinutesClockStringFromSeconds(
                        time));
            } else {
                binding.setAverageWorkoutTime.setText(R.string.n_a);
            }
        }
        if (program.getTotalTimePerWeek() == null) {
            binding.setTotalTimeWeek.setText(R.string.n_a);
        } else {
            int time = program.getTotalTimePerWeek();
            if (time > 0) {
                binding.setTotalTimeWeek.setText(DateFormatter.convertToHoursAndMinutesClockStringFromSeconds(
                        time));
            } else {
                binding.setTotalTimeWeek.setText(R.string.n_a);
            }
        }
        // Missing or non-positive cardio time shows the formatted value for 0 instead of n_a.
        if (program.getCardioTimePerWeek() == null)
            binding.setTotalCardio.setText(DateFormatter.convertToHoursAndMinutesClockStringFromSeconds(
                    0));
        else {
            int time = program.getCardioTimePerWeek();
            if (time > 0) {
                binding.setTotalCardio.setText(
                        DateFormatter.convertToHoursAndMinutesClockStringFromSeconds(time));
            } else {
                binding.setTotalCardio.setText(
                        DateFormatter.convertToHoursAndMinutesClockStringFromSeconds(0));
            }
        }
        if (program.getStartDate() == null) {
            binding.extraDataContainer.setVisibility(View.GONE);
        } else {
            binding.extraDataContainer.setVisibility(View.VISIBLE);
        }
        // Date reads both values as epoch milliseconds, and DateFormat formats them with the
        // device's default date style and locale; Locale.US governs only the joining pattern. The
        // end of the range is the last-modified date, so that value must be non-null whenever a
        // start date is present.
        if (program.getStartDate() != null) {
            Date startDate = new Date(program.getStartDate());
            Date lastModifiedDate = new Date(program.getLastModifiedDate());
            String followingString = String.format(Locale.US, "%s - %s",
                    DateFormat.getDateInstance().format(startDate),
                    DateFormat.getDateInstance().format(lastModifiedDate));

            binding.followingText.setText(followingString);
        }
        setProgramBackground();
    }

    /**
     * A null program is stored, but no update runs, so the bound views keep their earlier content.
     */
    public void setProgram(ProgramDetailed program) {
        this.program = program;
        if (program != null)
            updateView();
    }


    /**
     * Hides the panel inside the included background layout on every update.
     */
    private void setProgramBackground() {
        binding.background.programPanelBackground.setVisibility(GONE);
    }

}
