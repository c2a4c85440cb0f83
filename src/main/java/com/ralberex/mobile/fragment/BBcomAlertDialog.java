/*
 * Shows an alert dialog with a custom layout. Its title, icon, message, up to three buttons and an
 * optional custom view are stored in fields first, then applied to the inflated binding by
 * initView during onCreateView. The nested Builder creates one instance up front, forwards each
 * setter to it (resolving resource ids to strings through its Context), and create returns that
 * same instance. Button taps call the caller's listener and then dismiss unless auto-dismissing
 * was turned off. Setters must run before the view is created, because initView reads the fields
 * only then.
 */
package com.ralberex.mobile.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ralberex.mobile.databinding.FragmentDialogBaseBinding;

public class BBcomAlertDialog extends DialogFragment {
    /**
     * Fixed tag passed by show(FragmentManager), so these dialogs are found under this name by tag
     * lookups.
     */
    private static final String DEFAULT_FRAGMENT_TAG = "dialog";

    /**
     * Added to dialogCustomContent by initView; when it is null that container is hidden.
     */
    View mCustomView;

    private String mTitleText;
    /**
     * Zero means unset, because initView treats only positive ids as resources.
     */
    private int mTitleIconResId;
    /**
     * When positive, this wins over mTitleText. The Builder never sets it, because its
     * setTitle(int) resolves the string first.
     */
    private int mTitleTextResId;
    private String mMessageText;
    private String mPositiveText;
    private String mNeutralText;
    private String mNegativeText;

    private OnClickListener mOnPositiveClickListener;
    private OnClickListener mOnNeutralClickListener;
    private OnClickListener mOnNegativeClickListener;

    private DialogInterface.OnDismissListener mOnDismissListener;
    private DialogInterface.OnCancelListener mOnCancelListener;

    /**
     * True by default, so a button with a caller listener dismisses after the listener returns.
     * Set false to keep the dialog open after the listener runs.
     */
    private boolean mAutoDismissing = true;

    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared there so the destroyed
     * view hierarchy is not held.
     */
    private FragmentDialogBaseBinding binding;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The layout draws its own title row, so the window's title is removed; requestFeature has
        // to happen before the dialog's content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework adds the returned root itself.
        binding = FragmentDialogBaseBinding.inflate(inflater, container, false);

