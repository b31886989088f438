package com.dalreren.perftest;

/**
 * The packages of the app market (and its backup package), the game centre and the two packages of
 * the download service that PackageInfoUtils and PackageUtils3 look up. Their names are not part of
 * the sources: each reads the setting {@code platform.<name>} (a system property) and is empty when
 * that is unset, so none of them counts as installed.
 */
public final class PackageNames {

    private PackageNames() {
    }

    private static String setting(String name) {
        return System.getProperty("platform." + name, "");
    }

    public static String getMkPackage() {
        return setting("mk_package");
    }

    public static String getMkBackupPackage() {
        return setting("mk_backup_package");
    }

    public static String getGcPackage() {
        return setting("gc_package");
    }

    public static String primaryName() {
        return setting("eds_primary_package");
    }

    public static String secondaryName() {
        return setting("eds_secondary_package");
    }
}
