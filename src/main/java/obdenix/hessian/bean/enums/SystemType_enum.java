package obdenix.hessian.bean.enums;

public enum SystemType_enum {
	Android("1");

	private String value;

	private SystemType_enum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
