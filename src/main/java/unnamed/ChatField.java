/*
 * Names contact fields by string codes equal to their constant names; many fields come in plain
 * and ecp_ pairs, such as sex and ecp_sex.
 */
package unnamed;

public enum ChatField
{
	name("name"),
	sex("sex"),
	ecp_sex("ecp_sex"),
	photo("photo"),
	ecp_photo("ecp_photo"),
	phone("phone"),
	ecp_phone("ecp_phone"),
	addresses("addresses"),
	ecp_addresses("ecp_addresses"),
	email("email"),
	ecp_email("ecp_email"),
	organization("organization"),
	webUrl("webUrl"),
	birthday("birthday"),
	note("note"),
	group("group"),
	ecp_group("ecp_group"),
	pab("pab"),
	mobile("mobile"),
	eba("eba"),
	share("share"),
	ecp_info("ecp_info"),
	public_menu("public_menu"),
	public_prefered("public_prefered");
	
  private java.lang.String value;
  
  private ChatField (java.lang.String s)
  {
    value = s;
  }

  /**
   * The stored code here always equals name(), so either gives the same string.
   */
  public final java.lang.String getValue()
  {
    return value;
  }
}
