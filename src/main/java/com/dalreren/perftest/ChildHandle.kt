package com.dalreren.perftest

/** The handle a job keeps on an attached child; disposing it detaches the child again. */
interface ChildHandle : Disposable
