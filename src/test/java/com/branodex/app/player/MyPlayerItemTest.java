/*
 * Exercises the video screen that opens from the dashboard's practice list, using Robolectric's
 * fake MediaPlayer. setUp registers a 120-second video for the practice URL on the backend and
 * records every player that is created. The watch helper makes an account with an evaluation, logs
 * in, taps the first practice and waits for the first player to play. One test brings the surface
 * back after a stop and passes if the activity resumes without throwing. The other breaks the
 * stream part way through and checks that no "finished" toast appears.
 */
package com.branodex.app.player;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;

import com.branodex.app.Jobs;
import com.branodex.app.activity.HomeActivity;
import com.branodex.app.activity.VedioDetailActivity;
import com.branodex.app.widget.PostureExerciseWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyPlayerItemTest {

    /**
     * The create listener fills this list, so index 0 is the first player the screen creates.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Robolectric's MediaInfo takes a duration of 120000 ms and a preparation delay of 0, so the
     * player is prepared at once.
     */
    private final ShadowMediaPlayer.MediaInfo video = new ShadowMediaPlayer.MediaInfo(120000, 0);

    @Before
    public void setUp() {
        Jobs.server();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The fake player knows only the data sources registered here, so the URL must be the same
        // one the backend serves for the practice.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BackendServer.start() + "/files/practice/1.mp4"), video);
    }

    @Test
    public void aStoppedVideoScreenSurvivesItsSurfaceComingBack() {
        ActivityController<VedioDetailActivity> controller = watch();
        controller.pause().stop();
        SurfaceView surface = Jobs.find(controller.get().getWindow().getDecorView(), SurfaceView.class);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The order follows a device: restart, then the surface is created again, then start and
        // resume, so the screen must cope with the surface returning before onStart.
        controller.restart();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);  // the window shows the surface again
        }
        controller.start().resume();
    }

    @Test
    public void aVideoWhoseStreamBreaksOffIsNotReportedAsWatched() {
        // The error is set at 30 s of the 120 s video, so playback breaks off long before the end.
        video.scheduleErrorAtOffset(30000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        watch();
        // Clearing the toasts after the video starts means only toasts raised while playing are
        // checked.
        ShadowToast.reset();
        // 121 seconds is past the full 120-second duration, so a completion toast would already
        // have shown if the broken stream were counted as finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertNotEquals("视频播放完成", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the first practice of a new evaluation's plan from the dashboard and waits for its video to play. */
    private ActivityController<VedioDetailActivity> watch() {
        String phone = Jobs.account("pass123");
        Jobs.evaluation(phone, "{\"3\":2}");
        HomeActivity home = Jobs.login(phone, "pass123");
        Jobs.await(() -> Jobs.find(home.getWindow().getDecorView(), PostureExerciseWidget.class) != null);
        ListView practices = Jobs.find(Jobs.find(home.getWindow().getDecorView(), PostureExerciseWidget.class), ListView.class);
        // Position 0 is the first practice in the plan's list.
        practices.performItemClick(null, 0, 0);
        ActivityController<VedioDetailActivity> controller =
                Robolectric.buildActivity(VedioDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        Jobs.await(() -> !players.isEmpty() && players.get(0).isPlaying());
        return controller;
    }
}
