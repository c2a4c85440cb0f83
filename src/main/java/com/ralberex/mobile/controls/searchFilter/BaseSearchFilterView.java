/*
 * Base row view for search filters. Each constructor inflates the subclass's layout into this
 * RelativeLayout, sets the filterLabel text from getLabelResource, and then lets the subclass look
 * up its own controls. These hooks run during construction, before any subclass field
 * initializers.
 */
package com.ralberex.mobile.controls.searchFilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.search.filter.item.IFilterItem;

public abstract class BaseSearchFilterView extends RelativeLayout {

    public BaseSearchFilterView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(context, getLayoutResource(), this);
        finishInflate();
    }

    public BaseSearchFilterView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, getLayoutResource(), this);
        finishInflate();
    }

    public BaseSearchFilterView(final Context context) {
        super(context);
        View.inflate(context, getLayoutResource(), this);
        finishInflate();
    }
    
    /**
     * The layout from getLayoutResource must contain a TextView with id filterLabel; otherwise the
     * lookup fails here, before cacheFilterControls runs.
     */
    private void finishInflate() {
        ((TextView) findViewById(R.id.filterLabel)).setText(getLabelResource());
        cacheFilterControls();
    }

    protected abstract void cacheFilterControls();

    protected abstract int getLabelResource();

    protected abstract int getLayoutResource();
    /**
     * Receives the filter item that a subclass builds from the user's choice.
     */
    public abstract void handleFilterValue(IFilterItem filterItem);

}
