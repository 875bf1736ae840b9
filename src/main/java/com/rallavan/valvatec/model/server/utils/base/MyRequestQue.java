package com.rallavan.valvatec.model.server.utils.base;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/*create a RequestQueue that communicates with my API */
public class MyRequestQue {

    private Context context;

    private static MyRequestQue mInstance;

    public static MyRequestQue getInstance() {
        if (mInstance == null)
            mInstance = new MyRequestQue();
        return mInstance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * setContext must be called first or this throws. Each call builds and starts a new queue with
     * its own 1 MB disk cache in cacheDir/volley. The callers shown call it once per request.
     */
    public RequestQueue createRequestQueue() {
        // instantiate the cache
        Cache cache = new DiskBasedCache(new File(context.getCacheDir(), "volley"), 1024 * 1024); // 1MB cap
        // Set up the network to use HttpURLConnection as the HTTP client.
        Network network = new BasicNetwork(new HurlStack());
        // Instantiate the RequestQueue with the cache and network.
        RequestQueue requestQueue = new RequestQueue(cache, network);
        // Start the queue
        requestQueue.start();
        return requestQueue;
    }
}
