package com.ralberex.mobile.data.entity.onboarding;

/**
 * Holder for program information that is not available in the recommendations service
 */
public class HardcodedProgram {
    /**
     * avgTime is kept as text such as "48", so callers must parse it.
     */
    public String programId;
    public String avgTime;
    public String level;
}
