/*
 * Returns args[index] when the index lies inside the array and the element is of type T; a null
 * array, an out-of-range index or an element of another type yields defaultVal.
 */
package com.dalreren.perftest

class ArgsHelper {
    companion object{

        inline fun <reified T> getArgOrDefault(args: Array<Any?>?, index: Int,defaultVal:T):T {
            var result: T = defaultVal
            if (index in 0 until (args?.size ?: 0)) {
                val befroeArg = args?.get(index)
                if (befroeArg is T) {
                    result = befroeArg
                }

            }
            return result
        }

    }
}
