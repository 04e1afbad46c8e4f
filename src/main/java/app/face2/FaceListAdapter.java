/*
 * Fills a list with face entries, each showing the face's icon file, or a default avatar when that
 * file is absent, plus its name. A tap on an entry reports the face and its image view through
 * FaceClickListener. Rows are recycled through a FaceViewHolder kept in the row's tag. The
 * listener is read at click time and the text colour at each bind, so both can be set after the
 * adapter is attached.
 */
package app.face2;

import app.common.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.presenter.ThrottledClickListener700;

import com.pelridor.xchat_core.room.face.FaceInfo;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.lorlarel.momi.R;

import java.io.File;
import java.util.List;

public class FaceListAdapter extends BaseAdapter {

	private List<FaceInfo> faces;

	private Context context;

	private FaceClickListener listener;

	private int textColor;

	public FaceListAdapter(Context context, List<FaceInfo> faces) {
		this.faces = faces;
		this.context = context;
	}

	public void setListener(FaceClickListener listener) {
		this.listener = listener;
	}

	public void setTextColor2(int textColor) {
		this.textColor = textColor;
	}

	@Override
	public int getCount() {
		if (faces == null) {
			return 0;
		}
		return faces.size();
	}

	/**
	 * Returns nothing useful; each row's FaceInfo lives in its layout view's tag instead.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FaceViewHolder holder;
		if (convertView == null) {
			holder = new FaceViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_face, null);
			holder.setImage(convertView.findViewById(R.id.face_image));
			holder.setName(convertView.findViewById(R.id.face_name));
			holder.setLayout(convertView.findViewById(R.id.face_layout));
			convertView.setTag(holder);
		} else {
			holder = (FaceViewHolder) convertView.getTag();
		}
		FaceInfo faceInfo = faces.get(position);
		// Re-tagged on every bind so a recycled row carries the face it now shows.
		holder.getLayout().setTag(faceInfo);
		File img = new File(faceInfo.getFacePath(faceInfo.getIconImageIndex()));
		if (img.exists()) {
			ImageLoader.displayFile(BasicConfig.INSTANCE.getAppContext(), img, holder.getImage());
		} else {
			ImageLoader.displayResId(BasicConfig.INSTANCE.getAppContext(), R.drawable.ic_default_avatar,
					holder.getImage());
		}
		// Zero means no colour was set, so the layout's own name colour stays.
		if (textColor != 0) {
			holder.getName().setTextColor(textColor);
		}
		holder.getName().setText(faceInfo.getCNName());
		// A fresh listener replaces the one on a recycled row, so a tap always reports the
		// currently bound face; clicks are throttled by ThrottledClickListener700.
		holder.getLayout().setOnClickListener(new ThrottledClickListener700() {
			@Override
			public void onThrottledClick(View v) {
				if (listener != null) {
					listener.onFaceClick(faceInfo, holder.getImage());
				}
			}
		});

		return convertView;
	}

	private class FaceViewHolder {
		private ImageView image;
		private TextView name;
		private View layout;

		public View getLayout() {
			return layout;
		}

		public void setLayout(View layout) {
			this.layout = layout;
		}

		public ImageView getImage() {
			return image;
		}

		public void setImage(ImageView image) {
			this.image = image;
		}

		public TextView getName() {
			return name;
		}

		public void setName(TextView name) {
			this.name = name;
		}

	}

	public interface FaceClickListener {
		void onFaceClick(FaceInfo faceInfo, ImageView image);
	}

}
