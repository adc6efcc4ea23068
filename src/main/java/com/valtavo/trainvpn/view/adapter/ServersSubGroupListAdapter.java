/*
 * RecyclerView adapter that lists VPN servers, one row each, showing the name, a flag image loaded
 * with Glide, and the latency colour-coded by range. A row gets a check mark when its name and IP
 * match the current profile in AppConst and the OpenVPN or IKEv2 service reports an active
 * connection. The service handles are read from SingletonData once, at construction, so a service
 * obtained later is not seen until a new adapter is built. Taps pass the holder, the whole backing
 * list and the position to the ItemClickListener given to the constructor.
 */
package com.valtavo.trainvpn.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valtavo.trainvpn.R;
import com.valtavo.trainvpn.misc.SingletonData;
import com.valtavo.trainvpn.misc.common.AppConst;
import com.valtavo.trainvpn.model.ServerListModel;

import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.VpnStatus;

import java.util.ArrayList;

import org.strongswan.android.logic.VpnStateService;

public class ServersSubGroupListAdapter extends RecyclerView.Adapter<ServersSubGroupListAdapter.ViewHolder> {

    private int text_last_size;
    private int text_size;
    Context context1;
    ArrayList<ServerListModel> serverList;
    ItemClickListener itemClickListener;
    private ArrayList<ServerListModel> serverListCopy = new ArrayList<>();
    private ArrayList<ServerListModel> filterList = new ArrayList<>();
    private ArrayList<ServerListModel> completeList = new ArrayList<>();
    private Context context;

    // Ike V2 required declaration
    private VpnStateService mService_IKEV2;
    private IOpenVPNServiceInternal mService_OpenVPN;
    public ServersSubGroupListAdapter(Context context1, ArrayList<ServerListModel> serverList, ItemClickListener itemClickListener) {

        this.context1 = context1;
        this.serverList = serverList;
        this.itemClickListener = itemClickListener;
        // completeList gets its own copy of the entries present now; items later added to or
        // removed from serverList do not appear in it.
        completeList.addAll(serverList);
        this.context = context1;
        // Either handle may be null; bind then treats that protocol as not connected.
        this.mService_OpenVPN = SingletonData.getInstance().getOpenVPNService();
        this.mService_IKEV2 = SingletonData.getInstance().getIKEV2Service();

    }


    /**
     * The receiver gets the whole backing list plus the position and looks up the tapped item
     * itself.
     */
    public interface ItemClickListener {

        void onItemClicked(ViewHolder holder, ArrayList<ServerListModel> serverList, int position);

    }

    /**
     * Generic variant of the click callback that passes a single item instead of the list.
     */
    public interface GenericItemClickListener<T, VH extends ViewHolder> {

        void onItemClicked(VH holder, T item, int position);

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_flag)
        ImageView flagIV;
        @BindView(R.id.tv_server_name)
        TextView serverNameTV;
        @BindView(R.id.tv_latency)
        TextView latencyTV;


        @BindView(R.id.iv_checkbox)
        ImageView IVCheckbox;


        public ViewHolder(View itemView) {


            super(itemView);
            ButterKnife.bind(this, itemView);

            // Holders are kept out of the recycled pool. Bind leaves some views untouched (an
            // empty name, the colour in the N/A case), so a reused holder could otherwise show the
            // previous row's values.
            setIsRecyclable(false);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layoutView = LayoutInflater.from(context1).inflate(R.layout.server_list_data, parent, false);
        ViewHolder viewHolder = new ViewHolder(layoutView);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        // A null or empty list leaves the row unbound.
        if (serverList != null && serverList.size() > 0) {

            ServerListModel serModel = serverList.get(position);

            final String serName = serModel.getServerName();
            String flagUrl = serModel.getFlagURL();
            String serIP = serModel.getServerIP();
            float latency = serModel.getLatency();

            if (serName != null && !serName.isEmpty()) {

                viewHolder.serverNameTV.setText(serName);
            }

            // The check mark is hidden first and only turned back on below, so every bind starts
            // from a known state.
            viewHolder.IVCheckbox.setVisibility(View.GONE);

            if (serName != null && serIP != null) {

                // Name and IP must both match the stored current-server values.
                if (serName.equals(AppConst.Profilename) && serIP.equals(AppConst.serverMainIP)) {

                    if(mService_OpenVPN != null && VpnStatus.isVPNActive()) {

                        viewHolder.IVCheckbox.setVisibility(View.VISIBLE);

                    }

                    // Either protocol being active is enough; for IKEv2 a connection that is still
                    // being set up also counts, as isConnected shows.
                    if(mService_IKEV2 != null && isConnected()) {

                        viewHolder.IVCheckbox.setVisibility(View.VISIBLE);

                    }
                }


            }

            // Zero means no measurement and shows N/A. Other values are cut to whole milliseconds:
            // 85.7 shows "85ms" in green, 150 shows yellow, 250 shows red. A negative value also
            // falls into the red branch.
            if(latency != 0.0) {
                if(latency > 0 && latency <= 100) {

                    viewHolder.latencyTV.setText((int) latency+"ms");
                    viewHolder.latencyTV.setTextColor(context.getResources().getColor(R.color.colorGreen));
                } else if(latency > 100 && latency <= 200) {

                    viewHolder.latencyTV.setText((int) latency+"ms");
                    viewHolder.latencyTV.setTextColor(context.getResources().getColor(R.color.colorYellow));

                } else {
                    viewHolder.latencyTV.setText((int) latency+"ms");
                    viewHolder.latencyTV.setTextColor(context.getResources().getColor(R.color.colorRed));
                }
            } else {

                // No colour is set here, so the text keeps the colour from the layout.
                viewHolder.latencyTV.setText("N/A");
            }

            if (flagUrl != null && !flagUrl.isEmpty()) {

                // An exception while starting the load is swallowed, leaving the flag view as it
                // was.
                try {

                    Glide.with(context1).load(flagUrl).into(viewHolder.flagIV);
                } catch (Exception e) {

                }
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is the value captured at bind time.
                    itemClickListener.onItemClicked(viewHolder, serverList, position);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // A null list yields 0, which matches the guard in onBindViewHolder.
        int size = 0;
        if (serverList != null) {
            size = serverList.size();

        }

        return size;
    }


    private boolean isConnected() {

        if(mService_IKEV2 == null) {

            return false;
        }

        // CONNECTING counts as connected, so the check mark appears as soon as an IKEv2 connection
        // starts.
        return mService_IKEV2.getState() == VpnStateService.State.CONNECTED || mService_IKEV2.getState() == VpnStateService.State.CONNECTING;
    }

}
