/*
 * Looks up a drawable resource id by field name on R.drawable through reflection; a name with no
 * matching field is logged and gives -1.
 */
package com.ralberex.utils;

import android.util.Log;

import com.ralberex.mobile.R;

import java.lang.reflect.Field;

public class ResourceUtils {

    public static int getResId(String imageName) {
        int resId = -1;
        try {
            Field field = R.drawable.class.getField(imageName);
            resId = field.getInt(null);
        } catch (Exception e) {
            Log.e(ResourceUtils.class.getSimpleName(), "Failure to get drawable id.", e);
        }
        return resId;
    }
}
