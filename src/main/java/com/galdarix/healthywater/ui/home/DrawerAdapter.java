/*
 * Lists the drawer entries in a RecyclerView. Each row is inflated from item_drawer, and its views
 * are found once per Holder. On bind, the row takes its DrawerData's icon and title, and a tap
 * starts an activity of the class from getToUI, with the entry's bundle attached when there is
 * one. The adapter reads the list it was given and makes no copy, so the row count follows that
 * list.
 */
package com.galdarix.healthywater.ui.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.data.bean.DrawerData;

import java.util.ArrayList;

/**
 * The drawer's entries: a row shows the entry's icon and title, and a
 * tap opens the entry's screen with the entry's bundle.
 */
public final class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.Holder> {
    private final Context context;
    /**
     * Held by reference; a caller that changes this list must notify the adapter itself.
     */
    private final ArrayList<DrawerData> items;

    public DrawerAdapter(Context context, ArrayList<DrawerData> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params resolve.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_drawer, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // final, so the click listener below can capture the entry of this position.
        final DrawerData item = items.get(position);
        holder.icon.setImageResource(item.getIconResId());
        holder.title.setText(item.getTitle());
        // The listener is set again on every bind because a recycled holder shows a different
        // entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, item.getToUI());
                // getBundle may be null, for entries that need no extras.
                if (item.getBundle() != null) {
                    intent.putExtras(item.getBundle());
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.drawer_icon);
            title = view.findViewById(R.id.drawer_title);
        }
    }
}
