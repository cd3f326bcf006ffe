/*
 * Robolectric tests for the complaint form. A filled form must start an email chooser, and empty
 * required fields must show errors and start nothing. setUp creates a fresh activity for each test
 * and keeps the number and complaint fields for the tests to fill.
 */
package com.solviza.gotz.bimachallenge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComplainActivityTest {
    private ComplainActivity activity;
    private EditText number, complaint;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(ComplainActivity.class);
        number = (EditText) activity.findViewById(R.id.edtmvnumber);
        complaint = (EditText) activity.findViewById(R.id.edtcomplains);
    }

    @Test
    public void submitSendsComplaintByEmail() {
        number.setText("T123ABC");
        MaterialBetterSpinner spinner = (MaterialBetterSpinner) activity.findViewById(R.id.mvspinner);
        // Picks the second spinner entry by its text; the expected body below shows that entry as
        // the vehicle type.
        spinner.setText(spinner.getAdapter().getItem(1).toString());
        complaint.setText("Driver refused to show the sticker.");
        activity.findViewById(R.id.btnsubmit).performClick();

        // The submit is expected to start a chooser wrapping an ACTION_SEND intent with one
        // recipient, a subject built around the vehicle number, and a body made of the type line,
        // a blank line and the complaint.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[]{"help@regulator.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("COMPLAINS ABOUT T123ABC VEHICLE NUMBER", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("VEHICLE TYPE : Tri-cyle\n\nDriver refused to show the sticker.", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void missingFieldsShowErrorsAndSendNothing() {
        // With every field empty, both the number field and the complaint field are expected to
        // carry an error.
        activity.findViewById(R.id.btnsubmit).performClick();
        assertNotNull(number.getError());
        assertNotNull(complaint.getError());

        complaint.setText("No number given.");
        // The error is cleared by hand so the next check can tell whether the second submit sets
        // it again. It must not, because the complaint now has text, while the still-empty number
        // keeps the form from being sent.
        complaint.setError(null);
        activity.findViewById(R.id.btnsubmit).performClick();
        assertNull(complaint.getError());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
