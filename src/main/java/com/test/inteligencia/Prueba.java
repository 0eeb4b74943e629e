package com.test.inteligencia;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.test.inteligencia.extras.RatingPrompt;

import java.util.Locale;

/**
 * Launcher menu: opens the test, or the reaction game at level 1, 2 or 3.
 */
public class Prueba extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.prueba);

        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        LinearLayout testBoton = findViewById(R.id.boton_test);
        testBoton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Test.class));
            }
        });

        openLevel(R.id.boton_facil, 1);
        openLevel(R.id.boton_medio, 2);
        openLevel(R.id.boton_dificil, 3);

        RatingPrompt.maybeShowRatingPrompt(this);
    }

    private void openLevel(int botonId, final int nivel) {
        LinearLayout boton = findViewById(botonId);
        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Reaccion.class);
                intent.putExtra("nivel", nivel);
                startActivity(intent);
            }
        });
    }
}
