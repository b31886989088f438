/*
 * Maps business type strings to PlayStrategy classes and hands out one cached instance per
 * resolved type. getPlayer first resolves an unregistered type to the empty-string key, then finds
 * the class. It then reuses the cached instance or builds one through the class's String
 * constructor. Classes must be registered before getPlayer is called, or the lookup fails with
 * IllegalArgumentException. releaseAll calls release on every cached instance.
 */
package com.dalreren.perftest

import com.heytap.browser.player.common.constant.Const

/**
 * 播放策略注册分发器。
 */
object PlayerStrategyRegister {
    const val TAG = "PlayerStrategyRegister"

    /**
     * LinkedHashMap keeps registration order, which is the order of the key list in the error
     * message; registering a type again replaces its class.
     */
    private val strategyClasses: MutableMap<String, Class<out PlayStrategy>> = LinkedHashMap()
    private val players: MutableMap<String, PlayStrategy> = HashMap()

    fun register(businessType: String, strategyClass: Class<out PlayStrategy>) {
        strategyClasses[businessType] = strategyClass
    }

    fun getPlayer(@Const.PlayerBusinessIdType businessType: String): PlayStrategy {
        val targetType = resolveBusinessType(businessType)
        val strategyClass = findStrategyClass(targetType)
        return createPlayer(targetType, strategyClass)
    }

    fun getDefaultPlayer(): PlayStrategy {
        return getPlayer("bus_short_video")
    }


    private fun resolveBusinessType(businessType: String): String {
        // An unregistered type maps to the empty key, so all such types share the single player
        // cached under it.
        return if (strategyClasses[businessType] != null) businessType else ""
    }

    private fun findStrategyClass(businessType: String): Class<out PlayStrategy> {
        // The empty-string registration acts as the fallback; if it is missing too, requireNotNull
        // throws and lists the registered keys.
        val strategyClass = strategyClasses[businessType] ?: strategyClasses[""]
        requireNotNull(strategyClass) {
            "Registered ${strategyClasses.keys}, not register bizId=$businessType."
        }
        return strategyClass
    }

    private fun createPlayer(businessType: String, strategyClass: Class<out PlayStrategy>): PlayStrategy {
        var strategy = players[businessType]
        if (strategy == null) {
            try {
                // Needs a public constructor taking the business type String; any failure is
                // rethrown as InstantiationException.
                strategy = strategyClass.getConstructor(String::class.java).newInstance(businessType)
                players[businessType] = strategy
            } catch (e: Exception) {
                throw InstantiationException("player.newInstance exception!")
            }
        }
        return strategy
    }

    fun hasNoStrategies(): Boolean {
        return strategyClasses.isEmpty()
    }

    fun releaseAll() {
        for (strategy in players.values) {
            strategy.release()
        }
    }
}
