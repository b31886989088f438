/*
 * Holds timing values and a click switch for ad views, created only through the nested Builder.
 * Its setters return the same builder so calls chain, and build() hands that builder to the
 * constructor, whose init block copies each field. The built object's fields are independent vars,
 * so changing the builder afterwards does not alter configs already built.
 */
package com.heytap.common.ad.mobad.nativead

/**
 * 广告view公共配置
 */
open class AdViewConfigs(builder: Builder) {
    /**
     * These zero and false initial values never survive construction, because the init block below
     * overwrites them with the builder's values (defaults 1, 2, 2, false and 8).
     */
    var staticSwitchIntensiveTime = 0
    var intensiveSwitchPolymericTime = 0
    var polymericApertureEffectTime = 0
    var fullScreenClickSwitch = false
    var imageAdMaxTime = 0

    /**
     * Open class with open setters typed to return Builder, so a subclass overriding them must
     * still return Builder, and chaining loses the subclass type.
     */
    open class Builder {
        var staticSwitchIntensiveTime = 1
        var intensiveSwitchPolymericTime = 2
        var polymericApertureEffectTime = 2
        var fullScreenClickSwitch = false
        var imageAdMaxTime = 8
        open fun setStaticSwitchIntensiveTime(staticSwitchIntensiveTime: Int): Builder {
            this.staticSwitchIntensiveTime = staticSwitchIntensiveTime
            return this
        }

        open fun setIntensiveSwitchPolymericTime(intensiveSwitchPolymericTime: Int): Builder {
            this.intensiveSwitchPolymericTime = intensiveSwitchPolymericTime
            return this
        }

        open fun setPolymericApertureEffectTime(polymericApertureEffectTime: Int): Builder {
            this.polymericApertureEffectTime = polymericApertureEffectTime
            return this
        }

        open fun setFullScreenClickSwitch(fullScreenClickSwitch: Boolean): Builder {
            this.fullScreenClickSwitch = fullScreenClickSwitch
            return this
        }

        open fun setImageAdMaxTime(imageAdMaxTime: Int): Builder {
            this.imageAdMaxTime = imageAdMaxTime
            return this
        }

        /**
         * Each call creates a new config, so one builder can produce several configs with
         * different settings between calls.
         */
        open fun build(): AdViewConfigs {
            return AdViewConfigs(this)
        }
    }

    override fun toString(): String {
        return "AdViewConfigs{" +
                ", fullScreenClickSwitch=" + fullScreenClickSwitch +
                ", staticSwitchIntensiveTime=" + staticSwitchIntensiveTime +
                ", intensiveSwitchPolymericTime=" + intensiveSwitchPolymericTime +
                ", polymericApertureEffectTime=" + polymericApertureEffectTime +
                ", imageAdMaxTime=" + imageAdMaxTime +
                '}'
    }

    init {
        staticSwitchIntensiveTime = builder.staticSwitchIntensiveTime
        intensiveSwitchPolymericTime = builder.intensiveSwitchPolymericTime
        polymericApertureEffectTime = builder.polymericApertureEffectTime
        fullScreenClickSwitch = builder.fullScreenClickSwitch
        imageAdMaxTime = builder.imageAdMaxTime
    }
}
