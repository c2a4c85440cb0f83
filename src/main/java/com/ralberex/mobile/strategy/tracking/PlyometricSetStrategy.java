/*
 * Plyometric variant of the stretching and plyo set strategy: rows are labelled as plyo sets, and
 * weight, time and reps are never written into the set row.
 */
package com.ralberex.mobile.strategy.tracking;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;

public class PlyometricSetStrategy extends StretchingPlyoSetStrategy {
	
	
    public PlyometricSetStrategy(SetStrategy.ISegmentEditor segmentEditor) {
        super(segmentEditor);
    }

    @Override
    public void showWieghtTimeRepsInSetRow(SetStrategy.ISegmentEditor segmentEditor,int setnum)
    {
        // Do nothing, reps are not shown in the set row.
    }

	@Override
	protected String getTypeString() {
		return BBcomApplication.getContext().getString(R.string.plyo_set);
	}
}
