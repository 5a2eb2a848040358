/*
 * Pair of product id and purchase token, serialized by Gson under the keys product_id and token,
 * with value equality over both fields.
 */
package app.demo;

import com.melsavo.renvovo.cloud.RegisterInfo;

import com.google.gson.annotations.SerializedName;

public final class ProductToken
{
    @SerializedName("product_id")
    public final String productId;
    @SerializedName("token")
    public final String token;

    public ProductToken(String productId, String token)
    {
        this.productId = productId;
        this.token = token;
    }

    public ProductToken(RegisterInfo registerInfo)
    {
        this(registerInfo.getProductId(), registerInfo.getToken());
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        ProductToken that = (ProductToken)o;

        // Both fields must be non-null, since equals and hashCode dereference them.
        if (!productId.equals(that.productId))
            return false;

        return token.equals(that.token);
    }

    @Override
    public final int hashCode()
    {
        int result = productId.hashCode();
        // The usual 31-based combination, so objects that are equal under equals give equal
        // hashes.
        result = 31 * result + token.hashCode();

        return result;
    }

}
