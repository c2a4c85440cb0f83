/*
 * Maps workout program ids to their pair of banner image URLs and looks up either URL by id. The
 * static block fills the shared map once, when the class loads, before any getter can run. Both
 * getters read that one map and return the chosen field of the WorkoutProgramBanner stored under
 * the id.
 */
package com.ralberex.mobile.data.entity.workout;

import java.util.HashMap;
import java.util.Map;

public class WorkoutProgramBannerUtil {

    /**
     * Public, static and mutable, so entries added or replaced elsewhere change what both getters
     * return for every caller. Keys match only by exact string equality, so the case and every
     * character of an id count.
     */
    public static final Map<String, WorkoutProgramBanner> map = new HashMap<>();
    static {
        // Each entry stores the logo URL first and the logo-free URL second, matching the
        // constructor's parameter order. A second put under the same id would replace the earlier
        // entry instead of adding one.
        map.put("52fe6dd80cf2940dd98204c3", new WorkoutProgramBanner("http://www.training-site.example/images/2016/december/program-cover-blueprint-mass.jpg", "http://www.training-site.example/images/2016/december/program-list-background-blueprint-mass.jpg"));
        map.put("519d35750cf21a1f93005f85", new WorkoutProgramBanner("http://www.training-site.example/images/2016/december/program-cover-clutch-cut.jpg", "http://www.training-site.example/images/2016/december/program-list-background-clutch-cut.jpg"));
        map.put("519cf1ed0cf21a1f93004792", new WorkoutProgramBanner("http://www.training-site.example/images/2016/december/program-cover-get-swole.jpg", "http://www.training-site.example/images/2016/december/program-list-background-get-swole.jpg"));
        map.put("56901b350cf2e1800b02675b", new WorkoutProgramBanner("http://www.training-site.example/images/2016/december/program-cover-transformed.jpg", "http://www.training-site.example/images/2016/december/program-list-background-transformed.jpg"));
        map.put("50d4cffe0cf2a2d1ee7ef234", new WorkoutProgramBanner("http://www.training-site.example/images/2016/december/program-cover-livefit.jpg", "http://www.training-site.example/images/2016/december/program-list-background-livefit.jpg"));
        map.put("520a62d10cf2e00740745298", new WorkoutProgramBanner("http://www.training-site.example/images/2016/december/program-cover-living-large.jpg", "http://www.training-site.example/images/2016/december/program-list-background-living-large.jpg"));
        map.put("515c887b0cf27fea5312e2f3", new WorkoutProgramBanner("http://www.training-site.example/images/2016/december/program-cover-shortcut-to-shred.jpg", "http://www.training-site.example/images/2016/december/program-list-background-shortcut-to-shred.jpg"));
        map.put("50db7ae30cf279cf167f462e", new WorkoutProgramBanner("http://www.training-site.example/images/2016/december/program-cover-shortcut-to-size.jpg", "http://www.training-site.example/images/2016/december/program-list-background-shortcut-to-size.jpg"));
        map.put("50de0eed0cf2ec08367c9e85", new WorkoutProgramBanner("http://www.training-site.example/images/2016/december/program-cover-gethin-hardcore.jpg", "http://www.training-site.example/images/2016/december/program-list-background-gethin-hardcore.jpg"));
        map.put("548b26480cf2df2ae25cb6a6", new WorkoutProgramBanner("http://www.training-site.example/images/2016/december/program-cover-gethin-muscle-building.jpg", "http://www.training-site.example/images/2016/december/program-list-background-gethin-muscle-building.jpg"));
        map.put("50dce33f0cf27511a834db83", new WorkoutProgramBanner("http://www.training-site.example/images/2016/december/program-cover-lean-body.jpg", "http://www.training-site.example/images/2016/december/program-list-background-lean-body.jpg"));
        map.put("56a1667c0cf2f7468a5f859b", new WorkoutProgramBanner("http://www.training-site.example/images/2016/december/program-cover-modern-physique.jpg", "http://www.training-site.example/images/2016/december/program-list-background-modern-physique.jpg"));
        map.put("50db53aa0cf2280f8ac085fd", new WorkoutProgramBanner("http://www.training-site.example/images/2016/december/program-cover-big-man-on-campus.jpg", "http://www.training-site.example/images/2016/december/program-list-background-big-man-on-campus.jpg"));
    }

    /**
     * Gives null for any id without an entry, including a null id, which HashMap accepts as a key
     * that is absent here. Callers must therefore handle null rather than expect an exception.
     */
    public static String getBannerUrlWithLogo(String workoutProgramId) {
        WorkoutProgramBanner wpb = map.get(workoutProgramId);
        if (wpb == null) {
            return null;
        }
        return wpb.withLogo;
    }

    /**
     * Same lookup as getBannerUrlWithLogo but returns the noLogo field, so both getters give null
     * for exactly the same unknown ids.
     */
    public static String getBannerUrlNoLogo(String workoutProgramId) {
        WorkoutProgramBanner wpb = map.get(workoutProgramId);
        if (wpb == null) {
            return null;
        }
        return wpb.noLogo;
    }
}
