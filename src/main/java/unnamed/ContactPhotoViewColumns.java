/*
 * Column names of contact_photo_view as aliased in ContactPhotoViewTable. IMG_BLOD matches the
 * view's img_blod alias, so the two must change together.
 */
package unnamed;

import android.provider.BaseColumns;

public final class ContactPhotoViewColumns implements BaseColumns {

    // 联系人ID
    public static final String CONTACT_ID = "contact_id";

    // 头像ID
    public static final String IMG_ID = "img_id";

    // 头像图片二进制数据
    public static final String IMG_BLOD = "img_blod";

    // 头像图片路径
    public static final String IMG_PATH = "img_path";

    // 本地图片ID
    public static final String IMG_LOCAL_ID = "img_local_id";

}
