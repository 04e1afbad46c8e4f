/*
 * Pages through a list of user photos, creating a new PhotoImageView for each page in
 * instantiateItem and removing it in destroyItem. The view itself serves as the page key, which
 * isViewFromObject compares by identity. A tap on any page calls the single
 * PhotoPagerClickListener without saying which photo was tapped.
 */
package app.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.pelridor.xchat_core.user.bean.UserPhoto;
import com.lorlarel.xbd.ui.widget.PhotoImageView;

import java.util.ArrayList;

import app.common.ImageLoader;

public class PhotoPagerAdapter extends PagerAdapter {

  private final ArrayList<UserPhoto> photos;
  private final Context context;

  public PhotoPagerAdapter(Context context, ArrayList<UserPhoto> photos) {
    this.context = context;
    this.photos = photos;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  public interface PhotoPagerClickListener {
    void onClick();
  }

  private PhotoPagerClickListener listener;

  public void setListener(PhotoPagerClickListener listener) {
    this.listener = listener;
  }

  @Override
  public int getCount() {
    return photos == null ? 0 : photos.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    PhotoImageView imageView = new PhotoImageView(context);
    UserPhoto item = photos.get(position);
    ImageLoader.displayUrl(context, item.getPhotoUrl(), imageView);
    container.addView(imageView);
    // The listener field is read at tap time, so setListener may be called after pages already
    // exist.
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onClick();
      }
    });
    return imageView;
  }
}
