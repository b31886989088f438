package com.dalreren.perftest

/** The play strategy a channel's list item plays through (set and read by its holder). */
typealias ChannelPlayer = PlayStrategy
