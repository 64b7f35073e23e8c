package com.af.benchaf;

import android.content.ComponentName;
import android.content.Context;

import com.af.benchaf.data.daemon.CollectionService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Starts the stand-ins of stubs/ (the on-device daemon and the phone-spec server) once per test JVM, as their own
 * processes, and points the app's settings at them.
 */
public final class StandIns {
    public static final String PHONE_SPEC_URL = "http://127.0.0.1:8089/";
    private static boolean started;

    private StandIns() {
    }

    public static synchronized void start() throws Exception {
        System.setProperty("benchaf.api.base_url", PHONE_SPEC_URL);
        System.setProperty("benchaf.image.base_url", PHONE_SPEC_URL);
        if (started) {
            return;
        }
        run("daemon stand-in", "stubs/daemon/DaemonStub.java", "--config", "stubs/daemon/daemon.properties");
        run("phone-spec stand-in", "stubs/phonespec/PhoneSpecServer.java", "--port", "8089");
        started = true;
    }

    /**
     * Creates CollectionService and hands its binder to the next bindService call, as Android does for a bound
     * service of this process.
     */
    public static CollectionService bindCollectionService() {
        Context app = RuntimeEnvironment.getApplication();
        CollectionService service = Robolectric.buildService(CollectionService.class).create().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, CollectionService.class), service.onBind(null));
        return service;
    }

    private static void run(String ready, String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        System.arraycopy(args, 0, command, 1, args.length);
        final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null && !line.startsWith(ready)) {
            System.out.println(line);
        }
        if (line == null) {
            throw new IllegalStateException(ready + " did not start");
        }
    }
}
