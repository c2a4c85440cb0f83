/*
 * Sealed wrapper for an operation's state: loading, success with data, or failure with an
 * exception.
 */
package com.ralberex.mobile.data.newapiimpl

sealed class Result<out R> {

    /**
     * Typed as Nothing, so this one object fits any Result<T>.
     */
    object Loading : Result<Nothing>()

    data class Success<out T>(val data: T): Result<T>()

    data class Error(val exception: Exception): Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            is Loading -> "Loading"
        }
    }
}
