package events

/** Type under which config listeners are registered with [business.ConfigBusiness]. */
interface ConfigListener