        initView();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;
    }

    private void initView() {
        // A positive resource id wins over the string title; with neither set, setText(null)
        // leaves the title empty.
        if (mTitleTextResId > 0) {
            binding.dialogTitleText.setText(mTitleTextResId);
        } else {
            binding.dialogTitleText.setText(mTitleText);
        }

        if (mTitleIconResId > 0) {
            binding.dialogTitleIcon.setImageResource(mTitleIconResId);
        } else {
            binding.dialogTitleIcon.setVisibility(View.GONE);
        }

        // Only null hides the message row; an empty string still shows it.
        if (mMessageText == null) {
            binding.dialogMessage.setVisibility(View.GONE);
        } else {
            binding.dialogMessage.setText(mMessageText);
        }

        // All three buttons start hidden, and each is shown only if it has text or a listener, so
        // a dialog with no button settings has no buttons.
        binding.positiveButton.setVisibility(View.GONE);
        binding.neutralButton.setVisibility(View.GONE);
        binding.negativeButton.setVisibility(View.GONE);

        // A listener with null text still shows the button, with empty text. Without a listener
        // the tap just dismisses; mAutoDismissing applies only when a listener is set.
        if (mPositiveText != null || mOnPositiveClickListener != null) {
            binding.positiveButton.setText(mPositiveText);
            binding.positiveButton.setOnClickListener(mOnPositiveClickListener == null ?
                    view -> {
                        dismiss();
                    } :
                    view -> {
                        // The listener receives this dialog and the tapped button, and it runs
                        // before the optional dismiss.
                        mOnPositiveClickListener.onClick(BBcomAlertDialog.this, binding.positiveButton);
                        if (mAutoDismissing) {
                            dismiss();
                        }
                    }
            );
            binding.positiveButton.setVisibility(View.VISIBLE);
        }

        if (mNeutralText != null || mOnNeutralClickListener != null) {
            binding.neutralButton.setText(mNeutralText);
            binding.neutralButton.setOnClickListener(mOnNeutralClickListener == null ?
                    view -> {
                        dismiss();
                    } :
                    view -> {
                        mOnNeutralClickListener.onClick(BBcomAlertDialog.this, binding.neutralButton);
                        if (mAutoDismissing) {
                            dismiss();
                        }
                    }
            );
            binding.neutralButton.setVisibility(View.VISIBLE);
        }

        if (mNegativeText != null || mOnNegativeClickListener != null) {
            binding.negativeButton.setText(mNegativeText);
            binding.negativeButton.setOnClickListener(mOnNegativeClickListener == null ?
                    view -> {
                        // Unlike the other two buttons, a negative button without a listener also
                        // reports a cancel; see onDefaultNegativeButtonClick.
                        onDefaultNegativeButtonClick();
                    } :
                    view -> {
                        mOnNegativeClickListener.onClick(BBcomAlertDialog.this, binding.negativeButton);
                        if (mAutoDismissing) {
                            dismiss();
                        }
                    }
            );
            binding.negativeButton.setVisibility(View.VISIBLE);
        }

        // Without a custom view the container is set to GONE, so it takes no space in the layout.
        if (mCustomView != null) {
            binding.dialogCustomContent.addView(mCustomView);
        } else {
            binding.dialogCustomContent.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses, then calls the cancel listener directly, but only when the dialog is cancelable.
     * This way a tap on a negative button without a listener is reported like a system cancel.
     */
    public void onDefaultNegativeButtonClick() {
        dismiss();

        if (mOnCancelListener != null && isCancelable()) {
            mOnCancelListener.onCancel(getDialog());
        }
    }

    public void setTitle(String title) {
        this.mTitleText = title;
    }

    /**
     * Kept as an id and resolved in initView, where it takes precedence over any string title.
     */
    public void setTitle(int titleResId) {
        this.mTitleTextResId = titleResId;
    }

    public void setTitleIcon(int iconResId) {
        this.mTitleIconResId = iconResId;
    }

    public void setMessage(String message) {
        this.mMessageText = message;
    }

    public void setPositiveButton(String text, OnClickListener listener) {
        mPositiveText = text;
        mOnPositiveClickListener = listener;
    }

    public void setNeutralButton(String text, OnClickListener listener) {
        mNeutralText = text;
        mOnNeutralClickListener = listener;
    }

    public void setNegativeButton(String text, OnClickListener listener) {
        mNegativeText = text;
        mOnNegativeClickListener = listener;
    }

    public void setAutoDismissing(boolean autoDismissing) {
        mAutoDismissing = autoDismissing;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mOnCancelListener = listener;
    }

    public void setView(View customView) {
        mCustomView = customView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The DialogFragment's own teardown runs first, and only then is the caller's listener
        // told.
        super.onDismiss(dialog);

        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Reached for system cancels such as back press while cancelable. A negative button
        // without a listener reaches the same listener through onDefaultNegativeButtonClick
        // instead.
        super.onCancel(dialog);

        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }

    public void show(FragmentManager fm) {
        super.show(fm, DEFAULT_FRAGMENT_TAG);
    }

    public interface OnClickListener {
        void onClick(BBcomAlertDialog dialog, View view);
    }

    //Builder Class
    public static class Builder {
        /**
         * Used only to turn resource ids into strings before they reach the dialog.
         */
        private final Context mContext;
        private final BBcomAlertDialog mDialog;

        /**
         * The dialog is created at once and every setter writes straight into it. So create
         * returns that same object, and calling create twice gives one instance.
         */
        public Builder(Context context) {
            mContext = context;
            mDialog = new BBcomAlertDialog();
        }

        public Builder setTitle(String title) {
            mDialog.setTitle(title);
            return this;
        }

        public Builder setTitle(int titleResId) {
            // Resolves the id to a string here, so the dialog's resource-id title path is never
            // used by the Builder.
            setTitle(mContext.getString(titleResId));
            return this;
        }

        public Builder setTitleIcon(int iconResId) {
            mDialog.setTitleIcon(iconResId);
            return this;
        }

        /**
         * Resolves the string through the Context and then reuses the String overload.
         */
        public Builder setMessage(int messageResId) {
            setMessage(mContext.getString(messageResId));
            return this;
        }

        public Builder setMessage(String message) {
            mDialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(int textResId, OnClickListener listener) {
            mDialog.setPositiveButton(mContext.getString(textResId), listener);
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            mDialog.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNeutralButton(int textResId, OnClickListener listener) {
            mDialog.setNeutralButton(mContext.getString(textResId), listener);
            return this;
        }

        public Builder setNeutralButton(String text, OnClickListener listener) {
            mDialog.setNeutralButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(int textResId, OnClickListener listener) {
            mDialog.setNegativeButton(mContext.getString(textResId), listener);
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            mDialog.setNegativeButton(text, listener);
            return this;
        }

        public Builder setAutoDismissing(boolean autoDismissing) {
            mDialog.setAutoDismissing(autoDismissing);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mDialog.setOnDismissListener(listener);
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mDialog.setOnCancelListener(listener);
            return this;
        }

        public Builder setView(View view) {
            mDialog.setView(view);
            return this;
        }

        /**
         * Returns the configured instance as is; callers then display it with
         * show(FragmentManager).
         */
        public BBcomAlertDialog create() {
            return mDialog;
        }
    }
}
