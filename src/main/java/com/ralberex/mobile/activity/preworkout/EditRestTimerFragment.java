/*
 * Lets the user key in a rest time as up to four digits, filled from the right like a timer
 * keypad, where the last two digits are seconds and the first two are minutes. The digit list
 * mTime is the only state. Keypad and backspace clicks edit it and display redraws it. Saving
 * parses it back into minutes and seconds, returns to the previous screen and then posts a
 * RestTimeChanged event on the default EventBus. The starting value is the seconds count that
 * createInstance stores in the arguments.
 */
package com.ralberex.mobile.activity.preworkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralberex.events.RestTimeChanged;
import com.ralberex.mobile.R;
import com.ralberex.mobile.databinding.FragmentEditRestTimerBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class EditRestTimerFragment extends Fragment
{
    private static final String ARG_INIT_TIME = "arg_init_time";
    /**
     * Minutes unpadded followed by two-digit seconds, so 90 seconds formats as "130" and setTime
     * then drops any leading zeros.
     */
    private static final String TIME_FORMAT = "%d%02d";
    private FragmentEditRestTimerBinding binding;
    /**
     * Entered digits, most significant first; the keypad caps it at four and completeTime pads it
     * to four when read.
     */
    private final List<String> mTime = new ArrayList<>();

    /**
     * Use this factory rather than the constructor, since onCreateView reads the starting time
     * with requireArguments, which fails when no arguments were set.
     */
    public static EditRestTimerFragment createInstance(int currentRestInSeconds)
    {
        EditRestTimerFragment fragment = new EditRestTimerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_INIT_TIME, currentRestInSeconds);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, so the save action would never appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        binding = FragmentEditRestTimerBinding.inflate(inflater, container, false);
        final int initTime = requireArguments().getInt(ARG_INIT_TIME);
        // Seeds the digit list and the display before any key is pressed.
        setTime(initTime);
        binding.backspace.setOnClickListener(view -> onBackspaceButtonClick());
        // Every digit key shares one handler that appends the button's own label text, so each
        // label must be a single digit.
        binding.num00.setOnClickListener(view -> onNumButtonClick((TextView)view));
        binding.num01.setOnClickListener(view -> onNumButtonClick((TextView)view));
        binding.num02.setOnClickListener(view -> onNumButtonClick((TextView)view));
        binding.num03.setOnClickListener(view -> onNumButtonClick((TextView)view));
        binding.num04.setOnClickListener(view -> onNumButtonClick((TextView)view));
        binding.num05.setOnClickListener(view -> onNumButtonClick((TextView)view));
        binding.num06.setOnClickListener(view -> onNumButtonClick((TextView)view));
        binding.num07.setOnClickListener(view -> onNumButtonClick((TextView)view));
        binding.num08.setOnClickListener(view -> onNumButtonClick((TextView)view));
        binding.num09.setOnClickListener(view -> onNumButtonClick((TextView)view));
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater)
    {
        inflater.inflate(R.menu.fragment_rest_timer_edit, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        if (item.getItemId() == R.id.action_save)
        {
            // Both parts are two digits from completeTime, so each parses to 0 to 99; digits
            // 1,2,9,5 give 12 minutes and 95 seconds, which the clamp below turns into 59 rather
            // than carrying a minute.
            int mins = Integer.parseInt(getMinutes());
            int secs = Integer.parseInt(getSeconds());
            // seconds entered on the keypad may exceed a minute; clamp them
            if (secs >= 60)
            {
                secs = 59;
            }
            // Returns to the settings screen through the host activity's back handling first, so
            // the settings screen is started again and registered for the event.
            requireActivity().onBackPressed();
            // RestTimeChanged takes seconds first, then minutes.
            EventBus.getDefault().post(new RestTimeChanged(secs, mins));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onNumButtonClick(TextView view)
    {
        final String num = view.getText().toString();
        // A fifth digit is ignored, though the display is still redrawn.
        if (mTime.size() < 4)
        {
            mTime.add(num);
        }
        display();
    }

    private void onBackspaceButtonClick()
    {
        // On an empty list backspace does nothing and skips the redraw.
        if (mTime.size() > 0)
        {
            mTime.remove(mTime.size() - 1);
            display();
        }
    }

    /**
     * Uses the view binding, so it may only run between onCreateView and onDestroyView.
     */
    private void display()
    {
        binding.minutes.setText(getMinutes());
        binding.seconds.setText(getSeconds());
    }

    private void setTime(int totalSeconds)
    {
        int mins = totalSeconds / 60;
        int secs = totalSeconds % 60;
        String display = String.format(Locale.US, TIME_FORMAT, mins, secs);
        mTime.clear();
        for (int i = 0; i < display.length(); i++)
        {
            char d = display.charAt(i);
            // Skips only zeros before the first nonzero digit, so 0 seconds leaves the list empty
            // and 600 seconds gives 1,0,0,0.
            if (mTime.size() != 0 || d != '0')
            {
                mTime.add(String.valueOf(d));
            }
        }
        display();
    }

    private String getMinutes()
    {
        List<String> fullMinSec = completeTime();
        return fullMinSec.get(0) + fullMinSec.get(1);
    }

    private String getSeconds()
    {
        List<String> fullMinSec = completeTime();
        return fullMinSec.get(2) + fullMinSec.get(3);
    }

    /**
     * Left-pads a copy with "0" to four entries and leaves mTime untouched; digits 1,3,0 become
     * 0,1,3,0, read as 01 minutes and 30 seconds.
     */
    private List<String> completeTime()
    {
        List<String> result = new ArrayList<>(mTime);
        while (result.size() < 4)
        {
            result.add(0, "0");
        }
        return result;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Releases the binding so the destroyed view hierarchy is not kept alive by the fragment.
        binding = null;
    }
}
