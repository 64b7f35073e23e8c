package com.af.benchaf.data.daemon;

import static org.junit.Assert.assertEquals;

import com.af.benchaf.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * CollectionService's own calls to the daemon stand-in, and the resolution it reads when the reply cannot be parsed.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionServiceTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Test
    public void serviceCallsReturnTheDaemonReplies() {
        CollectionService service = Robolectric.buildService(CollectionService.class).create().get();
        assertEquals("success", service.testConnect().blockingFirst());
        assertEquals("model:robolectric\ncpuCores:8", service.getDeviceInfo().blockingFirst());
    }

    @Test
    public void unparsableResolutionReadsNA() throws Exception {
        CollectionService service = Robolectric.buildService(CollectionService.class).create().get();
        // The stand-in's reply names the package: with a '|' in it, the text after the first '|' holds no
        // "<w>x<h> (<format>)".
        assertEquals("success", service.initDaemon("com.example|odd").blockingFirst());
        assertEquals("success", service.startConnection().blockingFirst());
        for (int i = 0; i < 160 && service.getResolutionStr() == null; i++) {
            Thread.sleep(50);
        }
        service.stopConnection().blockingFirst();
        assertEquals("NA", service.getResolutionStr());
    }
}
