/*
 * Declares an empty class with no fields or methods, so it holds no state.
 */
package com.ralberex.mobile.data.entity.achievements;

public class AchievementEntityHolder {
}
