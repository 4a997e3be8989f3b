// Stand-in for com.cloudwise.agent.app.mobile.g2.HttpInjector of the Cloudwise mobile monitoring
// agent, which no registry serves: opens the connection without monitoring it.
package com.cloudwise.agent.app.mobile.g2;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public final class HttpInjector {
    private HttpInjector() {
    }

    public static URLConnection openConnection(URL url) throws IOException {
        return url.openConnection();
    }
}
