/*
 * Declares an empty abstract base class with no members or constructor parameters.
 */
package com.dalreren.perftest

abstract class AbstractComponent
