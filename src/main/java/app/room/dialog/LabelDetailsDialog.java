/*
 * Plain dialog that shows one label image, loaded from the URL given at construction, over a
 * dimmed window with a transparent frame; the back key can cancel it.
 */
package app.room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lorlarel.momi.R;

import app.common.ImageLoader;

public class LabelDetailsDialog extends Dialog {
    private ImageView labelImage;
    private String labelUrl;

    public LabelDetailsDialog(@NonNull Context context, String url) {
        super(context);
        this.labelUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_label_details);
        setCancelable(true);
        // The window background is made transparent so only the layout's own shape shows, and
        // FLAG_DIM_BEHIND with dimAmount 0.5 darkens the screen behind it to half.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        labelImage = findViewById(R.id.iv_label);

        ImageLoader.displayUrl(getContext(), labelUrl, labelImage);

    }

}
