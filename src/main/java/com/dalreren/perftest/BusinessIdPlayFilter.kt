package com.dalreren.perftest

/**
 * The play strategy of one business id (the theater's cover preview): the shared player driven
 * under that id, as the strategy register builds it from the id.
 */
open class BusinessIdPlayFilter(businessId: String) : CommonPlayerStrategy(businessId)
