/*
 * Shows a short, centered toast with a custom task-reminder layout, optionally with its icon
 * hidden. A lazily created shared instance is the entry point; it keeps no state, so each call
 * inflates a fresh view and builds a new Toast.
 */
package app.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlarel.momi.R;

public class TaskToast {

    public static TaskToast instance;

    public static TaskToast getInstance() {
        if (instance == null) {
            synchronized (TaskToast.class) {
                if (instance == null) {
                    instance = new TaskToast();
                }
            }
        }
        return instance;
    }

    public void showTaskToast(Context context, String txtTask) {
        // Inflated with no parent, so attributes on the layout root that need a parent are
        // ignored.
        View toastView = LayoutInflater.from(context).inflate(R.layout.toast_task_remind, null);
        TextView tvTxt = toastView.findViewById(R.id.tv_task_toast_txt);
        tvTxt.setText(txtTask);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }

    public void showTaskToastNoIcon(Context context, String txtTask) {
        View toastView = LayoutInflater.from(context).inflate(R.layout.toast_task_remind, null);
        TextView tvTxt = toastView.findViewById(R.id.tv_task_toast_txt);
        View ivIcon = toastView.findViewById(R.id.iv_img);
        // GONE, not INVISIBLE, so the icon takes no space and the text sits alone.
        ivIcon.setVisibility(View.GONE);
        tvTxt.setText(txtTask);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }

}
