/*
 * Tests RewardsApi against the shared BackendState and the fixed reward costs. Every call goes
 * through retry, so simulated outages do not fail a test. The points and counts helpers read the
 * current state, and the tests compare it before and after each change. The charging test undoes
 * its own change.
 */
package com.futuremind.loyaltyrewards.api

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import kotlinx.coroutines.runBlocking

class RewardsApiTest {
    private val api = RewardsApi()

    /** Repeats a call while it fails with one of the simulated outages. */
    private suspend fun <T> retry(call: suspend () -> T): T {
        // Loops until the call succeeds. It swallows a MockIoException and any MockHttpException
        // whose message starts with "500:", and rethrows every other HTTP error at once. There is
        // no attempt limit.
        while (true) {
            try {
                return call()
            } catch (e: MockIoException) {
            } catch (e: MockHttpException) {
                if (e.message?.startsWith("500:") != true) throw e
            }
        }
    }

    /**
     * Maps each reward id to its activation count, the same shape as
     * BackendState.rewardsActivations.toMap().
     */
    private suspend fun counts() = retry { api.getRewardsActivationStatus() }.associate { it.id to it.activatedCount }

    private suspend fun points() = retry { api.getPoints() }.points

    @Test
    fun getPointsReturnsTheBalance() = runBlocking {
        assertEquals(BackendState.currentPoints.get(), points())
    }

    @Test
    fun getRewardsReturnsTheFourRewardsWithTheirCosts() = runBlocking {
        val rewards = retry { api.getRewards() }
        assertEquals(mapOf(0 to 200, 1 to 300, 2 to 500, 3 to 1000), rewards.associate { it.id to it.pointsCost })
    }

    @Test
    fun getRewardsActivationStatusReturnsEachCount() = runBlocking {
        assertEquals(BackendState.rewardsActivations.toMap(), counts())
    }

    @Test
    fun changeRewardActivationStatusChargesAndRefundsTheDifference() = runBlocking {
        val startPoints = points()
        val startCount = counts().getValue(1)

        // Two more activations of reward 1 at 300 each should cost 600 points, and going back to
        // startCount should refund them.
        retry { api.changeRewardActivationStatus(rewardId = 1, activationsCount = startCount + 2) }
        assertEquals(startPoints - 2 * 300, points())
        assertEquals(startCount + 2, counts().getValue(1))

        retry { api.changeRewardActivationStatus(rewardId = 1, activationsCount = startCount) }
        assertEquals(startPoints, points())
        assertEquals(startCount, counts().getValue(1))
    }

    @Test
    fun refusedChangesLeaveTheStateAsItWas() = runBlocking {
        val startPoints = points()
        val startCounts = counts()
        // One more activation than the balance can pay for. For example, 2 existing activations
        // and 2500 points give 2 + 2 + 1 = 5.
        val tooMany = startCounts.getValue(3) + startPoints / 1000 + 1

        suspend fun refusal(rewardId: Int, count: Int) = assertFailsWith<MockHttpException> {
            // retry rethrows 400 and 404 at once, so they reach assertFailsWith.
            retry { api.changeRewardActivationStatus(rewardId, count) }
        }.message

        assertTrue(refusal(rewardId = 0, count = -1)!!.startsWith("400:"))
        assertTrue(refusal(rewardId = 4, count = 1)!!.startsWith("404:"))
        assertTrue(refusal(rewardId = 3, count = tooMany)!!.startsWith("400:"))
        assertEquals(startPoints, points())
        assertEquals(startCounts, counts())
    }

    @Test
    fun randomApiIssueThrowsOnlyTheSimulatedOutagesNowAndThen() {
        var failures = 0
        repeat(2000) {
            try {
                randomApiIssue()
            } catch (e: MockIoException) {
                failures++
            } catch (e: MockHttpException) {
                assertTrue(e.message!!.startsWith("500:"))
                failures++
            }
        }
        // Requires at least one failure and fewer than 1000.
        assertTrue(failures in 1 until 1000, "$failures of 2000 calls failed")
    }
}
