/*
 * Holds one registration request, which Gson serializes under snake_case keys and which travels
 * between components as a Parcelable. The public constructor derives hash from email, password and
 * provider. The Parcel constructor reads the stored hash back instead of recomputing it. isValid
 * checks the fields in order and stops at the first one that fails.
 */
package com.melsavo.renvovo.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.melsavo.renvovo.AppUtils;

import parcel.CreatorFactory;

import app.http.HttpHelper;

import app.demo.ShopHelper;

@Keep
public class RegisterInfo implements Parcelable {

    @com.google.gson.annotations.SerializedName("email")
    private final String email;

    @com.google.gson.annotations.SerializedName("password")
    private final String password;

    @com.google.gson.annotations.SerializedName("provider")
    private final String provider;

    @com.google.gson.annotations.SerializedName("product_id")
    private final String productId;

    @com.google.gson.annotations.SerializedName("token")
    private final String token;

    @com.google.gson.annotations.SerializedName("language_code")
    private final String languageCode;

    @com.google.gson.annotations.SerializedName("hash")
    private final String hash;

    public RegisterInfo(String email, String password, String provider, String productId, String token, String languageCode) {
        this.email = email;
        this.password = password;
        this.provider = provider;
        this.productId = productId;
        this.token = token;
        this.languageCode = languageCode;
        this.hash = HttpHelper.md5Hex(email + password + provider);
    }

    public String getEmail() {
        return email;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getPassword() {
        return password;
    }

    public String getProductId() {
        return productId;
    }

    public String getProvider() {
        return provider;
    }

    public String getToken() {
        return token;
    }

    public boolean isValid() {
        if (!RenvoVoCloudHelper.isValidEmail(email)) {
            return false;
        }
        if (!RenvoVoCloudHelper.isValidPassword(password)) {
            return false;
        }
        // The only accepted provider is the exact, case-sensitive string "google".
        if (!"google".equals(provider)) {
            return false;
        }
        if (!ShopHelper.isValidProductId(productId)) {
            return false;
        }
        if (!ShopHelper.isValidToken(token)) {
            return false;
        }
        if (AppUtils.isBlank(languageCode)) {
            return false;
        }
        // Rejects a language code with leading or trailing whitespace; for example " en" fails
        // here even though it passed the blank check.
        if (!languageCode.equals(languageCode.trim())) {
            return false;
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(password);
        dest.writeString(provider);
        dest.writeString(productId);
        dest.writeString(token);
        dest.writeString(languageCode);
        dest.writeString(hash);
    }

    /**
     * Reads the seven strings in the order writeToParcel wrote them, and takes hash from the
     * parcel rather than recomputing it.
     */
    public RegisterInfo(Parcel in) {
        email = in.readString();
        password = in.readString();
        provider = in.readString();
        productId = in.readString();
        token = in.readString();
        languageCode = in.readString();
        hash = in.readString();
    }

    /**
     * The Parcelable contract finds the creator through this static CREATOR field.
     */
    public static final Creator<RegisterInfo> CREATOR = new CreatorFactory(7);
}
