/*
 * A titled hyperlink that Gson reads from JSON and Java can serialize.
 */
package com.ralberex.eugdpr.entity

import com.google.gson.annotations.Expose
import java.io.Serializable

data class GDPRLink(
    @Expose val title: String?,
    @Expose val href: String?
) : Serializable
