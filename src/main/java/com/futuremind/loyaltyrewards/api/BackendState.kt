/*
 * Keeps the in-memory state that RewardsApi reads and changes: a points balance, a fixed reward
 * list and an activation count per reward id. The activation map starts at zero for ids 0 to 3,
 * matching the reward list.
 */
package com.futuremind.loyaltyrewards.api

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

internal object BackendState {
    internal var currentPoints = AtomicInteger(1253)
    internal val rewards: List<ApiReward> = listOf(
        ApiReward(
            id = 0,
            name = "Bike",
            coverUrl = "https://picsum.photos/id/146/400/400",
            pointsCost = 200
        ),
        ApiReward(
            id = 1,
            name = "Laptop",
            coverUrl = "https://picsum.photos/id/0/400/400",
            pointsCost = 300
        ),
        ApiReward(
            id = 2,
            name = "Canoe",
            coverUrl = "https://picsum.photos/id/1011/400/400",
            pointsCost = 500
        ),
        ApiReward(
            id = 3,
            name = "Oldschool ride",
            coverUrl = "https://picsum.photos/id/111/400/400",
            pointsCost = 1000
        )
    )
    /**
     * Keys are reward ids, and changeRewardActivationStatus throws a 500 error if an id is missing
     * here.
     */
    internal val rewardsActivations: ConcurrentHashMap<Int, Int> =
        ConcurrentHashMap<Int, Int>().apply { putAll(mapOf(0 to 0, 1 to 0, 2 to 0, 3 to 0)) }
}
