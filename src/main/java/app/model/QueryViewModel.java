package app.model;

import androidx.annotation.Nullable;
import app.signup.SignupStep;

/**
 * searchResults is built once from queryInput and a SignupStep holding the name given here.
 */
public final class QueryViewModel extends androidx.lifecycle.ViewModel {
    public final androidx.lifecycle.D_2 queryInput;
    public final androidx.lifecycle.C_2 searchResults;

    public QueryViewModel(@Nullable String name) {
        super();

        this.queryInput = new androidx.lifecycle.D_2();
        this.searchResults = androidx.lifecycle.k_2.g(this.queryInput, new SignupStep(name, 4));
    }
}
