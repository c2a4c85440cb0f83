/*
 * Models one localized consent-text response parsed by Gson: labels, button texts and GDPRData
 * blocks for each data category, plus links.
 */
package com.ralberex.eugdpr.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each nested type is also Serializable, which Java serialization of a whole response needs.
 */
data class GDPRResponse(
    @Expose val id: String?,
    @Expose val contentType: String?,
    @Expose val locale: String?,
    @Expose val title: String?,
    @Expose val headerText: String?,
    @Expose val availableLocales: List<String>?,
    @Expose val description: GDPRData?,
    @Expose val functionalDataLabel: String?,
    @Expose val functionalDataDescription: GDPRData?,
    @Expose val experienceDataLabel: String?,
    @Expose val experienceDataDescription: GDPRData?,
    @Expose val socialMediaAndAdvertisingDataLabel: String?,
    @Expose val socialMediaAndAdvertisingDataDescription: GDPRData?,
    @Expose val acceptButtonLabel: String?,
    @Expose val moreInformationLabel: String?,
    @Expose val doneButtonLabel: String?,
    @Expose val footerDescription: GDPRData?,
    @SerializedName("_links") val links: GDPRLinks?
) : Serializable
