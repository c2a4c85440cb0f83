/*
 * Adapts the framework gallery's selection callbacks to the app's AdapterView_234 listener type.
 * The three constructors only pass through to Gallery. The setter wraps the app listener in a
 * framework listener that forwards each call and passes the gallery itself on as the parent.
 */
package com.ralberex.overrides;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

/**
 * The app's horizontal value picker: the framework gallery, reporting its selection through
 * {@link AdapterView_234.OnItemSelectedListener}.
 */
@SuppressWarnings("deprecation")
public class Gallery_234 extends Gallery implements AdapterView_234<SpinnerAdapter> {

    public Gallery_234(Context context) {
        super(context);
    }

    public Gallery_234(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Gallery_234(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the selection listener; null removes it.
     */
    public void setOnItemSelectedListener(final AdapterView_234.OnItemSelectedListener listener) {
        if (listener == null) {
            // Null is passed straight through, so clearing leaves no wrapper behind that would
            // forward to a null listener.
            super.setOnItemSelectedListener(null);
            return;
        }
        // Each call installs a new wrapper in place of the earlier framework listener, so only the
        // latest listener gets callbacks.
        super.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The framework's parent argument is dropped, and Gallery_234.this is passed
                // instead, typed as AdapterView_234.
                listener.onItemSelected(Gallery_234.this, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(Gallery_234.this);
            }
        });
    }
}
