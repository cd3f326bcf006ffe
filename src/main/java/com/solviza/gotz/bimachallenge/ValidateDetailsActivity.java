/*
 * Displays the "coverdetails" text from the launching intent as a list, under a toolbar with up
 * navigation.
 */
package com.solviza.gotz.bimachallenge;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class ValidateDetailsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    String details;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validationdetails);

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        // Must come before the getSupportActionBar calls below, which act on the bar installed
        // here.
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Both the extras bundle and the string are used directly, so a launch without this extra
        // throws.
        details = getIntent().getExtras().getString("coverdetails");

        // Each "#"-separated entry becomes one list row
        String[] strParts = details.split("#",0);

        // The split above uses limit 0, which drops trailing empty entries: "a#b#" yields two
        // rows, "a" and "b".
        ArrayAdapter<String> arrayAdapter= new ArrayAdapter<>(getApplicationContext(),R.layout.list_design,R.id.listtextView,strParts);
        ListView lvDetails = (ListView) findViewById(R.id.lvdetails);
        lvDetails.setAdapter(arrayAdapter);

    }
}
