/*
 * Static HTTP client for a score service: three GET requests report an avatar change, a nick
 * change and a score, and fetchRanking downloads a leaderboard into three static lists read
 * through the getters. Each call blocks on network I/O, so callers must run it off the main
 * thread, where Android rejects network access. Failures of any kind are caught and dropped, so
 * callers cannot tell whether a request succeeded.
 */
package com.test.inteligencia.extras;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingApi {
    /**
     * Entries for first, second and third place, filled by fetchRanking; null until a parse
     * reaches the list creation step.
     */
    static ArrayList<RankingEntry> rankingFirst;
    static ArrayList<RankingEntry> rankingSecond;
    static ArrayList<RankingEntry> rankingThird;

    public static void sendAvatarChange (int avatar, Context context) {
        // The request is attempted only when an active network reports connected; otherwise the
        // method returns without doing anything.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            HttpURLConnection urlConnection = null;

            try {
                // The id comes from UserStore.getUniqueId, so UserStore.setContext must have been
                // called first.
                URL url = new URL ("http://www.scores.example/apps/test-de-inteligencia/core/cambiaravatar.php?avatar=" + avatar + "&id=" + UserStore.getUniqueId());
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // The response body is read to the end and then discarded; only the request
                // reaching the server matters here.
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                reader.close();

            } catch (Exception ex) {
            } finally {
                // disconnect runs even after an exception, releasing the connection whether or not
                // the request succeeded.
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
        }
    }

    public static void sendNickChange (String nick, Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            HttpURLConnection urlConnection = null;

            try {
                // The nick is URL-encoded as UTF-8; String.valueOf turns a null nick into the text
                // null rather than failing.
                URL url = new URL ("http://www.scores.example/apps/test-de-inteligencia/core/cambiarnick.php?nick=" + URLEncoder.encode(String.valueOf(nick), "UTF-8") + "&id=" + UserStore.getUniqueId());
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                reader.close();

            } catch (Exception ex) {
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
        }
    }

    public static void sendScore(String deviceId, int score, int dificultad, int version, Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            HttpURLConnection urlConnection = null;

            try {
                // deviceId and the numbers go in unencoded, the avatar comes from the avatar int
                // preference (0 if never saved) and the name is the stored nick, URL-encoded.
                // Example: deviceId abc, score 120, dificultad 2, version 35 yields
                // id=abc&puntuacion=120&nivel=2&cargar=35 followed by the avatar and nombre
                // parameters.
                URL url = new URL ("http://www.scores.example/apps/test-de-inteligencia/core/guardar.php?" + "id=" + deviceId + "&puntuacion=" + score +"&nivel=" + dificultad + "&cargar=" + version + "&avatar=" + UserStore.getIntPref("avatar") + "&nombre=" + URLEncoder.encode(String.valueOf(UserStore.getNick()), "UTF-8"));
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                reader.close();

            } catch (Exception ex) {
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
        }
    }
    public static ArrayList<RankingEntry> getRankingThird() {
        return rankingThird;
    }

    public static ArrayList<RankingEntry> getRankingFirst() {
        return rankingFirst;
    }

    public static ArrayList<RankingEntry> getRankingSecond() {
        return rankingSecond;
    }

    public static void fetchRanking(String tipoTest, Context context) {
        StringBuilder json = new StringBuilder();
        int id = 0;
        HttpURLConnection urlConnection = null;

        // The old lists are cleared in place before the request, so anything holding them shows
        // nothing after a failed fetch; a successful fetch then assigns new list objects, which
        // earlier holders do not see.
        if (rankingFirst != null)
           rankingFirst.clear();

        if (rankingSecond != null)
            rankingSecond.clear();

        if (rankingThird != null)
            rankingThird.clear();

        try {
            // Maps the test type to the service id: calculo 1, reaccion 2, memoria 3, any other
            // value 4; a null tipoTest throws here and is swallowed by the catch.
            if (tipoTest.equals("calculo"))
                id = 1;
            else if (tipoTest.equals("reaccion"))
                id = 2;
            else if (tipoTest.equals("memoria"))
                id = 3;
            else
                id = 4;

            URL url = new URL ("http://www.scores.example/apps/test-de-inteligencia/core/top.php?id=" + id);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line = "";

            while ((line = reader.readLine()) != null) {
                json.append(line);
            }

            // Expects a root object with an inteligentes object whose keys "1", "2" and "3" hold
            // arrays of objects with nick, puntuacion and avatar; a missing place key is skipped,
            // but a missing field aborts the rest of the parse.
            JSONObject root = new JSONObject(json.toString());
            JSONObject ranking = root.getJSONObject("inteligentes");

            RankingApi.rankingFirst = new ArrayList<>();
            RankingApi.rankingSecond = new ArrayList<>();
            RankingApi.rankingThird = new ArrayList<>();

            for (int posicion = 1; posicion <= 3; posicion++) {
                JSONArray posiciones = ranking.optJSONArray(Integer.toString(posicion));

                if (posiciones != null) {
                    for (int indice = 0; indice < posiciones.length(); indice++) {
                        JSONObject objeto = (JSONObject) posiciones.get(indice);
                        RankingEntry entry = new RankingEntry();

                        entry.setNick(objeto.getString("nick"));
                        // Example: puntuacion 85 becomes the display text "85 puntos".
                        entry.setScore(objeto.getString("puntuacion") + " puntos");

                        // Avatar value 3 resolves to the drawable named tipo_3 in this package;
                        // getIdentifier returns 0 when no such drawable exists.
                        entry.setAvatarResId(context.getResources().getIdentifier("tipo_" + objeto.getString("avatar"), "drawable", context.getPackageName()));

                        // Inserting at indice keeps the server order, since indices arrive 0, 1, 2
                        // in sequence on a fresh list.
                        if (posicion == 1)
                            RankingApi.rankingFirst.add(indice, entry);
                        else if (posicion == 2)
                            RankingApi.rankingSecond.add(indice, entry);
                        else
                            RankingApi.rankingThird.add(indice, entry);
                    }
                }
            }

        } catch (Exception ex) {
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }
    }
}
