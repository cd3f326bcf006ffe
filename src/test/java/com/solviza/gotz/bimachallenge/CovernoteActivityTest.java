/*
 * Robolectric tests for the cover note check. Each test drives the number field and the validate
 * button through one outcome. Host sets which network is up and whether the server can be reached,
 * and it runs the main looper until the expected change shows. The cases are an empty number, no
 * network, an insured vehicle that opens ValidateDetailsActivity, an uninsured one that shows the
 * returned message, and a failed request.
 */
package com.solviza.gotz.bimachallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dd.processbutton.iml.ActionProcessButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CovernoteActivityTest {
    private CovernoteActivity activity;
    private EditText number;
    private ActionProcessButton validate;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(CovernoteActivity.class);
        number = (EditText) activity.findViewById(R.id.edtnumber);
        validate = (ActionProcessButton) activity.findViewById(R.id.btnvalidate);
    }

    @Test
    public void emptyNumberIsRequired() {
        validate.performClick();
        assertEquals("Motor Vehicle Number is required!", number.getError().toString());
    }

    @Test
    public void offlineShowsSnackbarAndSendsNothing() {
        Host.network(activity, null);
        number.setText("T123ABC");
        validate.performClick();
        // Offline, no request is expected to start, so both controls stay enabled right after the
        // click.
        assertEquals("No internet. Check Network Settings!", Host.snackbar(activity));
        assertTrue(validate.isEnabled() && number.isEnabled());
    }

    @Test
    public void insuredVehicleOpensItsCoverDetails() throws Exception {
        Host.network(activity, "MOBILE");
        number.setText("T123ABC");
        validate.performClick();
        // The button text turning to "Success" marks the end of a successful request; only after
        // that is the details intent expected to be queued.
        Host.await(() -> "Success".equals(validate.getText().toString()));

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ValidateDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen must list the number followed by the cover fields returned for it,
        // one row each.
        DetailsActivitiesTest.assertRows(details, "T123ABC", "Umoja Assurance", "CN-2026-0001", "2026-01-01", "2026-12-31");
    }

    @Test
    public void uninsuredVehicleShowsTheRegulatorsAnswer() throws Exception {
        Host.network(activity, "WIFI");
        number.setText("T999ZZZ");
        validate.performClick();
        // The button is checked as disabled right after the click, before the reply arrives. Both
        // controls are expected to be enabled again once the message is visible.
        assertFalse(validate.isEnabled());
        TextView message = (TextView) activity.findViewById(R.id.tvmesssage);
        Host.await(() -> message.getVisibility() == View.VISIBLE);

        assertEquals("Hiki chombo cha moto hakina bima.", message.getText().toString());
        assertTrue(validate.isEnabled() && number.isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unreachableServerShowsTheErrorAndFreesTheButton() throws Exception {
        Host.network(activity, "WIFI");
        number.setText("T123ABC");
        // The finally block restores the direct proxy selector even if the click or the wait
        // throws. serverUnreachable changes a JVM-wide default that other tests share.
        Host.serverUnreachable(true);
        try {
            validate.performClick();
            Host.await(() -> validate.isEnabled());
        } finally {
            Host.serverUnreachable(false);
        }
        // Host.await returns once the button is enabled again, which here follows the failed
        // request; the toast text is expected to start with the error prefix.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error inside set:"));
        assertTrue(validate.isEnabled() && number.isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
