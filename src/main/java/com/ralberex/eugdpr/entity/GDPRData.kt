/*
 * Holds one text block in two forms, raw text and markdown.
 */
package com.ralberex.eugdpr.entity

import com.google.gson.annotations.Expose
import java.io.Serializable

data class GDPRData(
    @Expose val raw: String?,
    @Expose val markdown: String?
) : Serializable
