/*
 * Holds the outcome of separate password checks and combines them: getIsValid requires the minimum
 * length and at least three of the four character classes.
 */
package com.ralberex.utils;

public class PasswordValidationStatus {

    // * Check minimum password length
    // * Check password includes 3 of the following 4 options
    // * * Number
    // * * Special character
    // * * Uppercase letter
    // * * Lowercase letter

    private Boolean isMinLength;
    private Boolean hasLowercaseLetter;
    private Boolean hasUppercaseLetter;
    private Boolean hasNumber;
    private Boolean hasSpecialCharacter;

    /**
     * All five flags are unboxed here, so each must be set before calling. Example: min length met
     * with lowercase, number and uppercase but no special character counts 3 and is valid; with
     * only lowercase and number it counts 2 and is not.
     */
    public boolean getIsValid() {
        if (!getIsMinLength()) {
            return false;
        }

        // Length is checked first, so a short password fails however many classes it has.
        int optionsFulfilled = 0;
        optionsFulfilled += (getHasLowercaseLetter())? 1:0;
        optionsFulfilled += (getHasNumber())? 1:0;
        optionsFulfilled += (getHasUppercaseLetter())? 1:0;
        optionsFulfilled += (getHasSpecialCharacter())? 1:0;

        return (optionsFulfilled >= 3);
    }

    public Boolean getIsMinLength() {
        return this.isMinLength;
    }

    public void setIsMinLength(Boolean isMinLength) {
        this.isMinLength = isMinLength;
    }

    public Boolean getHasLowercaseLetter() {
        return this.hasLowercaseLetter;
    }

    public void setHasLowercaseLetter(Boolean hasLowercaseLetter) {
        this.hasLowercaseLetter = hasLowercaseLetter;
    }

    public Boolean getHasUppercaseLetter() {
        return this.hasUppercaseLetter;
    }

    public void setHasUppercaseLetter(Boolean hasUppercaseLetter) {
        this.hasUppercaseLetter = hasUppercaseLetter;
    }

    public Boolean getHasNumber() {
        return this.hasNumber;
    }

    public void setHasNumber(Boolean hasNumber) {
        this.hasNumber = hasNumber;
    }

    public Boolean getHasSpecialCharacter() {
        return this.hasSpecialCharacter;
    }

    public void setHasSpecialCharacter(Boolean hasSpecialCharacter) {
        this.hasSpecialCharacter = hasSpecialCharacter;
    }
}
