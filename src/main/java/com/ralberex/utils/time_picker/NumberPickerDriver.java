/*
 * Steps through a fixed list of integers one entry at a time in either direction, using a
 * ListIterator whose cursor position is kept between button presses.
 */
package com.ralberex.utils.time_picker;

import java.util.List;
import java.util.ListIterator;

//Keeps track of the number picker value within a list of values, wrapping around at either end.
public class NumberPickerDriver
{
    private List<Integer> values;
    private ListIterator<Integer> iterator;
    private int currentValue;

    public NumberPickerDriver(List<Integer> values, int value)
    {
        currentValue = value;
        this.values = values;
        int index = values.indexOf(value);
        // A value that is not in the list starts the cursor at the front, so the first up press
        // yields the first entry: with [5,10,15] and a start of 7, next() returns 5.
        iterator = values.listIterator( (index < 0) ? 0 : index );
    }

    public void upButton() {
        if(iterator.hasNext())
            incrementList();
        else
        {
            iterator = values.listIterator(0);
            incrementList();
        }
    }


    public void downButton()
    {
        if(iterator.hasPrevious())
            decrementList();
        else
        {
            iterator = values.listIterator( values.size() );
            decrementList();
        }
    }

    private void incrementList()
    {
       // The cursor sits between entries, so after construction or a down press next() returns the
       // current value itself and a second step is needed; for example, with [5,10,15] starting at
       // 10, next() gives 10 and then 15.
       int val = iterator.next();
       if(val == currentValue)
       {
           if(!iterator.hasNext())
              iterator = values.listIterator(0);

           val = iterator.next();
       }

       currentValue = val;
    }

    private void decrementList()
    {
        // After an up press previous() likewise returns the current value, so it steps once more
        // and wraps to the end if needed.
        int val = iterator.previous();

        if(val == currentValue)
        {
            if(!iterator.hasPrevious())
                iterator = values.listIterator( values.size() );

            val = iterator.previous();
        }

        currentValue = val;
    }

    public int getCurrentValue()
    {
        return currentValue;
    }
}
