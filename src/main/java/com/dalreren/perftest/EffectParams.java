/*
 * Exposes four float effect settings as read-only getters.
 */
package com.dalreren.perftest;

public interface EffectParams {
    float getRubIn();

    float getShine();

    float getRipple();

    float getStretch();
}
