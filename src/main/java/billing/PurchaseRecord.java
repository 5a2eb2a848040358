package billing;

import app.demo.PurchaseProduct;

/**
 * A purchase as the app records it (RenvoVoOptions keeps them by product, as JSON): the product
 * and the billing purchase token.
 */
public final class PurchaseRecord
{
    public final PurchaseProduct key;
    public final String token;

    public PurchaseRecord(PurchaseProduct key, String token)
    {
        this.key = key;
        this.token = token;
    }
}
