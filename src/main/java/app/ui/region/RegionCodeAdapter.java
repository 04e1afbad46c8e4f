/*
 * Shows region entries in a RecyclerView, with each row giving the entry's code after a plus sign
 * and its value as the name. Tapping a row passes that entry's code to the listener held by
 * SortedListAdapter.
 */
package app.ui.region;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.xchat_core.bean.AZItemEntity;
import com.lorlarel.momi.R;

import java.util.List;

public class RegionCodeAdapter extends SortedListAdapter<String, RegionCodeAdapter.RegionViewHolder> {
    public RegionCodeAdapter(List<AZItemEntity<String>> items) {
        super(items);
    }

    @Override
    public void onBindViewHolder(final RegionViewHolder holder, int position) {
        holder.codeText.setText("+" + items.get(position).getCode());
        holder.nameText.setText(items.get(position).getValue());
        // A new click listener is set on every bind, replacing the one from the holder's previous
        // item.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at click time, so an item that has moved since
                // binding still reports its current code; listener must be set before a tap.
                listener.onItemClick(items.get(holder.getAdapterPosition()).getCode());
            }
        });
    }

    @Override
    public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new RegionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_region, parent, false));
    }

    static class RegionViewHolder extends RecyclerView.ViewHolder {
        TextView codeText;
        TextView nameText;
        RelativeLayout itemLayout;

        RegionViewHolder(View itemView) {
            super(itemView);
            codeText = (TextView) itemView.findViewById(R.id.tv_country_code);
            nameText = (TextView) itemView.findViewById(R.id.tv_country);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_country);
        }
    }
}
