/*
 * Static access to the PREF_UNIQUE_ID preferences file, which holds the nick, integer settings
 * such as the avatar, and a fallback device id. Every method reads the static context, so
 * setContext must be called before any of them. getUniqueId prefers the system ANDROID_ID and
 * falls back to a stored random id.
 */
package com.test.inteligencia.extras;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.Random;

public class UserStore {
    private static Context context;
    private static String uniqueId;
    private static final String PREF_NAME = "PREF_UNIQUE_ID";
    static final String ALPHABET
            = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static int reservedInt1;
    private static int reservedInt2;
    private static int reservedInt3;
    private static int reservedInt4;
    private static int reservedInt5;
    private static int reservedInt6;
    private static int reservedInt7;
    private static int reservedInt8;
    private static int reservedInt9;
    private static int reservedInt10;
    private static int reservedInt11;
    private static int reservedInt12;
    private static int reservedInt13;
    private static int reservedInt14;
    private static int reservedInt15;
    private static int reservedInt16;
    private static int reservedInt17;
    private static int reservedInt18;
    private static int reservedInt19;
    private static int reservedInt20;

    static Random random = new Random();

    public static Context getContext() {
        return context;
    }

    public static int getIntPref(String prefName) {
        final SharedPreferences prefs = getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        // Returns 0 for any preference that was never saved.
        return prefs.getInt(prefName, 0);
    }

    public static String getNick() {
        final SharedPreferences prefs = getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        // Usuario is the nick reported until saveNick stores another.
        return prefs.getString("nick", "Usuario");
    }

    public static String getUniqueId() {
        String id = null;

        // When ANDROID_ID is available it is returned directly and the preferences are never
        // touched, so uniqueId stays unset on that path.
        if( Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) != null )
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        final SharedPreferences prefs = getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // PREF_NAME doubles as the key inside the file of the same name.
        id = prefs.getString(PREF_NAME, null);

        if (id == null) {
            // The generated id is committed at once, so later calls on the fallback path return
            // the same value.
            id = generateRandomId(16);

            final SharedPreferences.Editor editor = prefs.edit();
            editor.putString(PREF_NAME, id);
            editor.commit();
        }

        uniqueId = id;

        return uniqueId;
    }

    /**
     * Builds length characters, each drawn uniformly from the 36 digits and capital letters; for
     * length 16 that is one of 36^16 strings.
     */
    public static String generateRandomId(int length) {
        StringBuilder builder = new StringBuilder( length );

        for( int i = 0; i < length; i++ ) {
            builder.append( ALPHABET.charAt( random.nextInt(ALPHABET.length()) ) );
        }

        return builder.toString();
    }

    public static void setContext(Context contextParam) {
        context = contextParam;
    }

    public static void saveIntPref(String prefName, int prefValue) {
        final SharedPreferences prefs = getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(prefName, prefValue);
        // commit writes synchronously and blocks the calling thread until the write completes.
        editor.commit();
    }

    public static void saveNick(String nick) {
        final SharedPreferences prefs = getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("nick", nick);
        editor.commit();
    }

}
