package com.quavivex.android.ecp;

import android.content.Context;

import com.tgx.tina.android.ipc.framework.opensdk.TgxAutoConsultReceiver;

/**
 * Each override returns one string resource, so these values change per build through resources
 * and never through code.
 */
public class AutoConsultReceiver extends TgxAutoConsultReceiver {

	@Override
	protected final String a(Context context) {
		return context.getString(R.string.dracom_tina_sdk_service_id);
	}

	@Override
	protected final String b(Context context) {
		// Joins the scheme resource and the domain resource with "://", so neither resource should
		// carry that separator itself.
		return context.getString(R.string.dracom_tina_sdk_domain_scheme)
				+ "://"
				+ context
						.getString(R.string.dracom_tina_sdk_hessian_gateway_domain_name);
	}

	@Override
	protected final String c(Context context) {
		return context.getString(R.string.dracom_tina_sdk_app_code);
	}

	@Override
	protected final String d(Context context) {
		return context.getString(R.string.dracom_tina_sdk_app_ver);
	}

}
