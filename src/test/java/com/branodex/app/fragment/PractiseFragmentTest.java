package com.branodex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.branodex.app.Jobs;
import com.branodex.app.activity.EvaluationResultActivity;
import com.branodex.app.activity.HomeActivity;
import com.branodex.app.activity.VedioDetailActivity;
import com.branodex.app.player.PlayerController;
import com.branodex.app.widget.HeaderWidget;
import com.branodex.app.widget.VideoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PractiseFragmentTest {

    @Before
    public void setUp() {
        Jobs.server();
        Jobs.freshQueue();
    }

    @Test
    public void followThePlanAndWatchAVideo() {
        String phone = Jobs.account();
        Jobs.evaluation(phone, "{\"3\":2}");
        HomeActivity home = Jobs.login(phone, "pass123");
        EvaluationResultActivity result = plan(home);
        assertTrue(Jobs.texts(result.findViewById(208)).contains("完成度:|锻炼天数|0/14天|视频时长|9分0秒|动作数|4组|完成数|0组|未完成|收下巴|时间|120s|"));

        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Jobs.server() + "/files/practice/1.mp4"), new ShadowMediaPlayer.MediaInfo(120000, 0));
        Jobs.find(result.getWindow().getDecorView(), VideoItem.class).performClick();
        ActivityController<VedioDetailActivity> controller = Robolectric.buildActivity(VedioDetailActivity.class,
                shadowOf(result).getNextStartedActivity()).setup();
        VedioDetailActivity video = controller.get();
        assertTrue(Jobs.texts(video.getWindow().getDecorView()).contains("收下巴|背靠墙站立,下巴水平向后收,保持五秒。"));
        Jobs.await(() -> players.get(0).isPlaying());
        PlayerController controls = Jobs.find(video.getWindow().getDecorView(), PlayerController.class);
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertTrue(Jobs.texts(controls).contains("/02:00|"));
        controls.findViewById(200).performClick();
        assertFalse(players.get(0).isPlaying());
        controls.findViewById(200).performClick();
        assertTrue(players.get(0).isPlaying());

        controls.findViewById(201).performClick();  // full screen
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.GONE, Jobs.find(video.getWindow().getDecorView(), HeaderWidget.class).getVisibility());
        controls.findViewById(201).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.VISIBLE, Jobs.find(video.getWindow().getDecorView(), HeaderWidget.class).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals("视频播放完成", Jobs.toast());
        controller.pause().stop();
        assertTrue(Jobs.texts(plan(home).findViewById(208)).contains("|1/14天|视频时长|9分0秒|动作数|4组|完成数|1组|已完成|收下巴|"));
    }

    /** Opens the result of the last evaluation from the dashboard and its practise tab. */
    private static EvaluationResultActivity plan(HomeActivity home) {
        Jobs.await(() -> home.findViewById(501).getVisibility() == View.VISIBLE);
        home.findViewById(501).performClick();
        EvaluationResultActivity result = Jobs.next(home, EvaluationResultActivity.class);
        result.findViewById(205).performClick();
        Jobs.await(() -> Jobs.find(result.getWindow().getDecorView(), VideoItem.class) != null);
        return result;
    }
}
