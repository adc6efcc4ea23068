/*
 * Binds a server-row ViewHolder's four view fields to views looked up by id in the inflated row,
 * and nulls them again on unbind. The lookup helper takes a field description for its error, so
 * layout ids and holder fields must stay in step.
 */
package com.valtavo.trainvpn.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavo.trainvpn.R;

public class ServersSubGroupListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ServersSubGroupListAdapter.ViewHolder target;

  public ServersSubGroupListAdapter$ViewHolder_ViewBinding(ServersSubGroupListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.flagIV = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'flagIV'", ImageView.class);
    target.serverNameTV = Utils.findRequiredViewAsType(source, R.id.tv_server_name, "field 'serverNameTV'", TextView.class);
    target.latencyTV = Utils.findRequiredViewAsType(source, R.id.tv_latency, "field 'latencyTV'", TextView.class);
    target.IVCheckbox = Utils.findRequiredViewAsType(source, R.id.iv_checkbox, "field 'IVCheckbox'", ImageView.class);
  }

  @Override
  public void unbind() {
    ServersSubGroupListAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so unbind may run only once; a second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flagIV = null;
    target.serverNameTV = null;
    target.latencyTV = null;
    target.IVCheckbox = null;
  }
}
