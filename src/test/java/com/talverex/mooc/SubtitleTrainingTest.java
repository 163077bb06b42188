/*
 * Drives the translation training camp player: each test logs in and loads the app config first,
 * then opens the camp with the extras it reads. One test fills both exercise lines and submits.
 * That must open the results page in the web activity, finish the player and keep the answers in
 * SubtitleModule under the video id, while the server's subtitle stays without the translation.
 * The other test submits with nothing translated and expects a refusal toast, an open player and
 * no activity started.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talverex.mooc.activity.player.TranslationTrainingCampPlayerActivity;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.business.module.SubtitleModule;
import com.talverex.mooc.business.ui.obj.SubtitleTrainObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The training camp: the exercise's lines translated, submitted, and the results page. */
@RunWith(RobolectricTestRunner.class)
public class SubtitleTrainingTest {

    @Before
    public void login() throws Exception {
        // The login must report "ok" before any screen opens, since submitting and the results
        // lookup belong to the logged-in account.
        assertEquals("ok", Screens.login("13800138000", "123456"));
        // Blocks until the config observable emits, so the camp opens with the config already
        // loaded; single() throws if it emits nothing or more than one value.
        ConfigManager.loadConfig(RuntimeEnvironment.getApplication()).toBlocking().single();
    }

    /** The extras the web bridge gives the training camp. */
    private static Activity trainingCamp() throws Exception {
        // The video's name, id, stream url, size and cover url; both urls point at the test
        // server.
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), TranslationTrainingCampPlayerActivity.class)
                .putExtra("videoName", "第一讲 克服紧张").putExtra("videoId", "100201")
                .putExtra("uri", TestServer.SERVER.getBaseUrl() + "/videos/100201.mp4")
                .putExtra("videoSize", 250000L)
                .putExtra("videoCover", TestServer.SERVER.getBaseUrl() + "/images/video_100201.jpg"), 1000);
    }

    @Test
    public void theTranslatedExerciseIsSubmittedAndItsResultsOpen() throws Exception {
        Activity screen = trainingCamp();
        // No header in the training camp: just the exercise's two lines.
        SubtitleScreens.list(screen, 2);
        // Opens the editor from the first row's zh training action; the test relies on each
        // next_sentence click moving on to the following line, so two clicks cover both lines.
        SubtitleScreens.rowAction(screen, 0, R.id.train_zh);
        SubtitleScreens.editor(screen);
        ((EditText) screen.findViewById(R.id.edit_second)).setText("深呼吸。");
        screen.findViewById(R.id.next_sentence).performClick();
        // The idle lets the move to the second line finish before its text is set.
        Screens.idle(300);
        ((EditText) screen.findViewById(R.id.edit_second)).setText("看一张友善的脸。");
        screen.findViewById(R.id.next_sentence).performClick();
        Screens.idle(300);

        // With both lines filled the submit goes through, and the next activity started is the
        // results page.
        shadowOf(screen).clickMenuItem(R.id.action_submit);
        Intent results = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewWebActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(TestServer.SERVER.getBaseUrl() + "/h5/translate_practise_result.html?videoId=100201",
                results.getStringExtra("web_url"));
        // Submitting also closes the player.
        assertTrue(screen.isFinishing());
        // The results page reads the answers by the training's id.
        List<SubtitleTrainObject> answers = SubtitleModule.getInstance().getTrainResults("100201");
        assertEquals(2, answers.size());
        assertEquals("100201-2", answers.get(1).getSubtitleItemId());
        assertEquals("看一张友善的脸。", answers.get(1).getContent());
        // Training answers stay with the trainee: the subtitle itself is unchanged.
        assertNull(SubtitleScreens.text(SubtitleScreens.onServer("100201"), "100201-1", "zh"));
    }

    @Test
    public void anExerciseWithAnUntranslatedLineIsNotSubmitted() throws Exception {
        Activity screen = trainingCamp();
        SubtitleScreens.list(screen, 2);
        shadowOf(screen).clickMenuItem(R.id.action_submit);
        // Nothing has been translated, so the submit is refused with this toast, the player stays
        // open and no activity is recorded as started.
        assertEquals("您的翻译未达到100%，不能提交", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
