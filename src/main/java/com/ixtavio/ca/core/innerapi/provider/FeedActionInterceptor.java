package com.ixtavio.ca.core.innerapi.provider;

/**
 * An action interceptor a feed ad keeps in its ordered list: the higher its type-with-priority
 * value, the earlier it runs; one ad holds at most one interceptor per value.
 */
public abstract class FeedActionInterceptor extends ActionInterceptor {

    /** Type and priority of this interceptor in one value; FeedAdImpl orders and replaces by it. */
    public abstract int getTypeWithPriority();
}
