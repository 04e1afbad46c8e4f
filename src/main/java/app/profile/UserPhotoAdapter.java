/*
 * Shows user photos in a RecyclerView, one rounded image per item loaded by URL. setPhotos stores
 * a new list only when it is non-empty, but it refreshes in every case. Taps report the bound
 * position and the photo at that position to the PhotoItemClickListener, which is checked for null
 * when the tap happens.
 */
package app.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pelridor.xchat_core.user.bean.UserPhoto;
import com.lorlarel.momi.R;

import java.util.List;

import app.common.ImageLoader;
import app.util.ListUtils;

public class UserPhotoAdapter extends RecyclerView.Adapter<UserPhotoAdapter.PhotoViewHolder> {

  private List<UserPhoto> photos;
  Context context;

  public UserPhotoAdapter(Context context) {
    this.context = context;
  }

  public class PhotoViewHolder extends RecyclerView.ViewHolder {
    private RoundedImageView photoImage;

    public PhotoViewHolder(View itemView) {
      super(itemView);
      photoImage = (RoundedImageView) itemView.findViewById(R.id.iv_user_photo);
    }
  }

  private View inflateItem(int resource) {
    // Inflating with a null parent means the item root's layout_ attributes are not applied
    // against the RecyclerView.
    return LayoutInflater.from(context).inflate(resource, null);
  }

  @Override
  public void onBindViewHolder(@NonNull PhotoViewHolder holder, final int position) {
    ImageLoader.displayUrl(holder.photoImage.getContext(), photos.get(position).getPhotoUrl(),
        holder.photoImage);
    holder.photoImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          // position is the value captured at bind time, while the photo is looked up again at tap
          // time in whichever list is current.
          listener.onPhotoClick(position, photos.get(position));
        }
      }
    });
  }

  @NonNull @Override
  public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = inflateItem(R.layout.item_user_photo);
    return new PhotoViewHolder(view);
  }

  public interface PhotoItemClickListener {
    void onPhotoClick(int position, UserPhoto photo);
  }

  private PhotoItemClickListener listener;

  public void setListener(PhotoItemClickListener listener) {
    this.listener = listener;
  }

  public void setPhotos(List<UserPhoto> photos) {
    // A null or empty list keeps the previous photos; for example, setPhotos(emptyList) after
    // three photos still shows three items after the refresh.
    if (!ListUtils.isEmpty(photos)) {
      this.photos = photos;
    }
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return photos == null ? 0 : photos.size();
  }
}
