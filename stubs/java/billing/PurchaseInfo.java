// Stand-in for the Cafe Bazaar billing library's purchase record, which no registry serves here.
// Only what the app reads: the purchase token and the product id. The stand-in store
// (cafebazaar.CafeBazaarUtils) never hands one out, since it always answers unpaid.
package billing;

public class PurchaseInfo {

    private final String purchaseToken;
    private final String productId;

    public PurchaseInfo(String purchaseToken, String productId) {
        this.purchaseToken = purchaseToken;
        this.productId = productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getProductId() {
        return productId;
    }
}
