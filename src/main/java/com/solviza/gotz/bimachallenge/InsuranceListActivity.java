/*
 * Downloads a JSON list of insurance companies and shows it in a RecyclerView with
 * pull-to-refresh. onCreate sets up the list and calls firstLaunch. firstLaunch checks the active
 * network and either starts a MyTask or shows an indefinite RETRY snackbar that calls it again.
 * MyTask fetches and parses on a background thread, and its onPostExecute swaps in the new
 * customList and a fresh adapter through ListDrawer. The item click listener reads customList by
 * position, so the shown rows and that list must come from the same load.
 */
package com.solviza.gotz.bimachallenge;

import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists insurance companies fetched as JSON. Tapping a row opens CompanydetailsActivity with that
 * company's fields.
 */
public class InsuranceListActivity extends AppCompatActivity
{
    Snackbar snack;
    ProgressBar progressBar;
    /**
     * Scratch fields written for each row inside doInBackground. After a load they hold only the
     * last parsed company's values.
     */
    private String name,address,contact,email,focalcontact;
    /**
     * Connection of the latest request, assigned on the background thread.
     */
    private HttpURLConnection urlConnection;
    private static final String URL ="https://mis.regulator.example/public/insurance_list.php";
    private RecyclerViewAdapter recyclerViewAdapter;
    private RecyclerView recyclerView;
    /**
     * Rows behind the current adapter. The list is replaced whole in onPostExecute, never filled
     * in place, and read by position when a row is tapped.
     */
    private List<CompanyDetailsGetter> customList = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    private URL url;
    private MyTask task;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar=(ProgressBar)findViewById(R.id.my_progressBar);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerList);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipe);
        LinearLayoutManager llm=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        // Must come after progressBar and swipeRefreshLayout are found, because firstLaunch uses
        // both.
        firstLaunch();
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {

                        // position indexes customList. It matches the shown row because ListDrawer
                        // was given the same list in onPostExecute.
                        String cnname=customList.get(position).getName();
                        String caddress=customList.get(position).getAddress();
                        String ccontact=customList.get(position).getContact();
                        String cemail=customList.get(position).getEmail();
                        String ccfocal=customList.get(position).getFocalcontact();
                        Intent intent=new Intent(getApplicationContext(),CompanydetailsActivity.class);
                        Bundle bundle=new Bundle();
                        // CompanydetailsActivity reads the fields as one "companydetails" string
                        // joined by '#'.
                        bundle.putString("companydetails",cnname+"#"+caddress+"#"+ccfocal+"#"+ccontact+"#"+cemail);
                        intent.putExtras(bundle);
                        startActivity(intent);


                    }
                })
        );

    }
    /**
     * Looks only at the active network, and a null or unavailable one leads to the snackbar. The
     * refresh listener is set only on the connected path, so no listener exists until a later
     * firstLaunch call finds a network.
     */
    public void firstLaunch() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnectedOrConnecting()) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
            accessWebService();
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setIndeterminate(true);
                    accessWebService();
                    // The swipe spinner is stopped at once. The progress bar stays visible through
                    // the load until onPostExecute hides it.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            progressBar.setIndeterminate(false);
            progressBar.setVisibility(View.GONE);
            snack = Snackbar
                    .make(findViewById(android.R.id.content), "No internet. Check Network Settings!", Snackbar.LENGTH_LONG)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            snack.dismiss();
                            firstLaunch();
                        }
                    });
            View sbView = snack.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            TextView textView1 = (TextView) sbView.findViewById(R.id.snackbar_action);
            textView1.setTextColor(Color.WHITE);
            // Indefinite duration keeps the RETRY action on screen until it is tapped. Tapping
            // dismisses it and repeats the whole network check.
            snack.setDuration(Snackbar.LENGTH_INDEFINITE);
            snack.show();

        }
    }



    /**
     * Builds a new adapter for each list instead of updating the old one. setAdapter then redraws
     * every row, so a refresh returning 30 rows replaces the 25 shown.
     */
    public void ListDrawer(List<CompanyDetailsGetter> list){
        recyclerViewAdapter = new RecyclerViewAdapter(list);
        recyclerViewAdapter.notifyDataSetChanged();

        recyclerView.setAdapter(recyclerViewAdapter);
    }
    /**
     * Creates a new MyTask each time, because an AsyncTask can run only once. The URL constant is
     * passed in and read as urls[0].
     */
    private void accessWebService() {
        task = new MyTask();
        task.execute(URL);
    }
    private class MyTask extends AsyncTask<String, Void, List> {

        protected List doInBackground(String... urls) {
            // The rows are built in the task's own list, which onPostExecute hands to the
            // activity on the UI thread, so a tap never reads a list that is being filled.
            List<CompanyDetailsGetter> customList = InsuranceListActivity.this.customList;
            try {
                url = new URL(urls[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Only the connect timeout is set, to five seconds (5 * 1000 ms). No read timeout
                // is set here.
                urlConnection.setConnectTimeout(5 * 1000);
                urlConnection.connect();
                InputStream inStream = new BufferedInputStream(urlConnection.getInputStream());
                // Lines are joined with no newline. JSON parsing ignores the missing line breaks
                // between tokens.
                StringBuilder sb = inputStreamToString(inStream);
                inStream.close();

                // The list is created only after the body is read. An I/O failure returns the
                // previous list (empty on first load); a JSON failure returns the rows parsed so
                // far.
                customList = new ArrayList<>();
                JSONObject jsonResponse = new JSONObject(sb.toString());
                // Expected shape is
                // {"insurance":[{"name":..,"address":..,"focalcontact":..,"contact":..,"email":..},
                // ...]}. getJSONArray throws when "insurance" is absent or not an array.
                JSONArray jsonMainNode = jsonResponse.getJSONArray("insurance");

                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                     // optString returns an empty string for a missing key, so a company without
                     // "email" still gives a row, with an empty email.
                     name = jsonChildNode.optString("name");
                     address = jsonChildNode.optString("address");
                     focalcontact = jsonChildNode.optString("focalcontact");
                     contact = jsonChildNode.optString("contact");
                     email = jsonChildNode.optString("email");

                    // Constructor order is name, address, focalcontact, contact, email. This
                    // matches the '#' order built when a row is tapped.
                    customList.add(new CompanyDetailsGetter(name,address,focalcontact,contact,email));
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return customList;
        }


        /**
         * Reads every line into one builder. On a read error it calls finish() on the activity and
         * returns what was read so far, which then goes on to JSON parsing.
         */
        private StringBuilder inputStreamToString(InputStream is) {
            StringBuilder str = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            try{
                String line;
                while ((line = reader.readLine()) != null) {
                    str.append(line);
                }

            }catch (Exception e){
                finish();
            }
            return str;
        }

        protected void onPostExecute(List list) {
            // onPostExecute runs on the UI thread, so the list and the adapter can be replaced here.
            customList = list;
            // Hands the same list object to the adapter that the tap listener indexes, so a
            // position always refers to the row shown.
            ListDrawer(list);
            progressBar.setIndeterminate(false);
            progressBar.setVisibility(View.GONE);
        }
    }




}
