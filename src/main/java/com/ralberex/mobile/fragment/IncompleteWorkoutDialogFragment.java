/*
 * Wraps a BBcomAlertDialog whose body is an inflated view with four buttons. Continue tracking,
 * mark as completed and finish later close the dialog, while discard asks for confirmation first.
 * Callers build it with createDialog, attach per-button listeners and then call show. The setters
 * for the three closing buttons replace the default dismiss handler with one that runs the
 * caller's listener and then dismisses. The discard listener is only stored, and it runs after the
 * discard choice in the confirmation dialog.
 */
package com.ralberex.mobile.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralberex.mobile.R;
import com.ralberex.mobile.databinding.FragmentIncompleteWorkoutDialogBinding;

public class IncompleteWorkoutDialogFragment {
	private final FragmentIncompleteWorkoutDialogBinding binding;
	private final BBcomAlertDialog mBBcomAlertDialog;
	private View.OnClickListener mOnDiscardClickListener;

	private IncompleteWorkoutDialogFragment(Context context) {
		binding = FragmentIncompleteWorkoutDialogBinding.inflate(LayoutInflater.from(context), null, false);
		mBBcomAlertDialog = new BBcomAlertDialog.Builder(context).setTitle(R.string.incomplete_workout_dialog_title).setMessage(R.string.incomplete_workout_dialog_message).setView(binding.getRoot()).create();
		// Until a setter replaces them, these three buttons only dismiss the dialog.
		binding.continueTrackingButton.setOnClickListener(v -> onDefaultButtonClick());
		binding.markAsCompletedButton.setOnClickListener(v -> onDefaultButtonClick());
		binding.finishLaterButton.setOnClickListener(v -> onDefaultButtonClick());
		binding.discardWorkoutButton.setOnClickListener(v -> onDiscardButtonClick());
	}

	public static IncompleteWorkoutDialogFragment createDialog(Context context) {
		return new IncompleteWorkoutDialogFragment(context);
	}

	public void setCustomTitle(String title) {
		mBBcomAlertDialog.setTitle(title);
	}

	public void setCustomMessage(String message) {
		mBBcomAlertDialog.setMessage(message);
	}

	void onDefaultButtonClick() {
		mBBcomAlertDialog.dismiss();
	}

	void onDiscardButtonClick() {
		// Without a discard listener the button does nothing. With one, the main dialog is hidden
		// rather than dismissed, through its fragment manager, so the confirmation's cancel choice
		// can show it again.
		if (mOnDiscardClickListener != null) {
			mBBcomAlertDialog.getFragmentManager().beginTransaction()
					.hide(mBBcomAlertDialog)
					.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
					.commit();

			showDiscardConfirmationDialog();
		}
	}

	public void setOnContinueTrackingButtonClick(View.OnClickListener onContinueTrackingButtonClick) {
		setDismissingListener(binding.continueTrackingButton, onContinueTrackingButtonClick);
	}

	public void setOnMarkAsCompletedButtonClick(View.OnClickListener onMarkAsCompletedButtonClick) {
		setDismissingListener(binding.markAsCompletedButton, onMarkAsCompletedButtonClick);
	}

	public void setOnDiscardWorkoutButtonClick(View.OnClickListener onDiscardWorkoutButtonClick) {
		mOnDiscardClickListener = onDiscardWorkoutButtonClick;
	}

	public void setOnFinishLaterButtonClick(View.OnClickListener onFinishLaterButtonClickListener) {
		setDismissingListener(binding.finishLaterButton, onFinishLaterButtonClickListener);
	}

	/**
	 * The listener is called without a null check and before the dismiss, so it runs while the
	 * dialog is still open.
	 */
	private void setDismissingListener(View button, final View.OnClickListener onMarkAsCompletedButtonClick) {
		button.setOnClickListener(v -> {
			onMarkAsCompletedButtonClick.onClick(v);
			mBBcomAlertDialog.dismiss();
		});
	}

	public void show(FragmentManager fragmentManager, String tag) {
		mBBcomAlertDialog.show(fragmentManager, tag);
	}

	private void showDiscardConfirmationDialog() {
		// Built from the main dialog's activity and fragment manager, so this relies on that
		// dialog having been shown. Cancel shows the hidden dialog again; discard dismisses both
		// dialogs and then calls the stored listener.
		FragmentActivity activity = mBBcomAlertDialog.getActivity();
		new BBcomAlertDialog.Builder(activity).setTitle(R.string.discard_incomplete_workout_dialog_title)
				.setMessage(R.string.discard_incomplete_workout_dialog_message)
				.setPositiveButton(R.string.cancel, (dialog, which) -> mBBcomAlertDialog.getFragmentManager()
						.beginTransaction()
						.show(mBBcomAlertDialog)
						.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
						.commit())
				.setNegativeButton(R.string.discard_incomplete_workout_dialog_discard, (dialog, button) -> {
					dialog.dismiss();
					mBBcomAlertDialog.dismiss();
					mOnDiscardClickListener.onClick(button);
				})
				.create()
				.show(mBBcomAlertDialog.getFragmentManager(), "dialog");
	}
}
