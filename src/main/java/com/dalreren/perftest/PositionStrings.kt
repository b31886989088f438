package com.dalreren.perftest

/**
 * A list position as the statistics send it (modulePos): the index in decimal, as
 * ModelStatBuilder.setModulePos writes an int position.
 */
fun Int.getPosString(): String = toString()
