/*
 * An empty class with no fields, methods or behaviour.
 */
package com.dalreren.perftest

class UnusedPlaceholder {
}
