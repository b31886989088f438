package com.ixtavio.mobad.cmn.service.pkginstall;

/**
 * The common service: checks which apps are installed (one of the ad SDK's services, handed out by its ServiceHub).
 */
public interface PkgInstallChecker {
}
