/*
 * Full-screen dialog that shows a frame animation as a loading indicator. The public constructor
 * inflates the layout, stretches the window to the parent size and takes the AnimationDrawable
 * from the image view background. The animation runs while the window has focus and stops when
 * focus is lost, and closeDialog stops it and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 加载动画对话框
 * 
 */
public final class LoadingDialog extends Dialog {
    private Context context;
    /** 启动图片 */
    private ImageView imageView;
    private AnimationDrawable frameAnimation = null;

    /** 构造函数 */
    private LoadingDialog(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * 创建加载动画对话框
     * 
     * @param context 调用界面
     * @param type 选择框类型
     */
    public LoadingDialog(Context context, int type) {
        super(context, R.style.animation2_dialog);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.animaition_dialog, null);
        setContentView(view);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        params.height = WindowManager.LayoutParams.FILL_PARENT;
        this.getWindow().setAttributes(params);
        imageView = (ImageView)view.findViewById(R.id.imageView);
        imageView.setBackgroundResource(R.drawable.common_anim_dialog_bg);
        // The cast requires common_anim_dialog_bg to be an animation-list drawable; any other
        // drawable type throws ClassCastException.
        frameAnimation = (AnimationDrawable)imageView.getBackground();
    }

    private void startAnimation() {
        if (null != frameAnimation) {
            frameAnimation.start();
            show();
        }
    }

    public final void closeDialog() {
        if (null != frameAnimation) {
            frameAnimation.stop();
            // cancel runs before dismiss, so any cancel listener is notified as well.
            cancel();
            dismiss();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            frameAnimation.start();
        } else {
            frameAnimation.stop();
        }
    }
}
