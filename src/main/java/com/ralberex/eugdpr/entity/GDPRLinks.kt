/*
 * Groups the home and profile link lists and one self link, any of which may be null.
 */
package com.ralberex.eugdpr.entity

import com.google.gson.annotations.Expose
import java.io.Serializable

data class GDPRLinks(
    @Expose val home: List<GDPRLink>?,
    @Expose val profile: List<GDPRLink>?,
    @Expose val self: GDPRLink?
) : Serializable
