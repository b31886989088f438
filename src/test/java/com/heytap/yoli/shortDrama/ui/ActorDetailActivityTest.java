package com.heytap.yoli.shortDrama.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.heytap.yoli.shortDrama.utils.ShortDramaManager;
import com.heytap.yoli.component.view.STPageStatusView;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.home.R;
import com.melvalor.drama.ui.ActorView;

import org.junit.Test;

public class ActorDetailActivityTest extends AppPageTest {

    /** An actor avatar opens the actor page: the actor's name and the dramas they play in. */
    @Test
    public void actorAvatarOpensTheirDramas() throws Exception {
        ShortDramaManager.INSTANCE.openActorDetail(3L, 1002);
        ActorDetailActivity page = (ActorDetailActivity) launch(shadowOf(app()).getNextStartedActivity());
        until(() -> texts(page).contains("The Last Emperor's Cook"));
        assertTrue(texts(page).toString(), texts(page).contains("Ma Lin"));
        assertTrue(texts(page).contains("The Last Emperor's Cook"));
        assertTrue(texts(page).contains("Moon Over the Desert"));
    }

    /** An actor the server doesn't know: the page covers itself with the failure state (no actor, no list). */
    @Test
    public void unknownActorShowsFailure() throws Exception {
        ShortDramaManager.INSTANCE.openActorDetail(99L, 1002);
        ActorDetailActivity page = (ActorDetailActivity) launch(shadowOf(app()).getNextStartedActivity());
        STPageStatusView state = page.findViewById(R.id.state_view);
        until(state::isFailure);
        assertTrue(state.isFailure());
        assertTrue(state.isShown());
        assertFalse(texts(page).contains("Ma Lin"));
    }

    /** An actor card taken off the page and put back (as a list recycles it) shows the name it is given then. */
    @Test
    public void reattachedActorCardShowsNewName() throws Exception {
        ShortDramaManager.INSTANCE.openActorDetail(3L, 1002);
        ActorDetailActivity page = (ActorDetailActivity) launch(shadowOf(app()).getNextStartedActivity());
        ViewGroup content = page.findViewById(android.R.id.content);
        ActorView card = new ActorView(page);
        content.addView(card);
        content.removeView(card);
        content.addView(card);
        card.setName("Zhou Xun");
        assertEquals("[Zhou Xun]", texts(card).toString());
    }
}
