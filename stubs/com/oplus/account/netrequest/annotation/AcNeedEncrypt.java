// Stand-in for the account SDK's request annotation (com.oplus.account.netrequest.annotation), which
// no registry serves: marks a service method whose request travels in an encrypted envelope, and the
// envelope's version.
package com.oplus.account.netrequest.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AcNeedEncrypt {
    String version();
}
