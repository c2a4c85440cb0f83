/*
 * Watches an EditText's edits for an @. Once at least one character follows the @, it runs a
 * type-ahead loader with that text and shows the matches in atMentionList. When a match is picked,
 * handleAtMentionSelected replaces the @ and the search text with the display name and a space. It
 * puts an AtMentionSpan over the name and records the name with "@" plus the value from cursor
 * column 1. replaceAtMentionDisplayWithSlugsForPosting later turns each recorded span back into
 * that value. atSymbolCurrent and indexOfAtSymbol carry the @ position between text callbacks and
 * into selection.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.adapter.AtMentionOptionsAdapter;
import com.ralberex.mobile.loader.member.TypeAheadSuggestionLoader;
import com.ralberex.mobile.reporting.ReportingHelper;

import java.util.HashMap;
import java.util.Map;

public class AtMentionTextWatcher implements TextWatcher {

    private static final String TAG = "AtMentionTextWatcher";

    /**
     * Identifies this loader in the activity's LoaderManager; searchForAtMentionUser checks it to
     * choose initLoader or restartLoader.
     */
    protected final int AT_MENTION_LOADER_ID = 6201;

    private UniversalNavActivity una;
    private ListView atMentionList;
    private AtMentionOptionsAdapter atMentionAdapter;
    protected LoaderManager.LoaderCallbacks<Cursor> atMentionLoaderCallbacks;

    /*
     * This maps the display name of a user to the slug of that user. When it comes time to post, we have to replace
     * the spans with just @<some-user-slug> for backend
     */
    Map<String, String> atMentionReplacements;

    /*
     * Set while the display names are being replaced for posting, so the watcher ignores those edits
     */
    boolean doingReplacements = false;
    private boolean atSymbolCurrent = false;
    /**
     * -1 means no mention is being typed.
     */
    private int indexOfAtSymbol = -1;

    public AtMentionTextWatcher(UniversalNavActivity una, ListView atMentionList, AtMentionOptionsAdapter adapter) {
        this.una = una;
        this.atMentionList = atMentionList;
        this.atMentionAdapter = adapter;
        this.atMentionReplacements = new HashMap<>();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!doingReplacements) {
            // These are the count characters about to be replaced. For example, backspacing over
            // the @ ends the mention in progress and hides the list.
            CharSequence sequence = s.subSequence(start, start + count);
            if (sequence.toString().contains("@")) {
                if (atMentionList.getVisibility() == View.VISIBLE) {
                    atMentionList.setVisibility(View.GONE);
                }
                atSymbolCurrent = false;
                indexOfAtSymbol = -1;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!doingReplacements) {
            // indexOf from start finds the first @ at or after the edit point. For example, typing
            // "@" at position 3 sets indexOfAtSymbol to 3.
            CharSequence sequence = s.subSequence(start, start + count);
            if (sequence.toString().contains("@")) {
                atSymbolCurrent = true;
                indexOfAtSymbol = s.toString().indexOf("@", start);
            }
            if (atSymbolCurrent) {
                CharSequence atText = "";
                try {
                    // Takes the text from the @ through the end of the inserted characters. For
                    // example, with "hi @jo" after typing "o" at 5, this is subSequence(3, 6),
                    // which is "@jo". If the edit point is before the stored @, the end precedes
                    // the start and the exception leaves atText empty, which hides the list.
                    atText = s.subSequence(indexOfAtSymbol, start + count);
                } catch (IndexOutOfBoundsException e) {
                    String msg = e.getMessage();
                    if (msg != null) {
                        Log.e(TAG, msg);
                    }
                }

                // A lone "@" does not search; the term passed on has the @ dropped.
                if (atText.length() >= 2) {
                    searchForAtMentionUser(atText.subSequence(1, atText.length()).toString());
                } else {
                    if (atMentionList.getVisibility() == View.VISIBLE) {
                        atMentionList.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void searchForAtMentionUser(String searchTerm) {
        if (una != null) {
            // The callbacks are created once and reused by every later initLoader or
            // restartLoader.
            if (atMentionLoaderCallbacks == null) {
                atMentionLoaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
                    @Override
                    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                        // Returns no loader when the id is not this one or when the activity has
                        // no API service.
                        if (id == AT_MENTION_LOADER_ID && una.getApiService() != null) {
                            TypeAheadSuggestionLoader loader = new TypeAheadSuggestionLoader(una, una.getApiService());
                            loader.setSearchTerm(args.getString("searchTerm"));
                            return loader;
                        }
                        return null;
                    }

                    @Override
                    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                        // Empty results end the mention only if the list was showing; otherwise
                        // the @ stays current for the next keystroke.
                        if (data == null || data.getCount() <= 0) {
                            if (atMentionList.getVisibility() == View.VISIBLE) {
                                atMentionList.setVisibility(View.GONE);
                                atSymbolCurrent = false;
                                indexOfAtSymbol = -1;
                            }
                        } else {
                            // set the result in the listAdapter
                            atMentionAdapter.setSearchString(((TypeAheadSuggestionLoader) loader).getSearchTerm());
                            // swapCursor returns the previous cursor, which is closed here.
                            Cursor oldCursor = atMentionAdapter.swapCursor(data);
                            if (oldCursor != null) {
                                oldCursor.close();
                            }
                            atMentionAdapter.notifyDataSetChanged();
                            if (atMentionList.getVisibility() != View.VISIBLE) {
                                atMentionList.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<Cursor> loader) {
                        atMentionAdapter.swapCursor(null);
                    }
                };
            }

            Bundle bundle = new Bundle();
            bundle.putString("searchTerm", searchTerm);

            LoaderManager loaderManager = una.getLoaderManagerInstance();
            // initLoader with an existing id would keep the old loader and its search term, so
            // every later search uses restartLoader with the new bundle.
            Loader<Cursor> currLoader = loaderManager.getLoader(AT_MENTION_LOADER_ID);
            if (currLoader == null) {
                loaderManager.initLoader(AT_MENTION_LOADER_ID, bundle, atMentionLoaderCallbacks);
            } else {
                loaderManager.restartLoader(AT_MENTION_LOADER_ID, bundle, atMentionLoaderCallbacks);
            }
        }
    }

    public void handleAtMentionSelected(Cursor selectedCursor, EditText editTextBeingUpdated) {
        Editable editable = editTextBeingUpdated.getText();
        if (selectedCursor != null && editable != null) {
            // Uses cursor column 3 as the display name, falls back to column 2 when column 3 is
            // empty, and needs column 1 to be present.
            String thisUserDisplayName = selectedCursor.getString(3);
            if (thisUserDisplayName == null) {
                thisUserDisplayName = "";
            }
            if (TextUtils.isEmpty(thisUserDisplayName) && selectedCursor.getString(2) != null) {
                thisUserDisplayName = selectedCursor.getString(2);
            }
            if (!TextUtils.isEmpty(thisUserDisplayName) && selectedCursor.getString(1) != null) {
                String searchString = atMentionAdapter.getSearchString();
                // The replaced range is the @ plus the search term of the last results. For
                // example, with "hi @jo", the @ at 3 and "jo", the range is [3, 6); picking "Ana"
                // gives "hi Ana " with the span over [3, 6).
                int start = indexOfAtSymbol;
                // + 1 is for the @ symbol
                int end = start + searchString.length() + 1;

                if (start >= 0) {
                    editable.replace(start, end, thisUserDisplayName + " ", 0, thisUserDisplayName.length() + 1); // + 1 is for
                    // the trailing space

                    AtMentionSpan mentionSpan = new AtMentionSpan(null, una, thisUserDisplayName, true, editable);
                    // With SPAN_EXCLUSIVE_EXCLUSIVE, text typed at either edge stays outside the
                    // span. removeIfTextChanged is true, so an edit inside the span deletes the
                    // whole mention.
                    editable.setSpan(mentionSpan, start, start + thisUserDisplayName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The key is the display name, so two picked users with the same name share one
                // entry and the later pick wins.
                atMentionReplacements.put(thisUserDisplayName, "@" + selectedCursor.getString(1));

                InputMethodManager imm = (InputMethodManager) una.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Restarts input so the keyboard picks up the text that was changed in code.
                imm.restartInput(editTextBeingUpdated);
            }
        }
    }

    /**
     * The spans are collected once, and each one's bounds are read again at its turn, because
     * earlier replacements shift the offsets. Spans whose text is not a recorded name are left as
     * they are.
     */
    public void replaceAtMentionDisplayWithSlugsForPosting(Editable postText) {
        if (atMentionReplacements != null && atMentionReplacements.size() > 0) {
            doingReplacements = true;
            AtMentionSpan[] spans = postText.getSpans(0, postText.length(), AtMentionSpan.class);
            for (AtMentionSpan mentionSpan : spans) {
                int start = postText.getSpanStart(mentionSpan);
                int end = postText.getSpanEnd(mentionSpan);
                CharSequence name = postText.subSequence(start, end);
                if (atMentionReplacements.get(name.toString()) != null) {
                    // If we're in the middle of the text, we need a space at the end too
                    if (end < postText.length()) {
                        // The space goes in before the replace, so the value cannot run into the
                        // next word. It lands at the span's exclusive end, so start and end stay
                        // valid.
                        if (postText.charAt(end) != ' ') {
                            postText.insert(end, " ");
                        }
                    }
                    String replacementSlug = atMentionReplacements.get(name.toString());
                    postText.removeSpan(mentionSpan);
                    postText.replace(start, end, replacementSlug, 0, replacementSlug.length());
                    // For example, "x" directly before the name gets a space inserted after it, at
                    // start.
                    if (start > 0) {
                        // The replaced slug needs a space before it if preceded by a non-space character.
                        if (postText.charAt(start - 1) != ' ')
                            postText.insert(start, " ");
                    }
                }
            }
            // Logged once per call whenever any name was recorded, even if no span matched.
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.AT_MENTION_GENERATE);
            doingReplacements = false;
        }
    }
}
