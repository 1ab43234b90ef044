package com.a68.f88.myfutball;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apistub.FootballApiServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** The API stand-in the tests share, and a bounded wait on the main looper. */
public final class TestApi {
    public static final FootballApiServer API;

    static {
        try {
            API = FootballApiServer.startForApp();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestApi() {
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
