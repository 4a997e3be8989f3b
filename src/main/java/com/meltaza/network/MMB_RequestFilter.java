/*
 * Used with RequestQueue.cancelAll to cancel every queued request that has no tag.
 */
package com.meltaza.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class MMB_RequestFilter implements RequestQueue.RequestFilter {

    @Override
    public boolean apply(Request<?> request) {
        if(request.getTag()==null){
            request.cancel();
        }
        // Returning false means cancelAll cancels nothing further. Cancelling happens inside apply
        // itself.
        return false;
    }
}
