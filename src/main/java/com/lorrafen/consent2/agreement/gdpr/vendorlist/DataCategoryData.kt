package com.lorrafen.consent2.agreement.gdpr.vendorlist

/**
 * A TCF data category of the vendor list.
 */
data class DataCategoryData(
    val id: Int,
    val name: String,
)
