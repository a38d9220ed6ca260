/*
 * Reaches the chat room the way the app does: it clicks Add call on a running Accept_Call and
 * builds Chat_Room from the intent that click started. With both ad modes set to max, it checks
 * the fixed picture resource, the name string and a single banner view.
 */
package com.dorviria.Video.Call.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorviria.Video.Call.ActivitiesAccepts.Accept_Call;
import com.dorviria.Video.Call.R;
import com.dorviria.Video.Call.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat room, reached from Add call. */
@RunWith(RobolectricTestRunner.class)
public class Chat_RoomTest {
    @Test
    public void addCallOpensTheCallerAndBanner() {
        TestSupport.setUp("max", "max");
        Activity call = Robolectric.setupActivity(Accept_Call.class);
        // Add call does not start Chat_Room in the test; it is only recorded, so the test reads
        // the recorded intent back and builds the activity itself.
        call.findViewById(R.id.add_call).performClick();
        Intent added = shadowOf(call).getNextStartedActivity();
        Chat_Room room = Robolectric.buildActivity(Chat_Room.class, added).setup().get();
        assertEquals(R.drawable.img_chat, shadowOf(room.img_hero.getBackground()).getCreatedFromResId());
        assertEquals(room.getString(R.string.Chat_name), room.nam_hero.getText().toString());
        // The banner attaches asynchronously, so the child count is checked only after the
        // looper's clock moves 200 ms.
        TestSupport.idle(200);
        assertEquals(1, room.frameLayoutBanner.getChildCount());
    }
}
