package com.dalreren.perftest;

import java.lang.annotation.Annotation;

import okhttp3.Request;
import retrofit2.Invocation;

/**
 * Reads annotations of the service method a Retrofit request was made from.
 */
public class AnnotationUtils {

    /** The method's annotation of this type, or null for a request Retrofit did not make. */
    public static <T extends Annotation> T getAnnotation(Request request, Class<T> type) {
        Invocation invocation = request.tag(Invocation.class);
        return invocation == null ? null : invocation.method().getAnnotation(type);
    }
}
