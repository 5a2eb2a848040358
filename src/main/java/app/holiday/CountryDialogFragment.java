package app.holiday;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.b0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CountryAdapter;
import app.alert.DialogParams;
import app.dialog.DialogBuilder;
import app.callbacks.SwitchTextWatcher;
import app.renvovo.misc.MultiHolder;
import app.listener.DialogClickListener;
import app.model.CodedNameItem;
import app.model.HolidayViewModel;
import app.model.SwitchMapFunction;
import app.util.DbUtils;
import app.widget.BaseItemAnimator;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.R;

import java.util.ArrayList;

/**
 * Country picker dialog. It starts in the loading state and switches to the list or the error view
 * from its observers.
 */
public class CountryDialogFragment extends androidx.fragment.app.l_2
  {
  /**
   * Static, so one instance is shared by every dialog instance; h1 registers a fresh observer on
   * it with the view's owner each time.
   */
  public static final androidx.lifecycle.D_2 resultEvent = new androidx.lifecycle.D_2();
  public final ArrayList<CodedNameItem> countries = new ArrayList<>();
  /**
   * Kept apart from countries, the list the adapter was built with.
   */
  public final ArrayList<CodedNameItem> filteredCountries = new ArrayList<>();
  public HolidayViewModel viewModel;
  public CountryAdapter adapter;
  public View rootView;
  public FrameLayout contentFrame;
  public LinearLayout errorLayout;
  public TextView errorText;
  public ProgressBar progressBar;
  public LinearLayout listLayout;
  public EditText searchInput;
  public ImageButton clearButton;
  public RecyclerView recyclerView;

  @Override
  public final Dialog L1(Bundle savedInstanceState)
    {
    // There is no parent at this point; the view becomes the dialog content through the builder
    // params below.
    View view = M0().getLayoutInflater().inflate(R.layout.dialog_country, null /* root */, false);
    contentFrame = view.findViewById(R.id.content_frame);
    errorLayout = view.findViewById(R.id.error_layout);
    errorText = view.findViewById(R.id.error_text);
    progressBar = view.findViewById(R.id.progress_bar);
    listLayout = view.findViewById(R.id.list_layout);
    searchInput = view.findViewById(R.id.countries_search_input);
    clearButton = view.findViewById(R.id.clear_button);
    recyclerView = view.findViewById(R.id.countries_recycler_view);
    O0();
    recyclerView.setLayoutManager(new LinearLayoutManager(1));
    adapter = new CountryAdapter(this, countries);
    recyclerView.setAdapter(adapter);
    ((BaseItemAnimator) recyclerView.getItemAnimator()).supportsChangeAnimations = false;
    filteredCountries.clear();
    filteredCountries.addAll(CodedNameItem.copyAll(countries));
    AppUtils.applyTypefaceRecursive(searchInput, Fonts.defaultTypeface);
    AppUtils.applyTypefaceRecursive(view.findViewById(R.id.label_text_view), Fonts.defaultTypeface);
    AppUtils.applyTypefaceRecursive(errorText, Fonts.defaultTypeface);
    // Stays in loading until the countries observer reports a result.
    this.showState(BackupType.LOADING);
    rootView = view;
    DialogBuilder builder = new DialogBuilder(M0());
    builder.setTitle(R.string.country);
    ((DialogParams) builder.params).view = rootView;
    builder.setNegativeButton(android.R.string.cancel, new DialogClickListener(4));
    Dialog dialog = builder.create();
    // The window resizes when the keyboard opens, so the search field and list stay on screen.
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    return dialog;
    }

  /**
   * LOADED hides contentFrame and leaves the progress bar and error layout inside it as they were.
   * Any other state fails requireTrue.
   */
  public final void showState(BackupType state)
    {
    switch (state)
      {
      case LOADING:
        contentFrame.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the frame's size the same between loading and failure.
        errorLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        break;
      case FAILED:
        contentFrame.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        listLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        break;
      case LOADED:
        contentFrame.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        break;
      default:
        AppUtils.requireTrue(false);
      }
    }

  @Override
  public final void g1(Bundle savedInstanceState)
    {
    super.g1(savedInstanceState);
    MultiHolder multiHolder = new MultiHolder((androidx.lifecycle.a0_2) M0());
    viewModel = (HolidayViewModel) multiHolder.getViewModel(HolidayViewModel.class);
    }

  @Override
  public final View h1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    b0_2 lifecycleOwner = W0();
    HolidayViewModel model = viewModel;
    // The countries live data is created on first use.
    androidx.lifecycle.C_2 countriesLiveData = model.countriesLiveData;
    // Created lazily and stored on the view model, so later dialogs reuse the same live data.
    if (countriesLiveData == null)
      {
      countriesLiveData = androidx.lifecycle.k_2.g(model.countriesTrigger, new SwitchMapFunction(model, 3));
      model.countriesLiveData = countriesLiveData;
      }
    countriesLiveData.k(lifecycleOwner);
    countriesLiveData.e(lifecycleOwner, new CountryResultObserver(this, 0));
    resultEvent.k(lifecycleOwner);
    resultEvent.e(lifecycleOwner, new CountryResultObserver(this, 1));
    errorLayout.setOnClickListener(new CountryClickListener(this, 0));
    errorLayout.setOnTouchListener(new DbUtils(errorText, 1));
    searchInput.addTextChangedListener(new SwitchTextWatcher(this, 9));
    clearButton.setOnClickListener(new CountryClickListener(this, 1));
    viewModel.countriesTrigger.i(null);
    return rootView;
    }
  }
