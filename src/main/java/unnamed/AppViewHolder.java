/*
 * Holds the row views that AppListAdapter.getView looks up once at inflation and stores as the
 * view's tag, so recycled rows skip findViewById.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * “ViewHolder模式”列表数据管理对象类
 */
final class AppViewHolder {
  ImageView icon;//app 图标
  
  TextView title;//app 名称

  TextView badge;

  LinearLayout container;

  ImageView flagIcon;//是否选中图标

  ProgressBar progressBar;//下载进度

  final AppListAdapter adapter;

  AppViewHolder(AppListAdapter adapter) {
    this.adapter = adapter;
  }
}
