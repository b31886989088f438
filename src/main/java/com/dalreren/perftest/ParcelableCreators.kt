/*
 * Reads a Parcelable type's static CREATOR field by reflection and returns it cast to a typed
 * creator.
 */
package com.dalreren.perftest

import android.os.Parcelable

object ParcelableCreators {

    inline fun <reified T : Parcelable> getCreator(): Parcelable.Creator<T> {
        val creatorField = (T::class.java).getDeclaredField("CREATOR")
        val content = creatorField.get(null)
        // A null or non-Creator value throws IllegalArgumentException; a missing field makes
        // getDeclaredField throw NoSuchFieldException.
        val creator = content as? Parcelable.Creator<*>
            ?: throw IllegalArgumentException("Could not access CREATOR field in class ${T::class.simpleName}")

        @Suppress("UNCHECKED_CAST")
        return creator as Parcelable.Creator<T>
    }
}
