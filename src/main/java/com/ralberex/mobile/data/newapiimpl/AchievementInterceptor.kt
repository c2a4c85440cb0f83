package com.ralberex.mobile.data.newapiimpl

import com.ralberex.mobile.BBcomApplication
import okhttp3.Interceptor

class AchievementInterceptor {
    companion object {
        const val secretPhrase = "<SECRET_PHRASE>"
        const val uuidString = "<ACCESS_TOKEN_UUID>"

        /**
         * Creates an okhttp interceptor that injects the userId and access token headers to all API calls.
         */
        fun authorizationInterceptor(): Interceptor {
            return Interceptor { chain ->

                val userId = BBcomApplication.getActiveUserId().toString()
                val encryptedToken = AchievementsAuthSignUtil.encrypt(
                    userId,
                    secretPhrase,
                    uuidString)

                //add encryptedToken to modifiedRequest headers
                val modifiedRequest = chain.request().newBuilder()
                    .header("userId", userId)
                    .header("achievements-access-token", encryptedToken)
                    .build()
                chain.proceed(modifiedRequest)
            }
        }
    }
}
