package com.ixtavio.ca.core.api.params;

import androidx.annotation.Nullable;

/**
 * The host's age class of the user, sent with ad requests; null when unknown.
 */
public abstract class ClassifyByAgeProvider {

    @Nullable
    public abstract String getClassifyByAge();
}
