// Stand-in for com.cloudwise.agent.app.mobile.delegate.CalledByWebview17 of the Cloudwise mobile
// monitoring agent, which no registry serves: the JavaScript interface object the app adds to its
// WebViews (as "jsinterface"); it exposes no methods to the page.
package com.cloudwise.agent.app.mobile.delegate;

public class CalledByWebview17 {
    /** pageName is the caller's class path, e.g. "com/meltaza/_ui/p_center/Agreement". */
    public CalledByWebview17(String pageName) {
    }
}
