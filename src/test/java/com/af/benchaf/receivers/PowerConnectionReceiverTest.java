/*
 * Checks both sides of PowerConnectionReceiver's wiring for the charger being plugged in and then
 * out. For each action the package manager must resolve exactly that receiver class, Robolectric
 * must hold one registered instance, and a sent broadcast must reach it.
 */
package com.af.benchaf.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The manifest registers PowerConnectionReceiver for the charger being plugged in and out.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerConnectionReceiverTest {

    @Test
    public void receivesPowerConnectedAndDisconnected() {
        Application app = RuntimeEnvironment.getApplication();
        // Holds the pending result of the previous action, so the second delivery can be told
        // apart from the first.
        BroadcastReceiver.PendingResult previous = null;
        for (String action : new String[]{Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED}) {
            Intent intent = new Intent(action);
            // Exactly one manifest declaration may match each action.
            List<ResolveInfo> declared = app.getPackageManager().queryBroadcastReceivers(intent, 0);
            assertEquals(1, declared.size());
            assertEquals(PowerConnectionReceiver.class.getName(), declared.get(0).activityInfo.name);
            List<BroadcastReceiver> registered = shadowOf(app).getReceiversForIntent(intent);
            assertEquals(1, registered.size());
            assertTrue(registered.get(0) instanceof PowerConnectionReceiver);

            app.sendBroadcast(intent);
            // The broadcast is delivered on the main looper, so idling is needed before the
            // receiver's pending result is read.
            shadowOf(Looper.getMainLooper()).idle();
            BroadcastReceiver.PendingResult delivered = shadowOf(registered.get(0)).getOriginalPendingResult();
            assertNotNull(delivered);
            // A new PendingResult shows that the receiver ran again for the disconnect, instead of
            // only keeping the result from the first delivery.
            assertNotSame(previous, delivered);
            previous = delivered;
        }
    }
}
