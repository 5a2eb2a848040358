package com.melsavo.renvovo.billing;

import D1.G_2;

import K8.PaddingListener;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import b2.a_2;

import com.melsavo.renvovo.R;

import d.J_2;
import d.m_2;

import j.k;

import l8.ImagePagerFragment;

import r1.e_2;

/**
 * Hosts an ImagePagerFragment in fragment_container and hands it the extras of the starting
 * intent.
 */
public class DemoImagePagerActivity extends k
{
     public static final int DEFAULT_VALUE = 0;

     public Toolbar toolbar_;
     public View fragmentContainer_;

     public ImagePagerFragment pagerFragment;

     @Override
     public final void onCreate(Bundle savedInstanceState)
     {
          super.onCreate(savedInstanceState);

          m_2.a(this, J_2.a(e_2.c(this, android.R.color.transparent)));

          setContentView(R.layout.demo_image_pager_activity_layout);

          toolbar_ = findViewById(R.id.toolbar);
          K(toolbar_);
          //noinspection ConstantConditions
          I().F(true);

          fragmentContainer_ = findViewById(R.id.fragment_container);

          // The fragment is only created on first launch. After recreation the fragment manager
          // has already restored it, and adding a new one would stack a second pager in the same
          // container.
          if (savedInstanceState == null) {
               Bundle extras = getIntent().getExtras();

               pagerFragment = new ImagePagerFragment();
               // The extras may be null when the intent carried none; they go to the fragment
               // unchanged.
               pagerFragment.D1(extras);

               a_2 transaction = new a_2(F());
               transaction.j(R.id.fragment_container, pagerFragment, null);
               transaction.e(false);
          } else {
               // The fragment manager has restored the fragment already
               pagerFragment = (ImagePagerFragment)F().B(R.id.fragment_container);
          }

          // Both paddings are read from the inflated layout before the listeners are registered,
          // so each listener gets the layout's own padding as its base.
          Rect originalToolbarPadding = new Rect(toolbar_.getPaddingLeft(),
                                                 toolbar_.getPaddingTop(),
                                                 toolbar_.getPaddingRight(),
                                                 toolbar_.getPaddingBottom());
          Rect originalFragmentContainerPadding = new Rect(fragmentContainer_.getPaddingLeft(),
                                                           fragmentContainer_.getPaddingTop(),
                                                           fragmentContainer_.getPaddingRight(),
                                                           fragmentContainer_.getPaddingBottom());

          G_2.l(toolbar_,
                new PaddingListener(9,
                                    originalToolbarPadding));
          G_2.l(fragmentContainer_,
                new PaddingListener(10,
                                    originalFragmentContainerPadding));
     }

     @Override
     public final boolean onOptionsItemSelected(MenuItem item)
     {
          int id = item.getItemId();
          // The toolbar's home button closes this activity.
          if (id == android.R.id.home) {
               finish();
               return true;
          }

          return super.onOptionsItemSelected(item);
     }
}
