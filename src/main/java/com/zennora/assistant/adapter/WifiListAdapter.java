/*
 * Binds a list of WifiBean items to rows showing the network name, a connected badge and a signal
 * icon, and forwards row clicks to a WifiItemClickListener. The list is swapped in through
 * setHideList or setOpenList, which also set isHideMode. That flag is read when a row is clicked
 * and passed to the listener, so the same adapter serves both list modes.
 */
package com.zennora.assistant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennora.assistant.R;
import com.zennora.assistant.model.WifiBean;

import java.util.List;

public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout_item_root;
        ImageView img_wifi_state;
        ImageView img_wifi_opration;

        LinearLayout layout_conneted;
        TextView txt_wifi_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout_item_root = itemView.findViewById(R.id.layout_item_root);
            img_wifi_state = itemView.findViewById(R.id.img_wifi_state);
            img_wifi_opration = itemView.findViewById(R.id.img_wifi_opration);
            layout_conneted = itemView.findViewById(R.id.layout_conneted);
            txt_wifi_name = itemView.findViewById(R.id.txt_wifi_name);
        }
    }

    private Context mContext;

    private List<WifiBean> list;
    /**
     * Stays true until setOpenList is called. It is read at click time, so a mode change made
     * after binding still reaches the listener.
     */
    boolean isHideMode = true;

    public WifiListAdapter(Context context) {
        this.mContext = context;
    }

    WifiItemClickListener clickListener;

    public void setClickListener(WifiItemClickListener listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wifi_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding with no list or with a position past the end does nothing, which leaves the
        // row's views as they were.
        if (list == null) return;
        if (position >= list.size()) return;
        final WifiBean bean = list.get(position);
        holder.txt_wifi_name.setText(bean.getWifiName());
        // A connected network is shown in blue with the badge and the signal0 icon, whatever its
        // level. Other networks hide the badge, use a dark text color and take their icon from the
        // level.
        if (bean.isConnected()) {
            holder.layout_conneted.setVisibility(View.VISIBLE);
            holder.txt_wifi_name.setTextColor(Color.parseColor("#089AF9"));
            holder.img_wifi_state.setImageDrawable(mContext.getDrawable(R.drawable.wifi_signal0));
        } else {
            holder.layout_conneted.setVisibility(View.GONE);
            holder.txt_wifi_name.setTextColor(Color.parseColor("#333953"));

            //设置wifi强度
            if (bean.getLevel() == 4) {
                holder.img_wifi_state.setImageDrawable(mContext.getDrawable(R.drawable.wifi_signal1));
            }

            if (bean.getLevel() == 3) {
                holder.img_wifi_state.setImageDrawable(mContext.getDrawable(R.drawable.wifi_signal2));
            }

            if (bean.getLevel() == 2) {
                holder.img_wifi_state.setImageDrawable(mContext.getDrawable(R.drawable.wifi_signal3));
            }

            if (bean.getLevel() <= 1) {
                holder.img_wifi_state.setImageDrawable(mContext.getDrawable(R.drawable.wifi_signal4));
            }
        }

        // The listener gets the position and bean captured at bind time. With no listener set,
        // clicks do nothing.
        holder.layout_item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.itemClick(position, bean, isHideMode);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list == null) return 0;
        return list.size();
    }

    /**
     * 设置隐藏模式下的列表
     */
    public void setHideList(List<WifiBean> list) {
        // Both setters store the given list and call notifyDataSetChanged, so every visible row is
        // rebound with the new list and mode.
        this.list = list;
        this.isHideMode = true;
        notifyDataSetChanged();
    }

    /**
     * 设置开放列表
     */
    public void setOpenList(List<WifiBean> list) {
        this.list = list;
        this.isHideMode = false;
        notifyDataSetChanged();
    }

    public interface WifiItemClickListener {
        void itemClick(int position, WifiBean bean, boolean hideMode);
    }
}
