package com.test.inteligencia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CuestionarioTest {
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** Taps the option with this label in radio_N; null leaves the group unchecked. */
    private static void choose(Activity activity, int group, String label) {
        RadioGroup radios = activity.findViewById(id(activity, "radio_" + group));
        for (int i = 0; label != null && i < radios.getChildCount(); i++) {
            RadioButton option = (RadioButton) radios.getChildAt(i);
            if (option.getText().toString().equals(label)) {
                option.performClick();
            }
        }
    }

    @Test
    public void threeScreensLeadToTheCountOfRightAnswers() throws Exception {
        Activity menu = PruebaTest.launch();
        menu.findViewById(R.id.boton_test).performClick();
        Activity test = PruebaTest.startNext(menu);

        // Solutions 1-8: 8 32 13 21 64 lunes 125 3. Right: 1, 2, 4, 6 (case and spaces aside), 7, 8.
        String[] typed = {" 8 ", "32", "13x", "21", "", "  LUNES ", "125", "3"};
        for (int i = 0; i < typed.length; i++) {
            ((EditText) test.findViewById(id(test, "respuesta_" + (i + 1)))).setText(typed[i]);
        }
        test.findViewById(R.id.continuar_boton_2).performClick();

        // Solutions 9-15: B C A C B A B. Right: radio_1, 3, 5, 6.
        Activity sucesion = PruebaTest.startNext(test);
        String[] first = {"B", "A", "A", null, "B", "A", "C"};
        for (int i = 0; i < first.length; i++) {
            choose(sucesion, i + 1, first[i]);
        }
        sucesion.findViewById(R.id.continuar_boton_3).performClick();

        // Solutions 16-25: C A B B C A C B A C. Right: radio_9 to radio_16.
        Activity serie = PruebaTest.startNext(sucesion);
        String[] second = {"A", "A", "B", "B", "C", "A", "C", "B", "A", null};
        for (int i = 0; i < second.length; i++) {
            choose(serie, i + 8, second[i]);
        }
        serie.findViewById(R.id.continuar_boton_2).performClick();

        Activity cociente = PruebaTest.startNext(serie);
        assertEquals("Has conseguido 18 puntos", ((TextView) cociente.findViewById(R.id.resultado)).getText().toString());
    }
}
