/*
 * From a logged-in HomeActivity, opens the side menu and walks through messages, about, feedback
 * and cache clearing in one continuous run, since each step starts from the screen the previous
 * one left. Menu rows are addressed by position: 1 is messages and 4 is settings. Inside
 * SettingActivity, 0 is about, 1 is feedback and 2 is clear cache. Dialogs are read whole through
 * Jobs.dialog and confirmed with their view 703.
 */
package com.branodex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.branodex.app.Jobs;
import com.branodex.app.utils.DialogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void messagesAboutFeedbackAndClearingTheImageCache() {
        Jobs.server();
        HomeActivity home = Jobs.login();
        home.findViewById(203).performClick();
        Jobs.await(() -> true);
        // Clicking 203 shows the menu fragment held in container 205, and its ListView is found by
        // type.
        ListView rows = Jobs.find(home.getSupportFragmentManager().findFragmentById(205).getView(), ListView.class);
        rows.performItemClick(null, 1, 0);
        // A fresh login has no messages, so the page text ends with the empty-list notice.
        assertTrue(Jobs.texts(Jobs.next(home, MyMessageActivity.class).getWindow().getDecorView()).endsWith("|暂无新消息.|"));
        rows.performItemClick(null, 4, 0);
        SettingActivity settings = Jobs.next(home, SettingActivity.class);
        ListView items = Jobs.find(settings.findViewById(android.R.id.content), ListView.class);

        items.performItemClick(null, 0, 0);
        assertTrue(Jobs.texts(Jobs.next(settings, AboutUsActivity.class).getWindow().getDecorView()).contains("|好姿势,好身体----蓝木助你一生健康|"));

        items.performItemClick(null, 1, 0);
        FeedBackActivity feedback = Jobs.next(settings, FeedBackActivity.class);
        View send = ((ViewGroup) feedback.findViewById(201)).getChildAt(0).findViewById(201); // in the header, which has the same id
        send.performClick();
        // An empty feedback gets a toast and is not sent.
        assertEquals("还是说点什么吧.", Jobs.toast());
        EditText text = Jobs.find(feedback.findViewById(android.R.id.content), EditText.class);
        // nanoTime makes the text unique, so lastFeedback can only match if this very submission
        // reached the server unchanged.
        String said = "希望增加夜间模式 " + System.nanoTime();
        text.setText(said);
        send.performClick();
        assertEquals("我们收到您的反馈啦|确定|", Jobs.dialog());
        assertEquals(said, BackendServer.lastFeedback());
        // After a successful send the field is emptied.
        assertEquals("", text.getText().toString());
        DialogUtils.dialog.findViewById(703).performClick();

        // Clearing is only proven if the cache held something beforehand, so the test waits until
        // the avatar has been loaded into it.
        Jobs.await(() -> !ImageLoader.getInstance().getMemoryCache().keys().isEmpty()); // the avatar
        items.performItemClick(null, 2, 0);
        assertEquals("提示|是否清除缓存?|确定|取消|", Jobs.dialog());
        DialogUtils.dialog.findViewById(703).performClick();
        // A second dialog confirms completion, and the memory cache must then be empty.
        assertEquals("缓存清理完成|确定|", Jobs.dialog());
        assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
    }
}
