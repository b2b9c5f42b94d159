/*
 * Holds a points balance as returned by the simulated rewards API.
 */
package com.futuremind.loyaltyrewards.api

data class ApiPoints(val points: Int)
