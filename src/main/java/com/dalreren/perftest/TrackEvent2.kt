/*
 * Tracking event keyed by group and id; equals, hashCode and toString are written by hand,
 * replacing the data class versions.
 */
package com.dalreren.perftest

data class TrackEvent2(private val eventGroup:String ,val eventId:String){
    fun getGroup(): String {
        return eventGroup
    }

    // Only instances of exactly this class compare equal
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TrackEvent2

        if (eventGroup != other.eventGroup) return false
        if (eventId != other.eventId) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes both field hashes with factor 31, so events with equal group and id hash alike, as
        // equals requires.
        var result = eventGroup.hashCode()
        result = 31 * result + eventId.hashCode()
        return result
    }

    override fun toString(): String {
        return "TrackEvent(eventGroup=$eventGroup, eventId=$eventId)"
    }
}
