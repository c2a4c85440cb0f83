/*
 * Replaces @username mentions in its text with display names and makes each replaced range a
 * tappable span that reports that user's ID to a listener. setText(String) and setMentionedUsers
 * both rerun the processing, so they can be called in either order. The replacement only happens
 * when the text is held as editable, which the String overload of setText ensures.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralberex.mobile.data.entity.UserMentionedData;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MentionedUsersTextView extends BBcomTextView {

    /**
     * Keys are the usernames as they appear after the @; each value supplies the user ID and the
     * display name.
     */
    private Map<String, UserMentionedData> mentionedUsers;
    private MentionedUserTextViewListener mentionedListener;

    public MentionedUsersTextView(Context context) {
        super(context);
    }

    public MentionedUsersTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MentionedUsersTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reprocesses the current text at once, so mentions that are already showing are converted.
     */
    public void setMentionedUsers(Map<String, UserMentionedData> users) {
        this.mentionedUsers = users;
        setUpTextAppearance();
    }

    public void setMentionedListener(MentionedUserTextViewListener listener) {
        mentionedListener = listener;
    }

    /**
     * Stores the text as an editable buffer so spans can be attached and the matches replaced in
     * place.
     */
    public void setText(String text) {
        super.setText(text, TextView.BufferType.EDITABLE);
        setUpTextAppearance();
    }

    private void setUpTextAppearance() {
        // Null when the text was not set as editable; in that case the text is left unchanged.
        Editable editableText = getEditableText();
        if (editableText != null) {

            if (mentionedUsers != null && mentionedUsers.size() > 0) {
                for (String username : mentionedUsers.keySet()) {
                    if (mentionedUsers.get(username) != null) {
                        // Matches the username literally and ignores case. The lookarounds require
                        // no letter or digit directly before the @ or after the name, so "hi
                        // @bob!" matches while "@bobby" and "a@bob" do not.
                        Pattern pattern = Pattern.compile("(?<![a-zA-Z0-9])@" + Pattern.quote(username) + "(?![a-zA-Z0-9])", Pattern.CASE_INSENSITIVE);
                        Matcher matcher = pattern.matcher(editableText.toString());
                        final Long userId = mentionedUsers.get(username).getUserId();
                        // The display text falls back from the real name, to the stored username,
                        // to the map key itself.
                        String usernameForText = mentionedUsers.get(username).getRealname();
                        if (TextUtils.isEmpty(usernameForText)) {
                            usernameForText = mentionedUsers.get(username).getUsername();
                        }
                        if (TextUtils.isEmpty(usernameForText)) {
                            usernameForText = username;
                        }

                        while (matcher.find()) {
                            int start = matcher.start();
                            int end = matcher.end();
                            if (start >= 0) {
                                // The span is attached over the matched range first, and then that
                                // range is replaced with the display text.
                                editableText.setSpan(new AtMentionSpan(new AtMentionSpan.AtMentionOnClickListener() {
                                    @Override
                                    public void atMentionOnClick() {
                                        if (mentionedListener != null) {
                                            mentionedListener.visitProfile(userId);
                                        }
                                    }
                                }, getContext(), usernameForText, false, editableText), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                editableText.replace(start, end, usernameForText, 0, usernameForText.length());
                                // The replacement changes the text's length, so the matcher starts
                                // again on the new text. For example, turning "@bob" (4 chars)
                                // into "Robert Smith" (12 chars) shifts every later offset by 8.
                                matcher.reset(editableText.toString());
                            }
                        }
                    }
                }
                // LinkMovementMethod is what routes taps on the text to the spans. It is set only
                // when there is at least one mentioned user.
                setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    public interface MentionedUserTextViewListener {
        void visitProfile(Long userId);
    }
}
