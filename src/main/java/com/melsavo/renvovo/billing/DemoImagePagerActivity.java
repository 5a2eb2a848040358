/*
 * Hosts an ImagePagerFragment under a toolbar in an edge-to-edge window with transparent,
 * dark-styled system bars. On a fresh start the launching intent's extras become the fragment's
 * arguments. After recreation, the fragment the fragment manager restored is looked up instead.
 * The toolbar and the fragment container each get a window-insets listener built from their layout
 * padding, and the toolbar's up arrow closes the activity.
 */
package com.melsavo.renvovo.billing;

import androidx.core.view.ViewCompat;

import K8.PaddingListener;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.melsavo.renvovo.R;

import l8.ImagePagerFragment;

public class DemoImagePagerActivity extends AppCompatActivity
{
     public static final int DEFAULT_VALUE = 0;

     public Toolbar toolbar_;
     public View fragmentContainer_;

     public ImagePagerFragment pagerFragment;

     @Override
     public final void onCreate(Bundle savedInstanceState)
     {
          super.onCreate(savedInstanceState);

          // The window is drawn behind the status and navigation bars, which is why the toolbar
          // and the container get insets listeners at the end of this method.
          EdgeToEdge.enable(this, SystemBarStyle.dark(ContextCompat.getColor(this, android.R.color.transparent)));

          setContentView(R.layout.demo_image_pager_activity_layout);

          toolbar_ = findViewById(R.id.toolbar);
          // Once the toolbar is the action bar, getSupportActionBar returns it, and a tap on its
          // up arrow reaches onOptionsItemSelected as android.R.id.home.
          setSupportActionBar(toolbar_);
          //noinspection ConstantConditions
          getSupportActionBar().setDisplayHomeAsUpEnabled(true);

          fragmentContainer_ = findViewById(R.id.fragment_container);

          // Only a fresh start creates the fragment; replacing it after recreation would drop the
          // restored fragment and its state for a new one.
          if (savedInstanceState == null) {
               Bundle extras = getIntent().getExtras();

               pagerFragment = new ImagePagerFragment();
               // When the intent carries no extras, this is null and the fragment gets no
               // arguments.
               pagerFragment.setArguments(extras);

               FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
               transaction.replace(R.id.fragment_container, pagerFragment, null);
               transaction.commit();
          } else {
               // The fragment manager has restored the fragment already
               pagerFragment = (ImagePagerFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_container);
          }

          // The padding is captured as the layout set it, before either listener is attached, and
          // each copy is handed to that view's listener.
          Rect originalToolbarPadding = new Rect(toolbar_.getPaddingLeft(),
                                                 toolbar_.getPaddingTop(),
                                                 toolbar_.getPaddingRight(),
                                                 toolbar_.getPaddingBottom());
          Rect originalFragmentContainerPadding = new Rect(fragmentContainer_.getPaddingLeft(),
                                                           fragmentContainer_.getPaddingTop(),
                                                           fragmentContainer_.getPaddingRight(),
                                                           fragmentContainer_.getPaddingBottom());

          ViewCompat.setOnApplyWindowInsetsListener(toolbar_,
                new PaddingListener(9,
                                    originalToolbarPadding));
          ViewCompat.setOnApplyWindowInsetsListener(fragmentContainer_,
                new PaddingListener(10,
                                    originalFragmentContainerPadding));
     }

     @Override
     public final boolean onOptionsItemSelected(MenuItem item)
     {
          int id = item.getItemId();
          // The up arrow simply finishes this activity; every other item goes to the default
          // handling.
          if (id == android.R.id.home) {
               finish();
               return true;
          }

          return super.onOptionsItemSelected(item);
     }
}
