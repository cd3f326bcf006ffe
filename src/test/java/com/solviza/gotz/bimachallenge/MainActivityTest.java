/*
 * Starts the app the way the launcher would and checks the main screen: the map fragment, the
 * twelve menu groups, and which menu taps start a screen. tapChild finds a group by its title,
 * expands it, clicks its first child and returns whatever intent that tap queued.
 */
package com.solviza.gotz.bimachallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsMenuAndMapAndOpensCoverNote() throws Exception {
        // The launch intent comes from the package manager, so the cast to MainActivity below also
        // checks that MainActivity is the launcher entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.solviza.gotz.bimachallenge");
        Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(start, launch).setup().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.map) instanceof FragmentMap);
        ExpandableListView menu = (ExpandableListView) activity.findViewById(R.id.menu);
        ExpandableListAdapter adapter = menu.getExpandableListAdapter();
        assertEquals(12, adapter.getGroupCount());

        // A tapped child with no matching screen must start nothing, while the cover note child
        // must open CovernoteActivity.
        assertNull(tapChild(activity, menu, "Validate Insurance Sticker"));
        Intent next = tapChild(activity, menu, "Validate Insurance Cover Note");
        assertNotNull(next);
        assertEquals(CovernoteActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Expands the group with this title, taps its child and returns the screen started, if any. */
    private Intent tapChild(MainActivity activity, ExpandableListView menu, String group) {
        ExpandableListAdapter adapter = menu.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Each group is a map with a single "title" key, so the title is read back under that
            // key.
            if (group.equals(((Map<?, ?>) adapter.getGroup(g)).get("title"))) {
                menu.expandGroup(g);
                // Only child 0 of the group is tapped. Its packed position is turned into a flat
                // position because performItemClick takes flat positions, and expanded groups
                // shift them.
                int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, 0));
                menu.performItemClick(null, flat, 0);
            }
        }
        // Returns null when the tap started nothing, and also when no group has the given title.
        return shadowOf(activity).getNextStartedActivity();
    }
}
