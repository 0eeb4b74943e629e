/*
 * Shows one page of a multiple-choice test and passes every answer on. The fifteen answers carried
 * in by the launching intent are forwarded unchanged, and this page's ten radio groups add answers
 * 16 to 25. Each answer travels as the text of the chosen button in the extras of the intent that
 * opens Cociente; nothing is scored or stored here. The earlier answers are read once in onCreate
 * and captured by the button's click listener, which reads the radio groups only when tapped, so
 * the choices sent are those showing at that moment.
 */
package com.test.inteligencia;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Locale;

public class Serie extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.serie);

        // Forces English for the default locale and this screen's resources, as the other screens
        // do, so button labels, and with them the answers sent on, are the English strings.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        // The launching intent must carry extras with respuesta_1 to respuesta_15; a missing key
        // reads as null and is passed on as null.
        Bundle extras = getIntent().getExtras();
        final String prevAnswer1 = extras.getString("respuesta_1");
        final String prevAnswer2 = extras.getString("respuesta_2");
        final String prevAnswer3 = extras.getString("respuesta_3");
        final String prevAnswer4 = extras.getString("respuesta_4");
        final String prevAnswer5 = extras.getString("respuesta_5");
        final String prevAnswer6 = extras.getString("respuesta_6");
        final String prevAnswer7 = extras.getString("respuesta_7");
        final String prevAnswer8 = extras.getString("respuesta_8");

        final String prevAnswer9 = extras.getString("respuesta_9");
        final String prevAnswer10 = extras.getString("respuesta_10");
        final String prevAnswer11 = extras.getString("respuesta_11");
        final String prevAnswer12 = extras.getString("respuesta_12");
        final String prevAnswer13 = extras.getString("respuesta_13");
        final String prevAnswer14 = extras.getString("respuesta_14");
        final String prevAnswer15 = extras.getString("respuesta_15");

        // radio_8 to radio_17 map in order onto answers 16 to 25, so radio_8 gives respuesta_16
        // and radio_17 gives respuesta_25.
        final RadioGroup radio8 = findViewById(R.id.radio_8);
        final RadioGroup radio9 = findViewById(R.id.radio_9);
        final RadioGroup radio10 = findViewById(R.id.radio_10);
        final RadioGroup radio11 = findViewById(R.id.radio_11);
        final RadioGroup radio12 = findViewById(R.id.radio_12);
        final RadioGroup radio13 = findViewById(R.id.radio_13);
        final RadioGroup radio14 = findViewById(R.id.radio_14);
        final RadioGroup radio15 = findViewById(R.id.radio_15);
        final RadioGroup radio16 = findViewById(R.id.radio_16);
        final RadioGroup radio17 = findViewById(R.id.radio_17);

        LinearLayout continuarBoton = findViewById(R.id.continuar_boton_2);

        // Every tap builds a new intent from the current choices; this screen is not finished, so
        // Back returns to it.
        continuarBoton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Cociente.class);
                // getCheckedRadioButtonId returns -1 for a group with no choice, and that question
                // then sends an empty string.
                int i = radio8.getCheckedRadioButtonId();
                int i2 = radio9.getCheckedRadioButtonId();
                int i3 = radio10.getCheckedRadioButtonId();
                int i4 = radio11.getCheckedRadioButtonId();
                int i5 = radio12.getCheckedRadioButtonId();
                int i6 = radio13.getCheckedRadioButtonId();
                int i7 = radio14.getCheckedRadioButtonId();
                int i8 = radio15.getCheckedRadioButtonId();
                int i9 = radio16.getCheckedRadioButtonId();
                int i10 = radio17.getCheckedRadioButtonId();
                String radioOption = "";
                String radioOption2 = "";
                String radioOption3 = "";
                String radioOption4 = "";
                String radioOption5 = "";
                String radioOption6 = "";
                String radioOption7 = "";
                String radioOption8 = "";
                String radioOption9 = "";
                String radioOption10 = "";

                // The checked button is looked up by its id and its label text becomes the answer.
                if (i != -1) {
                    RadioButton radioValue = findViewById(i);
                    radioOption = radioValue.getText().toString();
                }

                if (i2 != -1) {
                    RadioButton radioValue2 = findViewById(i2);
                    radioOption2 = radioValue2.getText().toString();
                }

                if (i3 != -1) {
                    RadioButton radioValue3 = findViewById(i3);
                    radioOption3 = radioValue3.getText().toString();
                }

                if (i4 != -1) {
                    RadioButton radioValue4 = findViewById(i4);
                    radioOption4 = radioValue4.getText().toString();
                }

                if (i5 != -1) {
                    RadioButton radioValue5 = findViewById(i5);
                    radioOption5 = radioValue5.getText().toString();
                }

                if (i6 != -1) {
                    RadioButton radioValue6 = findViewById(i6);
                    radioOption6 = radioValue6.getText().toString();
                }

                if (i7 != -1) {
                    RadioButton radioValue7 = findViewById(i7);
                    radioOption7 = radioValue7.getText().toString();
                }

                if (i8 != -1) {
                    RadioButton radioValue8 = findViewById(i8);
                    radioOption8 = radioValue8.getText().toString();
                }

                if (i9 != -1) {
                    RadioButton radioValue9 = findViewById(i9);
                    radioOption9 = radioValue9.getText().toString();
                }

                if (i10 != -1) {
                    RadioButton radioValue10 = findViewById(i10);
                    radioOption10 = radioValue10.getText().toString();
                }

                // Answers 1 to 15 are copied through unchanged so Cociente receives the whole set.
                intent.putExtra("respuesta_1", prevAnswer1);
                intent.putExtra("respuesta_2", prevAnswer2);
                intent.putExtra("respuesta_3", prevAnswer3);
                intent.putExtra("respuesta_4", prevAnswer4);
                intent.putExtra("respuesta_5", prevAnswer5);
                intent.putExtra("respuesta_6", prevAnswer6);
                intent.putExtra("respuesta_7", prevAnswer7);
                intent.putExtra("respuesta_8", prevAnswer8);

                intent.putExtra("respuesta_9", prevAnswer9);
                intent.putExtra("respuesta_10", prevAnswer10);
                intent.putExtra("respuesta_11", prevAnswer11);
                intent.putExtra("respuesta_12", prevAnswer12);
                intent.putExtra("respuesta_13", prevAnswer13);
                intent.putExtra("respuesta_14", prevAnswer14);
                intent.putExtra("respuesta_15", prevAnswer15);

                // This page continues the numbering at 16, after the fifteen answers received.
                intent.putExtra("respuesta_16", radioOption);
                intent.putExtra("respuesta_17", radioOption2);
                intent.putExtra("respuesta_18", radioOption3);
                intent.putExtra("respuesta_19", radioOption4);
                intent.putExtra("respuesta_20", radioOption5);
                intent.putExtra("respuesta_21", radioOption6);
                intent.putExtra("respuesta_22", radioOption7);
                intent.putExtra("respuesta_23", radioOption8);
                intent.putExtra("respuesta_24", radioOption9);
                intent.putExtra("respuesta_25", radioOption10);

                startActivity(intent);
            }
        });
    }
}
