/*
 * Builds a platform Toast and replaces its view with a centred, padded TextView that shows the
 * same text in white on a background colour chosen by type.
 */
package toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.rallavan.valvatec.R;

/**
 * Toast coloured by the kind of message: 0 info, 1 success, 2 warning, 3 error.
 */
public class AppToast {
    /**
     * Short duration, offered for callers to pass as duration.
     */
    public static final int DEFAULT_DURATION = Toast.LENGTH_SHORT;

    public static Toast makeText(Context context, String text, int duration, int type) {
        Toast toast = Toast.makeText(context, text, duration);
        int color;
        switch (type) {
            case 1:
                color = R.color.secondary_500;
                break;
            case 2:
                color = R.color.warning_450;
                break;
            case 3:
                color = R.color.error_450;
                break;
            // Any type other than 1 to 3, including 0, gets the info colour.
            default:
                color = R.color.primary_600;
        }
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // 12 dp in pixels: at density 2.0 the padding is 24 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(ContextCompat.getColor(context, R.color.white));
        view.setBackgroundColor(ContextCompat.getColor(context, color));
        // The custom view replaces the toast's default look; the text given to Toast.makeText is
        // the same text.
        toast.setView(view);
        return toast;
    }
}
