/*
 * Counts launches in the apprater preferences and, once there have been at least MIN_LAUNCHES
 * calls and MIN_DAYS have passed since the first recorded one, shows a dialog asking the user to
 * rate the app in the store. Choosing to rate sets a flag that silences the prompt for good;
 * choosing later only closes the dialog, so it returns on the next qualifying call.
 */
package com.test.inteligencia.extras;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RatingPrompt {

    private static final int MIN_LAUNCHES = 2;
    private static final int MIN_DAYS = 2;
    private static final String APP_NAME = "test de inteligencia";
    private static final String PACKAGE_NAME = "com.test.inteligencia";

    public static void maybeShowRatingPrompt(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false) == true) {
            return;
        }

        final SharedPreferences.Editor editor = prefs.edit();
        // Every call that gets past the flag counts as a launch, including calls that show the
        // dialog.
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);

        Long firstLaunchDate = prefs.getLong("date_firstlaunch", 0);
        if (firstLaunchDate == 0) {
            firstLaunchDate = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", firstLaunchDate);
        }

        // The window is 2 * 24 * 60 * 60 * 1000 = 172800000 ms, which fits in an int. Example: a
        // call on day 0 stores the date with count 1; a call on day 1 has count 2 but too little
        // time; a call on day 3 has count 3 and shows the dialog.
        if (launchCount >= MIN_LAUNCHES && System.currentTimeMillis() >= firstLaunchDate + (MIN_DAYS * 24 * 60 * 60 * 1000)) {
                showRatingDialog(context, editor);
        }

        editor.commit();
    }

    public static void showRatingDialog(final Context context, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Puntua " + APP_NAME);

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(context);
        tv.setText("Si te gusta jugar a " + APP_NAME + ", por favor, toma un momento para valorar la aplicación");
        tv.setWidth(240);
        tv.setPadding(4, 0, 4, 10);
        tv.setTextColor(Color.parseColor("#ffffff"));
        ll.addView(tv);

        Button rateButton = new Button(context);
        rateButton.setText("Puntua " + APP_NAME );
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no app handles the market URI, startActivity throws ActivityNotFoundException
                // and the flag below is never set.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_NAME)));
                dialog.dismiss();
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
            } });
        ll.addView(rateButton);

        Button laterButton = new Button(context);
        laterButton.setText("Recordar más tarde");
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            } });
        ll.addView(laterButton);

        dialog.setContentView(ll);
        dialog.show();
    }

}
