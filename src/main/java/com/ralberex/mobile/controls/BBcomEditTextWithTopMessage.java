/*
 * Builds a compound field by inflating a layout into this FrameLayout; the layout holds a
 * BBcomEditText, a message text view and a hint text view. init copies hint, height, padding,
 * drawables, input type, IME options, gravity, line mode and length limit from XML onto the inner
 * edit text. It then records the resulting padding and adds a watcher that mirrors the hint into
 * the hint view while text is present. showError and hideError swap the edit text's background and
 * error drawable, and every background change is followed by updatePadding so the recorded padding
 * is put back.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralberex.mobile.R;

public class BBcomEditTextWithTopMessage extends FrameLayout {

    private BBcomEditText editText;
    private BBcomTextView messageTextView;
    private BBcomTextView hintTextView;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    private int hint;

    public BBcomEditTextWithTopMessage(Context context) {
        super(context);
    }

    public BBcomEditTextWithTopMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, context);


    }

    public BBcomEditTextWithTopMessage(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, context);
    }

    private void init(AttributeSet attrs, Context context) {

        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // Passing this as root attaches the inflated views to this layout and returns it, so the
        // lookups below search its children.
        View view = mInflater.inflate(R.layout.bbcom_edit_text_with_top_message, this);

        editText = (BBcomEditText) view.findViewById(R.id.edit_text);
        messageTextView = (BBcomTextView) view.findViewById(R.id.error_message);
        hintTextView = (BBcomTextView) view.findViewById(R.id.hint_message);

        if (!isInEditMode()) {
            TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.BBcomEditTextWithTopMessage);

            // Every step below except the single-line setting and the no-suggestions flag is
            // skipped when its value comes back as 0, null or -1, the defaults for an absent
            // attribute.
            hint = styles.getResourceId(14, 0);
            if (hint != 0) {
                editText.setHint(hint);
            }

            int height = styles.getDimensionPixelSize(6, 0);

            if (height != 0) {
                ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();
                layoutParams.height = height;
                editText.setLayoutParams(layoutParams);
            }

            int padding = styles.getDimensionPixelSize(7, 0);

            if (padding != 0) {
                editText.setPadding(padding, padding, padding, padding);
            }

            // Per-side padding overrides the uniform padding above whenever any side is set, and
            // unset sides become 0: padding 8 with only a left of 4 gives a left of 4 and 0 on the
            // other three sides.
            int paddingRight = styles.getDimensionPixelSize(10, 0);
            int paddingLeft = styles.getDimensionPixelSize(9, 0);
            int paddingTop = styles.getDimensionPixelSize(11, 0);
            int paddingBottom = styles.getDimensionPixelSize(8, 0);

            if (paddingRight != 0 || paddingLeft != 0 || paddingTop != 0 || paddingBottom != 0) {
                editText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }

            Drawable drawableLeft = styles.getDrawable(2);
            Drawable drawableTop = styles.getDrawable(5);
            Drawable drawableRight = styles.getDrawable(4);
            Drawable drawableBottom = styles.getDrawable(1);

            if (drawableLeft != null || drawableTop != null || drawableRight != null || drawableBottom != null) {
                editText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
            }

            int drawablePadding = styles.getDimensionPixelSize(3, 0);
            if (drawablePadding != 0) {
                editText.setCompoundDrawablePadding(drawablePadding);
            }

            // inputType, imeOptions and gravity come from the android namespace of the raw
            // attribute set, with -1 when absent.
            int inputType = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "inputType", -1);
            // A text-password type is not copied onto the edit text; any other given type is.
            if (inputType != -1 && inputType != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                editText.setInputType(inputType);
            }

            int imeOptions = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "imeOptions", -1);
            if (imeOptions != -1) {
                editText.setImeOptions(imeOptions);
            }

            boolean isSingleLine = styles.getBoolean(12, true);
            editText.setSingleLine(isSingleLine);

            int gravity = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "gravity", -1);
            if (gravity != -1) {
                editText.setGravity(gravity);
            }

            int maxLength = styles.getInt(15, -1);
            if (maxLength != -1) {
                // Replaces any filters the edit text already had with this single length limit.
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(maxLength);
                editText.setFilters(FilterArray);
            }

            // This adds the no-suggestions flag to the input type set above.
            this.editText.setInputType(this.editText.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

            styles.recycle();
        }

        // The locals in the block above shadow these fields. The fields are set here from the edit
        // text's padding after all attributes are applied, and updatePadding restores exactly
        // these values.
        paddingLeft = editText.getPaddingLeft();
        paddingRight = editText.getPaddingRight();
        paddingTop = editText.getPaddingTop();
        paddingBottom = editText.getPaddingBottom();
        // Registered through BBcomEditText's override, so calling clearTextChangedListeners on the
        // edit text also removes this hint watcher.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the hint in the hint view while text is present and blanks it when the
                // field is empty. This runs on every edit, so a hint hidden by showError returns
                // with the next change.
                setShowHint(s.length() != 0);
            }
        });
    }

    public BBcomEditText getEditText() {
        return editText;
    }

    public BBcomTextView getMessageTextView() {
        return messageTextView;
    }

    public void showError(int messageStringResource) {
        showError(getContext().getString(messageStringResource));
    }

    /**
     * Displays the message and the error state; the no-argument showError below does the same but
     * leaves the message view as it is.
     */
    public void showError(String message) {
        messageTextView.setVisibility(VISIBLE);
        messageTextView.setText(message);
        editText.showErrorIndicator();
        editText.setBackgroundResource(R.drawable.edit_text_with_yellow_bar);
        updatePadding();
        setShowHint(false);
    }

    public void showError() {
        editText.showErrorIndicator();
        editText.setBackgroundResource(R.drawable.edit_text_with_yellow_bar);
        updatePadding();
        setShowHint(false);
    }

    private void updatePadding() {
        // need to restore the padding that gets stripped during setBackgroundResource
        editText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void hideError() {
        messageTextView.setVisibility(GONE);
        editText.hideErrorIndicator();
        editText.setBackgroundResource(R.drawable.edit_text_state_white_with_blue_bar);
        updatePadding();
        // Brings the hint back only if the field holds text, matching what the watcher would show.
        setShowHint(editText.getText().length() != 0);
    }

    /**
     * Takes a drawable resource id rather than a Drawable, and reapplies the recorded padding
     * after the swap.
     */
    public void setBackground(int resource) {
        editText.setBackgroundResource(resource);
        updatePadding();
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * The int is a string resource id; setting the text fires the watcher, which updates the hint
     * view.
     */
    public void setText(int text) {
        editText.setText(text);
    }

    /**
     * Copies the edit text's current hint, so a hint changed after init is picked up.
     */
    private void setShowHint(boolean showHint) {
        if (showHint) {
            hintTextView.setText(editText.getHint());
        } else {
            hintTextView.setText("");
        }
    }
}
