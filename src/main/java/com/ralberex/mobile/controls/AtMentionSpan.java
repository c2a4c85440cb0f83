/*
 * Styles an @-mention in condensed bold italic and the at_mention_blue color. It also watches span
 * changes in the text that holds it. A click is passed to an optional listener, and an analytics
 * event is logged. When removeIfTextChanged is set, onSpanChanged compares the covered text with
 * originalText. On a mismatch, it removes the span and deletes the covered text from the
 * containing Editable, so a partly edited mention vanishes whole.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.text.Editable;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.ralberex.mobile.R;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.utils.FontUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AtMentionSpan extends ClickableSpan implements SpanWatcher {

    public interface AtMentionOnClickListener {
        void atMentionOnClick();
    }

    private AtMentionOnClickListener atMentionOnClickListener;
    private String originalText;
    private boolean removeIfTextChanged;
    private Editable containingEditable;
    private Context context;

    public AtMentionSpan(AtMentionOnClickListener atMentionOnClickListener, Context context, String originalText,
                         boolean removeIfTextChanged, Editable editable) {
        this.atMentionOnClickListener = atMentionOnClickListener;
        this.context = context;
        this.originalText = originalText;
        this.removeIfTextChanged = removeIfTextChanged;
        this.containingEditable = editable;
    }

    @Override
    public void onClick(View view) {
        // AtMentionTextWatcher passes a null listener, so its mentions do nothing on click and log
        // no event.
        if (atMentionOnClickListener != null) {
            atMentionOnClickListener.atMentionOnClick();
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.AT_MENTION_CLICK);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Applied each time the span is drawn; needs a non-null context.
        ds.setTypeface(FontUtils.chooseFont(context, BBcomTextView.BBcomTypeFaces.CONDENSED_BOLD_ITALIC));
        ds.setColor(context.getResources().getColor(R.color.at_mention_blue));
    }

    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {

    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {

    }

    /*
     * Removes itself, along with the text it covers, if that text no longer matches the original text.
     */
    @Override
    public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
        if (removeIfTextChanged) {
            // The callback can fire for any span in the text, so the span reads its own bounds
            // instead of using nstart and nend.
            int start = text.getSpanStart(this);
            int end = text.getSpanEnd(this);
            CharSequence changedText = text.subSequence(start, end);
            Log.d("JAR", "Text: " + changedText + ".");
            // For example, a span over "Ana" whose text becomes "An" after a backspace no longer
            // matches, so "An" is deleted.
            if (!changedText.toString().equals(originalText)) {
                // The span is removed before the replace, so the deletion below no longer reports
                // changes to this span.
                text.removeSpan(this);
                FirebaseCrashlytics.getInstance().log("Updates containingEditable passing start value as " + start);
                containingEditable.replace(start, end, "", 0, 0);
            }
        }
    }
}
