/*
 * Collects the next seven answers of a multiple-choice test and passes them on with the eight
 * already given. radio_1 to radio_7 become respuesta_9 to respuesta_15, and respuesta_1 to
 * respuesta_8 are copied through from the launching intent. A tap on the continue button reads the
 * current choices, opens Serie with all fifteen answers, then calls
 * InterstitialManager.showAdIfReady.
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

import com.test.inteligencia.caramel.InterstitialManager;

import java.util.Locale;

public class Sucesion extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sucesion);

        // Forces English for the default locale and this screen's resources, so button labels, and
        // the answers taken from them, are the English strings.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        // The launching intent must carry extras with respuesta_1 to respuesta_8; a missing key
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

        // radio_1 to radio_7 map in order onto respuesta_9 to respuesta_15, the keys Serie reads
        // after the first eight.
        final RadioGroup radio1 = findViewById(R.id.radio_1);
        final RadioGroup radio2 = findViewById(R.id.radio_2);
        final RadioGroup radio3 = findViewById(R.id.radio_3);
        final RadioGroup radio4 = findViewById(R.id.radio_4);
        final RadioGroup radio5 = findViewById(R.id.radio_5);
        final RadioGroup radio6 = findViewById(R.id.radio_6);
        final RadioGroup radio7 = findViewById(R.id.radio_7);

        LinearLayout continuarBoton = findViewById(R.id.continuar_boton_3);

        continuarBoton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Serie.class);
                // A group with no choice returns -1, and its answer is sent as an empty string.
                int i = radio1.getCheckedRadioButtonId();
                int i2 = radio2.getCheckedRadioButtonId();
                int i3 = radio3.getCheckedRadioButtonId();
                int i4 = radio4.getCheckedRadioButtonId();
                int i5 = radio5.getCheckedRadioButtonId();
                int i6 = radio6.getCheckedRadioButtonId();
                int i7 = radio7.getCheckedRadioButtonId();
                String radioOption = "";
                String radioOption2 = "";
                String radioOption3 = "";
                String radioOption4 = "";
                String radioOption5 = "";
                String radioOption6 = "";
                String radioOption7 = "";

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

                intent.putExtra("respuesta_1", prevAnswer1);
                intent.putExtra("respuesta_2", prevAnswer2);
                intent.putExtra("respuesta_3", prevAnswer3);
                intent.putExtra("respuesta_4", prevAnswer4);
                intent.putExtra("respuesta_5", prevAnswer5);
                intent.putExtra("respuesta_6", prevAnswer6);
                intent.putExtra("respuesta_7", prevAnswer7);
                intent.putExtra("respuesta_8", prevAnswer8);

                intent.putExtra("respuesta_9", radioOption);
                intent.putExtra("respuesta_10", radioOption2);
                intent.putExtra("respuesta_11", radioOption3);
                intent.putExtra("respuesta_12", radioOption4);
                intent.putExtra("respuesta_13", radioOption5);
                intent.putExtra("respuesta_14", radioOption6);
                intent.putExtra("respuesta_15", radioOption7);

                // The ad call comes after startActivity, once the next page has been requested.
                startActivity(intent);
                InterstitialManager.showAdIfReady();
            }
        });
    }
}
