/*
 * Shows a comment editor in place of the post editor for a user's profile and sends valid text to
 * the host activity. onAttach keeps the host as a UniversalNavActivity (for keyboard and wait UI)
 * and as a ProfileCommentListener (to receive the comment). onCreateView reuses the post layout
 * with its link and photo controls hidden and connects an at-mention watcher and suggestion list
 * to the text field. setUserId must be called before posting, because the stored id is sent with
 * the text.
 */
package com.ralberex.mobile.fragment.profile_dashboard;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.adapter.AtMentionOptionsAdapter;
import com.ralberex.mobile.controls.AtMentionTextWatcher;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.KeyboardHelper;

public class PostCommentFragment extends Fragment
{
	private EditText commentTextInput;
	private long userId;
	private ProfileCommentListener listener;
	private UniversalNavActivity activity;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Each cast is guarded separately, so a host that is only one of the two types leaves the
		// other field null.
		if(activity instanceof UniversalNavActivity)
			this.activity = (UniversalNavActivity)activity;
		if(activity instanceof ProfileCommentListener)
			listener = (ProfileCommentListener) activity;
	}

	private AtMentionTextWatcher atMentionTextWatcher;
	private AtMentionOptionsAdapter atMentionAdapter;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_create_fit_post, container, false);
		v.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//do nothing but prevent clicks to content below
			}
		});

		BBcomButton cancel_button = v.findViewById(R.id.cancel_button);
		BBcomButton fit_post_button = v.findViewById(R.id.post_button);
		commentTextInput = v.findViewById(R.id.fit_status_text);
		BBcomTextView title = v.findViewById(R.id.title);
		title.setText(R.string.leave_comment);
		v.findViewById(R.id.add_link).setVisibility(View.GONE);
		v.findViewById(R.id.add_photo).setVisibility(View.GONE);
		v.findViewById(R.id.link_preview_container).setVisibility(View.GONE);
		v.findViewById(R.id.photo_list).setVisibility(View.GONE);

		cancel_button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				PostCommentFragment.this.getFragmentManager().popBackStack();
				activity.hideKeyboard();
			}
		});

		fit_post_button.setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Accepts 1 to 250 characters: empty text shows the empty-comment toast,
						// 251 characters shows the too-long toast, and exactly 250 is posted.
						if (commentTextInput.getText() == null || commentTextInput.getText().length() <= 0)
						{
							BBcomToast.toastItLikeAPeanut(activity, R.string.empty_comment, Toast.LENGTH_SHORT);
						}
						else if (commentTextInput.getText().length() > 250)
						{
							BBcomToast.toastItLikeAPeanut(activity, R.string.profile_comment_too_long, Toast.LENGTH_SHORT);
						}
						else
						{
							if (activity != null)
							{
								activity.hideKeyboard();
								activity.showWait(R.string.loading);
							}
							if (listener != null)
							{
								// This runs before the text is read on the next line, so any
								// change it makes to the Editable is what the listener receives.
								atMentionTextWatcher.replaceAtMentionDisplayWithSlugsForPosting(commentTextInput.getText());
								// userId is whatever setUserId stored; if it was never called, the
								// field's default of 0 is sent.
								listener.leaveProfileComment(
										commentTextInput.getText().toString(), userId);
							}
						}
					}
				});
		ListView atMentionList = v.findViewById(R.id.at_mention_list);
        atMentionList.setDivider(null);
        atMentionList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id)
          {
            // The adapter starts with a null cursor, so taps before any suggestions are loaded are
            // ignored.
            Cursor c = atMentionAdapter.getCursor();
            if(c != null)
            {
              // Positions the cursor on the tapped row so the watcher reads that suggestion.
              c.moveToPosition(position);
              atMentionTextWatcher.handleAtMentionSelected(c, commentTextInput);
            }
          }
        });
        atMentionAdapter = new AtMentionOptionsAdapter(getActivity().getApplicationContext(), null, 0);
        atMentionList.setAdapter(atMentionAdapter);
        // The watcher gets the list and adapter so it can fill and show suggestions while the user
        // types.
        atMentionTextWatcher = new AtMentionTextWatcher(activity, atMentionList, atMentionAdapter);
        commentTextInput.addTextChangedListener(atMentionTextWatcher);
		commentTextInput.requestFocus();
		KeyboardHelper.showKeyboard(getActivity(), commentTextInput);
		return v;
	}

	@Override
	public void onPause()
	{
		activity.hideKeyboard();
		super.onPause();
	}

	/**
	 * Call before showing the fragment; the value is only read when the post button is tapped.
	 */
	public void setUserId(long userId)
	{
		this.userId = userId;
	}

	public interface ProfileCommentListener
	{
		public void leaveProfileComment(String comment, long userId);
	}
}
