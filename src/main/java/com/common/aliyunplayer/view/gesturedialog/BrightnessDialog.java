/*
 * Small overlay dialog that shows a 0-255 brightness level as a percentage. Its window cannot take
 * focus or touches, so swipes keep reaching the player underneath. getActivityBrightness reads the
 * window's own brightness and scales it from 0-1 to 0-255. When the window sets none, it falls
 * back to the system setting.
 */
package com.common.aliyunplayer.view.gesturedialog;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.R;

/**
 * 手势调节亮度时显示的亮度百分比框. 亮度取值 0-255
 */
public class BrightnessDialog extends Dialog {

    private final TextView mBrightnessText;

    public BrightnessDialog(Activity context, int brightness) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.alivc_dialog_brightness);
        mBrightnessText = findViewById(R.id.alivc_brightness_text);
        Window window = getWindow();
        if (window != null) {
            // 只做显示, 手势继续交给播放器
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        updateBrightness(brightness);
    }

    public void updateBrightness(int brightness) {
        // Integer math truncates: 128 gives 12800 / 255 = 50 percent, and 255 gives 100.
        mBrightnessText.setText(getContext().getString(R.string.alivc_brightness_percent, brightness * 100 / 255));
    }

    /**
     * 界面当前亮度 0-255; 界面没设亮度时取系统亮度
     */
    public static int getActivityBrightness(Activity activity) {
        float screenBrightness = activity.getWindow().getAttributes().screenBrightness;
        // A negative value means the window does not override the brightness.
        if (screenBrightness >= 0) {
            return (int) (screenBrightness * 255);
        }
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }
}
