/*
 * Checks a motor vehicle number against a remote insurance-cover service and opens
 * ValidateDetailsActivity with the reply, unless it is the known negative answer. The button click
 * checks the field and connectivity, disables input and starts ValidateCover. onPreExecute starts
 * the ProgressGenerator on the button. doInBackground posts the number and reads the reply into
 * myresult, and onPostExecute then picks one of three outcomes. onResume restores the field and
 * button, so returning from the details screen allows a new check.
 */
package com.solviza.gotz.bimachallenge;

import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dd.processbutton.iml.ActionProcessButton;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class CovernoteActivity extends AppCompatActivity implements ProgressGenerator.OnCompleteListener {
    private Toolbar toolbar;
    EditText edtnumber;
    Snackbar snack;
    ProgressGenerator progressGenerator;
    /**
     * Number read from the field on click. The background task reads this field rather than a
     * parameter, so it is set before execute is called.
     */
    String vreg_number;
    TextView tvmessage;
    /**
     * Key of a boolean extra that onCreate reads to choose the button's progress mode.
     */
    public final static String EXTRAS_ENDLESS_MODE="EXTRAS_ENDLESS_MODE";
    ActionProcessButton btnvalidate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covernote);
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        edtnumber=(EditText)findViewById(R.id.edtnumber);
        progressGenerator=new ProgressGenerator(this);
        btnvalidate=(ActionProcessButton)findViewById(R.id.btnvalidate);
        // Extras are optional here. With none, the else branch still gives the button endless
        // mode.
        Bundle extras=getIntent().getExtras();
        if(extras !=null){
            boolean isEndless=extras.getBoolean(EXTRAS_ENDLESS_MODE);
            if(isEndless)
                btnvalidate.setMode( ActionProcessButton.Mode.ENDLESS);
            else
                btnvalidate.setMode( ActionProcessButton.Mode.ENDLESS);
        }
        else{
            btnvalidate.setMode( ActionProcessButton.Mode.ENDLESS);
        }
        tvmessage=(TextView)findViewById(R.id.tvmesssage);
        tvmessage.setVisibility(View.GONE);
        btnvalidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vreg_number = edtnumber.getText().toString();
                if (vreg_number.isEmpty()) {
                    edtnumber.setError("Motor Vehicle Number is required!");
                } else {
                    // Without a connected WIFI or MOBILE network no task starts. A long snackbar
                    // in the primary color shows the reason instead.
                    if (haveNetworkConnection()) {
                        // The field and button are disabled so the number cannot change or be
                        // resubmitted while the request runs. onResume, a failed request and the
                        // negative-reply branch enable them again.
                        btnvalidate.setEnabled(false);
                        edtnumber.setEnabled(false);
                        new ValidateCover().execute();

                    }
                    else {
                        snack = Snackbar
                                .make(findViewById(android.R.id.content), "No internet. Check Network Settings!", Snackbar.LENGTH_LONG)

                                .setAction("", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        snack.dismiss();
                                    }
                                });
                        View sbView = snack.getView();
                        sbView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        TextView textView1 = (TextView) sbView.findViewById(R.id.snackbar_action);
                        textView1.setTextColor(getResources().getColor(R.color.colorPrimary));
                        snack.setDuration(Snackbar.LENGTH_LONG);
                        snack.show();
                    }
                }
            }
        });
    }
    /**
     * Scans every network the connectivity manager reports and returns true if any one of type
     * WIFI or MOBILE is connected. Other types are not counted, so a connected ethernet link alone
     * gives false.
     */
    private  boolean haveNetworkConnection(){
        boolean wifiFound = false, mobileFound = false;
        ConnectivityManager connectivityManager=(ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo[] allNetworks=connectivityManager.getAllNetworkInfo();
        for (NetworkInfo networkInfo:allNetworks){
            if(networkInfo.getTypeName().equalsIgnoreCase("WIFI")){
                if(networkInfo.isConnected()){
                    wifiFound=true;
                }
            }
            if(networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (networkInfo.isConnected()) {
                    mobileFound=true;
                }
            }
        }
        return wifiFound || mobileFound;
    }
    @Override
    protected void onResume() {
        // Runs after onCreate on first start and again on return from ValidateDetailsActivity.
        // Each time it re-enables the field and button and resets the label to VALIDATE.
        btnvalidate.setEnabled(true);
        edtnumber.setEnabled(true);
        btnvalidate.setProgress(1000);
        btnvalidate.setText("VALIDATE");
        super.onResume();
    }

    /**
     * Listener hook for the ProgressGenerator built with this activity. It is left empty, so the
     * button's final look comes only from onPostExecute and onResume.
     */
    @Override
    public void onComplete() {

    }

    class ValidateCover extends AsyncTask<String,String,String> {
        /**
         * Reply body of the last request. It stays null when the request throws, and onPostExecute
         * treats null as failure. onPostExecute reads this field directly rather than its
         * parameter.
         */
        String myresult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the progress animation is already on
            // the button when the request goes out.
            progressGenerator.start(btnvalidate);
        }

        @Override
        protected String doInBackground(String... strings) {
            InputStream is;
            try{
                DefaultHttpClient httpClient=new DefaultHttpClient();
                HttpPost httpPost=new HttpPost("https://mis.regulator.example/public/validate_insurance_cover.php");
                // One form pair is URL-encoded into the POST body, e.g. the number "T 123" is sent
                // as mvn=T+123.
                List<NameValuePair> data=new ArrayList<NameValuePair>(1);
                data.add(new BasicNameValuePair("mvn",vreg_number));
                httpPost.setEntity(new UrlEncodedFormEntity(data));
                HttpResponse response=httpClient.execute(httpPost);
                HttpEntity entity=response.getEntity();
                is=entity.getContent();

                // Lines are appended with no separator, so a two-line reply "a" then "b" becomes
                // "ab". The comparison in onPostExecute sees this joined text.
                BufferedReader reader=new BufferedReader(new InputStreamReader(is),4096);
                StringBuilder stringBuilder=new StringBuilder();
                String lines;
                while ((lines=reader.readLine())!=null){
                    stringBuilder.append(lines);
                }
                reader.close();
                myresult=stringBuilder.toString();
                is.close();
            }
            catch (final Exception e){
                // The error is shown on the UI thread, as a Toast needs a looper.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),"Error inside set:"+e.toString(),Toast.LENGTH_LONG).show();
                    }
                });
            }
            return myresult;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A failed request (null) frees the field and button again. This exact text, compared
            // ignoring case, is the service's negative answer. Any other reply is forwarded
            // unchanged to the details screen.
            if (myresult == null) {
                btnvalidate.setEnabled(true);
                edtnumber.setEnabled(true);
                btnvalidate.setProgress(1000);
                btnvalidate.setText("VALIDATE");
            }
            else if (myresult.equalsIgnoreCase("Hiki chombo cha moto hakina bima.")) {
                // The negative reply is shown as it came in tvmessage, which onCreate hid.
                tvmessage.setText(myresult);
                tvmessage.setVisibility(View.VISIBLE);
                btnvalidate.setEnabled(true);
                edtnumber.setEnabled(true);
                btnvalidate.setProgress(1000);
                btnvalidate.setText("VALIDATE");
            }
            else{
                // On success the field and button stay disabled. Only onResume enables them again,
                // after the user comes back.
                btnvalidate.setProgress(1000);
                btnvalidate.setText("Success");
                btnvalidate.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                Intent intent=new Intent(getApplicationContext(), ValidateDetailsActivity.class);
                Bundle bundle=new Bundle();
                // ValidateDetailsActivity receives the joined reply under the key "coverdetails".
                bundle.putString("coverdetails",myresult);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }
}
