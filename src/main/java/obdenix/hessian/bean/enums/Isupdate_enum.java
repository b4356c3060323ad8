package obdenix.hessian.bean.enums;

public enum Isupdate_enum {
	MUST("1");

	private String value;

	private Isupdate_enum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
