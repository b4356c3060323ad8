/*
 * Opens EbaContactDetailActivity for the contact stored as the clicked view's tag, passing it as
 * the Parcelable extra "eba_contact" and starting it from the adapter's context.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavivex.android.ecp.com.beans.EbaContactInfo;

final class EbaContactClickListener implements View.OnClickListener {
    private ContactTreeAdapter page;

    EbaContactClickListener(ContactTreeAdapter contactTreeAdapter) {
        this.page = contactTreeAdapter;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(this.page.getActivity(), EbaContactDetailActivity.class);
        // The view's tag must hold an EbaContactInfo; any other type fails the cast.
        bundle.putParcelable("eba_contact", (EbaContactInfo) view.getTag());
        intent.putExtras(bundle);
        this.page.getActivity().startActivity(intent);
    }
}
