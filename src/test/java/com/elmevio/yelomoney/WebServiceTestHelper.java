/*
 * Shared static helpers for the Robolectric tests: one server per run, a poll-and-idle wait for
 * asynchronous answers, and a click by visible text.
 */
package com.elmevio.yelomoney;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import webservice.WebServiceStub;

// Starts the web-service stand-in once on a free loopback port and points Constant.web's setting at it.
class WebServiceTestHelper {

    static WebServiceStub server;

    static void startServer() throws IOException {
        // The null check makes every later call reuse the first server and the members it already
        // holds.
        if (server == null) {
            server = new WebServiceStub(0);
            System.setProperty("yelomoney.web", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    // Volley answers on the main looper: idle it until the condition holds.
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of 25 ms, about ten seconds; the sleep gives the network thread time
        // to answer before the looper runs the callbacks it queued.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static void click(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // Views match if their text contains the given text, ignoring case, and the first match is
        // clicked; no match throws IndexOutOfBoundsException.
        views.get(0).performClick();
    }
}
