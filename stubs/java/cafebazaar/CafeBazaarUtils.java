// Stand-in for the Cafe Bazaar in-app billing connection, which no registry serves here. A plain
// store that always answers unpaid: no purchases are found, every purchase attempt fails and there
// is nothing to consume. It holds no key and passes no purchase check.
package cafebazaar;

import com.rallavan.valvatec.purchase.cafe_bazaar.CafeBazaarCheckPurchaseInterface;
import com.rallavan.valvatec.purchase.cafe_bazaar.CafeBazaarConsumeInterface;
import com.rallavan.valvatec.purchase.cafe_bazaar.CafeBazaarPurchaseInterface;

import java.util.ArrayList;

public class CafeBazaarUtils {

    /** Reports the user's purchases: none. */
    public void checkPurchase(CafeBazaarCheckPurchaseInterface callback) {
        callback.onSuccess(new ArrayList<>());
    }

    /** A purchase never goes through. */
    public void purchase(String productId, String jwt, String payload, CafeBazaarPurchaseInterface callback) {
        callback.onFailure();
    }

    /** No purchase exists, so none can be consumed. */
    public void consume(String purchaseToken, CafeBazaarConsumeInterface callback) {
        callback.onFailure();
    }

    public void disconnect() {
    }
}
