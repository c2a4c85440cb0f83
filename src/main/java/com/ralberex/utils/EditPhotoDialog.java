/*
 * Wraps an AlertDialog whose content view comes from a generated view binding, exposing four photo
 * actions. Every button is routed through onButtonClick, which closes the dialog and forwards the
 * choice to a single registered OnClickListener. The remove-image action reaches only listeners
 * that implement FullOnClickListener. Cancel and dismiss listeners are passed straight to the
 * underlying dialog.
 */
package com.ralberex.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.ralberex.mobile.R;
import com.ralberex.mobile.databinding.DialogEditPhotoBinding;

public class EditPhotoDialog {

    private final AlertDialog mPhotoDialog;

    private final DialogEditPhotoBinding binding;


    public EditPhotoDialog(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated with no parent and not attached, because the builder's setView supplies the
        // root to the dialog.
        binding = DialogEditPhotoBinding.inflate(inflater, null, false);
        mPhotoDialog = new AlertDialog.Builder(context)
                .setView(binding.getRoot())
                .create();

        // All four buttons share one handler, which tells them apart by view id.
        binding.editPhoto.setOnClickListener(this::onButtonClick);
        binding.takePhoto.setOnClickListener(this::onButtonClick);
        binding.choosePhoto.setOnClickListener(this::onButtonClick);
        binding.removeImage.setOnClickListener(this::onButtonClick);
    }

    public static EditPhotoDialog createDialog(final Context context) {
        return new EditPhotoDialog(context);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
     */
    public void showEditPhotoButton(final boolean show) {
        binding.editPhoto.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showRemoveImageButton(boolean show) {
        binding.removeImage.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private OnClickListener mOnClickListener;

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mPhotoDialog.setOnCancelListener(listener);
    }

    public void onButtonClick(final View v) {
        // With no listener set, a tap is ignored and the dialog stays open.
        if (mOnClickListener == null) {
            return;
        }

        // Dismissed before dispatching, so any handled tap closes the dialog, including
        // remove-image for a listener that cannot receive it.
        mPhotoDialog.dismiss();
        switch (v.getId()) {
            case R.id.edit_photo:
                mOnClickListener.onEditPhotoClick();
                break;
            case R.id.take_photo:
                mOnClickListener.onTakePhotoClick();
                break;
            case R.id.choose_photo:
                mOnClickListener.onChoosePhotoClick();
                break;
            case R.id.remove_image:
                // A plain OnClickListener gets no callback here.
                if (mOnClickListener instanceof EditPhotoDialog.FullOnClickListener) {
                    ((FullOnClickListener) mOnClickListener).onRemoveImageClick();
                }
                break;
        }
    }

    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
    }

    public void show() {
        mPhotoDialog.show();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mPhotoDialog.setOnDismissListener(onDismissListener);
    }

    public interface OnClickListener {
        void onEditPhotoClick();
        void onTakePhotoClick();
        void onChoosePhotoClick();
    }

    /**
     * Callers that show the remove button should register this subtype.
     */
    public interface FullOnClickListener extends OnClickListener {
        void onRemoveImageClick();
    }
}
