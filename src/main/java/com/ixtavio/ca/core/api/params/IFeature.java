package com.ixtavio.ca.core.api.params;

/**
 * An optional feature module the host hands to the SDK in its init configs (see InitConfigs.features);
 * callers find the one they need by its class.
 */
public interface IFeature {
}
