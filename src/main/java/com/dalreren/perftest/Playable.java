package com.dalreren.perftest;

/**
 * Something the player can play: an id, a play url and the identity used to tell two playables
 * apart. Members an implementation leaves out fall back to {@link PlayableDefaults}. Whether an
 * entry can be played is the list entry's own answer (ListItem.isPlayable, PlayableContent.isPlayable).
 */
public interface Playable {

    String getId();

    String getPlayUrl();

    String getType();

    default String getContentId() {
        return PlayableDefaults.getContentId(this);
    }

    default String getCoverUrl() {
        return PlayableDefaults.getCoverUrl(this);
    }

    default String getPlayableKey() {
        return PlayableDefaults.getPlayableKey(this);
    }

    default String getSourceSite() {
        return PlayableDefaults.getSourceSite(this);
    }

    default String getPlayResTitle() {
        return PlayableDefaults.getPlayResTitle(this);
    }

    default String getPlayIdentity() {
        return PlayableDefaults.getPlayIdentity(this);
    }

    default boolean isValidPlayable() {
        return PlayableDefaults.isValidPlayable(this);
    }

    default boolean isSamePlayable(Playable other) {
        return PlayableDefaults.isSamePlayable(this, other);
    }

    default boolean isPreview() {
        return PlayableDefaults.isPreview(this);
    }

    /**
     * Same playable and same play url.
     */
    default boolean isSame(Playable other) {
        return isSamePlayable(other) && isSameSource(other);
    }

    default boolean isSameSource(Playable other) {
        return other != null && String.valueOf(getPlayUrl()).equals(String.valueOf(other.getPlayUrl()));
    }

    /**
     * A file path or file/content uri, played without the network.
     */
    default boolean isLocal() {
        return PlayableDefaults.isLocal(this);
    }

    /**
     * Whether the source is already in the player's cache; nothing is cached unless an
     * implementation knows better.
     */
    default boolean isCached() {
        return false;
    }
}
