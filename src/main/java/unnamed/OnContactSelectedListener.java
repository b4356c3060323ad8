/*
 * Callback that receives the ForwardTarget whose row was tapped in the contact list.
 */
package unnamed;

public interface OnContactSelectedListener {

    public abstract void onContactSelected(ForwardTarget contactinfo);
}
