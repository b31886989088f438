// Stand-in for the HeyTap webservice library (com.heytap.struct.webservice), which no registry serves.
package com.heytap.struct.webservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** How an API's bodies are read: Gson JSON, or the protobuf envelope of opb.BaseResult (O_Pb). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConvertFactory {
    DataType value();

    enum DataType {
        Gson,
        O_Pb
    }
}
