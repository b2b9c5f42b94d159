package com.futuremind.loyaltyrewards.api

import kotlin.random.Random
import kotlinx.coroutines.delay

internal suspend fun apiDelay() = delay(Random.nextLong(500))

/**
 * Simulates random exceptions from the API (for a chance not only the happy path will work)
 */
@Suppress("MagicNumber")
internal fun randomApiIssue() {
    // Two of the twenty values throw, so about one call in ten fails.
    when (Random.nextInt(20)) {
        0 -> throw MockHttpException(
            code = 500,
            msg = "Server unavailable - WE'RE ALL GONNA DIE"
        )
        1 -> throw MockIoException()
    }
}
