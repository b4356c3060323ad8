/*
 * Caches the checkbox, container, name, number and avatar views of one row built by
 * ContactRowAdapter.
 */
package com.quavivex.android.ecp.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ContactRowHolder
{
  CheckBox checkBox;
  LinearLayout container;
  TextView nameView;
  TextView numberView;
  ImageView avatar;
  private ContactRowAdapter owner;

  ContactRowHolder(ContactRowAdapter adapter)
  {
    this.owner = adapter;
  }
}
