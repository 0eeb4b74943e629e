/*
 * Collects eight typed answers from the input layout and, when the continue control is tapped,
 * hands them as string extras to the Sucesion activity. It also sets the process default locale
 * and the base context's resource configuration to English each time the screen is created.
 */
package com.test.inteligencia;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Locale;

public class Test extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input);

        LinearLayout continuar = findViewById(R.id.continuar_boton_2);

        // The eight fields are final so the click listener below can read them; their text is read
        // only at tap time, not here.
        final EditText respuesta_1 = findViewById(R.id.respuesta_1);
        final EditText respuesta_2 = findViewById(R.id.respuesta_2);
        final EditText respuesta_3 = findViewById(R.id.respuesta_3);
        final EditText respuesta_4 = findViewById(R.id.respuesta_4);
        final EditText respuesta_5 = findViewById(R.id.respuesta_5);
        final EditText respuesta_6 = findViewById(R.id.respuesta_6);
        final EditText respuesta_7 = findViewById(R.id.respuesta_7);
        final EditText respuesta_8 = findViewById(R.id.respuesta_8);

        // The locale switch comes after setContentView, so the layout above was inflated with the
        // previous configuration and only later resource lookups see English.
        Locale locale  = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), Sucesion.class);
                // Empty fields are sent as empty strings rather than null, since
                // getText().toString() always yields a String; the receiving activity gets them
                // under keys respuesta_1 to respuesta_8.
                in.putExtra("respuesta_1", respuesta_1.getText().toString());
                in.putExtra("respuesta_2", respuesta_2.getText().toString());
                in.putExtra("respuesta_3", respuesta_3.getText().toString());
                in.putExtra("respuesta_4", respuesta_4.getText().toString());
                in.putExtra("respuesta_5", respuesta_5.getText().toString());
                in.putExtra("respuesta_6", respuesta_6.getText().toString());
                in.putExtra("respuesta_7", respuesta_7.getText().toString());
                in.putExtra("respuesta_8", respuesta_8.getText().toString());
                startActivity(in);
            }
        });
    }
}
