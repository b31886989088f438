/*
 * Abstract JobHandleNode subclass adding no members, built through its no-argument constructor.
 */
package com.dalreren.perftest

abstract class AbstractDramaBase : JobHandleNode()
