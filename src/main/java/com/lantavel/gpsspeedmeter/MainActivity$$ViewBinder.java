/*
 * Connects MainActivity's layout to its fields for Butter Knife. bind finds each required view by
 * id in source, casts it into the matching field of target, and gives the start button a debounced
 * click that calls onViewClicked. unbind sets the same four fields back to null.
 */
package com.lantavel.gpsspeedmeter;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in source; the text names the field and method in
    // that error.
    view = finder.findRequiredView(source, R.id.start, "field 'start' and method 'onViewClicked'");
    target.start = finder.castView(view, R.id.start, "field 'start'");
    // The debounced listener drops a second tap that arrives before the first has been handled, so
    // one press runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.TxtLbl, "field 'TxtLbl'");
    target.TxtLbl = finder.castView(view, R.id.TxtLbl, "field 'TxtLbl'");
    view = finder.findRequiredView(source, R.id.LstRecord, "field 'LstRecord'");
    target.LstRecord = finder.castView(view, R.id.LstRecord, "field 'LstRecord'");
    view = finder.findRequiredView(source, R.id.NoData, "field 'NoData'");
    target.NoData = finder.castView(view, R.id.NoData, "field 'NoData'");
  }

  @Override public void unbind(T target) {
    target.start = null;
    target.TxtLbl = null;
    target.LstRecord = null;
    target.NoData = null;
  }
}
