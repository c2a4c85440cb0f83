/*
 * Builds a horizontal pager with one cell per workout program and puts the cells on screen while
 * they are still being created. doInBackground creates the pager and then each cell. It gives each
 * cell a click listener that finds the program from the cell's tag, queues the creator image load
 * on handler, appends the cell to the caller's listOfCells and publishes it. onProgressUpdate
 * inserts the pager into loadingScreen the first time and adds each published cell. onPostExecute
 * removes the loading views and runs afterLoadingRunnable. onPreExecute must create handler before
 * doInBackground posts to it.
 */
package com.ralberex.mobile.ui;

import android.app.Activity;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomHorizontalPager;
import com.ralberex.mobile.controls.DashboardProgramPopupCell;
import com.ralberex.mobile.data.entity.programs.ProgramDetailed;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;

public class PopulateProgramCellTask extends AsyncTask<Void, DashboardProgramPopupCell, BBcomHorizontalPager> {

    private Activity activity;
    private BBcomHorizontalPager headerContainer;
    private BBcomHorizontalPager.OnScreenSwitchListener screenSwitchListener;
    private List<ProgramDetailed> workoutPrograms;
    /**
     * List owned by the caller; the task appends each cell it builds, in program order.
     */
    private List<DashboardProgramPopupCell> listOfCells;
    private CellClickListener cellClickListener;
    private ImageRetriever mImageRetriever;
    private Runnable afterLoadingRunnable;
    private ViewGroup loadingScreen;

    Handler handler;

    public interface CellClickListener {
        public void onCellClick(ProgramDetailed program);
    }

    public PopulateProgramCellTask(List<DashboardProgramPopupCell> listOfCells, Activity activity, BBcomHorizontalPager.OnScreenSwitchListener screenSwitchListener,
                                   List<ProgramDetailed> workoutPrograms, CellClickListener cellClickListener, Runnable afterLoadingRunnable, ViewGroup loadingScreen) {
        mImageRetriever = new ImageRetriever(activity.getApplicationContext());
        this.listOfCells = listOfCells;
        this.activity = activity;
        this.screenSwitchListener = screenSwitchListener;
        this.workoutPrograms = workoutPrograms;
        this.cellClickListener = cellClickListener;
        this.afterLoadingRunnable = afterLoadingRunnable;
        this.loadingScreen = loadingScreen;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // A Handler built without a looper argument binds to the current thread's looper. Here
        // that is the thread running onPreExecute, so the image loads posted from doInBackground
        // run there and not on the worker thread.
        handler = new Handler() {};
    }

    @Override
    protected BBcomHorizontalPager doInBackground(final Void... params) {

        headerContainer = new BBcomHorizontalPager(activity);

        headerContainer.setOnScreenSwitchListener(screenSwitchListener);
        LinearLayout.LayoutParams lpParent = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpParent.weight = 1.0f;
        headerContainer.setLayoutParams(lpParent);
        headerContainer.setBackgroundResource(R.drawable.light_grey_pattern);
        // Cells are built in list order, so a cell's tag and id i match its index in
        // workoutPrograms.
        for(int i=0; i<workoutPrograms.size(); i++) {

            DashboardProgramPopupCell cell = new DashboardProgramPopupCell(activity);
            cell.setWorkoutProgram(workoutPrograms.get(i));

            // Each cell is as wide as the display (padding is 0), so the pager shows one cell per
            // screen width.
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            int padding = 0;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size.x - padding, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The click listener reads this tag back as the index of the program to open.
            cell.setTag(i);
            cell.setId(i);
            cell.setLayoutParams(lp);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer posi = (Integer) v.getTag();
                    // Skips the callback if the index is no longer inside the program list.
                    if(workoutPrograms.size() > posi) {
                        ProgramDetailed workoutProgram = workoutPrograms.get(posi);
                        cellClickListener.onCellClick(workoutProgram);
                    }
                }
            });

            final String profilePicUrl = workoutPrograms.get(i).getCreatorProfilePicThumb();
            // The image call is posted to handler rather than made directly on this background
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mImageRetriever.setImageToImageViewWithURLPicasso(profilePicUrl, cell.getCreatorImageView(), true, false, false);
                }
            });

            // The caller's list is filled from the background thread before each cell is
            // published.
            listOfCells.add(cell);
            publishProgress(cell);
        }

        return headerContainer;
    }

    @Override
    protected void onProgressUpdate(DashboardProgramPopupCell... values) {
        super.onProgressUpdate(values);

        // With a two-child loading screen, the first update inserts the pager at index 0, which
        // makes the count three. Later updates then skip this step, so the pager is added only
        // once.
        if(loadingScreen != null && loadingScreen.getChildCount() == 2) {
            loadingScreen.addView(headerContainer, 0);
        }
        // publishProgress always passes a single cell, so only the first element is used.
        headerContainer.addView(values[0]);
    }

    @Override
    protected void onPostExecute(BBcomHorizontalPager bBcomViewPager) {
        super.onPostExecute(bBcomViewPager);
        // Once the pager sits at index 0, removeViews(1, 2) removes the two original loading views
        // after it. afterLoadingRunnable runs only when this branch is taken.
        if(loadingScreen != null && loadingScreen.getChildCount() > 1) {
            loadingScreen.removeViews(1,2);
            afterLoadingRunnable.run();
        }
    }
}
