/*
 * Callback type for code that receives an Android Intent to handle.
 */
package intentcallback;

import android.content.Intent;

public interface IntentListener {
    void handleIntent(Intent intent);
}
