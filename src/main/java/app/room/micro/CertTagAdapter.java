/*
 * Adapter for a RecyclerView of certification tag icons, with an optional header view at position
 * 0 that moves every tag down by one. Tags are appended through addCertTags. Each tag cell loads
 * its icon URL, and a tap gives the listener the tag index and its show URL. Positions are turned
 * into list indexes by getRealPosition, which subtracts the header slot.
 */
package app.room.micro;

import app.common.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.xchat_core.user.bean.CertTagVO;
import com.lorlarel.momi.R;

import java.util.ArrayList;
import java.util.List;

public class CertTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only grows; addCertTags appends and nothing removes entries.
     */
    private List<CertTagVO> certTags = new ArrayList<>();

    private View headerView;

    private Context context;

    private CertTagAdapter.OnCertTagClickListener listener;




    /**
     * A null list is ignored entirely, context included; each non-null call replaces the context
     * and rebinds every row.
     */
    public void addCertTags(List<CertTagVO> certTags, Context context) {
        if (certTags != null) {
            this.certTags.addAll(certTags);
            this.context = context;
            notifyDataSetChanged();
        }
    }

    /**
     * Uses the holder's layout position, so with a header, row 3 maps to tag 2.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null ? position : position - 1;
    }

    public void setListener(CertTagAdapter.OnCertTagClickListener listener) {
        this.listener = listener;
    }



    @Override
    public int getItemCount() {
        // The header adds one row on top of the tag count.
        return headerView == null ? certTags.size() : certTags.size() + 1;
    }

    /**
     * Type 0 marks the header row and type 1 a tag row; with no header every row is type 1.
     */
    @Override
    public int getItemViewType(int position) {
        if(headerView == null) return 1;
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The header view is bound by its owner, so nothing is loaded into it here.
        if (getItemViewType(position) == 0) {
            return;
        }

        // The index comes from the holder rather than from the position argument, and the click
        // listener below keeps it.
        int realPosition = getRealPosition(holder);

        String url = certTags.get(realPosition).getCertTagUrl();

        if(holder instanceof CertTagViewHolder){
            ImageView iconView = ((CertTagViewHolder) holder).iconView;
            ImageLoader.displayUrl(context, url, iconView);

            // With no listener set, no click listener is attached to the row.
            if(listener == null ) return;;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the show URL at click time from the index captured during bind.
                    listener.onCertTagClick(realPosition,certTags.get(realPosition).getCertShowUrl());
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (headerView != null && viewType == 0) {
            holder = new CertTagViewHolder(headerView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_label, parent, false);
            holder = new CertTagViewHolder(itemView);
        }
        return holder;
    }


     class CertTagViewHolder extends RecyclerView.ViewHolder {

            ImageView iconView;

            public CertTagViewHolder(View itemView) {
                super(itemView);
                // The header holder skips the lookup, so its iconView stays null.
                if (itemView == headerView) {
                    return;
                }

                iconView = itemView.findViewById(R.id.iv_label);
            }

     }

    public interface OnCertTagClickListener {
        void onCertTagClick(int position,String url);
    }


}
