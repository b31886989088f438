package com.ixtavio.mobad.cmn.service.install;

/**
 * The app install service (one of the ad SDK's services, handed out by its ServiceHub).
 */
public interface PkgInstallService {
}
