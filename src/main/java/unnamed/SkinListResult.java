/*
 * Carries the skin list built by SkinListTask, with the default skin first, and the parsed current
 * skin index under TYPE_CODE 131153.
 */
package unnamed;

import java.util.ArrayList;

public final class SkinListResult extends TaskResult {
	final SkinListTask owner;
	public ArrayList skins;
	/**
	 * -1 means no current skin was found; -2 means the stored setting could not be parsed as a
	 * number.
	 */
	public int skinIndex = -1;

	public SkinListResult(SkinListTask owner, ArrayList list, int skinIndex) {
		this.owner = owner;
		this.skins = list;
		this.skinIndex = skinIndex;
	}

	@Override
	public final int getRetryCount() {
		return TYPE_CODE;
	}

	public static final int TYPE_CODE = 131153;
}
