/*
 * Handles clicks on contact list rows and opens a detail screen chosen by the clicked view's id
 * and the object stored in its tag. The more-action button always opens the roster detail by id.
 * The head image switches on the record's source type: for roster, PAB and EBA/SHARE records the
 * contact manager is asked first, and only the id is sent when the contact is known; otherwise an
 * info bean built from the record is sent instead. Cluster and local records always go by id
 * alone. The activity comes from the owning adapter's owner and also supplies the contact manager,
 * and an intent is started only when that activity is a MainActivity.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.EbaContactInfo;
import com.quavivex.android.ecp.com.beans.PabContactInfo;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.ContactRecord;
import com.quavivex.android.ecp.model.ContactSource;

/**
 * Holds no per-row state: everything about the clicked contact is read from the view's tag, so the
 * same instance works on any row it is attached to.
 */
final class ContactClickListener implements View.OnClickListener
{
    /**
     * Its owner's activity is used both as the Context for every intent and, cast to
     * BaseECPActivity, as the source of the contactManager used for lookups.
     */
    private ContactQueryAdapter owner;

    ContactClickListener( ContactQueryAdapter owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onClick( View v )
    {

        // Clicks on views other than the more-action button and the head image fall through both
        // branches and do nothing.
        if ( v.getId() == R.id.moreaction )
        {
            Object tag = v.getTag();
            // instanceof is false for a null tag, so a row without a tag ignores the click.
            if ( tag instanceof RosterContactInfo )
            {
                RosterContactInfo temp = (RosterContactInfo) tag;

                Intent detail = new Intent();
                if ( temp != null )
                {
                    detail.setClass( this.owner.owner.context,
                            RosterContactDetailInfoActivity.class );
                    detail.putExtra( "roster_contact_id", temp.id );
                    // When the hosting activity is not a MainActivity, the intent is built but
                    // never started.
                    if ( this.owner.owner.context instanceof MainActivity )
                        ( (MainActivity) this.owner.owner.context )
                                .startActivity( detail );
                }
            }
        }
        else if ( v.getId() == R.id.headimage )
        {
            
            // One intent is filled in by whichever tag branch matches and is started once at the
            // end of this branch.
            Intent detail = new Intent();

            Object tag = v.getTag();

            if ( tag instanceof ContactRecord )
            {
                ContactRecord temp = (ContactRecord) tag;
                String id = temp.id;
                // Records without an id return before any routing, because every detail screen
                // below is keyed by that id.
                if(temp == null || TextUtils.isEmpty(id))
                {
                    return;
                }
                // sourceType is compared with each ContactSource value in turn, and the first
                // match picks the detail activity and the extra key.
                if ( temp.source
                        .equals( ContactSource.ROSTER.getValue() ) )
                {
                    detail.setClass( this.owner.owner.context,
                            RosterContactDetailInfoActivity.class );
                    // If the manager has no roster contact with this id, the detail screen cannot
                    // load it by id, so a RosterContactInfo is copied from the record and sent
                    // whole under roster_contact; otherwise only roster_contact_id is sent.
                    if ( ((BaseECPActivity)this.owner.owner.context).contactDao.getRosterContactByAccount( id ) == null )
                    {
                        RosterContactInfo info = new RosterContactInfo();
                        info.id = StringUtils.normalize( temp.id );
                        info.name = StringUtils.normalize( temp.name );
                        info.nickName = StringUtils.normalize( temp.nickName );
                        info.remark = StringUtils.normalize( temp.remark );
                        info.photoUrl = StringUtils.normalize( temp.headImage );
                        info.mobile = StringUtils.normalize( temp.mobile1 );
                        info.officePhone = StringUtils.normalize( temp.officePhone );
                        info.email = StringUtils.normalize( temp.email );
                        info.company = StringUtils.normalize( temp.company );
                        detail.putExtra( "roster_contact", info );
                    }
                    else
                    {
                        detail.putExtra( "roster_contact_id", id );
                    }
                }
                else if ( temp.source
                        .equals( ContactSource.PAB.getValue() ) )
                {
                    detail.setClass( this.owner.owner.context,
                            PabContactDetailInfoActivity.class );
                    // Same rule as for roster contacts, keyed pab_contact or pab_contact_id, with
                    // the PAB bean also taking department, address, fax and homepage from the
                    // record.
                    if ( ((BaseECPActivity)this.owner.owner.context).contactDao.getPabContact( id ) == null )
                    {
                        PabContactInfo info = new PabContactInfo();
                        info.contactId = StringUtils.normalize( temp.id );
                        info.name = StringUtils.normalize( temp.name );
                        info.headImage = StringUtils.normalize( temp.headImage );
                        info.mobile = StringUtils.normalize( temp.mobile1 );
                        info.officePhone = StringUtils.normalize( temp.officePhone );
                        info.email = StringUtils.normalize( temp.email );
                        info.company = StringUtils.normalize( temp.company );
                        info.department = StringUtils.normalize( temp.department );
                        info.officeAddr = StringUtils.normalize( temp.address );

                        info.fax = StringUtils.normalize( temp.fax );
                        info.url = StringUtils.normalize( temp.homepage );
                        detail.putExtra( "pab_contact", info );
                    }
                    else
                    {
                        detail.putExtra( "pab_contact_id", id );
                    }
                }
                else if ( temp.source
                        .equals( ContactSource.EBA.getValue() ) || temp.source
                        .equals( ContactSource.SHARE.getValue() ) )
                {
                    // EBA and SHARE records share the EBA detail screen and the EBA lookup, and
                    // the bean copied here also carries the position field.
                    detail.setClass( this.owner.owner.context,
                            EbaContactDetailActivity.class );
                    if ( ((BaseECPActivity)this.owner.owner.context).contactDao.getEbaContact( id ) == null )
                    {
                        EbaContactInfo info = new EbaContactInfo();
                        info.id = StringUtils.normalize( temp.id );
                        info.name = StringUtils.normalize( temp.name );
                        info.photoUrl = StringUtils.normalize( temp.headImage );
                        info.mobile = StringUtils.normalize( temp.mobile1 );
                        info.officePhone = StringUtils.normalize( temp.officePhone );
                        info.email = StringUtils.normalize( temp.email );
                        info.companyName = StringUtils.normalize( temp.company );
                        info.departmentName = StringUtils.normalize( temp.department );
                        info.jobTitle = StringUtils.normalize( temp.position );
                        info.address = StringUtils.normalize( temp.address );
                        info.fax = StringUtils.normalize( temp.fax );
                        info.homepage = StringUtils.normalize( temp.homepage );
                        detail.putExtra( "eba_contact", info );
                    }
                    else
                    {
                        detail.putExtra( "eba_contact_id", id );
                    }
                }
                else
                {
                    // Cluster and local contacts get no manager lookup and are always passed by id
                    // only.
                    if(temp.source
                            .equals( ContactSource.CLUSTER.getValue() ))
                    {
                        detail.setClass( this.owner.owner.context,
                                ClusterContactDetailInfoActivity.class );
                        detail.putExtra( "cluster_contact_id", id );
                    }
                    else if ( temp.source.equals( ContactSource.LOCAL.getValue() ) )
                    {
                        detail.setClass( this.owner.owner.context,
                                LocalContactDetailActivity.class );
                        detail.putExtra( "local_contact_id", id );

                    }
                    else
                    {
                        if(!TextUtils.isEmpty(id))
                        {
                            detail.setClass(
                                this.owner.owner.context,
                                NetSearchContactDetailActivity.class );
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(
                                    "commonContactInfo", temp );
                            detail.putExtras( bundle );
                        }
                    }
                }
            }
            else if ( tag instanceof RosterContactInfo )
            {
                // A bare RosterContactInfo tag goes straight to the roster detail by its id, with
                // no lookup and no empty-id check.
                detail.setClass( this.owner.owner.context,
                        RosterContactDetailInfoActivity.class );
                String id = ( (RosterContactInfo) tag ).id;
                detail.putExtra( "roster_contact_id", id );
            }
            // Same launch rule as the more-action branch: nothing starts unless a target was set
            // and the activity is a MainActivity.
            if ( detail.getComponent() != null
                    && this.owner.owner.context instanceof MainActivity )
                ( (MainActivity) this.owner.owner.context ).startActivity( detail );
        }
    }
}
