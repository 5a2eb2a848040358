// Stand-in for Google Play Billing's Purchase (com.android.billingclient:billing, which no registry
// reachable here serves): a purchase as the store reports it, read from the store's JSON. The
// stand-in billing client never reports one, as nothing is bought here.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Purchase {

    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public List<String> getProducts() {
        ArrayList<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken", json.optString("token"));
    }

    public int getPurchaseState() {
        // The store writes 0 for purchased and 4 for pending; the app reads 1 and 2.
        return json.optInt("purchaseState", 1) == 4 ? 2 : 1;
    }
}
