// Stands in for androidx.core:core 1.9's IntentSanitizer (the pom's core is 1.6, and a newer core
// needs android:attr/lStar, which Debian's aapt framework-res lacks): the Uri and value filters its
// Builder uses, under the short names the app calls them by.
package androidx.core.content;

import android.net.Uri;

public class IntentSanitizer {

    private IntentSanitizer() {
    }

    /** The builder's filters: it allows only what an allow call named, and nothing by default. */
    public static final class Builder {

        private Builder() {
        }

        /** A Uri filter left at its default: the builder admits no Uri it was not told of. */
        public static boolean i(Uri uri) {
            return false;
        }

        /** The filter of the allow-with-authority calls: the Uri's authority equals the given one. */
        public static boolean n(String authority, Uri uri) {
            return authority.equals(uri.getAuthority());
        }

        /** The value filter of an extra allowed by key and class alone: any value passes. */
        public static boolean f(Object value) {
            return true;
        }
    }
}
