/*
 * Builds UCrop options with free-style cropping, a 1:1 starting ratio, a rectangular mask, a
 * visible frame and grid, and zoom up to 100 times. Colours come from the application context.
 * Cropped images go to an "image" folder under the app's external files directory, which is
 * created when missing.
 */
package com.lorlarel.xbd.utils.image;

import androidx.core.content.ContextCompat;

import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.yalantis.ucrop.UCrop;
import com.lorlarel.momi.R;

import java.io.File;

/**
 * 负责创建UCrop的配置项
 */
public class UCropOptionsProvider {
    private String getCropOutputDir() {
        // Needs external storage to be available, since getExternalFilesDir can return null.
        File file = BasicConfig.INSTANCE.getAppContext().getExternalFilesDir("");
        File dir = new File(file.getAbsolutePath(), "image");
        // mkdirs also creates any missing parent folders.
        if(!dir.exists()) {
            dir.mkdirs();
        }
        // Ends with a separator, for example ".../files/image/", so a file name can be appended
        // directly.
        return dir.getAbsolutePath() + File.separator;
    }

    public UCrop.Options createCropOptions() {
        UCrop.Options options = new UCrop.Options();
        // Free-style cropping lets the user resize the frame, and the 1:1 ratio set below is where
        // it starts.
        options.setFreeStyleCropEnabled(true);
        options.setShowCropFrame(true);
        options.setShowCropGrid(true);

        // 【遮罩】不使用圆形遮罩，裁剪框为矩形
        options.setCircleDimmedLayer(false);

        // 【固定裁剪比例】
        // 设置裁剪框宽高比为 1:1
        options.withAspectRatio(1f, 1f); // 在裁剪中的宽高比为1：1

        // 【裁剪结果输出目录】
        // 指定裁剪后图片的输出目录：应用外部文件目录下的 image 目录
        options.setCropOutputPathDir(getCropOutputDir());

        options.isCropDragSmoothToCenter(false);

        // 【放大倍数】设置图片在裁剪框中的最大放大倍数
        options.setMaxScaleMultiplier(100);

        // 【UI 样式配置】
        // 设置状态栏颜色
        options.setStatusBarColor(ContextCompat.getColor(BasicConfig.INSTANCE.getAppContext(), R.color.ps_color_4e4d4e)); // 状态栏颜色
        options.setToolbarColor(ContextCompat.getColor(BasicConfig.INSTANCE.getAppContext(), R.color.ps_color_aab2bd)); // 顶部工具栏颜色
        options.setToolbarWidgetColor(ContextCompat.getColor(BasicConfig.INSTANCE.getAppContext(), R.color.appColor)); // 顶部工具栏组件颜色

        return options;
    }
}
