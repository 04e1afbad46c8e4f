/*
 * LinearLayout that inflates ly_reminder_view into itself. Each constructor chains to the
 * three-argument one, so the layout is inflated whether the view is created in code or from XML.
 */
package app.verify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lorlarel.momi.R;

public class ReminderView extends LinearLayout {


    public ReminderView(Context context) {
        this(context, null);
    }

    public ReminderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReminderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(context, R.layout.ly_reminder_view, this);
    }
}
