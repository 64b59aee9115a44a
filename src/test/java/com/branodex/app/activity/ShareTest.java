/*
 * Checks what each share action hands to Android's share chooser: recommending the app from the
 * menu, sharing a loaded article, and sharing an evaluation result. shared reads the chooser that
 * an activity started and returns its inner subject and text joined by "|". The article case
 * depends on loading: its share text is built from the article the server returned. An article
 * that failed to load starts no chooser at all.
 */
package com.branodex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.branodex.app.Jobs;
import com.branodex.app.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareTheAppAnArticleAndAResult() {
        String server = Jobs.server();
        HomeActivity home = Jobs.login();
        home.findViewById(203).performClick();
        Jobs.await(() -> true);
        ListView rows = Jobs.find(home.getSupportFragmentManager().findFragmentById(205).getView(), ListView.class);
        rows.performItemClick(null, 3, 0); // recommend friends
        // The app's recommendation text is fixed and carries no server address.
        assertEquals("很喜欢这个APP,可以精准评测...|好姿势APP是示例公司开发的核心产... http://wap.posture.example/activity/download", shared(home));

        IntentUtils.jumpWikiDetailActivity(home, "13");
        WikiDetailActivity article = Jobs.next(home, WikiDetailActivity.class);
        // Sharing uses the loaded article's title and summary. The test waits for 203 to show
        // text, so the share is built only after loading.
        Jobs.await(() -> ((TextView) article.findViewById(203)).length() > 0); // the source: the article is in
        article.findViewById(201).performClick();
        // The article's share text ends with a link to its page on the running server, built from
        // the id "13".
        assertEquals("头部前伸|耳垂位于肩峰之前即为头部前伸。 " + server + "/files/article/13.html", shared(article));

        IntentUtils.jumpEvaluationResultActivity(home, 1);
        EvaluationResultActivity result = Jobs.next(home, EvaluationResultActivity.class);
        result.findViewById(203).performClick();
        // The result share uses the same fixed subject as the app recommendation, but with a
        // different link.
        assertEquals("很喜欢这个APP,可以精准评测...|好姿势APP是示例公司开发的核心产... http://www.app.example", shared(result));
    }

    @Test
    public void anArticleThatDidNotLoadHasNothingToShare() {
        Jobs.server();
        Intent intent = new Intent().putExtra("id", "999"); // the server has no such article
        WikiDetailActivity article = Robolectric.buildActivity(WikiDetailActivity.class, intent).setup().get();
        assertEquals("文章不存在", Jobs.toast());
        article.findViewById(201).performClick();
        // Clicking share (201) after the failed load starts nothing.
        assertNull(shadowOf(article).getNextStartedActivity());
    }

    /** The subject and text handed to Android's share chooser. */
    private static String shared(Activity from) {
        // getNextStartedActivity consumes the intent, so each call reads a different share.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_SUBJECT) + "|" + send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
