package com.oplus.nearx.cloudconfig;

/**
 * Stand-in for the cloud-config SDK's controller (com.oplus.nearx.cloudconfig, which no registry
 * serves): the object that fetches and serves the app's remote configuration. The app's callers so
 * far only hand it to whoever sets it up.
 */
public class CloudConfigCtrl {
}
