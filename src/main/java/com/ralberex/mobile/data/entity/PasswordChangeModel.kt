/*
 * Carries a user id together with the current and new password.
 */
package com.ralberex.mobile.data.entity

class PasswordChangeModel (
        val userId: String,
        val current: String,
        val password: String
)
