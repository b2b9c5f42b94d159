/*
 * Describes one catalogue reward, including the points charged per activation.
 */
package com.futuremind.loyaltyrewards.api

data class ApiReward(
    val id: Int,
    val name: String,
    val coverUrl: String,
    val pointsCost: Int
)
