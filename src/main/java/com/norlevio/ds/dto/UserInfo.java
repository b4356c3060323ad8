package com.norlevio.ds.dto;

import java.io.Serializable;

/**
 * A DTO of the DS server contract (DSService); no code of the app reads its fields.
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
