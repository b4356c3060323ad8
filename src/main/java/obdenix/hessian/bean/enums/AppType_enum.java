package obdenix.hessian.bean.enums;

public enum AppType_enum {
	Digital_plugin("1"),
	Face_plugin("2");

	private String value;

	private AppType_enum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
