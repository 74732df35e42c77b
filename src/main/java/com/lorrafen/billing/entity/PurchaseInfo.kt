package com.lorrafen.billing.entity

import org.json.JSONObject

/**
 * A purchase kept in the purchase history: the store's purchase JSON and signature, and whether it
 * has been reported to the server ([isMarked]). Two infos are the same purchase when their purchase
 * tokens are equal, whatever their mark. The JSON is parsed at once, so unreadable JSON throws
 * JSONException here.
 */
class PurchaseInfo(val originalJson: String, val signature: String, var isMarked: Boolean) {

    val purchaseToken: String = JSONObject(originalJson).let { it.optString("purchaseToken", it.optString("token")) }

    override fun equals(other: Any?): Boolean = other is PurchaseInfo && other.purchaseToken == purchaseToken

    override fun hashCode(): Int = purchaseToken.hashCode()

    override fun toString(): String = "PurchaseInfo(originalJson=$originalJson, isMarked=$isMarked)"

    companion object
}
