/*
 * Checks that once the video screen is destroyed, its playback controls stop reading the player it
 * released. Every player the fake MediaPlayer creates is set to assert on calls made in an invalid
 * state. The screen is reached as in normal use: a new account with an evaluation, a login, and
 * the first practice on the dashboard. After the player starts, the activity is destroyed and the
 * main looper runs for three seconds, so any control update still scheduled would hit the released
 * player and fail.
 */
package com.branodex.app.player;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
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
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerControllerTest {

    @Before
    public void setUp() {
        Jobs.server();
    }

    @Test
    public void closingTheVideoScreenStopsItsControlsReadingTheReleasedPlayer() {
        List<MediaPlayer> players = new ArrayList<>();
        // A player used after its release fails the test, as it throws on a device.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(player);
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        });
        // The fake player plays only registered sources; this one is the backend's practice URL,
        // given a 120000 ms length and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BackendServer.start() + "/files/practice/1.mp4"), new ShadowMediaPlayer.MediaInfo(120000, 0));
        String phone = Jobs.account("pass123");
        Jobs.evaluation(phone, "{\"3\":2}");
        HomeActivity home = Jobs.login(phone, "pass123");
        Jobs.await(() -> Jobs.find(home.getWindow().getDecorView(), PostureExerciseWidget.class) != null);
        Jobs.find(Jobs.find(home.getWindow().getDecorView(), PostureExerciseWidget.class), ListView.class).performItemClick(null, 0, 0);
        ActivityController<VedioDetailActivity> controller =
                Robolectric.buildActivity(VedioDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // The first player must be playing, so the controls are running before the screen is
        // closed.
        Jobs.await(() -> !players.isEmpty() && players.get(0).isPlaying());

        controller.pause().stop().destroy();
        // Three seconds of looper time give any control update still posted the chance to run
        // after the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
