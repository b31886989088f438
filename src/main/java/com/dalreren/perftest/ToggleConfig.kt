/*
 * Holder for FeatureConfig built on ConfigHolder2, with false passed in.
 */
package com.dalreren.perftest

class ToggleConfig : ConfigHolder2<FeatureConfig>(false)
