/*
 * Checks screens that need no sync. A SearchActivity is built over stored packages, and its card
 * buttons dial, send a text or toast. One More screen is also checked, whose row dials its code.
 * cards is shared with MainActivityTest.
 */
package com.jalralor.allsimpackagespk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalralor.allsimpackagespk.Database.PackagesDAO;
import com.jalralor.allsimpackagespk.moreoption.screen.CheckBalance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** The names on the package cards of a RecyclerView. */
    static String cards(View recyclerView) {
        // The package cards are children of the given view's first child, as these layouts nest
        // them; each adds its package_name text and ';'.
        ViewGroup rows = (ViewGroup) ((ViewGroup) recyclerView).getChildAt(0);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.append(((TextView) rows.getChildAt(i).findViewById(R.id.package_name)).getText()).append(';');
        }
        return names.toString();
    }

    @Test
    public void searchShowsMatchingCardsWhoseButtonsDialTextOrToast() {
        // A bare Activity serves only as the Context for the DAO and the intent.
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        new PackagesDAO(start).SaveLocaly(Arrays.asList(DatabaseTest.pack(1, 2, "Daily SMS", true, "2024-01-02"),
                DatabaseTest.pack(2, 2, "Weekly Internet", true, "2024-01-04"), DatabaseTest.pack(3, 5, "Monthly SMS", true, "2024-01-03")));
        // The sub-category goes as a string because SearchActivity parses it. Only package 1 is
        // both in sub-category 2 and a match for "sms".
        Intent intent = new Intent(start, SearchActivity.class).putExtra("keyword", "sms").putExtra("subcategory", "2");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        ViewGroup list = (ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Daily SMS;", cards(list));
        // The first card of the first row, whose three buttons are tapped below.
        View card = ((ViewGroup) list.getChildAt(0)).getChildAt(0);

        // Type "call" dials the active code "*1#".
        card.findViewById(R.id.active_code).performClick();
        Intent dial = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " *1#", dial.getAction() + " " + dial.getData().getSchemeSpecificPart());
        // Type "sms" opens an sms: URI to code 81, with "unsub" as the sms_body extra.
        card.findViewById(R.id.deActivate_code).performClick();
        Intent sms = shadowOf(search).getNextStartedActivity();
        assertEquals("sms:81 unsub", sms.getDataString() + " " + sms.getStringExtra("sms_body"));
        // Package 1 has no remaining code, so this button only shows a toast.
        card.findViewById(R.id.status_code).performClick();
        assertEquals("Not available!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreScreenRowOpensDialerWithItsCode() {
        CheckBalance screen = Robolectric.buildActivity(CheckBalance.class).setup().get();
        // Row 1 joins the second network name with the second code as "network: code", and tapping
        // it puts that code into the tel: URI of an ACTION_DIAL intent.
        assertEquals("Telenor: *444#", screen.getListAdapter().getItem(1));
        screen.getListView().performItemClick(null, 1, 1);
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " *444#", dial.getAction() + " " + dial.getData().getSchemeSpecificPart());
    }
}
