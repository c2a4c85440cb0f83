/*
 * Builds a user-agent string once from app label, version, device model, Android version constant
 * name, release and screen density, then caches it in a static field for all later calls.
 */
package com.ralberex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Field;

public class UserAgentUtils {

    private static String userAgent;

    public static String getUserAgent(Context context) {
        // A failed build yields an empty string, which is not null, so the empty value stays
        // cached too.
        if (userAgent == null) {
            userAgent = createUserAgent(context);
        }

        return userAgent;
    }

    private static String createUserAgent(Context context) {
        StringBuilder userAgentBuilder = new StringBuilder("");

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;

        String appName = "";
        String versionName = "";

        try {

            // Get info about the host app
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();

            versionName = packageInfo.versionName;

            // get device info
            String deviceModel = Build.MODEL;
            String sverValue = "Android";
            // Finds the name of the Build.VERSION_CODES constant whose value equals the running
            // SDK level; if none matches, "Android" stays.
            Field[] fields = Build.VERSION_CODES.class.getFields();
            for (Field field : fields) {
                String fieldName = field.getName();
                int fieldValue = -1;

                try {
                    // The fields are static, so the object argument is ignored; on failure the
                    // value stays -1, which never equals SDK_INT.
                    fieldValue = field.getInt(new Object());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (fieldValue == Build.VERSION.SDK_INT) {
                    sverValue = fieldName;
                    break;
                }
            }
            String androidRelease = Build.VERSION.RELEASE;

            float scaleDensity = context.getResources().getDisplayMetrics().density;

            // Shape is Label/version (model; CODE_NAME release; Scale/density), with density
            // printed as a float such as 2.0; a null versionName appends "null".
            userAgentBuilder.append(appName)
                            .append("/")
                            .append(versionName)
                            .append(" (")
                            .append(deviceModel)
                            .append("; ")
                            .append(sverValue)
                            .append(" ")
                            .append(androidRelease)
                            .append("; ")
                            .append("Scale/")
                            .append(scaleDensity)
                            .append(")");


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return userAgentBuilder.toString();
    }
}
