/*
 * Makes a short series of RewardsApi calls and prints each result. If a call throws either mock
 * exception, it prints the message and moves on to the next call.
 */
package com.futuremind.loyaltyrewards.api

import kotlinx.coroutines.runBlocking

fun main() = runBlocking {
    val api = RewardsApi()

    suspend fun show(label: String, call: suspend () -> Any) = try {
        println("$label: ${call()}")
    } catch (e: MockHttpException) {
        println("$label failed: ${e.message}")
    } catch (e: MockIoException) {
        println("$label failed: ${e.message}")
    }

    show("Points") { api.getPoints() }
    show("Rewards") { api.getRewards() }
    // Ends with a string so that the lambda returns a value show can print.
    show("Activate reward 0 once") { api.changeRewardActivationStatus(rewardId = 0, activationsCount = 1); "done" }
    show("Activation statuses") { api.getRewardsActivationStatus() }
    // Reads the balance again so it can be compared with the first reading.
    show("Points") { api.getPoints() }
}
