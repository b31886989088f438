/*
 * Static helpers that take a PageOwner receiver and a PageListener; as written, each one returns
 * without doing anything.
 */
package com.dalreren.perftest;

public final class PageEventsKt {
    public static void attachListener(PageOwner $this$attachListener, final PageListener pageListener) {
    }

    public static void detachListener(PageOwner $this$detachListener, PageListener pageListener) {
    }

    public static void dispatchEvent(PageOwner $this$dispatchEvent, PageListener pageEvent) {
    }
}
