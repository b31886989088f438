package assistant

/** The push feature state under the name NotificationStrategy imports; the one object is feature.AssistantFeature. */
typealias AssistantFeature = feature.AssistantFeature
