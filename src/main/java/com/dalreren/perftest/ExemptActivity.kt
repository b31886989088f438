package com.dalreren.perftest

/**
 * An activity that declares itself exempt from the app-service alive check (the privacy /
 * main-tab routing in AppServiceImpl.isActivityAlive) while [isExempt] is true.
 */
interface ExemptActivity {
    val isExempt: Boolean
}
