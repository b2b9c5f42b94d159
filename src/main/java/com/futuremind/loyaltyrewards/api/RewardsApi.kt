/*
 * Exposes the simulated rewards backend as suspend calls that read and change BackendState. Each
 * call first waits a random delay and may fail at random before touching any state.
 */
package com.futuremind.loyaltyrewards.api

class RewardsApi {
    suspend fun getPoints(): ApiPoints {
        apiDelay()
        randomApiIssue()
        return ApiPoints(BackendState.currentPoints.get())
    }

    suspend fun getRewards(): List<ApiReward> {
        apiDelay()
        randomApiIssue()
        return BackendState.rewards
    }

    suspend fun getRewardsActivationStatus(): List<ApiRewardActivationStatus> {
        apiDelay()
        randomApiIssue()
        return BackendState.rewardsActivations
            .map { ApiRewardActivationStatus(it.key, it.value) }
    }

    /**
     * Sets a reward's activation count to an absolute value, not an increment, and charges or
     * refunds points for the difference. Checks run in order: negative count, unknown reward,
     * missing activation entry, then balance, and any failure throws before state changes.
     */
    suspend fun changeRewardActivationStatus(rewardId: Int, activationsCount: Int) {
        apiDelay()
        randomApiIssue()

        if (activationsCount < 0) throw
        MockHttpException(
            code = 400,
            msg = "Cannot activate negative times, but kudos for trying ;)"
        )

        val reward = BackendState.rewards
            .firstOrNull { it.id == rewardId }
            ?: throw MockHttpException(
                code = 404,
                msg = "Reward with id $rewardId not found."
            )

        val currentRewardActivations = BackendState
            .rewardsActivations[rewardId] ?: throw MockHttpException(
            code = 500,
            msg = "Failed to find reward activation status, this should not happen :D"
        )

        // Example: reward 0 costs 200 and is activated once. Asking for 3 gives (3 - 1) * 200 =
        // 400 points taken, while asking for 0 gives -200, so the balance goes up.
        val activationCost = (activationsCount - currentRewardActivations) * reward.pointsCost
        if (activationCost > BackendState.currentPoints.get())
            throw MockHttpException(
                code = 400,
                msg = "Not enough points to activate reward ${reward.id} $activationsCount times"
            )

        BackendState.rewardsActivations[rewardId] = activationsCount

        BackendState.currentPoints.set(BackendState.currentPoints.get() - activationCost)
    }
}
