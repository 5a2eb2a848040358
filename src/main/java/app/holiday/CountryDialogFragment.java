/*
 * Shows a searchable country list in an alert dialog, backed by an activity-scoped view model that
 * keeps the countries live data between dialogs. onCreateDialog inflates the layout, binds every
 * view and starts in the loading state. onCreateView reads those bound fields, so it depends on
 * DialogFragment building the dialog first. It attaches observers for the country result and the
 * shared load status, wires the error, search and clear controls, and then fires the trigger that
 * loads the list.
 */
package app.holiday;

import android.app.Dialog;
import android.content.Context;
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

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CountryAdapter;
import androidx.appcompat.app.AlertDialog;
import app.callbacks.SwitchTextWatcher;
import androidx.lifecycle.ViewModelProvider;
import app.listener.DialogClickListener;
import app.model.CodedNameItem;
import app.model.HolidayViewModel;
import app.model.SwitchMapFunction;
import app.util.DbUtils;
import holidays.CountriesState;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.R;

import androidx.fragment.app.DialogFragment;

import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;

import java.util.ArrayList;

public class CountryDialogFragment extends DialogFragment
  {
  /**
   * Static, so one instance is shared by every dialog instance; onCreateView registers a fresh observer on
   * it with the view's owner each time.
   */
  public static final MutableLiveData resultEvent = new MutableLiveData();
  /**
   * Full list passed to the adapter when the dialog is built.
   */
  public final ArrayList<CodedNameItem> countries = new ArrayList<>();
  /**
   * Cleared and refilled from countries through copyAll each time the dialog is built.
   */
  public final ArrayList<CodedNameItem> filteredCountries = new ArrayList<>();
  /**
   * Taken from the activity in onCreate, so fragments of the same activity share it.
   */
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
  public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
    // Inflated without a parent because the dialog builder, not a container, hosts the view.
    View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_country, null /* root */, false);
    contentFrame = view.findViewById(R.id.content_frame);
    errorLayout = view.findViewById(R.id.error_layout);
    errorText = view.findViewById(R.id.error_text);
    progressBar = view.findViewById(R.id.progress_bar);
    listLayout = view.findViewById(R.id.list_layout);
    searchInput = view.findViewById(R.id.countries_search_input);
    clearButton = view.findViewById(R.id.clear_button);
    recyclerView = view.findViewById(R.id.countries_recycler_view);
    Context context = requireContext();
    recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    adapter = new CountryAdapter(this, countries);
    recyclerView.setAdapter(adapter);
    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    filteredCountries.clear();
    filteredCountries.addAll(CodedNameItem.copyAll(countries));
    AppUtils.applyTypefaceRecursive(searchInput, Fonts.Regular);
    AppUtils.applyTypefaceRecursive(view.findViewById(R.id.label_text_view), Fonts.Regular);
    AppUtils.applyTypefaceRecursive(errorText, Fonts.Regular);
    // Starts in the loading state before any data arrives.
    this.showState(LoadState.LOADING);
    rootView = view;
    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
    builder.setTitle(R.string.country);
    builder.setView(rootView);
    builder.setNegativeButton(android.R.string.cancel, new DialogClickListener(4));
    Dialog dialog = builder.create();
    // Resize mode shrinks the window when the keyboard opens for the search field.
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    return dialog;
    }

  /**
   * LOADING and FAILED keep the content frame and swap the progress bar and error with INVISIBLE,
   * so the frame keeps its size. LOADED hides the whole frame and leaves the inner views as they
   * were. Any other state fails the check.
   */
  public final void showState(LoadState state)
    {
    switch (state)
      {
      case LOADING:
        contentFrame.setVisibility(View.VISIBLE);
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
  public final void onCreate(Bundle savedInstanceState)
    {
    super.onCreate(savedInstanceState);
    // Scoped to the activity, not to this dialog.
    ViewModelProvider multiHolder = new ViewModelProvider(requireActivity());
    viewModel = (HolidayViewModel) multiHolder.get(HolidayViewModel.class);
    }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
    HolidayViewModel model = viewModel;
    // The countries live data is created on first use.
    LiveData countriesLiveData = model.countriesLiveData;
    // Built once and stored on the view model, so later dialogs reuse the same switchMap over
    // countriesTrigger.
    if (countriesLiveData == null)
      {
      countriesLiveData = Transformations.switchMap(model.countriesTrigger, new SwitchMapFunction(model, 3));
      model.countriesLiveData = countriesLiveData;
      }
    // Clearing first keeps a single observer per owner if this runs again with the same view
    // owner.
    countriesLiveData.removeObservers(lifecycleOwner);
    countriesLiveData.observe(lifecycleOwner, new CountryResultObserver(this, 0));
    CountriesState.countriesLoadStatus.removeObservers(lifecycleOwner);
    CountriesState.countriesLoadStatus.observe(lifecycleOwner, new CountryResultObserver(this, 1));
    errorLayout.setOnClickListener(new CountryClickListener(this, 0));
    errorLayout.setOnTouchListener(new DbUtils(errorText, 1));
    searchInput.addTextChangedListener(new SwitchTextWatcher(this, 9));
    clearButton.setOnClickListener(new CountryClickListener(this, 1));
    // Set after the observers are attached, so switchMap gives them a fresh source and the list
    // reloads each time the view is created.
    viewModel.countriesTrigger.setValue(null);
    return rootView;
    }
  }
