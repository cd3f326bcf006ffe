/*
 * Builds the main screen's expandable menu from the title-to-children map that
 * ExpandableListDataPumpHelp.getData returns, and starts a screen when certain children are
 * tapped. onCreate flattens the map into the parallel group and child lists that
 * SimpleExpandableListAdapter needs, each row being a one-key map under "title". The click
 * listener reads the tapped child's title back out of that same children list and compares it with
 * three constants to choose the activity to start.
 */
package com.solviza.gotz.bimachallenge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's start: the map fragment above the expandable menu. A child with a screen opens it.
 */
public class MainActivity extends AppCompatActivity {
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        // Group order follows the HashMap's key iteration order. Because groups and children are
        // filled in the same loop, index g in both lists always refers to the same title.
        HashMap<String, List<String>> data = ExpandableListDataPumpHelp.getData();
        List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
        final List<List<Map<String, String>>> children = new ArrayList<List<Map<String, String>>>();
        for (String title : data.keySet()) {
            groups.add(Collections.singletonMap("title", title));
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            for (String child : data.get(title)) {
                rows.add(Collections.singletonMap("title", child));
            }
            children.add(rows);
        }
        // Both the group and the child layouts bind the "title" value into android.R.id.text1 of
        // the built-in list item layouts.
        String[] from = {"title"};
        int[] to = {android.R.id.text1};
        ExpandableListView menu = (ExpandableListView) findViewById(R.id.menu);
        menu.setAdapter(new SimpleExpandableListAdapter(this,
                groups, android.R.layout.simple_expandable_list_item_1, from, to,
                children, android.R.layout.simple_list_item_1, from, to));
        menu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // groupPosition and childPosition index the same children list the adapter was
                // built from, which is why that list is final and captured here.
                String child = children.get(groupPosition).get(childPosition).get("title");
                Class<?> screen = null;
                if (child.equals(ExpandableListDataPumpHelp.stringValidateInsuranceCoverNote)) {
                    screen = CovernoteActivity.class;
                } else if (child.equals(ExpandableListDataPumpHelp.stringInsuranceCompanies)) {
                    screen = InsuranceListActivity.class;
                } else if (child.equals(ExpandableListDataPumpHelp.stringSubmitComplaints)) {
                    screen = ComplainActivity.class;
                }
                // Returning false leaves the click unhandled. For example, a child whose title
                // matches none of the three constants starts nothing.
                if (screen == null) {
                    return false;
                }
                startActivity(new Intent(getApplicationContext(), screen));
                return true;
            }
        });
    }
}
