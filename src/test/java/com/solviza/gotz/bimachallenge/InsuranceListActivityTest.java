/*
 * Robolectric tests for the insurance company list: loading the rows, tapping a row, swipe
 * refresh, the offline retry, and failed or empty replies. Rows arrive asynchronously, so each
 * test waits through Host.await, which runs the main looper, until the RecyclerView has children
 * or the progress bar hides. Some steps reach into the activity by reflection: the swipe layout's
 * listener field, and the inner MyTask class, whose doInBackground is called directly against a
 * local HTTP server.
 */
package com.solviza.gotz.bimachallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class InsuranceListActivityTest {

    @Test
    public void listsCompaniesOpensOneAndRefreshes() throws Exception {
        InsuranceListActivity activity = Robolectric.setupActivity(InsuranceListActivity.class);
        // Three companies are expected. The first row shows a company name, and the progress bar
        // must be hidden once the rows are in.
        RecyclerView list = awaitRows(activity);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Umoja Assurance", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.my_progressBar).getVisibility());

        View row = list.getChildAt(1);
        // Aims at the centre of the second row, its position plus half its width and height in the
        // RecyclerView's coordinates, so the touch lands on that row.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down event followed 50 ms later by an up event at the same point forms a single tap
        // that a GestureDetector reports through onSingleTapUp.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanydetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen is expected to list all five fields of the tapped company in the
        // order name, address, focal contact, contact and email.
        DetailsActivitiesTest.assertRows(details, "Pwani General Insurance", "P.O. Box 200, Tanga",
                "John Mrema", "+255 700 000 002", "info@pwani.example");

        RecyclerView.Adapter first = list.getAdapter();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe);
        // Fires the refresh through the listener stored in the layout's mListener field, as a
        // swipe would. The progress bar must show at once, and a new adapter instance marks the
        // end of the reload.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.my_progressBar).getVisibility());
        Host.await(() -> list.getAdapter() != first);
        assertNotSame(first, list.getAdapter());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void offlineOffersRetry() throws Exception {
        // The controller is built but not set up, so the network can be switched off before the
        // activity is created.
        ActivityController<InsuranceListActivity> controller = Robolectric.buildActivity(InsuranceListActivity.class);
        Host.network(controller.get(), null);
        InsuranceListActivity activity = controller.setup().get();
        assertEquals("No internet. Check Network Settings!", Host.snackbar(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.my_progressBar).getVisibility());
        // Offline, no adapter is set at all, whereas a failed load below sets one with zero rows.
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerList)).getAdapter());

        Host.network(activity, "WIFI");
        // Clicking the snackbar action once a network is up again is expected to load the rows.
        activity.findViewById(R.id.snackbar_action).performClick();
        assertEquals(3, awaitRows(activity).getAdapter().getItemCount());
    }

    @Test
    public void failedLoadsShowNoRows() throws Exception {
        // With every connection sent to a proxy that nothing answers, the load fails; the test
        // waits for the progress bar to hide and expects an adapter with zero rows.
        Host.serverUnreachable(true);
        try {
            InsuranceListActivity activity = Robolectric.setupActivity(InsuranceListActivity.class);
            View bar = activity.findViewById(R.id.my_progressBar);
            Host.await(() -> bar.getVisibility() == View.GONE);
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerList)).getAdapter().getItemCount());
        } finally {
            Host.serverUnreachable(false);
        }

        // Port 0 lets the system pick a free port, which is read back through getAddress. The
        // handler answers every path with the two-byte empty JSON object.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        try {
            // The MyTask constructor is called with the activity as its only argument. That
            // activity is only created, not set up.
            Object task = ReflectionHelpers.callConstructor(Class.forName(InsuranceListActivity.class.getName() + "$MyTask"),
                    ClassParameter.from(InsuranceListActivity.class, Robolectric.buildActivity(InsuranceListActivity.class).get()));
            // doInBackground runs on the test thread here, so its returned list can be checked
            // directly: a reply with no companies must give zero rows.
            List<?> rows = ReflectionHelpers.callInstanceMethod(task, "doInBackground", ClassParameter.from(String[].class,
                    new String[]{"http://127.0.0.1:" + server.getAddress().getPort() + "/public/insurance_list.php"}));
            assertEquals(0, rows.size());
        } finally {
            server.stop(0);
        }
    }

    private static RecyclerView awaitRows(InsuranceListActivity activity) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerList);
        Host.await(() -> list.getChildCount() > 0);
        return list;
    }
}
