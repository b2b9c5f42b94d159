/*
 * Pairs a reward id with how many times it is activated.
 */
package com.futuremind.loyaltyrewards.api

data class ApiRewardActivationStatus(
    val id: Int,
    val activatedCount: Int
)
