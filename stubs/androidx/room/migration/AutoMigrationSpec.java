// Stands in for androidx.room:room-runtime 2.4's AutoMigrationSpec (the pom's Room is 2.3, which
// has the same hook under its earlier name, AutoMigrationCallback).
package androidx.room.migration;

/**
 * The hook of an automatic migration; Room 2.4's name for Room 2.3's AutoMigrationCallback, whose
 * onPostMigrate it keeps.
 */
public interface AutoMigrationSpec extends AutoMigrationCallback {
}
