package com.dalreren.perftest

import androidx.fragment.app.Fragment

/**
 * The fragment that hosts a web page: JS API handlers, URI filters and error listeners are handed
 * the fragment, and reach its activity through it.
 */
abstract class HostFragment : Fragment()
