package com.test.inteligencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

// Instrumented, RatingPrompt reads the host's clock, which the rating test moves two days on.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.test.inteligencia.extras")
public class PruebaTest {
    /** Starts the activity that the manifest's launcher entry names, as the home screen does. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent);
    }

    /** Starts the activity that the given one asked for last, with its intent. */
    static Activity startNext(Activity from) throws Exception {
        return start(shadowOf(from).getNextStartedActivity());
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    @Test
    public void launcherOpensTheTestAndTheThreeLevels() throws Exception {
        Activity menu = launch();
        assertTrue(menu instanceof Prueba);
        ShadowActivity shadow = shadowOf(menu);

        menu.findViewById(R.id.boton_test).performClick();
        assertEquals(com.test.inteligencia.Test.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        int[] levels = {R.id.boton_facil, R.id.boton_medio, R.id.boton_dificil};
        for (int nivel = 1; nivel <= 3; nivel++) {
            menu.findViewById(levels[nivel - 1]).performClick();
            Intent started = shadow.getNextStartedActivity();
            assertEquals(Reaccion.class.getName(), started.getComponent().getClassName());
            assertEquals(nivel, started.getIntExtra("nivel", 0));
        }
    }

    private static ViewGroup buttons(Dialog dialog) {
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void ratingPromptComesTwoDaysOnUntilRated() throws Exception {
        launch();
        assertNull(ShadowDialog.getLatestDialog());

        ShadowSystemClock.advanceBy(Duration.ofDays(2));
        Activity menu = launch();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        buttons(prompt).getChildAt(2).performClick();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(menu).getNextStartedActivity());

        menu = launch();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(prompt, again);
        buttons(again).getChildAt(1).performClick();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.test.inteligencia", store.getDataString());
        assertFalse(again.isShowing());

        ShadowSystemClock.advanceBy(Duration.ofDays(2));
        launch();
        assertSame(again, ShadowDialog.getLatestDialog());
    }
}
