/*
 * Broadcasts tagged string events through one process-wide PublishSubject. post wraps the tag and
 * values into an Event2 and pushes it. getEvents exposes the whole stream, and eventsByTag keeps
 * only events matching the tag through TagPredicate, then reduces each one to its values through
 * ValuesMapper.
 */
package com.dalreren.perftest

import io.reactivex.subjects.PublishSubject

object ReporterBus {
    private val events: PublishSubject<Event2> = PublishSubject.create()

    class Event2(val tag: String, val values: Array<out String>) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Event2

            if (tag != other.tag) return false
            // Arrays are compared by content, so two posts with equal strings make equal events;
            // hashCode follows the same rule.
            if (!values.contentEquals(other.values)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = tag.hashCode()
            result = 31 * result + values.contentHashCode()
            return result
        }

        override fun toString(): String {
            return "Event(tag='$tag', values=${values.contentToString()})"
        }
    }

    fun post(tag: String, vararg values: String) {
        events.onNext(Event2(tag, values))
    }

    fun getEvents(): Observable2<Event2> = events

    fun eventsByTag(tag: String): Observable2<Array<out String>> {
        return events.filter(TagPredicate(tag))
            .map(ValuesMapper)
    }
}
