/*
 * Login-options page, kept as one shared instance, whose inflated layout holds four panels and
 * eight buttons. On its first call bindView inflates the layout, stores the panels, texts and
 * buttons in fields, and gives every button one shared click listener; later calls return the
 * stored root. indexOf then picks the visible panel from pageMode, which setPageMode stores.
 * setPageMode and bindView must both run before indexOf, because indexOf reads the panel fields
 * that bindView fills in.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.MainFrontActivity;

public final class LoginOptionsPage extends BasePage//登录选项页面
{
  /**
   * The pageMode values indexOf recognises. MODE_ONE shows only the first panel and MODE_TWO only
   * the fourth.
   */
  public static final int MODE_ONE = 1;
  public static final int MODE_TWO = 2;
  private View firstPanel;
  private View secondPanel;
  private View thirdPanel;
  private View fourthPanel;
  private EditText accountInput;
  private EditText passwordInput;
  private TextView titleText;
  private TextView subtitleText;
  private Button primaryButton;
  private Button secondaryButton;
  private Button thirdButton;
  private Button fourthButton;
  /**
   * Starts at 0, which matches neither mode, so the panels keep the visibility set in the layout
   * until setPageMode stores 1 or 2.
   */
  private int pageMode;
  private Button fifthButton;
  private Button sixthButton;
  private Button seventhButton;
  private Button eighthButton;
  /**
   * Held in a static field. The first call to getInstance sets it, and every later call returns it
   * whatever activity is passed.
   */
  private static LoginOptionsPage instance ;
  
  private LoginOptionsPage(MainFrontActivity mainFrontActivity)
  {
    super(mainFrontActivity);
  }

  /**
   * Inflates only while rootView is null, so repeated calls return the same view and never attach
   * the listeners a second time.
   */
  private View inflateView(Activity activity, int requestId)
  {
	if(this.rootView == null){
		this.rootView = ((LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.cki_wap_manual_edit, null));
		this.firstPanel = this.rootView.findViewById(R.id.rl_login_main);
		this.secondPanel = this.rootView.findViewById(R.id.llt_lebook_select);
		this.thirdPanel = this.rootView.findViewById(R.id.verify_three);
		this.fourthPanel = this.rootView.findViewById(R.id.rl_wap_config);
		this.titleText = ((TextView)this.rootView.findViewById(R.id.top_text));
		this.subtitleText = ((TextView)this.rootView.findViewById(R.id.main_home_inf));
		this.primaryButton = ((Button)this.rootView.findViewById(R.id.rbtn_btm2));
		this.secondaryButton = ((Button)this.rootView.findViewById(R.id.rb_id));
		this.seventhButton = ((Button)this.rootView.findViewById(R.id.ob_radio_one_way));
		this.thirdButton = ((Button)this.rootView.findViewById(R.id.cki_login_reg));
		this.fourthButton = ((Button)this.rootView.findViewById(R.id.wap_loginbtm));
		this.fifthButton = ((Button)this.rootView.findViewById(R.id.m_back_wap));
		this.sixthButton = ((Button)this.rootView.findViewById(R.id.m_submit_wap));
		this.eighthButton = ((Button)this.rootView.findViewById(R.id.rb_btm));
		this.primaryButton.setOnClickListener(this.clickListener);
		this.secondaryButton.setOnClickListener(this.clickListener);
		this.seventhButton.setOnClickListener(this.clickListener);
		this.thirdButton.setOnClickListener(this.clickListener);
		this.fourthButton.setOnClickListener(this.clickListener);
		this.fifthButton.setOnClickListener(this.clickListener);
		this.sixthButton.setOnClickListener(this.clickListener);
		this.eighthButton.setOnClickListener(this.clickListener);
	}
	return this.rootView;
  }

  /**
   * Builds the page on the first call only, so it is tied to the activity passed at that moment.
   */
  private static LoginOptionsPage getInstance(MainFrontActivity mainFrontActivity)
  {
    if (instance == null)
      instance = new LoginOptionsPage(mainFrontActivity);
    return instance;
  }
  
  private void setPageMode(int mode)
  {
    this.pageMode = mode;
  }

  /**
   * Looks up every panel, text and button again from the current rootView and attaches the shared
   * listener again. rootView must already be inflated, or the first lookup returns on a null view
   * and throws.
   */
  private void bindButtons()
  {
	this.firstPanel = this.rootView.findViewById(R.id.rl_login_main);
	this.secondPanel = this.rootView.findViewById(R.id.llt_lebook_select);
	this.thirdPanel = this.rootView.findViewById(R.id.verify_three);
	this.fourthPanel = this.rootView.findViewById(R.id.rl_wap_config);
    this.titleText = ((TextView)this.rootView.findViewById(R.id.top_text));
    this.subtitleText = ((TextView)this.rootView.findViewById(R.id.main_home_inf));
    this.primaryButton = ((Button)this.rootView.findViewById(R.id.rbtn_btm2));
    this.secondaryButton = ((Button)this.rootView.findViewById(R.id.rb_id));
    this.seventhButton = ((Button)this.rootView.findViewById(R.id.ob_radio_one_way));
    this.thirdButton = ((Button)this.rootView.findViewById(R.id.cki_login_reg));
    this.fourthButton = ((Button)this.rootView.findViewById(R.id.wap_loginbtm));
    this.fifthButton = ((Button)this.rootView.findViewById(R.id.m_back_wap));
    this.sixthButton = ((Button)this.rootView.findViewById(R.id.m_submit_wap));
    this.eighthButton = ((Button)this.rootView.findViewById(R.id.rb_btm));
    this.primaryButton.setOnClickListener(this.clickListener);
    this.secondaryButton.setOnClickListener(this.clickListener);
	this.seventhButton.setOnClickListener(this.clickListener);
	this.thirdButton.setOnClickListener(this.clickListener);
	this.fourthButton.setOnClickListener(this.clickListener);
	this.fifthButton.setOnClickListener(this.clickListener);
	this.sixthButton.setOnClickListener(this.clickListener);
	this.eighthButton.setOnClickListener(this.clickListener);
  }

  /**
   * All eight buttons share this one listener object, so the clicked view's id is what tells them
   * apart. It is built while the instance is created, so it exists before bindView attaches it.
   */
  private View.OnClickListener clickListener = new LoginOptionClickListener(this);
  
  /**
   * Applies pageMode to the panels and always returns 0. For example, pageMode 2 hides panels one
   * to three and shows the fourth, and any value other than 1 or 2 changes nothing. The panel
   * fields must already be set by bindView.
   */
  @Override
  public final int indexOf(ViewRow viewRow)
  {
    if (1 == this.pageMode)
    {
      this.firstPanel.setVisibility(View.VISIBLE);
      this.secondPanel.setVisibility(View.GONE);
      this.thirdPanel.setVisibility(View.GONE);
      this.fourthPanel.setVisibility(View.GONE);
    }
    else if (2 == this.pageMode)
    {
      this.firstPanel.setVisibility(View.GONE);
      this.secondPanel.setVisibility(View.GONE);
      this.thirdPanel.setVisibility(View.GONE);
      this.fourthPanel.setVisibility(View.VISIBLE);
    }
    return 0;
  }

  /**
   * Returns no view; this page builds its layout in bindView.
   */
  @Override
  public final View createView(int i, AsyncTaskState event) {
	return null;
  }

  /**
   * Inflates the layout once and keeps its views. The data and rowType arguments do not change the
   * result.
   */
  @Override
  public final View bindView(Object data,int rowType) {
	if(this.rootView == null){
		this.rootView = ((LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.cki_wap_manual_edit, null));
		this.firstPanel = this.rootView.findViewById(R.id.rl_login_main);
		this.secondPanel = this.rootView.findViewById(R.id.llt_lebook_select);
		this.thirdPanel = this.rootView.findViewById(R.id.verify_three);
		this.fourthPanel = this.rootView.findViewById(R.id.rl_wap_config);
		this.titleText = ((TextView)this.rootView.findViewById(R.id.top_text));
		this.subtitleText = ((TextView)this.rootView.findViewById(R.id.main_home_inf));
		this.primaryButton = ((Button)this.rootView.findViewById(R.id.rbtn_btm2));
		this.secondaryButton = ((Button)this.rootView.findViewById(R.id.rb_id));
		this.seventhButton = ((Button)this.rootView.findViewById(R.id.ob_radio_one_way));
		this.thirdButton = ((Button)this.rootView.findViewById(R.id.cki_login_reg));
		this.fourthButton = ((Button)this.rootView.findViewById(R.id.wap_loginbtm));
		this.fifthButton = ((Button)this.rootView.findViewById(R.id.m_back_wap));
		this.sixthButton = ((Button)this.rootView.findViewById(R.id.m_submit_wap));
		this.eighthButton = ((Button)this.rootView.findViewById(R.id.rb_btm));
		this.primaryButton.setOnClickListener(this.clickListener);
		this.secondaryButton.setOnClickListener(this.clickListener);
		this.seventhButton.setOnClickListener(this.clickListener);
		this.thirdButton.setOnClickListener(this.clickListener);
		this.fourthButton.setOnClickListener(this.clickListener);
		this.fifthButton.setOnClickListener(this.clickListener);
		this.sixthButton.setOnClickListener(this.clickListener);
		this.eighthButton.setOnClickListener(this.clickListener);
	}
	return this.rootView;
  }

  @Override
  public final int compare(ViewRow viewRow)
  {
    return 0;
  }

  @Override
  public final void setType(int i)
  {
  }

  @Override
  public final void restoreState(int i, Bundle data)
  {
  }
}
