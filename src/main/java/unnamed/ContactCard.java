package unnamed;

/**
 * 联系人卡片
 */
public final class ContactCard {
	/**
	 * 手机号码
	 */		
	public String phone;
	/**
	 * 邮箱
	 */		
	public String email;
	/**
	 * 工作单位
	 */		
	public String company;
	/**
	 * 联系地址
	 */		
	public String address;
	/**
	 * 备注
	 */		
	public String remark;
	/**
	 * 显示名字
	 */		
	public String displayName;
}
