package com.test.inteligencia;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ranking.RankingServer;

/**
 * The app's start as its users see it, under Robolectric (the device here), with the ranking
 * stand-in running: `mvn -q test -Dtest=StartApp` prints what the first screen shows. Not part of
 * the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        RankingServer server = RankingTest.startServer();
        Activity first = PruebaTest.launch();
        System.out.println(first.getClass().getSimpleName() + ", from the launcher intent, shows:");
        print(first.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
