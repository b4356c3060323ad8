/*
 * A titleless, cancelable dialog that shows the gichat_progress_dialog layout. The no-title
 * feature is requested before setContentView because Android rejects window features requested
 * after the content is set.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public final class LoadingDialog2 extends Dialog {

	public LoadingDialog2(Context context) {
		super(context);
		
		// 去掉头部
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置可取消
		setCancelable(true);
		// 绑定视图
		View v = LayoutInflater.from(getContext()).inflate(R.layout.gichat_progress_dialog, null);
		setContentView(v);
	}

}
