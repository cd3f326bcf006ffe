/*
 * Shows one company's details as a plain list. The "companydetails" extra is split on '#', and
 * each piece becomes one row of a simple text list under an app bar that has an up button.
 */
package com.solviza.gotz.bimachallenge;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class CompanydetailsActivity extends AppCompatActivity {
    private Toolbar toolbar;
    String details;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companydetails);
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extras must hold "companydetails". InsuranceListActivity joins name, address, focal
        // contact, contact and email with '#', so "A#B#C#D#E" gives five rows, A to E.
        // String.split drops trailing empty pieces, so "A#B##" gives only two rows.
        Bundle extras=getIntent().getExtras();
        details=extras.getString("companydetails");
        String[] listData=details.split("#");
        ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_list_item_1,listData);
        ListView listView=(ListView)findViewById(R.id.lvdetails);
        listView.setAdapter(arrayAdapter);

    }
}
