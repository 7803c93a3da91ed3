/*
 * Sends a GET for the sticker list URL through a new Volley queue built on the Robolectric
 * application. The success and error callbacks store their value in two atomic references. The
 * test then runs the main looper until either reference is set and passes only when the body looks
 * like a JSON object holding a "Sticker" key.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.lorvator.overpostermaker.AppRun;
import com.lorvator.overpostermaker.utils.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** The Volley string request StringRequest, sent through the app's own Volley queue. */
@RunWith(RobolectricTestRunner.class)
public class StringRequestTest {

    @Test
    public void getDeliversTheBodyText() throws Exception {
        StubServer.ensureStarted();
        AtomicReference<String> body = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        Volley.newRequestQueue(RuntimeEnvironment.getApplication())
                .add(new StringRequest(Request.Method.GET, ImageUtils.stickerListUrl, body::set, error::set));
        // Volley hands results to the main looper, which Robolectric keeps paused, so idleUntil
        // must run it for the callbacks to fire.
        assertTrue("a response or an error arrives", AppRun.idleUntil(() -> body.get() != null || error.get() != null, 10000));
        // The failure message is the Volley error text, or "null" when the body came back with
        // unexpected content.
        assertTrue(String.valueOf(error.get()), body.get() != null && body.get().startsWith("{") && body.get().contains("\"Sticker\""));
    }
}
