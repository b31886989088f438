/*
 * Holds one shared Gson instance in a public, reassignable static field.
 */
package com.dalreren.perftest;

import com.google.gson.Gson;

public class GsonProvider {
    public static Gson gson = new Gson();
}
