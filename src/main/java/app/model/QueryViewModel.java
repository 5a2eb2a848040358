/*
 * Each value put into queryInput makes switchMap ask a SignupStep, built from the constructor's
 * name and 4, for a new LiveData, and searchResults follows only the latest one.
 */
package app.model;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import app.signup.SignupStep;

public final class QueryViewModel extends androidx.lifecycle.ViewModel {
    public final MutableLiveData queryInput;
    public final LiveData searchResults;

    public QueryViewModel(@Nullable String name) {
        super();

        this.queryInput = new MutableLiveData();
        this.searchResults = Transformations.switchMap(this.queryInput, new SignupStep(name, 4));
    }
}
