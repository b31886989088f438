package com.ixtavio.feed.nativead;

import java.util.List;

/**
 * A reason a user may give when closing an ad ("not interested", ...): its id and name, the page
 * it opens (if any) and its finer reasons.
 */
public abstract class BlockingTag {

    public abstract String getId();

    public abstract String getName();

    /** Page opened for this reason, or null/empty when it opens none. */
    public abstract String getUrl();

    public abstract List<BlockingTag> getSubTags();
}
