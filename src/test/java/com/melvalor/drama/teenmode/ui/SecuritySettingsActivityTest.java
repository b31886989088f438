package com.melvalor.drama.teenmode.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.coui.appcompat.edittext.COUIInputView;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.teenmode.R;

import org.junit.Test;

public class SecuritySettingsActivityTest extends AppPageTest {

    /** A question chosen and answered once is shown when the page opens again; a new answer without choosing goes to it. */
    @Test
    public void newAnswerGoesToShownQuestion() throws Exception {
        Activity first = launch(new Intent(app(), SecuritySettingsActivity.class));
        first.findViewById(R.id.arrowRight).performClick();
        click(first.getWindow().getDecorView(), "Your favourite food as a child?");
        first.findViewById(R.id.back).performClick();
        idle();
        assertEquals(2, answer(first, "rice"));

        Activity again = launch(new Intent(app(), SecuritySettingsActivity.class));
        until(() -> texts(again).contains("Your favourite food as a child?"));
        assertEquals(2, answer(again, "noodles"));
    }

    /** Types the answer and confirms, as the guide's launcher gets it back: the id of the question it was set for. */
    private static int answer(Activity page, String text) throws InterruptedException {
        ((COUIInputView) page.findViewById(R.id.edit_answer)).getEditText().setText(text);
        page.findViewById(R.id.confirm).performClick();
        until(page::isFinishing);
        return shadowOf(page).getResultIntent().getIntExtra(SecuritySettingsActivity.EXTRA_QUESTION_ID, -1);
    }
}
