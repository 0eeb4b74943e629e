package com.test.inteligencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.inteligencia.extras.RankingApi;
import com.test.inteligencia.extras.UserStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import ranking.RankingServer;

@RunWith(RobolectricTestRunner.class)
public class ReaccionTest {
    private static final int[] BAND_STARTS = {5, 25, 45, 65, 85, 105, 125, 150};
    private static final int[] BANDS = {R.string.mal, R.string.regular, R.string.bien, R.string.muybien,
            R.string.genial, R.string.experto, R.string.quecrack, R.string.woah, R.string.dios};

    private static String text(Activity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Plays until a tile reaches a character; checks what the game shows then and returns the score. */
    private static int playToTheEnd(Activity game) {
        LinearLayout lane = game.findViewById(R.id.segunda);
        for (int i = 0; i < 600 && game.findViewById(R.id.pregunta).getVisibility() != View.VISIBLE; i++) {
            idle(100);
        }
        assertEquals(View.VISIBLE, game.findViewById(R.id.nuevo).getVisibility());
        int score = Integer.parseInt(text(game, R.id.tick));
        int band = 0;
        while (band < BAND_STARTS.length && score >= BAND_STARTS[band]) {
            band++;
        }
        assertEquals(game.getString(BANDS[band]), text(game, R.id.pregunta));
        assertEquals("Has conseguido " + score + " puntos", text(game, R.id.descripcion));

        String seconds = text(game, R.id.tiempo);
        float last = lane.getChildAt(lane.getChildCount() - 1).getY();
        idle(3000);
        assertEquals(seconds, text(game, R.id.tiempo));
        assertEquals(last, lane.getChildAt(lane.getChildCount() - 1).getY(), 0);
        return score;
    }

    @Before
    public void registerFailSound() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.test.inteligencia/" + R.raw.fail),
                new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @Test
    public void gamePlaysEndsKeepsRecordsAndRestartsOrExits() throws Exception {
        RankingServer server = RankingTest.startServer();
        Activity menu = PruebaTest.launch();
        menu.findViewById(R.id.boton_medio).performClick();
        Activity game = PruebaTest.startNext(menu);

        View one = game.findViewById(R.id.personaje_uno);
        View two = game.findViewById(R.id.personaje_dos);
        game.findViewById(R.id.primera).performClick();
        game.findViewById(R.id.segunda).performClick();
        idle(1200);
        assertTrue(one.getX() > 0 && two.getX() > 0);
        assertEquals("2", text(game, R.id.tiempo)); // a tick at the start, one a second after
        LinearLayout laneOne = game.findViewById(R.id.primera);
        LinearLayout laneTwo = game.findViewById(R.id.segunda);
        assertTrue(laneOne.getChildCount() > 1 && laneTwo.getChildCount() > 1);
        View tile = laneTwo.getChildAt(1);
        float y = tile.getY();
        idle(50);
        assertTrue(tile.getY() < y);

        int first = playToTheEnd(game);
        assertEquals(first, UserStore.getIntPref("reaccionRecordMedio"));
        assertEquals(1, UserStore.getIntPref("reaccionGanadasMedio"));
        for (int i = 0; i < 100 && (RankingApi.getRankingSecond() == null || RankingApi.getRankingSecond().isEmpty()); i++) {
            Thread.sleep(50);
            RankingApi.fetchRanking("reaccion", game);
        }
        assertEquals(first + " puntos", RankingApi.getRankingSecond().get(0).getScore());
        server.stop();

        game.findViewById(R.id.nuevo).performClick();
        assertTrue(game.isFinishing());
        Intent again = shadowOf(game).peekNextStartedActivity();
        assertEquals(2, again.getIntExtra("nivel", 0));
        game = PruebaTest.startNext(game);
        int second = playToTheEnd(game);
        assertEquals(Math.max(first, second), UserStore.getIntPref("reaccionRecordMedio"));
        assertEquals(2, UserStore.getIntPref("reaccionGanadasMedio"));

        game.findViewById(R.id.salir).performClick();
        assertTrue(game.isFinishing());
        Intent exit = shadowOf(game).getNextStartedActivity();
        assertEquals(Prueba.class.getName(), exit.getComponent().getClassName());
        assertEquals(1, exit.getIntExtra("antiguo", 0));
    }

    /** Plays as a player who dodges: taps a lane when a tile nears its character's column and the other one is clear. */
    private static void dodge(Activity game, int millis) {
        int[][] lanes = {{R.id.primera, R.id.personaje_uno}, {R.id.segunda, R.id.personaje_dos}};
        // Frames move the clock on too, so the loop runs on the clock, not on the steps.
        for (long end = SystemClock.uptimeMillis() + millis; SystemClock.uptimeMillis() < end; ) {
            for (int[] ids : lanes) {
                LinearLayout lane = game.findViewById(ids[0]);
                float x = game.findViewById(ids[1]).getX();
                boolean[] near = new boolean[2]; // left and right column
                for (int i = 1; i < lane.getChildCount(); i++) {
                    View tile = lane.getChildAt(i);
                    if (tile.getY() >= -100 && tile.getY() < 200) {
                        near[tile.getX() < lane.getWidth() / 2 ? 0 : 1] = true;
                    }
                }
                int column = x == 0 ? 0 : x == lane.getWidth() - 65 ? 1 : -1; // -1 while it moves
                if (column >= 0 && near[column] && !near[1 - column]) {
                    lane.performClick();
                }
            }
            idle(10);
        }
    }

    private static int tiles(Activity game) {
        return ((LinearLayout) game.findViewById(R.id.primera)).getChildCount()
                + ((LinearLayout) game.findViewById(R.id.segunda)).getChildCount();
    }

    @Test
    public void tilesComeFasterFrom15And25Seconds() throws Exception {
        Activity menu = PruebaTest.launch();
        menu.findViewById(R.id.boton_medio).performClick();
        Activity game = PruebaTest.startNext(menu);
        int[] spawned = new int[2];
        for (int window = 0; window < 2; window++) {
            dodge(game, window == 0 ? 15000 : 4000); // the clock's 15th tick comes at 14 s, its 25th at 24 s
            int before = tiles(game);
            dodge(game, 6000);
            spawned[window] = tiles(game) - before;
        }
        assertEquals(View.GONE, game.findViewById(R.id.pregunta).getVisibility());
        assertEquals(12, spawned[0], 1); // one every 500 ms, then every 400 ms, where level 2 starts at 600 ms
        assertEquals(15, spawned[1], 1);
    }

    @Test
    public void backDuringAGameStopsIt() throws Exception {
        Activity menu = PruebaTest.launch();
        menu.findViewById(R.id.boton_facil).performClick();
        ActivityController<Reaccion> controller = Robolectric.buildActivity(Reaccion.class, shadowOf(menu).getNextStartedActivity()).setup();
        Reaccion game = controller.get();
        idle(500);
        game.onBackPressed();
        assertTrue(game.isFinishing());
        controller.pause().stop().destroy();
        String seconds = text(game, R.id.tiempo);
        idle(60000);
        assertEquals(seconds, text(game, R.id.tiempo));
        assertEquals(0, UserStore.getIntPref("reaccionGanadasFacil"));
    }
}
