package com.test.inteligencia;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Locale;

/**
 * Result screen: counts the answers respuesta_1 to respuesta_25 that match the solution at the
 * same place in R.array.soluciones, ignoring case and surrounding spaces.
 */
public class Cociente extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cociente);

        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        // Serie always opens this screen with all 25 answers; an unanswered one arrives as "".
        Bundle extras = getIntent().getExtras();
        String[] soluciones = getResources().getStringArray(R.array.soluciones);

        int aciertos = 0;
        for (int i = 1; i <= soluciones.length; i++) {
            String respuesta = extras.getString("respuesta_" + i);
            if (respuesta != null && respuesta.trim().equalsIgnoreCase(soluciones[i - 1].trim())) {
                aciertos++;
            }
        }

        TextView resultado = findViewById(R.id.resultado);
        resultado.setText(getResources().getString(R.string.conseguido) + " " + aciertos + " " + getResources().getString(R.string.puntos));
    }
}
