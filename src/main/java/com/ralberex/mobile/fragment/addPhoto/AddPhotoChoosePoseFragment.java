/*
 * Lists the poses from the poses and poseImageStrings resource arrays. When PoseAdapter reports a
 * choice, it copies the chosen name, drawable id and position into protected fields, tells the
 * registered ChoosePoseListener and pops the back stack. Callers set the starting row with
 * setPosition and register a listener fragment before a choice is made.
 */
package com.ralberex.mobile.fragment.addPhoto;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ralberex.mobile.R;
import com.ralberex.mobile.adapter.PoseAdapter;

public class AddPhotoChoosePoseFragment extends Fragment implements PoseAdapter.PoseAdapterListener {
  private ChoosePoseListener listener;
  private ListView poseList;
  private String[] poseNames;
  private TypedArray poseStringImages;
  private PoseAdapter mAdapter;
  private View closeX;
  protected String mPoseName;
  protected Integer mPoseDrawableID;
  protected int mPosePosition;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.choose_pose, container, false);
    super.onCreate(savedInstanceState);

    poseList = view.findViewById(R.id.poseList);
    poseNames = getResources().getStringArray(R.array.poses);
    // The typed array is obtained once and reused across view recreations; it is recycled in
    // onDestroy.
    if (poseStringImages == null) {
      poseStringImages = getResources().obtainTypedArray(R.array.poseImageStrings);
    }


    // The adapter is also kept across view recreations, so the starting position only matters the
    // first time it is built.
    if (mAdapter == null) {
      mAdapter = new PoseAdapter(getActivity().getApplicationContext(), this, poseNames, poseStringImages, mPosePosition);
    }
    poseList.setAdapter(mAdapter);
    poseList.setSelection(mPosePosition);
    poseList.setItemsCanFocus(false);
    closeX = view.findViewById(R.id.closeButton);
    closeX.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getFragmentManager().popBackStack();
      }
    });

    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    poseStringImages.recycle();
  }

  @Override
  public void poseChosenInAdapter() {
    // The fields are filled before the listener call so the listener can read them from the
    // fragment it is handed.
    mPoseDrawableID = mAdapter.poseChosenDrawableID;
    mPoseName = mAdapter.poseChosenName;
    mPosePosition = mAdapter.poseChosenPosition;

    listener.poseChosen(this);
    //cancel popup back stack
    getFragmentManager().popBackStack();
  }

  public interface ChoosePoseListener {
    public void poseChosen(AddPhotoChoosePoseFragment addPhotoChoosePoseFragment);
  }

  public void registerAsListener(Fragment fragment) {
    // A fragment that isn't a ChoosePoseListener is ignored, and the current listener stays as it
    // was.
    try {
      this.listener = (ChoosePoseListener) fragment;
    } catch (ClassCastException ex) {

    }
  }

  public void setPosition(int position) {
    mPosePosition = position;
  }

  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }
}
