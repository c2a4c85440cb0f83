/*
 * Account form helpers: a lazily built country list cached in static fields, age from a birthday,
 * password rules and an email check. The country name list, code list and code-to-name map are
 * filled together from the countries.json asset on first request and cleared by destroy. The
 * password checks share static fields: each public validator stores its input there first, private
 * helpers read it, and later failing checks overwrite earlier results, so the order of the checks
 * decides which error is reported.
 */
package com.ralberex.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Patterns;

import com.ralberex.mobile.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class AccountInfoValidator {

	/**
	 * These three caches stay null until buildLists runs, and are null again after destroy.
	 */
	private static ArrayList<String> countryNameList;
	private static ArrayList<String> countryCodeList;
	private static HashMap<String, String> countryMap;
	/**
	 * Written by each validator; the helpers read password and passwordDuplicate from here instead
	 * of taking parameters.
	 */
	private static PasswordStatus status;
	private static String password, passwordDuplicate;

	public static void destroy() {
		countryNameList = null;
		countryCodeList = null;
		countryMap = null;
	}

	public static ArrayList<String> getCountryList(Activity activity) {
		// Building fills all three caches at once, so a later call to any of the three getters
		// finds its data ready.
		if (countryNameList == null) {
			buildLists(activity);
		}
		return countryNameList;
	}

	public static ArrayList<String> getCountryCodes(Activity activity) {
		if (countryCodeList == null) {
			buildLists(activity);
		}
		return countryCodeList;
	}

	public static HashMap<String, String> getCountryMap(Activity activity) {
		if (countryMap == null) {
			buildLists(activity);
		}
		return countryMap;
	}

	/**
	 * Reads the whole asset into memory and parses it as a JSON array of objects with "code" and
	 * "name" strings. IO and JSON errors are printed and swallowed, so entries parsed before an
	 * error stay, and if none were added the public getters return null.
	 */
	private static void buildLists(Activity activity) {
		InputStream is = null;
		try {
			is = activity.getAssets().open("countries.json");

			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			String json = new String(buffer);

			JSONArray jArray = new JSONArray(json);
			int len = jArray.length();
			String code, name;
			for(int i = 0; i < len; i++)
			{
				code = jArray.getJSONObject(i).getString("code").toString();
				name = jArray.getJSONObject(i).getString("name").toString();
				// The two lists keep a code and its name at the same index; a duplicate code is
				// added twice to the lists but only its last name stays in the map.
				getCountryCodeList().add(code);
				getCountryNameList().add(name);
				getCountryMap().put(code, name);
			}

		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static enum PasswordStatus {
		PASSWORD_OK, PASSWORD_NULL, PASSWORD_TOO_SHORT, PASSWORD_MISMATCH, PASSWORD_NO_NUMBER, PASSWORD_NO_LETTER, PASSWORD_TOO_LONG
	};

	/**
	 * These lazy creators let buildLists add to the caches without any separate setup step.
	 */
	private static ArrayList<String> getCountryNameList() {
		if (countryNameList == null) {
			countryNameList = new ArrayList<String>();
		}
		return countryNameList;
	}

	private static ArrayList<String> getCountryCodeList() {
		if (countryCodeList == null) {
			countryCodeList = new ArrayList<String>();
		}
		return countryCodeList;
	}

	private static HashMap<String, String> getCountryMap() {
		if (countryMap == null) {
			countryMap = new HashMap<String, String>();
		}
		return countryMap;
	}

	/**
	 * Subtracts the birth year from the current year and takes one off if this year's birthday has
	 * not come yet; a null birthday gives 0. Example: a year difference of 30 with the birth month
	 * after the current month gives 29. Calendar months are zero-based on both sides, so comparing
	 * them directly is consistent.
	 */
	public static Integer calculateAge(Calendar birthday) {
		if (birthday == null)
			return 0;// Null birthdays just return a 0 age
		Calendar today = Calendar.getInstance();
		Integer age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
		if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
				|| (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
						&& today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return age;
	}

	/**
	 * Checks run in the order number, letter, too long, too short, each failure overwriting the
	 * previous one, so length errors win: "abcde" ends as PASSWORD_TOO_SHORT although it also
	 * lacks a number.
	 */
	public static PasswordStatus validateSinglePassword(String password1) {
		password = password1;
		status = PasswordStatus.PASSWORD_OK;

		if (!passwordContainsANumber()) {
			status = PasswordStatus.PASSWORD_NO_NUMBER;
		}

		if (!passwordContainsALetter()) {
			status = PasswordStatus.PASSWORD_NO_LETTER;
		}

		if(passwordIsTooLong())
		{
			status = PasswordStatus.PASSWORD_TOO_LONG;
		}
		if(!passwordIsLongEnough())
		{
			status = PasswordStatus.PASSWORD_TOO_SHORT;
		}

		return status;
	}

	/**
	 * Check order sets priority, lowest first: null or empty, too short, mismatch, no number, no
	 * letter, too long. Tracing "abc" with an empty confirmation gives PASSWORD_NULL, then too
	 * short, then mismatch, and finally PASSWORD_NO_NUMBER is returned.
	 */
	public static PasswordStatus validatePassword(String password1, String password2) {
		password = password1;
		passwordDuplicate = password2;

		status = PasswordStatus.PASSWORD_OK;

		if (passwordIsNullOrEmpty()) {
			status = PasswordStatus.PASSWORD_NULL;
			// Only a null first password returns early, since the helpers below call methods on
			// it; an empty password or an empty confirmation continues and its status is usually
			// overwritten.
			if (password == null) {
				return status;
			}
		}

		if (!passwordIsLongEnough()) {
			status = PasswordStatus.PASSWORD_TOO_SHORT;
		}

		if (!passwordsMatch()) {
			status = PasswordStatus.PASSWORD_MISMATCH;
		}

		if (!passwordContainsANumber()) {
			status = PasswordStatus.PASSWORD_NO_NUMBER;
		}

		if (!passwordContainsALetter()) {
			status = PasswordStatus.PASSWORD_NO_LETTER;
		}

		if (passwordIsTooLong()) {
			status = PasswordStatus.PASSWORD_TOO_LONG;
		}

		return status;
	}

	/**
	 * Maps a status to a string resource id; the two length statuses share one message, and
	 * PASSWORD_OK breaks out to the default message.
	 */
	public static int getPasswordError(PasswordStatus passwordStatus) {
		switch (passwordStatus) {
		case PASSWORD_OK:
			break;
		case PASSWORD_NULL:
			return R.string.validate_password_required;
		case PASSWORD_NO_LETTER:
			return R.string.validate_password_letter;
		case PASSWORD_NO_NUMBER:
			return R.string.validate_password_number;
		case PASSWORD_TOO_SHORT:
		case PASSWORD_TOO_LONG:
			return R.string.validate_password_length;
		case PASSWORD_MISMATCH:
			return R.string.validate_password_match;
		default:
			return R.string.validate_password_default;
		}
		return R.string.validate_password_default;
	}

	private static boolean passwordIsNullOrEmpty() {
		// True if either the password or its confirmation is null or empty.
		return TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordDuplicate);
	}

	private static boolean passwordContainsALetter() {
		for (int i = 0; i < password.length(); i++) {

			if (Character.isLetter(password.charAt(i))) {
				return true;
			}

		}

		return false;
	}

	private static boolean passwordContainsANumber() {
		for (int i = 0; i < password.length(); i++) {

			boolean isNumber = true;

			try {
				// A character counts as a number when parseInt accepts it on its own, which
				// includes any Unicode decimal digit and not only 0-9; a lone sign throws and is
				// rejected.
				Integer.parseInt(Character.toString(password.charAt(i)));
			} catch (NumberFormatException e) {
				isNumber = false;
			}

			if (isNumber) {
				return true;
			}

		}

		return false;
	}

	private static boolean passwordIsLongEnough() {
		// Accepted lengths run from 8 to 49, since 50 characters already counts as too long, and a
		// null password is both too short and too long.
		return (password != null) && (password.length() >= 8);
	}

	private static boolean passwordIsTooLong() {
		return (password == null) || (password.length() >= 50);
	}

	private static boolean passwordsMatch() {
		// A null password never matches, and a null confirmation with a non-null password is a
		// mismatch.
		return (password != null) && password.equals(passwordDuplicate);
	}
	
	/**
	 * Full-string match against Android's built-in email address pattern; null is invalid.
	 */
	public static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

	/**
	 * Unlike the two validators, this reports each rule as its own flag, so a form can show every
	 * unmet rule at once.
	 */
	public static PasswordValidationStatus getPasswordValidationStatus(String passwordToValidate) {
		password = passwordToValidate;
		PasswordValidationStatus passwordValidationStatus = new PasswordValidationStatus();

		passwordValidationStatus.setIsMinLength(passwordIsLongEnough());
		passwordValidationStatus.setHasLowercaseLetter(passwordContainsLowercaseLetter());
		passwordValidationStatus.setHasUppercaseLetter(passwordContainsUppercaseLetter());
		passwordValidationStatus.setHasNumber(passwordContainsANumber());
		passwordValidationStatus.setHasSpecialCharacter(passwordContainsSpecialCharacter());

		return passwordValidationStatus;
	}

	private static boolean passwordContainsLowercaseLetter() {
		// Only ASCII a-z and A-Z count for the lowercase and uppercase checks.
		return password.matches(".*[a-z].*");
	}

	private static boolean passwordContainsUppercaseLetter() {
		return password.matches(".*[A-Z].*");
	}

	private static boolean passwordContainsSpecialCharacter() {
		// \W matches any character other than a letter, digit or underscore, and listing _ in the
		// class counts underscore as special too.
		return password.matches(".*[\\W|_].*");
	}
}
