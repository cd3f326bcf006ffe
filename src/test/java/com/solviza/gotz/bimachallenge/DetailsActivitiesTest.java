/*
 * Besides its own two cases, provides assertRows, which other screen tests call to open whatever
 * screen an intent names and compare that screen's list rows with the expected fields in order.
 */
package com.solviza.gotz.bimachallenge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cover and company details screens: each '#'-separated field of their extra is one row. */
@RunWith(RobolectricTestRunner.class)
public class DetailsActivitiesTest {

    @Test
    public void coverDetailsAreRows() throws Exception {
        // An empty field between two '#' stays as an empty row, while the trailing '#' adds no
        // row. So this extra, with four '#', yields four rows, not five.
        assertRows(details(ValidateDetailsActivity.class, "coverdetails", "T123ABC#Umoja Assurance##2026-12-31#"),
                "T123ABC", "Umoja Assurance", "", "2026-12-31");
    }

    @Test
    public void companyDetailsAreRows() throws Exception {
        assertRows(details(CompanydetailsActivity.class, "companydetails", "Kilima Insurance#Arusha#info@kilima.example"),
                "Kilima Insurance", "Arusha", "info@kilima.example");
    }

    private static Intent details(Class<? extends Activity> screen, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
    }

    /** Opens the screen that the intent names and checks that its list shows these rows. */
    static void assertRows(Intent intent, String... fields) throws Exception {
        // The screen class comes from the intent's component, so the same check works for
        // whichever activity the caller's intent targets; asSubclass throws if that class is not
        // an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume with this intent, so the list
        // is filled before it is read.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ListAdapter rows = ((ListView) activity.findViewById(R.id.lvdetails)).getAdapter();
        // The count is checked first, so extra or missing rows fail even when the leading rows
        // match.
        assertEquals(fields.length, rows.getCount());
        for (int i = 0; i < fields.length; i++) {
            assertEquals(fields[i], rows.getItem(i));
        }
    }
}
