/*
 * Shows recommended programs between a text header at position 0 and a footer at position count
 * plus one; with no list set, the adapter shows nothing. onCreateViewHolder builds program rows
 * from a binding and builds the header and footer in code with margins in density pixels.
 * onBindViewHolder fills program rows from the recommendation plus a template looked up by article
 * id. Taps go through the optional Callback: join on a program row and find-programs on the footer
 * overlay. With three programs there are 5 rows: 0 header, 1 to 3 programs, 4 footer.
 */
package com.ralberex.mobile.adapter.onboarding;

import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.onboarding.Article;
import com.ralberex.mobile.data.entity.onboarding.HardcodedProgram;
import com.ralberex.mobile.data.entity.onboarding.OnboardingParams;
import com.ralberex.mobile.data.entity.onboarding.RecommendedProgram;
import com.ralberex.mobile.databinding.ViewItemOnboardingRecommendedProgramBinding;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecommendedProgramsOnboardingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_PROGRAM = 0;
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    /**
     * Program index i is shown at adapter position i + 1 because the header is at position 0.
     */
    private List<RecommendedProgram> programs;


    /**
     * May be null, and every use checks it. Click lambdas read this field when the tap happens, so
     * setCallback also affects rows that already exist.
     */
    private Callback callback;

    public RecommendedProgramsOnboardingAdapter(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else if (programs != null && position == programs.size() + 1) {
            return VIEW_TYPE_FOOTER;
        } else if (programs == null) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_PROGRAM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_PROGRAM:
                ViewItemOnboardingRecommendedProgramBinding binding = ViewItemOnboardingRecommendedProgramBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                viewHolder = new RecommendedProgramViewHolder(binding);
                break;
            case VIEW_TYPE_HEADER:
                // Converts 10 dp to pixels for the current screen; at a density of 2.0 this gives
                // 20, with any fraction cut off by the int cast.
                int marginheader = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, parent.getContext().getResources().getDisplayMetrics());
                RecyclerView.LayoutParams headerlp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                headerlp.setMargins(marginheader, marginheader, marginheader, marginheader);
                // The header is a plain TextView built in code, with centered dark text from a
                // string resource.
                TextView tv = new TextView(parent.getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.argb(255, 35, 35, 35));
                tv.setText(parent.getContext().getResources().getString(R.string.onboarding_recommended_programs_header_description));
                tv.setLayoutParams(headerlp);
                viewHolder = new StaticViewHolder(tv);
                break;
            case VIEW_TYPE_FOOTER:
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, parent.getContext().getResources().getDisplayMetrics());
                // The footer gets a fixed height of 200 dp instead of the height from its layout.
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, parent.getContext().getResources().getDisplayMetrics());
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                lp.setMargins(margin, margin, margin, margin);
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_onboarding_recommended_footer,parent,false);
                // Replaces the inflated layout params so that the fixed height and the margins
                // apply.
                view.setLayoutParams(lp);
                // Only the overlay child handles taps, not the whole footer view.
                view.findViewById(R.id.onboarding_recommended_footer_overlay).setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onClickFindPrograms();
                    }
                });
                viewHolder = new StaticViewHolder(view);
                break;
        }
        return viewHolder;
    }

    /**
     * An inner class, so the click handler can read the adapter's current programs and callback.
     */
    public class RecommendedProgramViewHolder extends RecyclerView.ViewHolder {
        ViewItemOnboardingRecommendedProgramBinding binding;

        public RecommendedProgramViewHolder(ViewItemOnboardingRecommendedProgramBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

            this.binding.recommendedItemButtonJoinProgram.setOnClickListener(v -> {
                        if (programs != null) {
                            // The adapter position is read at click time, so it matches where the
                            // row is now; one is subtracted for the header.
                            RecommendedProgram program = programs.get(getAdapterPosition() - 1);
                            if (callback != null) {
                                callback.onClickJoinProgram(program);
                            }
                        }
                    }
            );
        }
    }

    public class StaticViewHolder extends RecyclerView.ViewHolder {
        public StaticViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header and footer are fully set up in onCreateViewHolder, so there is nothing to
        // bind for them here.
        if (position == 0) {
            // binding for header
            return;
        } else if (position == programs.size() + 1) {
            // binding for footer
            return;
        }

        // bind program
        RecommendedProgramViewHolder viewHolder = ((RecommendedProgramViewHolder) holder);
        RecommendedProgram program = programs.get(position - 1);
        // The static map has to contain the article id of every recommended program, because level
        // and average time are read from the template below.
        HardcodedProgram template = OnboardingParams.articleToProgramIdMap.get(program.recommendation.article.id);
        Article article = program.recommendation.article;

        // Picasso loads the large article image into the thumbnail without blocking the bind.
        Picasso.get().load(article.largeImageUrl).into(viewHolder.binding.recommendedItemThumbnail);
        viewHolder.binding.recommendedItemTextGoal.setText(program.recommendation.mainGoal.text);
        viewHolder.binding.recommendedItemTextLevel.setText(template.level);
        // Converted to a string so that the text overload of setText is used, not the one that
        // treats an int as a resource id.
        viewHolder.binding.recommendedItemTextDaysWeek.setText(Integer.toString(program.recommendation.daysPerWeek));
        viewHolder.binding.recommendedItemTextAvgTime.setText(template.avgTime);
        // The description holds HTML markup and is parsed into styled text before display.
        viewHolder.binding.recommendedItemTextDescription.setText(Html.fromHtml(article.description));
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so the header and footer stay hidden until setPrograms runs;
        // an empty list gives only those two rows.
        if (programs != null) {
            return programs.size() + 2; // add header and footer
        } else {
            return 0;
        }
    }

    /**
     * Keeps the caller's list reference and redraws all rows.
     */
    public void setPrograms(List<RecommendedProgram> programs) {
        this.programs = programs;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the screen that hosts this list; the program passed to join is the one at the
     * tapped row's current position.
     */
    public interface Callback {
        void onClickJoinProgram(RecommendedProgram program);

        void onClickFindPrograms();
    }
}
