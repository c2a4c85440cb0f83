/*
 * Holds two image URLs for one workout program, one with a logo and one without.
 */
package com.ralberex.mobile.data.entity.workout;

public class WorkoutProgramBanner {

    public String withLogo;

    public String noLogo;

    public WorkoutProgramBanner(String withLogo, String noLogo) {
        this.withLogo = withLogo;
        this.noLogo = noLogo;
    }
}
