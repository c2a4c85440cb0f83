/*
 * Wraps a mutable ArrayList of achievements in one value object.
 */
package com.ralberex.mobile.data.entity.achievements

import java.util.ArrayList

data class AchievementListEntity (val list: ArrayList<AchievementEntity>)
