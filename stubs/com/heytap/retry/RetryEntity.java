// Stand-in for the HeyTap retry library's rule (com.heytap.retry.RetryEntity), which no registry
// serves; the app only names the type.
package com.heytap.retry;

public class RetryEntity {
}
