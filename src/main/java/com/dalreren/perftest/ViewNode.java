package com.dalreren.perftest;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A path of names into an animation's tree ("layer", "group", "shape"): "*" stands for any one name
 * and "**" for any number of them; a group named "__container" is passed through. A node found by
 * the path is attached to a copy of it.
 */
public class ViewNode {
    private final List<String> keys;
    @Nullable
    private NamedNode node;

    public ViewNode(String... keys) {
        this.keys = Arrays.asList(keys);
    }

    private ViewNode(ViewNode other) {
        keys = new ArrayList<>(other.keys);
        node = other.node;
    }

    /** A copy of this path, one name deeper. */
    public ViewNode child(String key) {
        ViewNode child = new ViewNode(this);
        child.keys.add(key);
        return child;
    }

    /** A copy of this path holding the node it reached. */
    public ViewNode attach(NamedNode node) {
        ViewNode resolved = new ViewNode(this);
        resolved.node = node;
        return resolved;
    }

    /** Whether the name at this depth of the path matches key. */
    public boolean matches(String key, int depth) {
        if ("__container".equals(key)) {
            return true;
        }
        if (depth >= keys.size()) {
            return false;
        }
        String keyAtDepth = keys.get(depth);
        return keyAtDepth.equals(key) || keyAtDepth.equals("**") || keyAtDepth.equals("*");
    }

    /** Whether the path ends at key, at this depth (a trailing "**" matches to the end). */
    public boolean fullyResolvesTo(String key, int depth) {
        if (depth >= keys.size()) {
            return false;
        }
        boolean isLastDepth = depth == keys.size() - 1;
        String keyAtDepth = keys.get(depth);
        if (!keyAtDepth.equals("**")) {
            boolean matches = keyAtDepth.equals(key) || keyAtDepth.equals("*");
            return (isLastDepth || (depth == keys.size() - 2 && endsWithGlobstar())) && matches;
        }
        if (!isLastDepth && keys.get(depth + 1).equals(key)) {
            return depth == keys.size() - 2 || (depth == keys.size() - 3 && endsWithGlobstar());
        }
        if (isLastDepth) {
            return true;
        }
        if (depth + 1 < keys.size() - 1) {
            return false;
        }
        return keys.get(depth + 1).equals(key);
    }

    /** Whether the search goes on into the children of the node named key. */
    public boolean propagateToChildren(String key, int depth) {
        if ("__container".equals(key)) {
            return true;
        }
        return depth < keys.size() - 1 || keys.get(depth).equals("**");
    }

    /** How far the children of the node named key are down the path (0 while a "**" goes on). */
    public int incrementDepthBy(String key, int depth) {
        if ("__container".equals(key)) {
            return 0;
        }
        if (!keys.get(depth).equals("**")) {
            return 1;
        }
        if (depth == keys.size() - 1) {
            return 0;
        }
        if (keys.get(depth + 1).equals(key)) {
            return 2;
        }
        return 0;
    }

    private boolean endsWithGlobstar() {
        return keys.get(keys.size() - 1).equals("**");
    }
}
