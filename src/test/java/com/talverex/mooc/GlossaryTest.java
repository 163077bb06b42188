/*
 * Robolectric tests of the glossary. EntryListActivity is opened with course and group extras, and
 * its rendered text from Screens.describe is checked for letter headers, entries, the search
 * filter and the empty tip. Clicking an entry must start EntryDetailActivity. CreateEntryActivity
 * must store a new word when logged in and send the user to PendingLoginActivity when not.
 * withText finds a view by its exact text so a test can click it.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talverex.mooc.activity.CreateEntryActivity;
import com.talverex.mooc.activity.EntryDetailActivity;
import com.talverex.mooc.activity.EntryListActivity;
import com.talverex.mooc.activity.PendingLoginActivity;
import com.talverex.mooc.business.module.EntryModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.talverex.mooc.Screens.describe;
import static com.talverex.mooc.Screens.open;
import static com.talverex.mooc.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The glossary: a group's or a course's entries by letter, the filter, an entry, adding one. */
@RunWith(RobolectricTestRunner.class)
public class GlossaryTest {

    /** The glossary as the subtitle editor opens it, for its course and group. */
    private static Intent glossary(String courseId, String groupId) {
        // A null course or group id is put into the intent as it is; a test below passes null to
        // see a whole group or a whole course.
        return new Intent(RuntimeEnvironment.getApplication(), EntryListActivity.class)
                .putExtra("INTENT_COURSE_ID", courseId).putExtra("INTENT_GROUP_ID", groupId);
    }

    /**
     * Depth-first, parent before children: returns the first TextView whose text has exactly these
     * characters (contentEquals compares content, so styled text still matches), or null when no
     * view under this one does.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void entriesShowUnderTheirLettersAndOpenTheirDetail() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        Activity list = open(glossary("1001", "g1"), 1000);
        // Waiting for the last expected word keeps the single describe call below from reading a
        // half-filled list.
        waitFor("entries", () -> describe(list).contains("overfitting"));
        String shown = describe(list);
        // The expected text is the header with its count of two entries, then each letter header
        // followed by its entries' words and explanations, all indented two spaces.
        assertTrue(shown, shown.contains("翻译对照表（2）\n  G\n  gradient descent\n  梯度下降"));
        assertTrue(shown, shown.contains("  O\n  overfitting"));
        assertFalse(shown, shown.contains("stage fright"));

        ((View) withText(list.getWindow().getDecorView(), "overfitting").getParent()).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(EntryDetailActivity.class.getName(), detail.getComponent().getClassName());
        // getNextStartedActivity consumes the intent, so the same intent is then opened to check
        // the detail screen.
        assertEquals("e2", detail.getStringExtra("entryId"));
        Activity entry = open(detail, 1000);
        waitFor("explanation", () -> describe(entry).contains("过拟合"));
    }

    @Test
    public void theFilterKeepsEntriesWhoseWordOrExplanationHasTheText() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        // Without a course id the whole group g1 is listed, so the header count is three rather
        // than the two seen for course 1001.
        Activity list = open(glossary(null, "g1"), 1000);
        waitFor("entries", () -> describe(list).contains("翻译对照表（3）"));
        ((EditText) list.findViewById(R.id.edit_search)).setText("拟合");
        // Idling lets the filter's update run before the text is read.
        Screens.idle(300);
        String shown = describe(list);
        // The filter text appears in overfitting's explanation 过拟合 but not in gradient descent's
        // 梯度下降, so only overfitting stays and the count drops from three to one.
        assertTrue(shown, shown.contains("翻译对照表（1）\n  O\n  overfitting"));
        assertFalse(shown, shown.contains("gradient descent"));
    }

    @Test
    public void anEmptyGlossaryShowsItsTip() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        Activity list = open(glossary("1003", null), 1000);
        waitFor("empty tip", () -> describe(list).contains("还没有词汇"));
        // The empty tip replaces the list: the RecyclerView is not shown at all.
        assertFalse(list.findViewById(R.id.recycler_view).isShown());
    }

    @Test
    public void anAddedEntryIsStoredAndFoundByItsWord() throws Exception {
        // A second account is used, so the group g2 it saves into starts with no entries in the
        // list checked below.
        assertEquals("ok", Screens.login("13600136000", "123456"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateEntryActivity.class)
                .putExtra("courseId", (String) null).putExtra("groupId", "g2")
                .putExtra("groupName", "【人文】字幕组").putExtra("editable", true);
        Activity create = open(intent, 300);
        ((EditText) create.findViewById(R.id.word)).setText("backpropagation");
        ((EditText) create.findViewById(R.id.explain)).setText("反向传播");
        create.findViewById(R.id.save).performClick();
        waitFor("saved", create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // The lookup uses a capitalised word while the saved one was typed in lower case, and it
        // still finds the entry.
        assertNotNull(EntryModule.getInstance().findEntry("Backpropagation"));

        Activity list = open(glossary(null, "g2"), 1000);
        // The new entry appears under its own letter B in g2's list, with its explanation.
        waitFor("new entry", () -> describe(list).contains("翻译对照表（1）\n  B\n  backpropagation\n  反向传播"));
    }

    @Test
    public void addingAnEntryNeedsALogin() throws Exception {
        // No login happens in this test; the word comes in as an extra, so only the explanation is
        // typed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateEntryActivity.class)
                .putExtra("courseId", "1001").putExtra("word", "loss").putExtra("editable", true);
        Activity create = open(intent, 300);
        ((EditText) create.findViewById(R.id.explain)).setText("损失");
        create.findViewById(R.id.save).performClick();
        Screens.idle(100);
        assertEquals(PendingLoginActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        // The entry screen stays open while the login screen is started.
        assertFalse(create.isFinishing());
    }
}
