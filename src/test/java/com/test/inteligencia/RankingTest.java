package com.test.inteligencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.inteligencia.extras.RankingAdapter;
import com.test.inteligencia.extras.RankingApi;
import com.test.inteligencia.extras.RankingEntry;
import com.test.inteligencia.extras.UserStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import ranking.RankingServer;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {
    private RankingServer server;

    /** Starts the ranking stand-in and points the ranking host at it, as the README's run does. */
    static RankingServer startServer() throws Exception {
        RankingServer server = RankingServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(server.port()));
        return server;
    }

    @Before
    public void setUp() throws Exception {
        server = startServer();
        UserStore.setContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Each row as the adapter shows it: nick, score text and the avatar's drawable. */
    private static String rows(ArrayList<RankingEntry> entries) {
        Context context = RuntimeEnvironment.getApplication();
        RankingAdapter adapter = new RankingAdapter(context, R.layout.list_view, entries);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, new FrameLayout(context));
            int avatar = shadowOf(((ImageView) row.findViewById(R.id.avatar)).getBackground()).getCreatedFromResId();
            shown.append(((TextView) row.findViewById(R.id.titulo_link)).getText()).append(", ")
                    .append(((TextView) row.findViewById(R.id.descripcion_link)).getText()).append(", ")
                    .append(context.getResources().getResourceEntryName(avatar)).append("; ");
        }
        return shown.toString();
    }

    @Test
    public void scoresComeBackByLevelBestFirstAndFollowNickAndAvatarChanges() {
        Context context = RuntimeEnvironment.getApplication();
        String me = UserStore.getUniqueId();
        UserStore.saveNick("Ana");
        UserStore.saveIntPref("avatar", 1);
        RankingApi.sendScore(me, 30, 1, 2, context);
        RankingApi.sendScore(me, 12, 1, 2, context);
        RankingApi.sendScore(me, 7, 2, 2, context);
        UserStore.saveNick("Luis");
        UserStore.saveIntPref("avatar", 0);
        RankingApi.sendScore("OTRO", 45, 1, 2, context);
        RankingApi.sendScore("OTRO", 3, 2, 2, context);

        RankingApi.fetchRanking("reaccion", context);
        assertEquals("Luis, 45 puntos, tipo_0; Ana, 30 puntos, tipo_1; ", rows(RankingApi.getRankingFirst()));
        assertEquals("Ana, 7 puntos, tipo_1; Luis, 3 puntos, tipo_0; ", rows(RankingApi.getRankingSecond()));
        assertTrue(RankingApi.getRankingThird().isEmpty());

        RankingApi.sendNickChange("Eva Ruiz", context);
        RankingApi.sendAvatarChange(0, context);
        RankingApi.fetchRanking("reaccion", context);
        assertEquals("Eva Ruiz, 7 puntos, tipo_0; Luis, 3 puntos, tipo_0; ", rows(RankingApi.getRankingSecond()));

        server.stop();
        RankingApi.fetchRanking("reaccion", context);
        assertTrue(RankingApi.getRankingFirst().isEmpty());
        assertTrue(RankingApi.getRankingSecond().isEmpty());
    }
}
