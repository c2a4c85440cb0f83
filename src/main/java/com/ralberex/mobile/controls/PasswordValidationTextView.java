/*
 * Shows live feedback for a password. updateDisplay asks AccountInfoValidator for a status and
 * shows either a green all-clear line or a requirements sentence in the base colour, with each
 * satisfied rule recoloured green. Every constructor draws the empty-password state, and
 * setBaseTextColor redraws that same state, so green highlighting from an earlier password is lost
 * until updateDisplay is called again.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralberex.utils.AccountInfoValidator;
import com.ralberex.utils.PasswordValidationStatus;

public class PasswordValidationTextView extends TextView {

	// Set once TextView's constructor has applied the layout's text colour.
	private int baseColor = getCurrentTextColor();
	/**
	 * Fully opaque ARGB colour used for the success line and for each met rule.
	 */
	private static final int UGLY_GREEN = 0xff2bcd77;

	public PasswordValidationTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		updateDisplay("");
	}

	public PasswordValidationTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		updateDisplay("");
	}

	public PasswordValidationTextView(Context context) {
		super(context);
		updateDisplay("");
	}

	/**
	 * Updates the text displayed showing password validity status of the provided password
	 *
	 * @param password the password to validate
	 */
	public void updateDisplay(String password) {
		PasswordValidationStatus status = AccountInfoValidator.getPasswordValidationStatus(password);
		if(status.getIsValid()){
			Spannable text = new SpannableString("Looking great, all set to go!");
			// 29 is the length of the success sentence, so the whole line turns green; editing the
			// sentence means changing this end index.
			text.setSpan(new ForegroundColorSpan(UGLY_GREEN), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			setText(text);
		} else {

			// Each phrase occurs exactly once in the built sentence, which lets indexOf find its
			// span below; a phrase that also appeared inside another would colour the wrong place.
			String requirementsLeadIn = "Min 8 characters";
			String requirementsLetter = "lowercase letter";
			String requirementsNumber = "number";
			String requirementsSpecialCharacter = "special character";
			String requirementsUppercaseLetter = "uppercase letter";

			// The result reads: Min 8 characters and at least 3 of the following: lowercase
			// letter, uppercase letter, number, and special character.
			StringBuilder builder = new StringBuilder();
			builder.append(requirementsLeadIn);
			builder.append(" and at least 3 of the following: ");
			builder.append(requirementsLetter).append(", ");
			builder.append(requirementsUppercaseLetter).append(", ");
			builder.append(requirementsNumber).append(", and ");
			builder.append(requirementsSpecialCharacter).append(".");
			String requirements = builder.toString();
			Spannable text = new SpannableString(requirements);
			// The whole requirements text first gets the base text colour. Green spans added
			// later for the rules that are met cover parts of it.
			text.setSpan(new ForegroundColorSpan(baseColor), 0, requirements.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// An empty password keeps every requirement in the base colour regardless of what the
			// status reports.
			if(!password.isEmpty()){
				if(status.getIsMinLength()){
					text.setSpan(new ForegroundColorSpan(UGLY_GREEN), requirements.indexOf(requirementsLeadIn), requirements.indexOf(requirementsLeadIn) + requirementsLeadIn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				if(status.getHasSpecialCharacter()){
					text.setSpan(new ForegroundColorSpan(UGLY_GREEN), requirements.indexOf(requirementsSpecialCharacter), requirements.indexOf(requirementsSpecialCharacter) + requirementsSpecialCharacter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				if(status.getHasLowercaseLetter()){
					text.setSpan(new ForegroundColorSpan(UGLY_GREEN), requirements.indexOf(requirementsLetter), requirements.indexOf(requirementsLetter) + requirementsLetter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				if(status.getHasUppercaseLetter()){
					text.setSpan(new ForegroundColorSpan(UGLY_GREEN), requirements.indexOf(requirementsUppercaseLetter), requirements.indexOf(requirementsUppercaseLetter) + requirementsUppercaseLetter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				if(status.getHasNumber()){
					text.setSpan(new ForegroundColorSpan(UGLY_GREEN), requirements.indexOf(requirementsNumber), requirements.indexOf(requirementsNumber) + requirementsNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

			setText(text);
		}
	}

	/**
	 * Redraws with an empty password, not the last one passed to updateDisplay.
	 */
	public void setBaseTextColor(int color) {
		baseColor = color;
		updateDisplay("");
	}
}
