package com.ralberex.utils;

public class EnergyLevelUtils {

    /**
     * Returns the energy level in string format based on an integer passed in.
     *
     * @param energyLevelSetting the integer representation of the energy level
     * @return the energy level in strings
     */
    public static String getEnergyLevelString(int energyLevelSetting) {
        String energyLevel;
        // Settings 1 to 4 map to labels. Any other value, including 0 and negatives, gives "N/A".
        switch (energyLevelSetting) {
            case 1:
                energyLevel = "Pumped Up!";
                break;
            case 2:
                energyLevel = "Average";
                break;
            case 3:
                energyLevel = "Tired";
                break;
            case 4:
                energyLevel = "Not In The Mood";
                break;
            default:
                energyLevel = "N/A";
        }
        return energyLevel;
    }

}
