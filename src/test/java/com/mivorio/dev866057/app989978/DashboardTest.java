/*
 * Robolectric tests of the launcher screen. They cover a single entry labelled with the gallery's
 * title whose click starts Gallery205446, and a share menu item that offers a plain-text chooser
 * naming the app and its package. They also check that a detached recycler drops its adapter and
 * children, and the column count on a phone and on a landscape tablet, including after the
 * recycler is attached again.
 */
package com.mivorio.dev866057.app989978;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private static Dashboard launch() {
        final Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        // Runs posted main-thread work, such as the first layout, before the tests look at views.
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    @Test
    public void listsTheScreensAndOpensThePhotoIndex() {
        final Dashboard dashboard = launch();
        final RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);
        // The class list resource names exactly one screen, so the grid holds one child.
        assertEquals(1, recycler.getChildCount());
        final TextView entry = (TextView) recycler.getChildAt(0).findViewById(R.id.title);
        assertEquals(dashboard.getString(R.string.Gallery205446_activity_title), entry.getText().toString());

        entry.performClick();
        // The click started the activity directly, with no interstitial holding it back.
        final Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery205446.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shareItemOffersATextNamingTheApp() {
        final Dashboard dashboard = launch();
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        final Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT.
        final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        final String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text is the failure message, so a mismatch shows what was shared.
        assertTrue(text, text.contains(dashboard.getString(R.string.app_name)) && text.contains(dashboard.getPackageName()));
    }

    @Test
    public void recyclerLetsGoOfItsAdapterWhenDetached() {
        final RecyclerView recycler = (RecyclerView) launch().findViewById(R.id.recycler);
        ((ViewGroup) recycler.getParent()).removeView(recycler);
        // After removal from its parent, the recycler holds no adapter and no child views.
        assertNull(recycler.getAdapter());
        assertEquals(0, recycler.getChildCount());
    }

    @Test
    public void phoneKeepsTheRequestedSpanCount() {
        // The default phone configuration keeps the two requested spans as two columns.
        assertEquals(2, ((RecyclerView) launch().findViewById(R.id.recycler)).getNumColumns());
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp")
    public void tabletInLandscapeWidensTheSpanCount() {
        // Columns of the upright width over two spans (384px) fit 1024px best three times.
        final RecyclerView recycler = (RecyclerView) launch().findViewById(R.id.recycler);
        // An upright width of min(1024, 768) = 768dp gives 384dp per span.
        assertEquals(3, recycler.getNumColumns());
        // Attached again, it starts from the requested two spans, not from the widened three.
        final ViewGroup parent = (ViewGroup) recycler.getParent();
        parent.removeView(recycler);
        // Adding the view back starts a new layout pass, and the idle lets it finish before the
        // count is checked.
        parent.addView(recycler);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, recycler.getNumColumns());
    }
}
