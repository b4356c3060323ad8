/*
 * Holds one grid entry, which is either stateless or stateful. A stateful entry has a second label
 * and icon, chosen by its checked flag. The two-argument constructor makes a stateless item, and
 * the four-argument constructor makes one that starts checked.
 */
package unnamed;

public final class GridItem {
	int normalIcon;

	String normalLabel;

	int checkedIcon;

	String checkedLabel;

	// null表示是瞬时控件
	Boolean checked = null;

	private GridItem(String normalLabel, int normalIcon) {
		this.normalLabel = normalLabel;
		this.normalIcon = normalIcon;
	}

	private GridItem(String normalLabel, int normalIcon, String checkedLabel,
			int checkedIcon) {
		this.normalLabel = normalLabel;
		this.normalIcon = normalIcon;
		this.checkedLabel = checkedLabel;
		this.checkedIcon = checkedIcon;

		this.checked = true;
	}

	private int currentIcon() {
		return this.isStateful() ? (this.checked ? this.normalIcon
				: this.checkedIcon) : this.normalIcon;
	}

	private void setChecked() {
		if (this.isStateful()) {
			this.checked = true;
		}
	}

	private void setUnchecked() {
		if (this.isStateful()) {
			this.checked = false;
		}
	}

	/**
	 * Flips the flag only for stateful items, since negating a null Boolean would fail on
	 * unboxing.
	 */
	private void toggleChecked() {
		if (this.isStateful()) {
			this.checked = !this.checked;
		}
	}

	public boolean isStateful() {
		return this.checked != null;
	}

	/**
	 * Returns normalLabel when checked is true and checkedLabel when it is false. A stateless item
	 * always gives normalLabel.
	 */
	public String currentLabel() {
		return this.isStateful() ? (this.checked ? this.normalLabel
				: this.checkedLabel) : this.normalLabel;
	}
}
