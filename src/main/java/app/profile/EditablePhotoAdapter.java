/*
 * Backs an editable photo grid where an optional leading add tile shifts every photo one slot to
 * the right. getView reuses convertView through a holder stored in the view's tag, rebinds both
 * click listeners on each call, and forwards taps to PhotoEditListener with the adapter position
 * rather than the photo index. The two flags are read only inside getView, so a change shows once
 * the views are bound again.
 */
package app.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelridor.xchat_core.user.bean.UserPhoto;
import com.lorlarel.momi.R;

import io.realm.RealmResults;
import app.common.ImageLoader;

/**
 * 用于编辑的图集
 */
public class EditablePhotoAdapter extends BaseAdapter {

  private Context context;
  private RealmResults<UserPhoto> photos;
  private PhotoEditListener listener;
  private boolean showAddButton = false;
  private boolean showDelete;

  public EditablePhotoAdapter(Context context, RealmResults<UserPhoto> photos,
      PhotoEditListener listener) {
    this.context = context;
    this.photos = photos;
    this.listener = listener;
  }

  private void onPhotoClicked(int position, View view) {
    if (listener != null) {
      listener.onPhotoClicked(position);
    }
  }

  private void onDeleteClicked(int position, View view) {
    if (listener != null) {
      listener.onDeleteClicked(position);
    }
  }

  public void setShowDelete(boolean showDelete) {
    this.showDelete = showDelete;
  }

  public void setShowAddButton(boolean showAddButton) {
    this.showAddButton = showAddButton;
  }

  @Override
  public int getCount() {
    // With the add tile on, the count is photos plus one (3 photos give 4 items), and a null list
    // still yields the single add tile.
    return showAddButton ? (photos == null ? 1 : photos.size() + 1) : (photos == null ? 0 : photos.size());
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  class PhotoItemHolder {
    private ImageView photoView;
    private ImageView deleteView;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    PhotoItemHolder holder;
    View view;
    if (convertView == null) {
      view = LayoutInflater.from(context).inflate(R.layout.list_item_user_photos_modify, null);
      holder = new PhotoItemHolder();
      holder.photoView = (ImageView) view.findViewById(R.id.iv_user_photo);
      holder.deleteView = (ImageView) view.findViewById(R.id.iv_photo_delete);
      view.setTag(holder);
    } else {
      view = convertView;
      holder = (PhotoItemHolder) view.getTag();
    }

    // Listeners are replaced on every bind because a recycled view would otherwise keep reporting
    // the position it was first bound to.
    holder.photoView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onPhotoClicked(position, v);
      }
    });

    holder.deleteView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onDeleteClicked(position, v);
      }
    });

    if (showAddButton) {
      // Position 0 is the add tile and photo i sits at position i+1, hence the position - 1
      // lookup; the listener still gets the raw position, so position 1 means photos.get(0).
      if (position == 0) {
        holder.photoView.setImageResource(R.drawable.icon_add_photo);
        // Hidden explicitly because a recycled view may have shown the delete icon for a photo.
        holder.deleteView.setVisibility(View.GONE);
      } else {
        UserPhoto photo = photos.get(position - 1);
        ImageLoader.displayCover(context, photo.getPhotoUrl(), holder.photoView);
        if (showDelete) {
          holder.deleteView.setVisibility(View.VISIBLE);
        } else {
          holder.deleteView.setVisibility(View.GONE);
        }
      }
    } else {
      UserPhoto photo = photos.get(position);
      ImageLoader.displayCover(context, photo.getPhotoUrl(), holder.photoView);
      if (showDelete) {
        holder.deleteView.setVisibility(View.VISIBLE);
      } else {
        holder.deleteView.setVisibility(View.GONE);
      }
    }

    return view;
  }

  /**
   * Positions passed here are adapter positions and include the add tile when it is shown.
   */
  public interface PhotoEditListener {
    void onPhotoClicked(int position);

    void onDeleteClicked(int position);
  }
}
