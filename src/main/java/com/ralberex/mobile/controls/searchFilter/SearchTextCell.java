/*
 * A row holding a search text box and a total count label, built from the search_text_cell layout.
 * Each editor action on the text box passes the current text to the registered SearchTextListener.
 * The owner updates the hint, label and total through the setters.
 */
package com.ralberex.mobile.controls.searchFilter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.mobile.R;

public class SearchTextCell extends LinearLayout {

    public interface SearchTextListener
    {
        void searchText (String searchString);
    }

    private SearchTextListener searchListener;
    private EditText searchText;
    private TextView elementsTotal;
    private TextView elementsLabel;

    public SearchTextCell(Context context) {
        super(context);
        View.inflate(context, R.layout.search_text_cell, this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Every child gets the cell's full width and height at the top-left corner, so the
        // children overlap instead of being arranged in a row.
        for (int i = 0; i < getChildCount(); i++)
        {
            View view = getChildAt(i);
            view.layout(0, 0, r - l, b - t);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchText = (EditText)this.findViewById(R.id.simple_search_text_input);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Fires for any editor action, with the text as it stands, and only when a
                // listener has been set.
                if(searchListener!=null)
                    searchListener.searchText(textView.getText().toString());
                return false;  /* let the event be processed as usual */
            }
        });
        elementsTotal = (TextView)this.findViewById(R.id.txtTotalValue);
        elementsLabel = (TextView)this.findViewById(R.id.txtTotalLabel);

    }

    public void setSearchListener(SearchTextListener searchListener)
    {
        this.searchListener = searchListener;
    }

    public void setSearchLabel(int stringId)
    {
        // The views are looked up in onFinishInflate; until then they are null and these setters
        // do nothing.
        if(elementsLabel !=null)
            elementsLabel.setText(stringId);
    }
    public void setSearchHint(int stringId)
    {
        if(searchText !=null)
            searchText.setHint(stringId);
    }

    public void setSearchTotal(int total)
    {
        if(elementsTotal !=null)
        {
            elementsTotal.setText(String.valueOf(total));
            elementsTotal.invalidate();
        }
    }
}
