// Stand-in for the crash SDK's crash kind (com.bytedance.dq.d.ox), which no registry serves: a Java
// crash, an ANR, or a Java exception the app reports itself.
package com.bytedance.dq.d;

public enum ox {
    JAVA,
    ANR,
    CUSTOM_JAVA
}
