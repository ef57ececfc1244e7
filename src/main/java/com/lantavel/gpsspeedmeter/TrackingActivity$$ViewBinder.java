/*
 * Connects TrackingActivity's layout to its fields for Butter Knife. refresh and stop each get a
 * debounced click that passes the clicked view to onViewClicked, which tells them apart by id;
 * adView is bound with no listener. unbind sets all three fields back to null.
 */
package com.lantavel.gpsspeedmeter;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.ads.AdView;

public class TrackingActivity$$ViewBinder<T extends TrackingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in source, naming the field and method in the
    // error.
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onViewClicked'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stop, "field 'stop' and method 'onViewClicked'");
    target.stop = finder.castView(view, R.id.stop, "field 'stop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.adView, "field 'adView'");
    target.adView = finder.castView(view, R.id.adView, "field 'adView'");
  }

  /**
   * After this the activity's refresh, stop and adView references are null, so they must not be
   * used past unbind.
   */
  @Override public void unbind(T target) {
    target.refresh = null;
    target.stop = null;
    target.adView = null;
  }
}
