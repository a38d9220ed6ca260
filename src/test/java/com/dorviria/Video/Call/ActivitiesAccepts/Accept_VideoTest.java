/*
 * Checks the video call screen with both modes set to max. It verifies the fixed picture resource,
 * then one banner view after 200 ms of looper time, then that End starts MainActivity and finishes
 * the screen.
 */
package com.dorviria.Video.Call.ActivitiesAccepts;

import static com.dorviria.Video.Call.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dorviria.Video.Call.Activities.MainActivity;
import com.dorviria.Video.Call.R;
import com.dorviria.Video.Call.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The video call in progress. */
@RunWith(RobolectricTestRunner.class)
public class Accept_VideoTest {
    @Test
    public void showsTheCallerAndBannerAndEndGoesHome() {
        TestSupport.setUp("max", "max");
        Accept_Video call = Robolectric.setupActivity(Accept_Video.class);
        assertEquals(R.drawable.img_chat, shadowOf(call.img_hero.getBackground()).getCreatedFromResId());
        // The banner attaches asynchronously, so the looper must run before the container is
        // counted.
        TestSupport.idle(200);
        assertEquals(1, call.frameLayoutBanner.getChildCount());
        call.finish_call.performClick();
        assertEquals(MainActivity.class.getName(), next(call));
        assertTrue(call.isFinishing());
    }
}
