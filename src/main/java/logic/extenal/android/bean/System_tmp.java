package logic.extenal.android.bean;

import android.text.TextUtils;

/**
 * A row of the temporary system table: the ten data columns that SystemTmpDao writes and reads, and, for a
 * conference call member picked from the contacts, its contact id, name, number and list index.
 */
public class System_tmp {

	public String contactId;
	public String name;
	public String phone;
	public String index;
	public String content;
	public String data1;
	public String data2;
	public String data3;
	public String data4;
	public String data5;
	public String data6;
	public String data7;
	public String data8;
	public String data9;
	public String data10;

	/** A picked conference member is the same member when its contact id and phone are. */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		System_tmp other = (System_tmp) obj;
		return TextUtils.equals(this.contactId, other.contactId)
				&& TextUtils.equals(this.phone, other.phone);
	}

	@Override
	public int hashCode() {
		int result = 31 + (this.contactId == null ? 0 : this.contactId.hashCode());
		return 31 * result + (this.phone == null ? 0 : this.phone.hashCode());
	}
}
