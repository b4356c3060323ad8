package logic.extenal.android.bean;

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
}
