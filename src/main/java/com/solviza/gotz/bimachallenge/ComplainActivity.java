/*
 * Collects a vehicle number, a vehicle type and a complaint text, then hands them to an email app
 * through a send chooser. displaySpinner fills the type dropdown and keeps the field vtype in step
 * with the shown text. The submit handler later puts vtype into the message body. Each click
 * checks both text fields first and builds the email only when both are filled.
 */
package com.solviza.gotz.bimachallenge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class ComplainActivity extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * Last text shown in the type spinner, written by the watcher in displaySpinner and read when
     * the email body is built.
     */
    String vtype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final EditText edtmvnumber=(EditText)findViewById(R.id.edtmvnumber);
        final EditText edtcomplains=(EditText)findViewById(R.id.edtcomplains);
        Button btnsubmit=(Button)findViewById(R.id.btnsubmit);
        // Must run after setContentView, because it looks up the spinner in the inflated layout.
        displaySpinner();


        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String mvnumber = edtmvnumber.getText().toString();
                String complaints = edtcomplains.getText().toString();
                // Both checks run on every click, so each empty field gets its own error at once.
                // The else branch sends only when the complaint is filled and the number is too.
                if (mvnumber.isEmpty()) {
                    edtmvnumber.setError("Vehicle Number is required!");
                }
                if (complaints.isEmpty()) {
                    edtcomplains.setError("Your Complaints is required!");
                }
                else if (!mvnumber.isEmpty()) {
                    String[] address={"help@regulator.example"};
                    Intent email=new Intent(Intent.ACTION_SEND);
                    email.setType("message/rfc822");
                    email.putExtra(Intent.EXTRA_EMAIL,address);
                    // The subject carries the typed number, e.g. "T123" gives "COMPLAINS ABOUT
                    // T123 VEHICLE NUMBER". The body puts the type line above the complaint text.
                    email.putExtra(Intent.EXTRA_SUBJECT,"COMPLAINS ABOUT " + mvnumber + " VEHICLE NUMBER");
                    email.putExtra(Intent.EXTRA_TEXT,"VEHICLE TYPE : "+vtype +"\n\n"+complaints);
                    startActivity(Intent.createChooser(email, "Regulator Email Complaints Options"));
                }
            }
        });
    }



    /**
     * Fills the dropdown with three fixed types. Each row is inflated from spinneritemdesigner,
     * with its text shown in tvspinneritem.
     */
    public void displaySpinner() {
        String[] items = new String[]{"Motor Vehicle", "Tri-cyle", "Motor Cycle"};
        // Design the Spinner Container using another layout
        ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(),
                R.layout.spinneritemdesigner, R.id.tvspinneritem, items);
        // Refer the Spinner
        final MaterialBetterSpinner materialDesignSpinner = (MaterialBetterSpinner) findViewById(R.id.mvspinner);

        // Set the Adapter
        materialDesignSpinner.setAdapter(adapter);
        // Set Listener to watch for selected item
        materialDesignSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // You can find the selected item using getText() method
                vtype=materialDesignSpinner.getText().toString();

            }
        });
    }
}
