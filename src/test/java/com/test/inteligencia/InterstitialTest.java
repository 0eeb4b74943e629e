package com.test.inteligencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private static long logged(String message) {
        return ShadowLog.getLogsForTag("###").stream().filter(log -> log.msg.equals(message)).count();
    }

    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void adLoadsShowsAfterASecondThenEvery150To240sAndOnSucesionsContinue() throws Exception {
        Activity menu = PruebaTest.launch();
        idle(0);
        assertEquals(1, logged("SDK is ready"));
        assertEquals(1, logged("SDK is loaded"));
        assertEquals(0, logged("SDK is opened"));

        idle(1);
        assertEquals(1, logged("SDK is opened"));
        assertEquals(1, logged("SDK is closed"));
        assertEquals(2, logged("SDK is loaded"));

        idle(148);
        assertEquals(1, logged("SDK is opened"));
        idle(92);
        assertTrue(logged("SDK is opened") >= 2);

        menu.findViewById(R.id.boton_test).performClick();
        Activity test = PruebaTest.startNext(menu);
        test.findViewById(R.id.continuar_boton_2).performClick();
        Activity sucesion = PruebaTest.startNext(test);
        long shown = logged("SDK is opened");
        sucesion.findViewById(R.id.continuar_boton_3).performClick();
        idle(0);
        assertEquals(shown + 1, logged("SDK is opened"));
    }
}
