/*
 * Exposes any MutableLiveData as its read-only LiveData type without copying.
 */
@file:JvmName("AchievementsViewModelKt")

package com.ralberex.mobile.fragment.achievement

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

val <T> MutableLiveData<T>.asLiveData : LiveData<T>
    get() = this
