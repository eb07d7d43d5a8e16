/*
 * Tests get this shadow from a WebView with Shadow.extract and read what the app sent to the page
 * once it has run.
 */
package org.zallevia;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Robolectric's WebView shadow, keeping every script the app runs and the initial scale. */
@Implements(WebView.class)
public class PageShadow extends ShadowWebView {
    /**
     * Copy-on-write, so a test can iterate the scripts while other threads are still adding to
     * them.
     */
    public final List<String> scripts = new CopyOnWriteArrayList<>();
    public int initialScale;

    @Implementation
    protected void setInitialScale(int scale) {
        initialScale = scale;
    }

    @Override
    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        scripts.add(script);
        super.evaluateJavascript(script, callback);
    }
}
